/*
 * Routes a view click to one of two static handlers on the captured CDialogInputSelectLoading,
 * chosen by kind: 0 goes to applySetListeners0.
 */
package unnamed;

import android.view.View;

import com.main.components.dialogs.dialoginput.CDialogInputSelectLoading;

public final class DialogClickListener2 implements View.OnClickListener {
   public final int kind;
   public final CDialogInputSelectLoading dialog;

   public DialogClickListener2(CDialogInputSelectLoading dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      CDialogInputSelectLoading dialog = this.dialog;
      switch (kind) {
         case 0:
            CDialogInputSelectLoading.applySetListeners0(dialog, view);
            return;
         // Any kind other than 0, negatives included, goes to applySetListeners1.
         default:
            CDialogInputSelectLoading.applySetListeners1(dialog, view);
      }
   }
}
