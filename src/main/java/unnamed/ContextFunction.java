/*
 * Packs many unrelated one-argument callbacks into one ValueCallback class. The kind fixed at
 * construction picks which branch of invoke runs, and target is the captured object that branch
 * works on. Each branch casts target and arg to the types its kind expects, so pairing a kind with
 * the wrong objects fails with ClassCastException. Most branches pass both values to a static
 * method elsewhere and return its result. The rest format text, send messages or update state, and
 * kind 10 builds a cached border drawing. Branches with nothing to return give back
 * UnitValue.VALUE.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.canhub.cropper.CropImageActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.main.apis.client.ApiResponse;
import com.main.apis.implementations.CheckoutApi;
import com.main.apis.models.MessagePartialModel;
import com.main.common.collection.LoadMode;
import com.main.components.buttons.CButtonLabel;
import com.main.components.checkoutwidget.CheckoutWidgetLarge;
import com.main.controllers.BillingController;
import com.main.controllers.IOController;
import com.main.controllers.connections.facebook.FacebookController;
import com.main.di.AppModule;
import com.main.models.meta.accountmeta.AccountMeta;
import com.main.models.signup.FacebookSignUp;
import com.main.pages.checkout.ProcessingFragment;
import com.main.pages.checkout.controller.boost.BoostController;
import com.main.pages.editprofile.views.details.views.EditDetailsNameItemView;
import com.main.pages.feature.feed.FeedFragment;
import com.main.pages.feature.feed.FeedUiState;
import com.main.pages.feature.feed.FeedViewModel;
import com.main.pages.feature.feed.views.ads.AdsView;
import com.main.pages.feature.feed.views.checkout.CheckoutView;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.pages.feature.search.FilteredSearchFragment;
import com.main.pages.feature.search.FilteredSearchState;
import com.main.pages.feature.search.FilteredSearchViewModel;
import com.main.pages.settings.block.BlockListFragment;
import com.main.pages.settings.closeaccount.CloseAccountIntroFragment;
import com.main.pages.support.faq.FaqFragment;
import com.main.repository.ConversationRepository;
import com.main.repository.FeedRepository;
import com.main.stores.conversation.ConversationMessage;

import java.util.HashMap;
import java.util.Map;

public final class ContextFunction implements ValueCallback {
   /**
    * Selects the branch of invoke: 0 through 28 have their own cases, and any other value,
    * negatives included, runs the default branch.
    */
   public final int kind;
   /**
    * Captured object handed to the chosen branch; its required type depends on kind, and kind 6 is
    * the only branch that checks it for null.
    */
   public final Object target;

   public ContextFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      // Shared return value for the branches that produce nothing of their own.
      UnitValue unit = UnitValue.VALUE;
      Object target = this.target;
      switch (kind) {
         case 0:
            // Puts a placeholder in place of an element that is the collection itself, so printing
            // a self-containing collection does not recurse into its own toString; an element 5
            // gives "5".
            return arg == (Collection) target ? "(this Collection)" : String.valueOf(arg);
         case 1:
            MessageSender sender = (MessageSender) target;
            Envelope envelope = (Envelope) arg;
            // getClass() is called only so that a null envelope throws NullPointerException before
            // anything is sent.
            envelope.getClass();
            // Sends to the first entry of the sender's recipients, as picked by
            // CollectionUtils.first.
            sender.send(envelope, (String) CollectionUtils.first(sender.recipients));
            return unit;
         case 2:
            MapHolder holder = (MapHolder) target;
            Map.Entry entry = (Map.Entry) arg;
            entry.getClass();
            Object key = entry.getKey();
            // Formats one entry as key=value and puts "(this Map)" in place of either side that is
            // the holder itself; an entry ("a", 1) gives "a=1".
            String keyText = (key == holder ? "(this Map)" : String.valueOf(key)) + '=';
            Object value = entry.getValue();
            String valueText = value == holder ? "(this Map)" : String.valueOf(value);
            return keyText + valueText;
         case 3:
            return AdsView.configureAdHeader((AdsView) target, (CHeaderView.Builder) arg);
         case 4:
            return AdsView.configureAdLabel((NativeAd) target, (CButtonLabel.Builder) arg);
         case 5:
            return AppModule.onRelationMessageConfirmed((AppModule) target, (Long) arg);
         case 6:
            StateHolder stateHolder = (StateHolder) target;
            StateValue stateValue = (StateValue) arg;
            // A null holder makes this branch a no-op that still returns the unit value.
            if (stateHolder != null) {
               ((ObservableState) stateHolder.state).setValue(stateValue);
            }

            return unit;
         case 7:
            return BillingController.handlePaymentError((ProcessingFragment) target, (Throwable) arg);
         case 8:
            return BlockListFragment.onNetworkChanged((BlockListFragment) target, (Boolean) arg);
         case 9:
            return BoostController.onConsumeError((BoostController) target, (Throwable) arg);
         case 10: {
            // Builds the cached border drawing for the node's outline.
            PainterNode node = (PainterNode) target;
            DrawContext scope = (DrawContext) arg;
            // borderWidth is density-independent here; it is multiplied by the scope density to
            // get pixels.
            float borderWidth = node.borderWidth;
            CachedDrawing drawing;
            // A border is built only when the pixel width is non-negative and the smaller side of
            // the size is positive; otherwise a fixed drawer is cached, so empty sizes never reach
            // the outline code.
            if (scope.getDensity() * borderWidth >= 0.0F && SizeUtils.minDimension(scope.cacheParams.getSize()) > 0.0F) {
               float strokeWidth;
               // A zero width gives a one-pixel hairline; otherwise the width is rounded up to
               // whole pixels, so 1.5 at density 2.5 gives ceil(3.75) = 4.
               if (DpValues.areEqual(node.borderWidth, 0.0F)) {
                  strokeWidth = 1.0F;
               } else {
                  float widthDp = node.borderWidth;
                  strokeWidth = (float) Math.ceil(scope.getDensity() * widthDp);
               }

               // Caps the stroke at half the smaller side, rounded up: for a 100x40 size and
               // stroke 4, the cap is ceil(20) = 20, so inset stays 4, while a 30-pixel stroke
               // would be cut to 20.
               float inset = Math.min(strokeWidth, (float) Math.ceil(SizeUtils.minDimension(scope.cacheParams.getSize()) / 2.0F));
               float halfInset = inset / 2.0F;
               // Packs halfInset as raw float bits into both 32-bit halves, x high and y low, the
               // same layout the size longs use; inset 4 gives the offset (2, 2).
               long topLeft = (long) Float.floatToRawIntBits(halfInset) << 32 | Float.floatToRawIntBits(halfInset) & 0xffffffffL;
               // Shrinks the size by the full inset: 100x40 with inset 4 becomes 96x36, which with
               // the (2, 2) offset keeps a centred stroke of width 4 inside the bounds.
               float insetWidth = Float.intBitsToFloat((int) (scope.cacheParams.getSize() >> 32)) - inset;
               float insetHeight = Float.intBitsToFloat((int) (scope.cacheParams.getSize() & 0xffffffffL)) - inset;
               long widthBits = Float.floatToRawIntBits(insetWidth);
               long insetSize = Float.floatToRawIntBits(insetHeight) & 0xffffffffL | widthBits << 32;
               float doubleInset = inset * 2.0F;
               // True when the border would cover the whole shape, so the branches below fill
               // instead of stroking; for 100x40 it can't happen because inset is capped at 20,
               // but a 41-pixel side with a wide stroke gives inset 21 and 42 > 41.
               boolean fillsArea = doubleInset > SizeUtils.minDimension(scope.cacheParams.getSize());
               ShapeOutline outline = node.shape.createOutline(scope.cacheParams.getSize(), scope.cacheParams.getLayoutDirection(), scope);
               if (outline instanceof GenericOutline) {
                  SolidBrush brush = node.brush;
                  GenericOutline generic = (GenericOutline) outline;
                  GraphicsPath outlinePath = generic.path;
                  // A fully covered shape goes straight to the outline drawer, with no bitmap
                  // built.
                  if (fillsArea) {
                     drawing = scope.drawCached(new OutlineDrawer(7, generic, brush));
                  } else {
                     int bitmapConfig;
                     TintFilter tint;
                     // With a brush, the bitmap uses config 1 and a tint filter derived from the
                     // brush colour goes to the final drawer; without one, config 0 and no tint.
                     if (brush != null) {
                        long tintColor = Colors.copy(brush.color, 1.0F, 0.0F, 0.0F, 0.0F, 14);
                        tint = new TintFilter(tintColor, 5);
                        bitmapConfig = 1;
                     } else {
                        bitmapConfig = 0;
                        tint = null;
                     }

                     Bounds bounds = outlinePath.getBounds();
                     float top = bounds.top;
                     float left = bounds.left;
                     BorderCache cache = node.cache;
                     // The cache is created on first use and kept on the node, so later calls
                     // reuse its path, bitmap, canvas and draw scope.
                     if (cache == null) {
                        cache = new BorderCache();
                        node.cache = cache;
                     }

                     GraphicsPath borderPath = cache.path;
                     if (borderPath == null) {
                        borderPath = PathFactory.create();
                        cache.path = borderPath;
                     }

                     // Reset is needed because the cached path still holds what an earlier call
                     // added; it is then rebuilt from the bounds rectangle combined with the
                     // outline path using operation 0.
                     borderPath.reset();
                     GraphicsPath.addRect(borderPath, bounds);
                     borderPath.combine(borderPath, outlinePath, 0);
                     ObjectRef bitmapRef = new ObjectRef();
                     int bitmapWidth = (int) (float) Math.ceil(bounds.right - left);
                     // The bitmap size is the outline bounds rounded up per side and packed
                     // width-high, height-low; bounds 0.5 to 100.2 wide and 0 to 40 tall give
                     // 100x40.
                     long bitmapSize = (int) (float) Math.ceil(bounds.bottom - top) & 0xffffffffL | (long) bitmapWidth << 32;
                     BorderCache currentCache = node.cache;
                     currentCache.getClass();
                     AndroidBitmapImage bitmap = currentCache.bitmap;
                     AndroidCanvasWrapper canvas = currentCache.canvas;
                     BitmapConfig cachedConfig;
                     if (bitmap != null) {
                        int config = bitmap.config();
                        cachedConfig = new BitmapConfig(config);
                     } else {
                        cachedConfig = null;
                     }

                     int configMatches;
                     // configMatches is 1 when the cached bitmap has config 0 or the requested
                     // config, and 0 when there is no bitmap or the configs differ, such as cached
                     // 1 but requested 0.
                     if (cachedConfig == null || cachedConfig.value != 0) {
                        BitmapConfig currentConfig;
                        if (bitmap != null) {
                           int config = bitmap.config();
                           currentConfig = new BitmapConfig(config);
                        } else {
                           currentConfig = null;
                        }

                        if (currentConfig == null || bitmapConfig != currentConfig.value) {
                           configMatches = 0;
                        } else {
                           configMatches = 1;
                        }
                     } else {
                        configMatches = 1;
                     }

                     reuse: {
                        // The cached bitmap and canvas are kept only if both exist, the bitmap is
                        // at least as wide and tall as the node's size, and the configs match;
                        // otherwise a new bitmap of bitmapSize and a canvas on it replace them in
                        // the cache.
                        if (bitmap != null && canvas != null) {
                           float requiredWidth = Float.intBitsToFloat((int) (scope.cacheParams.getSize() >> 32));
                           Bitmap cachedBitmap = bitmap.bitmap;
                           if (!(requiredWidth > cachedBitmap.getWidth()) && !(Float.intBitsToFloat((int) (scope.cacheParams.getSize()
                                 & 0xffffffffL)) > cachedBitmap.getHeight()) && configMatches != 0) {
                              break reuse;
                           }
                        }

                        bitmap = BitmapImages.create((int) (bitmapSize >> 32), (int) (bitmapSize & 0xffffffffL), bitmapConfig);
                        currentCache.bitmap = bitmap;
                        Canvas emptyCanvas = CanvasDefaults.EMPTY;
                        canvas = new AndroidCanvasWrapper();
                        canvas.canvas = new Canvas(bitmap.bitmap);
                        currentCache.canvas = canvas;
                     }

                     BitmapDrawScope drawScope = currentCache.drawScope;
                     if (drawScope == null) {
                        drawScope = new BitmapDrawScope();
                        currentCache.drawScope = drawScope;
                     }

                     DrawTransformContext drawContext = drawScope.drawContext;
                     ScopeParams params = drawScope.params;
                     long drawSize = IntSizes.toSize(bitmapSize);
                     DrawingScope drawingScope = drawScope;
                     LayoutDir layoutDirection = scope.cacheParams.getLayoutDirection();
                     // Saves the draw scope's density, layout direction, canvas and size and
                     // points them at the bitmap for this drawing; they are put back afterwards,
                     // so the shared scope is left as it was found.
                     DensityScope previousDensity = params.density;
                     LayoutDir previousLayoutDirection = params.layoutDirection;
                     DrawCanvas previousCanvas = params.canvas;
                     long previousSize = params.size;
                     params.density = scope;
                     params.layoutDirection = layoutDirection;
                     params.canvas = canvas;
                     params.size = drawSize;
                     canvas.save();
                     // Covers the full bitmap area with a DEFAULT_COLOR rectangle before the
                     // border paths are drawn.
                     DrawingScope.drawRectDefault(drawingScope, Colors.DEFAULT_COLOR, drawSize, 58);
                     // Translating by minus the bounds origin maps the path's top-left corner to
                     // the bitmap's (0, 0); the outer finally undoes it even if drawing throws.
                     float offsetX = -left;
                     float offsetY = -top;
                     ((DrawTransform) drawContext.transform).translate(offsetX, offsetY);
                     try {
                        // The outline is stroked at twice the inset because a stroke is centred on
                        // its path, which leaves inset-wide paint on each side of it.
                        DrawingScope.drawPathDefault(drawingScope, generic.path, brush, 0.0F, new StrokeStyle(doubleInset, 0.0F, 0, 0, 30), 52);
                        // Scales by (w + 1) / w about the centre, which adds about half a pixel
                        // per side; a width of 100 gives 1.01.
                        float scaleX = (Float.intBitsToFloat((int) (drawingScope.getDrawSize() >> 32)) + 1.0F)
                              / Float.intBitsToFloat((int) (drawingScope.getDrawSize() >> 32));
                        float scaleY = (Float.intBitsToFloat((int) (drawingScope.getDrawSize() & 0xffffffffL)) + 1.0F)
                              / Float.intBitsToFloat((int) (drawingScope.getDrawSize() & 0xffffffffL));
                        long pivot = drawingScope.getCenter();
                        long savedSize = drawContext.getContextSize();
                        drawContext.getCanvas().save();
                        try {
                           ((DrawTransform) drawContext.transform).scale(scaleX, scaleY, pivot);
                           DrawingScope.drawPathDefault(drawingScope, borderPath, brush, 0.0F, null, 28);
                        } finally {
                           // Restores the canvas and the context size from the save above, whether
                           // or not the path draw succeeded.
                           drawContext.getCanvas().restore();
                           drawContext.setContextSize(savedSize);
                        }
                     } finally {
                        ((DrawTransform) drawContext.transform).translate(-offsetX, -offsetY);
                     }

                     canvas.restore();
                     params.density = previousDensity;
                     params.layoutDirection = previousLayoutDirection;
                     params.canvas = previousCanvas;
                     params.size = previousSize;
                     // Android's prepareToDraw is called only after all drawing into the bitmap
                     // has finished.
                     bitmap.bitmap.prepareToDraw();
                     // The ref carries the finished bitmap into the cached drawer, together with
                     // the bounds, bitmap size and tint.
                     bitmapRef.value = bitmap;
                     drawing = scope.drawCached(new BitmapBorderDrawer(bounds, bitmapRef, bitmapSize, tint));
                  }
               } else if (outline instanceof RoundedOutline) {
                  SolidBrush brush = node.brush;
                  RoundedRect roundRect = ((RoundedOutline) outline).roundRect;
                  // A simple rounded rect goes to its own drawer, which uses only the top-left
                  // radius and strokes at inset width from the (halfInset, halfInset) offset with
                  // the inset size.
                  if (RoundedRects.isSimple(roundRect)) {
                     long cornerRadius = roundRect.topLeftRadius;
                     StrokeStyle stroke = new StrokeStyle(inset, 0.0F, 0, 0, 30);
                     drawing = scope.drawCached(new RoundedBorderDrawer(fillsArea, brush, cornerRadius, halfInset, inset, topLeft, insetSize, stroke));
                  } else {
                     BorderCache cache = node.cache;
                     if (cache == null) {
                        cache = new BorderCache();
                        node.cache = cache;
                     }

                     GraphicsPath borderPath = cache.path;
                     if (borderPath == null) {
                        borderPath = PathFactory.create();
                        cache.path = borderPath;
                     }

                     borderPath.reset();
                     GraphicsPath.addRoundRect(borderPath, roundRect);
                     // When not filling, an inner rounded rect is combined with the outer path
                     // using operation 0; the inner rect is inset on each side and each corner
                     // radius is shrunk by the inset, so 100x40 with inset 4 gives the inner rect
                     // (4, 4, 96, 36).
                     if (!fillsArea) {
                        GraphicsPath innerPath = PathFactory.create();
                        float innerRight = roundRect.right - roundRect.left - inset;
                        float innerBottom = roundRect.bottom - roundRect.top - inset;
                        long topLeftRadius = CornerRadii.shrink(roundRect.topLeftRadius, inset);
                        long topRightRadius = CornerRadii.shrink(roundRect.topRightRadius, inset);
                        long bottomLeftRadius = CornerRadii.shrink(roundRect.bottomLeftRadius, inset);
                        long bottomRightRadius = CornerRadii.shrink(roundRect.bottomRightRadius, inset);
                        GraphicsPath.addRoundRect(innerPath, new RoundedRect(inset, inset, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                        borderPath.combine(borderPath, innerPath, 0);
                     }

                     drawing = scope.drawCached(new OutlineDrawer(6, borderPath, brush));
                  }
               } else if (outline instanceof RectangleOutline) {
                  SolidBrush brush = node.brush;
                  // A fill covers the whole size from (0, 0); a stroke draws the rect inset by
                  // half its width, so for a width of 100 and inset 4 the paint spans exactly 0 to
                  // 100.
                  long origin = fillsArea ? 0L : topLeft;
                  long rectSize = fillsArea ? scope.cacheParams.getSize() : insetSize;
                  DrawStyleBase drawStyle = fillsArea ? FillStyles.FILL : new StrokeStyle(inset, 0.0F, 0, 0, 30);
                  drawing = scope.drawCached(new RectBorderDrawer(brush, origin, rectSize, drawStyle));
               } else {
                  WhenErrors.unmatched();
                  drawing = null;
               }
            } else {
               drawing = scope.drawCached(new DrawLambdas(19));
            }

            return drawing;
         }
         case 11:
            return CheckoutApi.mapPostProductResponse((CheckoutApi) target, (ApiResponse) arg);
         case 12:
            return CheckoutView.configureCheckoutHeader((CheckoutView) target, (CHeaderView.Builder) arg);
         case 13:
            return CheckoutWidgetLarge.configureButton((CheckoutWidgetLarge) target, (CButtonLabel.Builder) arg);
         case 14:
            return CloseAccountIntroFragment.handleAccountMeta((CloseAccountIntroFragment) target, (AccountMeta) arg);
         case 15:
            return ConversationRepository.applyPartialMessage((MessagePartialModel) target, (ConversationMessage) arg);
         case 16:
            CropImageActivity activity = (CropImageActivity) target;
            CropResult result = (CropResult) arg;
            int cropFlag = CropImageActivity.C;
            // getClass() throws for a null result before o() runs; no field of the result is read
            // here.
            result.getClass();
            activity.o();
            return unit;
         case 17:
            return EditDetailsNameItemView.handleNameError((EditDetailsNameItemView) target, (Throwable) arg);
         case 18:
            return FacebookController.handleSignUp((FacebookSignUp) target, (Pair) arg);
         case 19:
            return FacebookController.storeDisposable((HashMap) target, (Disposable) arg);
         case 20:
            return FaqFragment.handleLoadError((FaqFragment) target, (Throwable) arg);
         case 21:
            return FeedFragment.onFeedConnectivityChanged((FeedFragment) target, (Boolean) arg);
         case 22:
            return FeedRepository.findAccount((FeedRepository) target, (Long) arg);
         case 23:
            return FeedViewModel.recomputeItems((FeedViewModel) target, (FeedUiState) arg);
         case 24:
            return FilteredSearchFragment.onResumeConnectivity((FilteredSearchFragment) target, (Boolean) arg);
         case 25:
            return FilteredSearchViewModel.markLoadingWithMode((LoadMode) target, (FilteredSearchState) arg);
         case 26:
            SessionStore sessionStore = (SessionStore) target;
            CorruptionError error = (CorruptionError) arg;
            error.getClass();
            // Logs the corruption as a warning and returns a SessionData built from readData(null)
            // with two null fields, rather than rethrowing.
            Log.w("FirebaseSessions", "CorruptionException in session data DataStore", error);
            return new SessionData(sessionStore.store.readData(null), null, null);
         case 27:
            FetchState fetchState = (FetchState) target;
            FetchRequest request = (FetchRequest) arg;
            Version version = request.version;
            int style = request.style;
            int synthesis = request.synthesis;
            Object cacheKey = request.cacheKey;
            // Rebuilds the request with its first field set to null, keeping version, style,
            // synthesis and cache key, then returns the fetched value.
            return fetchState.fetch(new FetchRequest(null, version, style, synthesis, cacheKey)).getValue();
         case 28:
            StringBuilder builder = (StringBuilder) target;
            String line = (String) arg;
            // The helper takes the line first and the builder second, the reverse of the target
            // and arg order.
            return IOController.appendToBuilder(line, builder);
         default:
            // Any kind outside 0 to 28 lands here: the arg's nextState is copied into the target's
            // state and Boolean.FALSE is always returned; arg must be a ComponentState at runtime
            // or the cast fails.
            ComponentState componentState = (ComponentState) target;
            ComponentSource source = (ComponentSource) arg;
            source.getClass();
            componentState.state = ((ComponentState) source).nextState;
            return Boolean.FALSE;
      }
   }
}
