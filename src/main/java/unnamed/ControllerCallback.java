/*
 * Forwards callbacks to static controller handlers: the kind chosen at construction picks the
 * handler in accept and in the two-argument apply, while onJsonResult, the one-argument apply and
 * run always call the same handler whatever the kind. The target is cast to the type that handler
 * expects, so a kind paired with the wrong target fails with ClassCastException when the callback
 * fires.
 */
package unnamed;

import com.main.activities.applink.pages.email.EmailController;
import com.main.activities.login.forgotpassword.ForgotPasswordFragment;
import com.main.components.actionbars.relationactions.views.ExpandBoostButton;
import com.main.controllers.connections.facebook.FacebookController;
import com.main.controllers.meta.FaqMetaController;
import com.main.pages.support.faq.FaqFragment;
import com.main.pages.support.faq.controllers.FaqController;

import org.json.JSONObject;

public final class ControllerCallback implements Consumer2, BiMapper, JsonResultCallback, CompletionAction, DialogAction {
	
	public final int kind;
	public final Object target;
	
	public ControllerCallback(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public void accept(Object obj) {
		// Kinds not listed here, such as 4, 6 or 9, reach ForgotPasswordFragment.onResetError
		// through the default branch.
		switch(kind) {
			case 0: EmailController.onEmailVerified((EmailLinkHandler) target, obj); return;
			case 1: EmailController.onEmailVerifyError((EmailLinkHandler) target, obj); return;
			case 2: EmailController.onEmailVerifyComplete((EmailLinkHandler) target, obj); return;
			case 3: ExpandBoostButton.onBoostResult((ActionHandler) target, obj); return;
			case 5: ExpandBoostButton.onBoostError((ActionHandler) target, obj); return;
			case 7: FacebookController.onLoginResult((ButtonBuilderLambda) target, obj); return;
			case 10: FacebookController.onLoginError((ButtonBuilderLambda) target, obj); return;
			case 11: FacebookController.onTokenResult((ButtonBuilderLambda) target, obj); return;
			case 12: FacebookController.onProfileSynced((Lock) target, obj); return;
			case 13: FacebookController.onTokenError((ButtonBuilderLambda) target, obj); return;
			case 14: FaqController.onFaqLoaded((ResultConsumer) target, obj); return;
			case 15: FaqController.onFaqCached((FaqLoader) target, obj); return;
			case 16: FaqController.onFaqError((ResultConsumer) target, obj); return;
			case 18: FaqController.onFaqComplete((ButtonBuilderLambda) target, obj); return;
			case 19: FaqController.onCategoriesLoaded((ResultConsumer) target, obj); return;
			case 20: FaqController.onFaqCacheError((FaqLoader) target, obj); return;
			case 21: FaqController.onCategoriesError((ResultConsumer) target, obj); return;
			case 23: FaqFragment.onFaqResult((ActionHandler) target, obj); return;
			case 24: FaqFragment.onFaqFailure((Lock) target, obj); return;
			case 25: FaqMetaController.onMetaLoaded((ButtonBuilderLambda) target, obj); return;
			case 26: FaqMetaController.onMetaSaved((MetaSaveAction) target, obj); return;
			case 27: FaqMetaController.onMetaError((ErrorEmitterAction) target, obj); return;
			case 28: ForgotPasswordFragment.onResetSent((ForgotPasswordCallback) target, obj); return;
			default: ForgotPasswordFragment.onResetError((ForgotPasswordCallback) target, obj);
		}
	}
	
	@Override
	public void onJsonResult(JSONObject obj, JsonResponseInfo hr) {
		FacebookController.onGraphResult((JsonResultCallback) target, obj, hr);
	}
	
	@Override
	public Object apply(Object obj1, Object obj2) {
		// Combines two values into one; kind 8 merges Facebook results, 17 merges FAQ entries, and
		// any other kind merges categories.
		switch(kind) {
			case 8: return FacebookController.combineResults((Function2Router) target, obj1, obj2);
			case 17: return FaqController.mergeFaq((Function2Router) target, obj1, obj2);
			default: return FaqController.mergeCategories((Function2Router) target, obj1, obj2);
		}
	}
	
	@Override
	public Object apply(Object obj) {
		// Ignores kind and maps a single value through the Facebook profile mapper.
		return FacebookController.mapProfile((Lock) target, obj);
	}
	
	@Override
	public void run() {
		ExpandBoostButton.resetExpanded((ExpandBoostButton) target);
	}
}
