/*
 * A two-argument callback that captures card state and a Scope; invoke casts its arguments to
 * Descriptor and DragOffset and passes them after the captured values to onDragUpdate, returning
 * its result.
 */
package com.main.custom.swipedeck;

import unnamed.Descriptor;
import unnamed.DialogAction;
import unnamed.DragOffset;
import unnamed.Scope;

public final class SwipeDraggableBlock implements DialogAction {
    public final SwipeDeckCardState $cardState;
    public final Scope $scope;

    public SwipeDraggableBlock(Scope scope, SwipeDeckCardState swipeDeckCardState) {
        this.$cardState = swipeDeckCardState;
        this.$scope = scope;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // A non-null first or second argument of another type throws ClassCastException here.
        Descriptor descriptor = (Descriptor) first;
        DragOffset offset = (DragOffset) second;
        return SwipeCardContainerKt$draggable$1$1.onDragUpdate(this.$cardState, this.$scope, descriptor, offset);
    }
}
