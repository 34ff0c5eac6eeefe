/*
 * Seek index for fixed-size blocks stored back to back after a start offset. The constructor
 * derives the frame count from the byte span and the duration from that count. getSeekPoints maps
 * a time to the frame at or before it, clamped to the valid range. It also returns the next frame
 * when the time falls between the two.
 */
package unnamed;

import java.math.RoundingMode;

public final class LinearSeekMap implements SeekIndex {
   public final PcmFormat format;
   public final int bytesPerSecond;
   public final long firstFrameOffset;
   public final long frameCount;
   public final long durationUs;

   public LinearSeekMap(PcmFormat format, int bytesPerSecond, long firstFrameOffset, long dataEnd) {
      this.format = format;
      this.bytesPerSecond = bytesPerSecond;
      this.firstFrameOffset = firstFrameOffset;
      // Integer division drops a trailing partial block. For example, offset 44, end 1047 and
      // block size 4 give 250 frames.
      this.frameCount = (dataEnd - firstFrameOffset) / format.blockSize;
      this.durationUs = this.framesToTimeUs(this.frameCount);
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }

   @Override
   public final SeekPointPair getSeekPoints(long timeUs) {
      long perFrame = (long)this.bytesPerSecond;
      PcmFormat format = this.format;
      long target = format.sampleRate * timeUs / (perFrame * 1000000L);
      String tag = MediaUtil.TAG;
      // With zero frames, lastFrame is -1, and the clamp below still yields frame 0.
      long lastFrame = this.frameCount - 1L;
      // Targets before the start go to frame 0, and targets past the end go to the last frame.
      long frame = Math.max(0L, Math.min(target, lastFrame));
      long blockSize = format.blockSize;
      long frameTimeUs = this.framesToTimeUs(frame);
      long offset = this.firstFrameOffset;
      SeekPosition position = new SeekPosition(frameTimeUs, frame * blockSize + offset);
      // An exact frame time, or the last frame, returns the same point twice. Otherwise the frame
      // and the one after it bracket the target.
      if(frameTimeUs < timeUs && frame != lastFrame) {
         long nextFrame = frame + 1L;
         long nextTimeUs = this.framesToTimeUs(nextFrame);
         SeekPosition next = new SeekPosition(nextTimeUs, blockSize * nextFrame + offset);
         return new SeekPointPair(position, next);
      }

      return new SeekPointPair(position, position);
   }

   /**
    * The constructor and getSeekPoints both use this conversion, so durations and seek times share
    * one time scale.
    */
   public final long framesToTimeUs(long frames) {
      return MediaUtil.scale(frames * (long)this.bytesPerSecond, 1000000L, this.format.sampleRate, RoundingMode.DOWN);
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }
}
