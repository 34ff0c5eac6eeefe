/*
 * One click listener class serves many screens. The constructor stores a target object and a type
 * number. onClick uses the type to cast the target and forwards the click, with the clicked view,
 * to a static handler on that target's class. Types 0 to 28 each have their own case, and any
 * other value falls to the default branch. Type 15 is handled inline and toggles password masking
 * on a PasswordToggleController's text field.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.main.custom.groupie.GroupieItemBuilder;
import com.main.pages.account.manage.views.ManageRowItem;
import com.main.pages.checkout.ProcessingFragment;
import com.main.pages.feature.conversation.views.OlderPageRow;
import com.main.pages.feature.conversation.views.RelationRow;
import com.main.pages.feature.feed.views.edit.EditView;
import com.main.pages.feature.feed.views.match.MatchView;
import com.main.pages.feature.feed.views.prefer.PreferStrictView;
import com.main.pages.feature.feed.views.relation.InterestMutualView;
import com.main.pages.feature.match.MatchFragment;
import com.main.pages.feature.match.guide.MatchGuideCardFragment;
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment;
import com.main.pages.feature.messages.views.MessagesLinkView;
import com.main.pages.feature.prefer.views.PreferChoiceSingleItemView;
import com.main.pages.feature.prefer.views.PreferIntervalItemView;
import com.main.pages.feature.profile.views.ProfileAlbumView;
import com.main.pages.feature.profile.views.ProfileMatchScoreView;
import com.main.pages.feature.profile.views.ProfilePortraitPagerView;
import com.main.pages.feature.profile.views.ProfileRelationMessageView;
import com.main.pages.feature.profile.views.ProfileReviewView;
import com.main.pages.feature.relationrx.RelationRxFragment;
import com.main.pages.feature.relationrx.adapters.RelationRxAdapter;
import com.main.pages.feature.search.SearchFragment;
import com.main.pages.feature.search.views.SearchFewResultsView;
import com.main.pages.settings.editpassword.EditPasswordFragment;
import com.main.pages.settings.location.LocationSettingsFragment;
import com.main.pages.settings.membership.views.MembershipActionCancelView;
import com.main.pages.settings.membership.views.MembershipActionCheckoutView;
import com.main.pages.settings.membership.views.MembershipActionRestoreView;
import com.main.pages.settings.notificationsettings.views.NotificationSection;

public final class ClickDispatcher2 implements View.OnClickListener
{
	/**
	 * Chooses the handler in onClick. It must match the real class of target, because each case
	 * casts target and a mismatch throws ClassCastException.
	 */
	public final int type;
	/**
	 * The object whose handler receives the click. For type 4 it must be a GroupieItemBuilder,
	 * which is passed to ManageRowItem.invokeAction.
	 */
	public final Object target;

	/**
	 * Arguments come target first and type second, the reverse of the field order.
	 */
	public ClickDispatcher2(Object a, int type)
	{
		this.type = type;
		this.target = a;
	}

	@Override
	public final void onClick(View v)
	{
		int type = this.type;
		switch(type)
		{
			case 8:
				MatchView.handleClick((MatchView)target, v);
				return;
			case 18:
				PreferStrictView.navigatePreferOnClick((PreferStrictView)target, v);
				return;
			case 16:
				PreferChoiceSingleItemView.onAfterViewsClick((PreferChoiceSingleItemView)target, v);
				return;
			case 24:
				ProfileReviewView.onReviewClicked((ProfileReviewView)target, v);
				return;
			case 6:
				MatchGuideCardFragment.onDismissClicked((MatchGuideCardFragment)target, v);
				return;
			case 14:
				OlderPageRow.onRetryClicked((OlderPageRow)target, v);
				return;
			case 12:
				MessagesLinkView.dispatchLinkBoxClick((MessagesLinkView)target, v);
				return;
			case 7:
				MatchGuideSwipeFragment.onGuideActionClick((MatchGuideSwipeFragment)target, v);
				return;
			case 9:
				MembershipActionCancelView.onCancelClicked((MembershipActionCancelView)target, v);
				return;
			case 10:
				MembershipActionCheckoutView.onCheckoutClicked((MembershipActionCheckoutView)target, v);
				return;
			case 11:
				MembershipActionRestoreView.onRestoreClicked((MembershipActionRestoreView)target, v);
				return;
			case 3:
				LocationSettingsFragment.onLocationClicked((LocationSettingsFragment)target, v);
				return;
			case 27:
				RelationRxFragment.onActionClicked((RelationRxFragment)target, v);
				return;
			case 2:
				InterestMutualView.handleActionButtonClick((InterestMutualView)target, v);
				return;
			case 13:
				NotificationSection.handleHeaderClick((NotificationSection)target, v);
				return;
			case 20:
				ProfileAlbumView.onAlbumClicked((ProfileAlbumView)target, v);
				return;
			case 21:
				ProfileMatchScoreView.onScoreClicked((ProfileMatchScoreView)target, v);
				return;
			case 23:
				ProfileRelationMessageView.onMessageClicked((ProfileRelationMessageView)target, v);
				return;
			case 4:
				ManageRowItem.invokeAction((GroupieItemBuilder)target, v);
				return;
			case 17:
				PreferIntervalItemView.handleFrameClick((PreferIntervalItemView)target, v);
				return;
			case 25:
				RelationRow.onPortraitClicked((RelationRow)target, v);
				return;
			case 26:
				RelationRxAdapter.handleItemClick((RelationRxAdapter)target, v);
				return;
			case 28:
				SearchFewResultsView.onActionClicked((SearchFewResultsView)target, v);
				return;
			case 22:
				ProfilePortraitPagerView.onCloseClickArea((ProfilePortraitPagerView)target, v);
				return;
			case 1:
				EditView.handleContentClick((EditView)target, v);
				return;
			case 5:
				MatchFragment.onPreferButtonClicked((MatchFragment)target, v);
				return;
			case 19:
				ProcessingFragment.onProcessingClick((ProcessingFragment)target, v);
				return;
			// Reached for every type outside 0 to 28, negatives included, so such a listener needs
			// a SearchFragment target.
			default:
				SearchFragment.onActionClicked((SearchFragment)target, v);
				return;
			case 15:
				// Toggle password visibility while keeping the cursor position
				PasswordToggleController holder = (PasswordToggleController)target;
				TextView textField = holder.textField;
				// A null field makes the click do nothing, and refreshState is then skipped as
				// well.
				if(textField != null)
				{
					// getSelectionEnd returns -1 when the field has no selection, which the check
					// before setSelection filters out.
					int selectionEnd = textField.getSelectionEnd();
					TextView f = holder.textField;
					// Masking is judged by the current transformation: a
					// PasswordTransformationMethod means the text is hidden right now.
					boolean isPassword = f != null && f.getTransformationMethod() instanceof PasswordTransformationMethod;
					TextView textView = holder.textField;
					if(isPassword)
					{
						// Removing the transformation shows the plain text.
						textView.setTransformationMethod(null);
					}
					else
					{
						// Reapplies the shared PasswordTransformationMethod instance to hide the
						// text again.
						textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
					// Puts back the cursor saved before the switch. For example, a cursor after
					// the fifth character is set back to 5.
					if(selectionEnd >= 0)
					{
						holder.textField.setSelection(selectionEnd);
					}
					// Runs after the swap so it sees the new masking state.
					holder.refreshState();
					return;
				}
				return;
			case 0:
				EditPasswordFragment.onForgotPasswordClick((EditPasswordFragment)target, v);
				return;
		}
	}
}
