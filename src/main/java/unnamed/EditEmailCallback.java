/*
 * Adapts one EditEmailFragment to a single-value callback: the kind chosen at construction decides
 * which fragment handler receives the value, covering the email, confirm-email and password inputs
 * plus the update result and error.
 */
package unnamed;

import com.main.apis.client.ApiResponse;
import com.main.components.inputs.CInputEmail;
import com.main.components.inputs.CInputPassword;
import com.main.pages.settings.editemail.EditEmailFragment;

public final class EditEmailCallback implements ValueCallback {
	
	public final int kind;
	public final EditEmailFragment fragment;
	
	public EditEmailCallback(EditEmailFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}
	
	@Override
	public final Object invoke(Object obj) {
		// obj is cast to the type the chosen handler takes, so a wrong value type throws
		// ClassCastException; any kind other than 0 to 6 is treated as password validity.
		switch(kind) {
			case 0: return EditEmailFragment.onEmailUpdated(fragment, (ApiResponse) obj);
			case 1: return EditEmailFragment.configureEmailInput(fragment, (CInputEmail.Builder) obj);
			case 2: return EditEmailFragment.onEmailValidChanged(fragment, (Boolean) obj);
			case 3: return EditEmailFragment.configureConfirmEmailInput(fragment, (CInputEmail.Builder) obj);
			case 4: return EditEmailFragment.onConfirmEmailValidChanged(fragment, (Boolean) obj);
			case 5: return EditEmailFragment.onEmailUpdateError(fragment, (Throwable) obj);
			case 6: return EditEmailFragment.configurePasswordInput(fragment, (CInputPassword.Builder) obj);
			default: return EditEmailFragment.onPasswordValidChanged(fragment, (Boolean) obj);
		}
	}
}
