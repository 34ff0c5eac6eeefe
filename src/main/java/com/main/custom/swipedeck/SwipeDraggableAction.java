/*
 * A no-argument action holding a Scope and card state captured at construction; invoke hands both
 * to onDragCancel and returns its result.
 */
package com.main.custom.swipedeck;

import unnamed.Action;
import unnamed.Scope;

public final class SwipeDraggableAction implements Action {
    public final Scope $scope;
    public final SwipeDeckCardState $cardState;

    public SwipeDraggableAction(Scope scope, SwipeDeckCardState swipeDeckCardState) {
        this.$scope = scope;
        this.$cardState = swipeDeckCardState;
    }

    @Override
    public final Object invoke() {
        return SwipeCardContainerKt$draggable$1$1.onDragCancel(this.$scope, this.$cardState);
    }
}
