/*
 * A one-argument callback that casts its argument to DragOffset and passes it, along with the
 * action stored at construction, to onPressStart, returning that call's result.
 */
package com.main.custom.swipedeck;

import unnamed.Action;
import unnamed.DragOffset;
import unnamed.ValueCallback;

public final class SwipeCardDragWrapper implements ValueCallback {
    public final Action $onDragCancel;

    public SwipeCardDragWrapper(Action onDragCancel) {
        this.$onDragCancel = onDragCancel;
    }

    @Override
    public final Object invoke(Object offset) {
        return SwipeCardContainerKt$draggable$1$1.onPressStart(this.$onDragCancel, (DragOffset) offset);
    }
}
