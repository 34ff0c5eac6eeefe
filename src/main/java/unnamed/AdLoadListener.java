/*
 * Passes ad load failures on to an AdStateManager, sending the error's message and the stored
 * context with both flags set to true.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zze;

public final class AdLoadListener extends AdEventListenerStub {
   public final Context context;
   public final AdStateManager manager;

   public AdLoadListener(AdStateManager manager, Context context) {
      super();
      this.context = context;
      this.manager = manager;
   }

   @Override
   public final void onAdFailedToLoad(zze error) {
      // A null error is ignored, so no failure is reported.
      if(error != null) {
         Context context = this.context;
         String message = error.w;
         this.manager.handleFailure(context, message, true, true);
      }
   }
}
