/*
 * Receives the result of a font request. On success it applies the holder's style to the typeface
 * and stores it; on failure it uses the request's fallback. Either way it marks the holder pending
 * and notifies the request's listener unless the request was cancelled.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallbackHandler extends FontCallback {
   public final FontRequestState holder;
   public final FontRequest request;

   public TypefaceCallbackHandler(FontRequestState holder, FontRequest request) {
      super(0);
      this.holder = holder;
      this.request = request;
   }

   @Override
   public final void onFontRetrieved(Typeface typeface) {
      FontRequestState holder = this.holder;
      Typeface styled = holder.typeface = Typeface.create(typeface, holder.style);
      holder.pending = true;
      FontRequest request = this.request;
      if (!request.cancelled) {
         ((TypefaceListener)request.listener).onTypefaceChanged(styled);
      }
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      this.holder.pending = true;
      FontRequest request = this.request;
      Typeface fallback = (Typeface)request.fallback;
      if (!request.cancelled) {
         ((TypefaceListener)request.listener).onTypefaceChanged(fallback);
      }
   }
}
