/*
 * Holds up to three captured arguments plus flags and, when invoked with a composer, calls one of
 * three render targets picked by kind. Kind 0 renders a ContentSlot, kind 1 builds a match-detail
 * card, and any other kind renders KeyedContent over an object array.
 */
package unnamed;

import com.main.pages.feature.profile.match.MatchScoreCategory;
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsPageUiKt;
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsSection;

public final class DispatchLambda implements DialogAction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    public DispatchLambda(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int marker = kind;
        UnitValue result = UnitValue.INSTANCE;

        int flags = this.flags;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;

        switch (marker) {
            case 0:
                ((ContentSlot) first).render(second, third, (UiComposer) composer, ChangedFlags.update(flags) | 1);
                return result;
            case 1:
                // Only this branch returns the callee's result and passes the second invoke
                // argument on, cast to Integer; the other branches return the shared unit value.
                return MatchDetailsPageUiKt.detailCardComposable(
                        (MatchScoreCategory) first,
                        (MatchDetailsSection) second,
                        (ValueCallback) third,
                        this.flags,
                        (UiComposer) composer,
                        (Integer) changed);
            default:
                ((KeyedContent) first).render((Object[]) second, (ValueCallback) third, (UiComposer) composer, ChangedFlags.update(flags | 1));
                return result;
        }
    }
}
