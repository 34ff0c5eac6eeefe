/*
 * Defers one of six navigation actions on a support fragment, chosen by a fixed index: 0 opens
 * FAQ, 1 contact, 2 bug report, 3 safety and 4 terms.
 */
package unnamed;

import com.main.pages.support.SupportFragment;

public final class SupportFragmentSupplier implements Action {
    public final int index;
    public final SupportFragment fragment;

    public SupportFragmentSupplier(SupportFragment supportFragment, int i) {
        this.index = i;
        this.fragment = supportFragment;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        int index = this.index;
        SupportFragment supportFragment = this.fragment;
        switch (index) {
            case 0:
                return SupportFragment.openFaq(supportFragment);
            case 1:
                return SupportFragment.openContactUs(supportFragment);
            case 2:
                return SupportFragment.openBug(supportFragment);
            case 3:
                return SupportFragment.openSafety(supportFragment);
            case 4:
                return SupportFragment.openTerms(supportFragment);
            // Negative indexes and those above 4 fall through to openPrivacy.
            default:
                return SupportFragment.openPrivacy(supportFragment);
        }
    }
}
