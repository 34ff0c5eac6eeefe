/*
 * Sends one function object to one of two SignUpInputText handlers, chosen by a code. Code 0
 * configures an input builder, and any other code handles a text change.
 */
package unnamed;

import com.main.activities.signup.fragments.SignUpInputText;
import com.main.components.inputs.CInputText;

public final class SlotTextTransform implements UnaryFunction {
   public SlotTextTransform(SignUpInputText aComponent, int value) {
      this.type = value;
      this.inputText = aComponent;
   }

   @Override
   public final Object invoke(Object argument) {
      int type = this.type;
      SignUpInputText inputText = this.inputText;
      switch(type) {
      case 0:
         // The argument must be a CInputText.Builder for code 0 and a String for any other code,
         // or the cast throws ClassCastException.
         argument = SignUpInputText.configureTextInput(inputText, (CInputText.Builder)argument);
         return argument;
      default:
         return SignUpInputText.handleTextChange(inputText, (String)argument);
      }
   }

   public final int type;
   public final SignUpInputText inputText;
}
