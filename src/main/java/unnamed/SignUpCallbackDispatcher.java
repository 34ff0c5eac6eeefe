/*
 * Packs many sign-up callbacks into one class made of a target object and an index chosen at
 * construction. As an ItemConsumer, accept switches on the index and calls the matching static
 * handler, casting the target to the type that handler needs. The other three interface methods
 * ignore the index, and each always calls one fixed handler. A target of the wrong type for the
 * path taken throws ClassCastException.
 */
package unnamed;

import com.main.activities.signup.SignUpActivity;
import com.main.activities.signup.controllers.SignUpController;
import com.main.activities.signup.fragments.SignUpInputEmail;
import com.main.activities.signup.fragments.SignUpInputSelectLoading;
import com.main.activities.signup.fragments.SignUpInputSuper;
import com.main.activities.signup.fragments.SignUpInputText;
import com.main.activities.signup.fragments.SignUpMethod;
import com.main.models.signup.SignUpForm;

public final class SignUpCallbackDispatcher implements ItemConsumer, TaskAction, ItemMapper, PairMapper {
  public SignUpCallbackDispatcher(Object target, int callbackIndex) {
    this.callbackIndex = callbackIndex;

    this.target = target;
  }

  @Override
  public void accept(Object argTemp) {
    // Indexes 4, 12 and 21 have no case, so they reach the default branch, as does any index above
    // 28 or below 0.
    switch (this.callbackIndex) {
      case 0 -> SignUpActivity.handleStepResult((StepObserver) this.target, argTemp);
      case 1 -> SignUpActivity.handleStepError((StepObserver) this.target, argTemp);
      case 2 -> SignUpActivity.handleFieldInput((FieldWatcher) this.target, argTemp);
      case 3 -> SignUpActivity.handleFlowUpdate((FlowObserver) this.target, argTemp);
      case 5 -> SignUpActivity.handleFlowError((FlowObserver) this.target, argTemp);
      case 6 -> SignUpActivity.handleFlowStart((FlowObserver) this.target, argTemp);
      case 7 -> SignUpActivity.handleFlowEnd((FlowObserver) this.target, argTemp);
      case 8 -> SignUpController.invokeValidateCallback((SignUpSession) this.target, argTemp);
      case 9 -> SignUpController.invokePostCallback((SignUpSession) this.target, argTemp);
      case 10 -> SignUpController.invokePostStartCallback((SignUpSession) this.target, argTemp);
      case 11 -> SignUpController.invokeValidateStartCallback((SignUpSession) this.target, argTemp);
      case 13 -> SignUpInputEmail.acceptEmailInput((FieldWatcher) this.target, argTemp);
      case 14 -> SignUpInputSelectLoading.acceptText((SelectLoadingState) this.target, argTemp);
      case 15 -> SignUpInputSelectLoading.acceptLocationResult((SelectLoadingState) this.target, argTemp);
      case 16 -> SignUpInputSelectLoading.acceptQuery((SelectionCallback) this.target, argTemp);
      case 17 -> SignUpInputSelectLoading.acceptLocationFailure((SelectLoadingState) this.target, argTemp);
      case 18 -> SignUpInputSelectLoading.acceptLocationStart((SelectLoadingState) this.target, argTemp);
      case 19 -> SignUpInputSelectLoading.acceptSelection((SelectLoadingState) this.target, argTemp);
      case 20 -> SignUpInputSelectLoading.acceptLoadingState((SelectLoadingState) this.target, argTemp);
      case 22 -> SignUpInputSelectLoading.invokeConsumer((FieldWatcher) this.target, argTemp);
      case 23 -> SignUpInputSelectLoading.acceptQueryCleared((SelectionCallback) this.target, argTemp);
      case 24 -> SignUpInputSelectLoading.acceptSessionUpdate((SignUpSession) this.target, argTemp);
      case 25 -> SignUpInputSuper.acceptValidationSuccess((InputPageState) this.target, argTemp);
      case 26 -> SignUpInputSuper.acceptValidationEvent((InputPageState) this.target, argTemp);
      case 27 -> SignUpInputSuper.acceptIMEValue((InputPageState) this.target, argTemp);
      case 28 -> SignUpInputText.acceptTextEvent((TextInputState) this.target, argTemp);
      // The default casts the target to MethodPageState, so every index routed here needs that
      // target type.
      default -> SignUpMethod.forwardAppleSuccess((MethodPageState) this.target, argTemp);
    }
  }

  @Override
  public Object apply(Object s) {
    // The ItemMapper path always calls mapSearch with the target as a FieldWatcher, whatever the
    // index.
    return SignUpInputSelectLoading.mapSearch((FieldWatcher) this.target, s);
  }

  @Override
  public void run() {
    // On the TaskAction path the target must be a SignUpForm.
    SignUpController.convertValidatedForm((SignUpForm) this.target);
  }

  @Override
  public Object apply(Object t1, Object t2) {
    // The PairMapper path passes both values to combineStates with the target as a StateCombiner.
    return SignUpActivity.combineStates((StateCombiner) this.target, t1, t2);
  }

  /**
   * Fixed at construction and read only by accept.
   */
  public final int callbackIndex;

  /**
   * Untyped; each path casts it to the type its handler needs.
   */
  public final Object target;
}
