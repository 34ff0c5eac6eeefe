/*
 * Thin static wrappers over Android API 29 calls on Window, WindowInsets.Builder and RenderNode;
 * each forwards its arguments to one platform method, so callers should invoke them only on API 29
 * or later.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.Window;
import android.view.WindowInsets;

public abstract class WindowApi29 {
   public static void disableNavigationBarContrast(Window window) {
      // Passing false stops the system from enforcing contrast behind the navigation bar.
      window.setNavigationBarContrastEnforced(false);
   }

   public static void disableStatusBarContrast(Window window) {
      window.setStatusBarContrastEnforced(false);
   }

   public static RenderNode createRenderNode() {
      // The string is only the node's debug name.
      return new RenderNode("AndroidEdgeEffectOverscrollEffect");
   }

   public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setMandatorySystemGestureInsets(insets);
   }

   public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setStableInsets(insets);
   }

   public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setSystemGestureInsets(insets);
   }

   public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setSystemWindowInsets(insets);
   }

   public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setTappableElementInsets(insets);
   }

   public static void setRenderNodePosition(RenderNode renderNode, int width, int height) {
      // Anchors the node at the origin, so width 100 and height 50 give bounds (0, 0, 100, 50).
      renderNode.setPosition(0, 0, width, height);
   }

   public static WindowInsets.Builder newInsetsBuilder() {
      return new WindowInsets.Builder();
   }

   public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets insets) {
      // Starts from a copy of existing insets, so only the values set afterwards differ.
      return new WindowInsets.Builder(insets);
   }
}
