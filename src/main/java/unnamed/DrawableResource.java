/*
 * Wraps a non-null Drawable as a cached resource whose behaviour depends on the type code. Type 0
 * holds an AnimatedGifDrawable. Recycling stops it and returns its frames, bitmaps and decoder
 * buffers to their pools. Its size adds up the decoder buffers and the first frame, and preparing
 * it warms up the first frame. Any other type is treated as a plain drawable: its size comes from
 * the intrinsic dimensions and recycling does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResource implements CachedResource, Preparable {
   public final int type;
   public final Drawable drawable;

   public DrawableResource(int type, Drawable drawable) {
      this.type = type;
      NullChecks.require("Argument must not be null", drawable);
      this.drawable = drawable;
   }

   private final void doNothing() {
   }

   @Override
   public final void recycle() {
      // Only type 0 releases anything. The animation is stopped and marked recycled before its
      // frame loader is torn down.
      switch(this.type) {
      case 0: {
         AnimatedGifDrawable gif = (AnimatedGifDrawable)this.drawable;
         gif.stop();
         gif.recycled = true;
         FrameSequenceLoader loader = (FrameSequenceLoader)gif.state.frameLoader;
         ImageRequests requestManager = loader.requestManager;
         // Frame callbacks are dropped. The first frame goes back to the bitmap pool and its field
         // is nulled, so a later call skips it.
         loader.callbacks.clear();
         Bitmap firstFrame = loader.firstFrame;
         if(firstFrame != null) {
            loader.bitmapPool.put(firstFrame);
            loader.firstFrame = null;
         }

         loader.running = false;
         // Each of the three frame targets is cleared through the request manager and its field
         // nulled. Targets that are already null are skipped.
         FrameTarget currentFrame = loader.currentFrame;
         if(currentFrame != null) {
            requestManager.clear(currentFrame);
            loader.currentFrame = null;
         }

         FrameTarget nextFrame = loader.nextFrame;
         if(nextFrame != null) {
            requestManager.clear(nextFrame);
            loader.nextFrame = null;
         }

         FrameTarget pendingFrame = loader.pendingFrame;
         if(pendingFrame != null) {
            requestManager.clear(pendingFrame);
            loader.pendingFrame = null;
         }

         // The decoder's frame buffer reference is dropped. Its byte and int arrays go back to the
         // provider's array pool only when the provider has a pool.
         FrameDecoder decoder = loader.decoder;
         FrameBufferProvider provider = decoder.bufferProvider;
         decoder.frameBuffer = null;
         byte[] pixelBytes = decoder.pixelBytes;
         if(pixelBytes != null) {
            ArrayRecycler arrayPool = (ArrayRecycler)provider.arrayPool;
            if(arrayPool != null) {
               arrayPool.release(pixelBytes);
            }
         }

         int[] scratchPixels = decoder.scratchPixels;
         if(scratchPixels != null) {
            ArrayRecycler arrayPool = (ArrayRecycler)provider.arrayPool;
            if(arrayPool != null) {
               arrayPool.release(scratchPixels);
            }
         }

         // The previous frame bitmap goes to the bitmap pool. It is then dropped from the decoder
         // along with the raw data and the header.
         Bitmap previousFrame = decoder.previousFrame;
         if(previousFrame != null) {
            ((BitmapRecycler)provider.bitmapPool).put(previousFrame);
         }

         decoder.previousFrame = null;
         decoder.rawData = null;
         decoder.header = null;
         byte[] workBytes = decoder.workBytes;
         if(workBytes != null) {
            ArrayRecycler arrayPool = (ArrayRecycler)provider.arrayPool;
            if(arrayPool != null) {
               arrayPool.release(workBytes);
            }
         }

         // The loader is marked cleared only after every frame, bitmap and buffer above has been
         // handed back.
         loader.cleared = true;
         return;
      }
      default:
         return;
      }
   }

   @Override
   public final int getSize() {
      int type = this.type;
      Drawable drawable = this.drawable;
      switch(type) {
      case 0: {
         FrameSequenceLoader loader = (FrameSequenceLoader)((AnimatedGifDrawable)drawable).state.frameLoader;
         FrameDecoder decoder = loader.decoder;
         // Type 0 size adds the raw data limit, the pixel byte count, 4 bytes per scratch int and
         // the first frame size. For example, limit 1000, 500 pixel bytes, 100 scratch ints and a
         // first frame of 2000 give 1000 + 500 + 400 + 2000 = 3900.
         int size = decoder.rawData.limit() + decoder.pixelBytes.length;
         return decoder.scratchPixels.length * 4 + size + loader.firstFrameSize;
      }
      default: {
         // Other drawables count 4 bytes per intrinsic pixel. For example, 100 by 50 gives 20000,
         // and a zero or negative product is raised to 1.
         int intrinsicWidth = drawable.getIntrinsicWidth();
         return Math.max(1, drawable.getIntrinsicHeight() * intrinsicWidth * 4);
      }
      }
   }

   @Override
   public final Class getResourceClass() {
      // Type 0 reports AnimatedGifDrawable. Other types report the drawable's runtime class.
      switch(this.type) {
      case 0:
         return AnimatedGifDrawable.class;
      default:
         return this.drawable.getClass();
      }
   }

   @Override
   public final Object get() {
      Drawable drawable = this.drawable;
      // When a constant state exists, each caller gets a new drawable built from it. Otherwise the
      // same instance is returned.
      Drawable.ConstantState constantState = drawable.getConstantState();
      return constantState == null?drawable:constantState.newDrawable();
   }

   @Override
   public void initialize() {
      // Calls prepareToDraw on the bitmap that will be drawn first. For type 0 this is the GIF's
      // first frame. For other types it is a BitmapDrawable's bitmap or an AnimatedGifDrawable's
      // first frame, and other drawables are left alone.
      int type = this.type;
      Drawable drawable = this.drawable;
      switch(type) {
      case 0:
         ((FrameSequenceLoader)((AnimatedGifDrawable)drawable).state.frameLoader).firstFrame.prepareToDraw();
         return;
      default:
         if(drawable instanceof BitmapDrawable) {
            ((BitmapDrawable)drawable).getBitmap().prepareToDraw();
         } else if(drawable instanceof AnimatedGifDrawable) {
            ((FrameSequenceLoader)((AnimatedGifDrawable)drawable).state.frameLoader).firstFrame.prepareToDraw();
         }
         return;
      }
   }

}
