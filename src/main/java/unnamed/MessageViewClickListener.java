/*
 * Click listener that sends a click on any view to one of two static MessageView handlers, chosen
 * by the action code given at construction.
 */
package unnamed;

import android.view.View;

import com.main.pages.feature.feed.views.relation.MessageView;

public final class MessageViewClickListener implements View.OnClickListener {
   public final int action;
   public final MessageView view;

   public MessageViewClickListener(MessageView view, int action) {
      this.action = action;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      int action = this.action;
      MessageView view = this.view;
      // Action 0 calls the primary handler, and every other value calls the secondary handler.
      switch(action) {
      case 0:
         MessageView.handlePrimaryClick(view, clicked);
         return;
      default:
         MessageView.handleSecondaryClick(view, clicked);
         return;
      }
   }
}
