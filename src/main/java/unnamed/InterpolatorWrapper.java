/*
 * Adapts an InterpolatorHolder to Android's Interpolator interface by forwarding every input value
 * to the holder's interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorWrapper implements Interpolator {
  public final InterpolatorHolder delegate;

  public InterpolatorWrapper(InterpolatorHolder interpolatorHolder) {
    this.delegate = interpolatorHolder;
  }

  @Override
  public final float getInterpolation(float input) {
    // The holder's interpolator field is read on each call rather than captured at construction.
    return delegate.interpolator.getInterpolation(input);
  }
}
