/*
 * Packs one of three calls behind a single TriFunction: kind picks the target, and up to three
 * captured objects are passed along with the three call arguments. Kind 0 calls
 * MatchDetailsPageUiKt.detailCardBody and kind 1 calls MatchPageUiKt.handleSwipe. Any other kind
 * calls SwipeDeckKt.renderCardContent. Each case casts the captured objects and arguments to that
 * target's parameter types.
 */
package unnamed;

import com.main.apis.models.AccountModel;
import com.main.custom.swipedeck.SwipeDeckKt;
import com.main.custom.swipedeck.SwipeDirection;
import com.main.pages.feature.match.MatchPageUiKt;
import com.main.pages.feature.profile.match.MatchScoreCategory;
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsPageUiKt;
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsSection;

public final class ComposeLambda  implements TriFunction
{
	public final int kind;
	public final Object captured1;
	public final Object captured2;
	public final Object captured3;
	
	/**
	 * Always uses kind 1. onDetailClick goes to captured2 and categoryCallback to captured1, and
	 * case 1 passes captured2 first, so onDetailClick reaches handleSwipe as its first argument.
	 */
	public ComposeLambda(Callback onDetailClick, Callback categoryCallback, DialogAction dialogAction)
	{
		this.kind = 1;
		this.captured2 = onDetailClick;
		this.captured1 = categoryCallback;
		this.captured3 = dialogAction;
	}

	public ComposeLambda(int kind, Object captured1, Object captured2, Object captured3)
	{
		this.kind = kind;
		this.captured1 = captured1;
		this.captured2 = captured2;
		this.captured3 = captured3;
	}
		
	@Override public final Object invoke(Object arg1, Object arg2, Object arg3)
	{
		switch (this.kind)
		{
		case 0:
			return MatchDetailsPageUiKt.detailCardBody((MatchDetailsSection)this.captured1, (Callback)this.captured2, (MatchScoreCategory)this.captured3, (ContentScope)arg1, (ComposerScope)arg2, (Integer)arg3);
		case 1:
			return MatchPageUiKt.handleSwipe((Callback)this.captured2, (Callback)this.captured1, (DialogAction)this.captured3, (SwipeDirection)arg1, (Long)arg2, (Integer)arg3);
		default:
			return SwipeDeckKt.renderCardContent((CardContent)this.captured1, (AccountModel)this.captured2, (CardState)this.captured3, (Pair2)arg1, (ComposerScope)arg2, (Integer)arg3);
		}
	}
}
