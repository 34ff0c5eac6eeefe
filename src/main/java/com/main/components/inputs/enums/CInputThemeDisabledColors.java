/*
 * Defines two disabled-state colour sets for inputs, each holding background, stroke, text,
 * placeholder and icon values that are read through getters.
 */
package com.main.components.inputs.enums;

import com.main.R;

public enum CInputThemeDisabledColors {
   LIGHT_DISABLED(R.color.cc_text_white_alpha_80,null,2131099794,2131099794,2131099749),
   /**
    * Text and icon share cc_icon_normal in this constant.
    */
   DARK_DISABLED(R.color.cc_icon_light,null,R.color.cc_icon_normal,2131099794,R.color.cc_icon_normal);

   private final int background;
   /**
    * The stroke is boxed so that it can be null. Both constants pass null, so getStroke returns
    * null for each, and callers must check before unboxing.
    */
   private final Integer stroke;
   private final int text;
   private final int placeholder;
   private final int iconColor;

   private CInputThemeDisabledColors(int background, Integer stroke, int text, int placeholder, int iconColor) {
      this.background = background;
      this.stroke = stroke;
      this.text = text;
      this.placeholder = placeholder;
      this.iconColor = iconColor;
   }

   public final int getBackground() {
      return this.background;
   }

   public final int getIconColor() {
      return this.iconColor;
   }

   public final int getPlaceholder() {
      return this.placeholder;
   }

   public final Integer getStroke() {
      return this.stroke;
   }

   public final int getText() {
      return this.text;
   }
}
