/*
 * One callback type that serves several Compose call sites. The kind value picks whether the
 * argument is written into a MutableState or passed, with that state, to a helper in the image, Rx
 * effect or search guide code. Each branch returns either UnitValue.INSTANCE or the helper's
 * result.
 */
package unnamed;

import com.main.compose.components.image.GlideImageLaunchedKt;
import com.main.compose.effects.RememberRxSingleKt;
import com.main.pages.feature.search.guide.SearchTabGuideFragmentKt;

import java.util.List;

public final class StateCallback implements ValueCallback {

    public final int kind;
    public final MutableState state;

    public StateCallback(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object asList) {
        UnitValue unitValue = UnitValue.INSTANCE;
        int i = this.kind;
        MutableState state = this.state;
        switch (i) {
            case 0:
                List list = (List) asList;
                // Only this branch allows a null state; the other branches use the state without a
                // check.
                if (state != null) {
                    state.setValue(list);
                }
                return unitValue;
            case 1:
                ValueHolder holder = (ValueHolder) asList;
                Object obj = holder.second;
                Object obj2 = holder.first;
                // The useSecond flag picks which half of the pair is stored: second when the flag
                // is set, first otherwise.
                if (!holder.useSecond) {
                    obj = obj2;
                }
                state.setValue(obj);
                return unitValue;
            case 2:
                return GlideImageLaunchedKt.onDisposeEffect(state, (CoroutineContinuation) asList);
            case 3:
                return RememberRxSingleKt.storeValue(state, asList);
        }
        // Any kind other than 0 to 3 ends here.
        return SearchTabGuideFragmentKt.createAnimationDisposable(state, (CoroutineContinuation) asList);
    }
}
