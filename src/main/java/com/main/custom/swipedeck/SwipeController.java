/*
 * Touch listener that drags a MatchCard with the finger and, on release, decides whether the card
 * is tapped, flung off screen left or right, reported as a top swipe, or sent back. A down event
 * records press positions in view and raw screen coordinates. Each move shifts and tilts the card
 * and reports the drag distance and progress to the callback. On release, a movement of 10 px or
 * less counts as a tap on the bottom area, the left half or the right half. Otherwise
 * checkCardForEvent compares the card's centre with fractions of the parent's size and asks the
 * callback for permission. The fling animations aim along the drag direction stored at release;
 * swipeCardLeft and swipeCardRight use fixed targets instead.
 */
package com.main.custom.swipedeck;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.main.devutilities.BaseLog;
import com.main.devutilities.InputCoordinator;
import com.main.pages.feature.match.views.MatchCard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeController implements View.OnTouchListener {
    public static final Companion Companion = new Companion(null);
    private final MatchCard card;
    private final SwipeDeckCallback callback;
    /**
     * Resting position the card animates back to in resetCardPosition; initialX is also the
     * reference for the drag tilt.
     */
    private final int initialX;
    private final int initialY;
    private final SwipeDeck parent;
    /**
     * Horizontal pointer distance from the press x to the current x, in view coordinates; it is
     * added to the card's X on each move.
     */
    private float dx;
    private int resetAnimationDuration;
    private int mActivePointerId;
    private float posX;
    /**
     * Press position relative to the touched view; it picks the tap region and is subtracted from
     * each move's coordinates.
     */
    private float initialYPress;
    private float initialXPress;
    private int pointerIndex;
    private final int clickActionThreshold;
    /**
     * Raw screen coordinates at the press, compared with the raw release coordinates for the tap
     * test and the fling direction.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * True when the press was in the upper half of the card; it chooses the sign of the drag and
     * fling rotation.
     */
    private boolean touchUp;
    /**
     * Drag displacement stored on each release; the fling animations normalise it and aim along
     * it.
     */
    private Vector2 dirVector;

    public SwipeController(MatchCard card, SwipeDeckCallback callback, int initialX, int initialY, SwipeDeck parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.card = card;
        this.callback = callback;
        this.initialX = initialX;
        this.initialY = initialY;
        this.parent = parent;
        // Reset and scale animations last 280 ms; a tap may move at most 10 px on each axis.
        this.resetAnimationDuration = 280;
        this.clickActionThreshold = 10;
    }

    private final void actionDown(View view, MotionEvent motionEvent) {
        // Running animations are cancelled so a new drag starts from wherever the card currently
        // is, not from an animation's target.
        view.clearAnimation();
        MatchCard matchCard = this.card;
        if (matchCard != null) {
            matchCard.clearAnimation();
        }
        MatchCard matchCard2 = this.card;
        if (matchCard2 != null) {
            ViewPropertyAnimator animate = matchCard2.animate();
            if (animate != null) {
                animate.cancel();
            }
        }
        this.mActivePointerId = motionEvent.getPointerId(0);
        // The press is in the upper half of the card
        this.touchUp = motionEvent.getY() < (this.card != null ? this.card.getHeight() / 2 : 0);
        this.initialXPress = motionEvent.getX();
        this.initialYPress = motionEvent.getY();
        // Raw coordinates are used because the card moves under the finger, which makes
        // view-relative positions drift during a drag.
        this.startX = motionEvent.getRawX();
        this.startY = motionEvent.getRawY();
    }

    private final boolean actionMove(MotionEvent motionEvent) {
        int i = this.mActivePointerId;
        this.pointerIndex = motionEvent.findPointerIndex(i);
        // If the tracked pointer is no longer at index 0, including -1 when it is missing, the
        // move is handled as a release.
        if (this.pointerIndex != 0) {
            return actionUp(motionEvent);
        }

        this.dx = motionEvent.getX(pointerIndex) - this.initialXPress;

        // With no callback, or with dragging disabled, the event is consumed but the card does not
        // move.
        if (this.callback == null || !this.callback.isDragEnabled()) {
            return true;
        }

        // A press recorded at exactly (0,0) is treated as invalid and handled as a release; if
        // that throws, the exception is logged and the drag continues.
        if ((int) this.initialXPress == 0 && (int) this.initialYPress == 0) {
            try {
                return actionUp(motionEvent);
            } catch (Exception e) {
                BaseLog.INSTANCE.w("SwipeListener", "Possible pointer index bug: " + e);
            }
        }

        this.posX = this.card != null ? this.dx + this.card.getX() : this.dx;
        if (this.card != null) {
            this.card.setX(this.posX);
            this.card.setY(this.card.getY() + (motionEvent.getY(this.pointerIndex) - this.initialYPress));
            // Tilt example: parent width 1000 and posX 200 right of initialX give 15*2*200/1000 =
            // 6 degrees for an upper-half press, or -6 for a lower-half press.
            this.card.setRotation(((touchUp ? 15.0f : -15.0f) * 2 * (this.posX - this.initialX)) / this.parent.getWidth());
        }
        this.callback.cardIsDragging(this.dx);
        if (this.card != null) {
            // Progress is the card's x past the parent's left padding, divided by 16% of the
            // parent width; for width 1000, padding 0 and posX 80, that is 80/160 = 0.5.
            this.callback.cardInProgress(this.card, (this.posX - this.parent.getPaddingLeft()) / (this.parent.getWidth() * .16f));
        }

        return false;
    }

    private final boolean actionUp(MotionEvent motionEvent) {
        this.endX = motionEvent.getRawX();
        this.endY = motionEvent.getRawY();
        // Screen-space drag displacement; it is normalised later, so only its direction matters.
        this.dirVector = new Vector2(this.endX - this.startX, this.endY - this.startY);

        if (isAClick(this.startX, this.endX, this.startY, this.endY)) {
            int halfWidth = this.card != null ? this.card.getWidth() / 2 : 0;
            Rect bottomClickArea;
            if (this.card != null) {
                bottomClickArea = this.card.getBottomClickArea();
            } else {
                bottomClickArea = null;
            }

            // A tap below the top of the card's bottom click area goes to clickBottom when
            // InputCoordinator allows, and returns without checkCardForEvent. With no card the
            // threshold is 0.
            if (this.initialYPress > (bottomClickArea != null ? bottomClickArea.top : 0)) {
                if (InputCoordinator.INSTANCE.isClickableLong() && this.card != null && this.callback != null) {
                    this.callback.clickBottom();
                }
                return false;
            }

            // Other taps split at the card's horizontal midpoint into left and right.
            if (this.initialXPress < halfWidth) {
                if (this.card != null && this.callback != null) {
                    this.callback.clickLeft();
                }
            } else if (this.card != null && this.callback != null) {
                this.callback.clickRight();
            }
        }
        // Also runs after a left or right tap, so a tap can still end in a swipe or reset if the
        // card sits past a border.
        checkCardForEvent();
        return false;
    }

    /**
     * Notifies cardWillSwipeLeft and builds, but does not start, the fling; the caller starts it.
     * With no card, an empty set is returned.
     */
    private final AnimatorSet animateOffScreenLeft(int duration, boolean setEndTarget) {
        AnimatorSet animatorSet = new AnimatorSet();

        if (this.card != null) {
            SwipeDeckCallback swipeDeckCallback = this.callback;
            if (swipeDeckCallback != null) {
                swipeDeckCallback.cardWillSwipeLeft(this.card);
            }
            Companion compan = Companion;
            Rect location = compan.getLocationOnScreen(this.card);
            float targetX;
            float targetY;

            // Fixed target: x = -(right + height/2) and y = 0. touchUp is forced to true, so the
            // card rotates to -15.
            if (setEndTarget || this.dirVector == null) {
                this.touchUp = true;
                targetX = -location.right - location.height() / 2.0f;
                targetY = 0.0f;
            } else {
                Vector2 vector = this.dirVector;
                Intrinsics.checkNotNull(vector);
                vector.normalize();
                float distance;
                // Mostly leftward drag: x is negative, so right/x is negative, and then height/1.5
                // is subtracted. For example, right 900, x -0.8 and height 1200 give -1125 - 800 =
                // -1925.
                if (-vector.getX$app_soudfaRelease() > Math.abs(vector.getY$app_soudfaRelease())) {
                    distance = location.right / vector.getX$app_soudfaRelease() - location.height() / 1.5f;
                } else {
                    float height;
                    // Downward drag: the vertical span is half the height plus the screen height
                    // below the card's top, or plus top if display metrics are unavailable. Upward
                    // drag: half the height plus bottom. Either span is divided by y.
                    if (vector.getY$app_soudfaRelease() > 0.0f) {
                        Context context = this.card.getContext();
                        Resources resources;
                        DisplayMetrics displayMetrics;
                        int offset;
                        if (context == null || (resources = context.getResources()) == null || (displayMetrics = resources.getDisplayMetrics()) == null) {
                            offset = location.top;
                        } else {
                            offset = displayMetrics.heightPixels - location.top;
                        }
                        height = ((float) location.height() / 2.0f) + offset;
                    } else {
                        height = ((float) location.height() / 2.0f) + location.bottom;
                    }
                    distance = height / vector.getY$app_soudfaRelease();
                }
                // Continuing the example: |-1925| * 1.15 = 2213.75, so with y = 0.6 the target is
                // (-1771, 1328.25).
                float scaled = Math.abs(distance) * 1.15f;
                targetX = vector.getX$app_soudfaRelease() * scaled;
                targetY = vector.getY$app_soudfaRelease() * scaled;
            }

            animatorSet.setDuration((long) duration);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // The targets are absolute View.X and View.Y values, not offsets; the rotation sign is
            // the reverse of the right fling's.
            animatorSet.playTogether(ObjectAnimator.ofFloat(this.card, View.X, targetX), ObjectAnimator.ofFloat(this.card, View.Y, targetY), ObjectAnimator.ofFloat(this.card, View.ROTATION, touchUp ? -15.0f : 15.0f));
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");

                    // Android also calls onAnimationEnd after a cancel, so cardSwipedLeft fires
                    // then too.
                    if (SwipeController.this.card != null) {
                        if (SwipeController.this.callback != null) {
                            SwipeController.this.callback.cardSwipedLeft(SwipeController.this.card);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animator");
                }
            });
        }
        return animatorSet;
    }

    /**
     * Mirrors animateOffScreenLeft for the right side, with its own distance formulas.
     */
    private final AnimatorSet animateOffScreenRight(int duration, boolean setEndTarget) {
        AnimatorSet animatorSet = new AnimatorSet();

        if (this.card != null) {
            SwipeDeckCallback swipeDeckCallback = this.callback;
            if (swipeDeckCallback != null) {
                swipeDeckCallback.cardWillSwipeRight(this.card);
            }
            Companion compan = Companion;
            Rect location = compan.getLocationOnScreen(this.card);
            float targetX;
            float targetY;

            if (setEndTarget || this.dirVector == null) {
                this.touchUp = true;
                Context context = this.card.getContext();
                Resources resources;
                DisplayMetrics displayMetrics;

                if (context == null || (resources = context.getResources()) == null || (displayMetrics = resources.getDisplayMetrics()) == null) {
                    targetX = location.right;
                } else {
                    // Fixed target: 1.25 times the screen width to the right of the card's left
                    // edge, or location.right when display metrics are unavailable.
                    targetX = (displayMetrics.widthPixels - location.left) * 1.25f;
                }
                targetY = 0.0f;
            } else {
                Vector2 vector = this.dirVector;
                Intrinsics.checkNotNull(vector);

                vector.normalize();

                float distance;
                // Mostly rightward drag: the span is 1.25 card widths plus the screen width right
                // of the card's left edge, divided by x. The metrics fallback uses location.right
                // undivided.
                if (vector.getX$app_soudfaRelease() > Math.abs(vector.getY$app_soudfaRelease())) {
                    Context context = this.card.getContext();
                    Resources resources;
                    DisplayMetrics displayMetrics;

                    if (context == null || (resources = context.getResources()) == null || (displayMetrics = resources.getDisplayMetrics()) == null) {
                        distance = location.right;
                    } else {
                        float width = (location.width() * 1.25f) + (displayMetrics.widthPixels - location.left);
                        distance = width / vector.getX$app_soudfaRelease();
                    }
                } else {
                    float height;
                    if (vector.getY$app_soudfaRelease() > 0.0f) {
                        Context context = this.card.getContext();
                        Resources resources;
                        DisplayMetrics displayMetrics;
                        int offset;
                        if (context == null || (resources = context.getResources()) == null || (displayMetrics = resources.getDisplayMetrics()) == null) {
                            offset = location.top;
                        } else {
                            offset = displayMetrics.heightPixels - location.top;
                        }

                        height = ((float) location.height() / 2.0f) + offset;
                    } else {
                        height = ((float) location.height() / 2.0f) + location.bottom;
                    }

                    distance = height / vector.getY$app_soudfaRelease();
                }

                float scaled = Math.abs(distance) * 1.15f;
                targetX = vector.getX$app_soudfaRelease() * scaled;
                targetY = vector.getY$app_soudfaRelease() * scaled;
            }

            animatorSet.setDuration(duration);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

            animatorSet.playTogether(ObjectAnimator.ofFloat(this.card, View.X, targetX), ObjectAnimator.ofFloat(this.card, View.Y, targetY), ObjectAnimator.ofFloat(this.card, View.ROTATION, touchUp ? 15.0f : -15.0f));

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");

                    // Fires cardSwipedRight at the end, including after a cancel.
                    if (SwipeController.this.card != null) {
                        if (SwipeController.this.callback != null) {
                            SwipeController.this.callback.cardSwipedRight(SwipeController.this.card);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                }
            });
        }
        return animatorSet;
    }

    /**
     * The card counts as left when its horizontal centre is in the parent's left third; for a
     * parent width of 900, that means a centre below 300.
     */
    private final boolean cardBeyondLeftBorder() {
        float width;
        if (this.card != null) {
            width = this.card.getX() + (this.card.getWidth() / 2);
        } else {
            width = 0.0f;
        }
        return width < this.parent.getWidth() / 3.0f;
    }

    private final boolean cardBeyondRightBorder() {
        float width;
        if (this.card != null) {
            width = this.card.getX() + (this.card.getWidth() / 2);
        } else {
            width = 0.0f;
        }
        // Centre beyond two thirds of the parent width; 600 for a width of 900.
        return width > (parent.getWidth() / 3.0f) * 2.0f;
    }

    private final boolean cardBeyondUpperBorder() {
        double height;
        if (this.card != null) {
            height = (double) (this.card.getY() + (this.card.getHeight() / 2));
        } else {
            height = 0.0f;
        }
        // Vertical centre above height/2.5; 400 for a parent height of 1000.
        return height < ((double) this.parent.getHeight()) / 2.5d;
    }

    /**
     * Checks left, then right, then top, and acts on the first border crossed. It returns false
     * only for DoNothing. A null permission (no card or callback) or Denied resets the card and
     * its decision icons.
     */
    private final boolean checkCardForEvent() {
        SwipePermission swipePermission;
        AnimatorSet resetDecisionIcons;
        if (cardBeyondLeftBorder()) {
            if (this.card != null) {
                SwipeDeckCallback swipeDeckCallback = callback;

                if (swipeDeckCallback != null) {
                    swipePermission = swipeDeckCallback.canCardSwipeLeft(card);
                } else {
                    swipePermission = null;
                }
            } else {
                swipePermission = null;
            }
            if (swipePermission == SwipePermission.DoNothing) {
                return false;
            }

            if (swipePermission != SwipePermission.Allowed) {
                resetCardPosition();
                if (card != null) {
                    resetDecisionIcons = card.resetDecisionIcons(resetAnimationDuration);

                    if (resetDecisionIcons != null) {
                        resetDecisionIcons.start();
                    }
                }
            } else {
                // Borders take priority over the drag direction: this starts a 300 ms fling even
                // if dirVector points elsewhere.
                animateOffScreenLeft(300, false).start();
            }
        } else {
            if (cardBeyondRightBorder()) {
                if (card != null) {
                    SwipeDeckCallback swipeDeckCallback = callback;

                    if (swipeDeckCallback != null) {
                        swipePermission = swipeDeckCallback.canCardSwipeRight(card);
                    } else {
                        swipePermission = null;
                    }

                } else {
                    swipePermission = null;
                }
                if (swipePermission == SwipePermission.DoNothing) {
                    return false;
                }

                if (swipePermission != SwipePermission.Allowed) {
                    resetCardPosition();

                    if (card != null) {
                        resetDecisionIcons = card.resetDecisionIcons(resetAnimationDuration);

                        if (resetDecisionIcons != null) {
                            resetDecisionIcons.start();
                        }
                    }

                } else {
                    animateOffScreenRight(300, false).start();
                }
            } else {
                if (cardBeyondUpperBorder() && !cardBeyondRightBorder() && !cardBeyondLeftBorder()) {
                    if (this.card != null && this.callback != null) {
                        // A top swipe is reported, and the card is always sent back to its resting
                        // place.
                        this.callback.cardSwipedTop(this.card);
                    }

                    resetCardPosition();

                    if (card != null) {
                        resetDecisionIcons = card.resetDecisionIcons(resetAnimationDuration);

                        if (resetDecisionIcons != null) {
                            resetDecisionIcons.start();
                        }
                    }
                } else if (callback != null) {
                    // No border was crossed; this branch only notifies the callback and does not
                    // move the card itself.
                    callback.cardWillReset();
                }
            }
        }
        return true;
    }

    private final boolean isAClick(float startX, float endX, float startY, float endY) {
        float deltaX = Math.abs(startX - endX);
        float deltaY = Math.abs(startY - endY);
        // Example: a start at (100,100) and end at (108,95) is a tap; an end at (111,100) is not.
        if (deltaX > clickActionThreshold || deltaY > clickActionThreshold) {
            return false;
        }
        return true;
    }

    public final void animateCardSize(float scale) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Scales both axes by the given factor over 280 ms, using property names rather than View
        // properties.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.card, "scaleX", scale), ObjectAnimator.ofFloat(this.card, "scaleY", scale));
        animatorSet.setDuration(this.resetAnimationDuration);
        animatorSet.start();
    }

    /**
     * Returns the animator chain, which Android starts on its own, or null when there is no card.
     * An OvershootInterpolator with tension 0.5 lets the card pass its rest slightly before
     * settling.
     */
    public final ViewPropertyAnimator resetCardPosition() {
        if (this.card != null) {
            ViewPropertyAnimator animate = this.card.animate();
            if (animate != null) {
                ViewPropertyAnimator duration = animate.setDuration((long) this.resetAnimationDuration);
                if (duration != null) {
                    ViewPropertyAnimator interpolator = duration.setInterpolator(new OvershootInterpolator(0.5f));
                    if (interpolator != null) {
                        ViewPropertyAnimator x = interpolator.x((float) this.initialX);
                        if (x != null) {
                            ViewPropertyAnimator y = x.y((float) this.initialY);
                            if (y != null) {
                                return y.rotation(0.0f);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override // android.view.View.OnTouchListener
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Masking with 255 removes the pointer-index bits: 0 is down, 1 is up and 2 is move. Other
        // actions, such as cancel or a second pointer, are ignored. Returning true on down keeps
        // the later events of the gesture coming.
        switch (motionEvent.getAction() & 255) {
            case 0:
                actionDown(view, motionEvent);
                return true;
            case 1:
                return actionUp(motionEvent);
            case 2:
                return actionMove(motionEvent);
            default:
                return false;
        }
    }

    /**
     * Programmatic fling with a fixed target that ignores any earlier drag direction.
     */
    public final void swipeCardLeft(int duration) {
        animateOffScreenLeft(duration, true).start();
    }

    public final void swipeCardRight(int duration) {
        animateOffScreenRight(duration, true).start();
    }

    public static final class Vector2 {
        private float x;
        private float y;

        public Vector2(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public final float getX$app_soudfaRelease() {
            return this.x;
        }

        public final float getY$app_soudfaRelease() {
            return this.y;
        }

        /**
         * Scales to unit length, so (3,4) becomes (0.6,0.8); a zero vector yields NaN components.
         */
        public final void normalize() {

            float sqrt = (float) Math.sqrt((double) ((float) Math.pow(x, 2.0d) + (float) Math.pow(y, 2.0d)));

            this.x /= sqrt;
            this.y /= sqrt;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultArgMarker) {
            this();
        }

        /**
         * Builds the view's on-screen bounds; a view at (50,200) sized 400x600 gives
         * Rect(50,200,450,800).
         */
        public final Rect getLocationOnScreen(View view) {
            Intrinsics.checkNotNullParameter(view, "view");

            int[] location = new int[2];
            view.getLocationOnScreen(location);

            return new Rect(location[0], location[1], view.getWidth() + location[0], view.getHeight() + location[1]);
        }
    }

    /**
     * Result of canCardSwipeLeft and canCardSwipeRight. Allowed flings the card, DoNothing leaves
     * it where it is, and Denied sends it back.
     */
    public enum SwipePermission {
        Allowed,
        Denied,
        DoNothing;
        private static final EnumEntries<SwipePermission> $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
