/*
 * Tints a surface color to show elevation. The constructor reads the overlay switch, the overlay,
 * accent and surface colors from the theme, and the screen density. compositeOverlay then blends
 * the overlay into a matching background by an amount that grows with elevation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.main.R;

public final class ElevationOverlayHelper {
   /**
    * Rounds to 5, the alpha given to the accent color before it is composited.
    */
   public static final int OVERLAY_ALPHA_SCALE = (int)Math.round(5.1000000000000005);
   public final boolean elevationOverlayEnabled;
   public final int overlayAccentColor;
   public final int overlayColor;
   public final float density;
   public final int surfaceColor;

   public ElevationOverlayHelper(Context context) {
      boolean elevationOverlayEnabled = RxPreconditions.resolveBoolean(context.getTheme(), R.attr.elevationOverlayEnabled, false);
      Integer overlayColor;
      // A theme attribute that does not resolve falls back to 0 here, and likewise for the two
      // colors below.
      if((overlayColor = ThemeColorUtils.resolveColor(context, R.attr.elevationOverlayColor)) != null) {
         overlayColor = overlayColor.intValue();
      } else {
         overlayColor = 0;
      }

      Integer overlayAccentColor;
      if((overlayAccentColor = ThemeColorUtils.resolveColor(context, R.attr.elevationOverlayAccentColor)) != null) {
         overlayAccentColor = overlayAccentColor.intValue();
      } else {
         overlayAccentColor = 0;
      }

      Integer surfaceColor;
      if((surfaceColor = ThemeColorUtils.resolveColor(context, R.attr.colorSurface)) != null) {
         surfaceColor = surfaceColor.intValue();
      } else {
         surfaceColor = 0;
      }

      float density = context.getResources().getDisplayMetrics().density;
      this.elevationOverlayEnabled = elevationOverlayEnabled;
      this.overlayColor = overlayColor;
      this.overlayAccentColor = overlayAccentColor;
      this.surfaceColor = surfaceColor;
      this.density = density;
   }

   public final int compositeOverlay(int backgroundColor, float elevation) {
      // The background is compared with its alpha set to 255, and its own alpha is put back at the
      // end, so only the color channels change. A background that doesn't match is returned
      // unchanged.
      if(this.elevationOverlayEnabled && ColorMath.withAlpha(backgroundColor, 255) == this.surfaceColor) {
         float amount;
         if(!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
            // Elevation is divided by density before the log. For example, elevation 8 at density
            // 2 gives ln(1+4) ≈ 1.609; times 4.5 plus 2 is about 9.24, so amount ≈ 0.092. The
            // result is capped at 1.
            amount = Math.min((((float)Math.log1p((double)(elevation / this.density)) * 4.5F + 2.0F) / 100.0F), 1.0F);
         } else {
            amount = 0.0F;
         }

         int alpha = Color.alpha(backgroundColor);
         backgroundColor = ThemeColorUtils.layerColor(ColorMath.withAlpha(backgroundColor, 255), amount, this.overlayColor);
         // The accent layer is added only when amount is positive and the accent color is not 0.
         if(amount > 0.0F) {
            int accentColor = this.overlayAccentColor;
            if(accentColor != 0) {
               backgroundColor = ColorMath.composite(ColorMath.withAlpha(accentColor, OVERLAY_ALPHA_SCALE), backgroundColor);
            }
         }

         backgroundColor = ColorMath.withAlpha(backgroundColor, alpha);
      }

      return backgroundColor;
   }
}
