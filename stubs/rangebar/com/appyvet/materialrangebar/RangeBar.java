// Stand-in for com.appyvet:materialrangebar (not served): a bar of ticks, one step apart, with a
// left and a right pin (or only the right one when app:mrb_rangeBar="false"), dragged by touch.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;

public class RangeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean isRangeBar;
    private float tickStart = 0f, tickEnd = 5f, tickInterval = 1f;
    private int leftIndex, rightIndex = 5;
    private int barColor = Color.LTGRAY, connectingLineColor = Color.DKGRAY;
    private int selectorColor = Color.DKGRAY, selectorBoundaryColor = Color.WHITE;
    private ArrayList<Integer> connectingLineColors = new ArrayList<>();
    private OnRangeBarChangeListener listener;
    private boolean draggingLeft;

    public RangeBar(Context context) { this(context, null); }

    public RangeBar(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only app:mrb_rangeBar is read from the layout; the library also takes the tick range,
        // interval and colours from XML, which are ignored here.
        isRangeBar = attrs == null || attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "mrb_rangeBar", true);
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) { this.listener = listener; }

    public int getLeftIndex() { return leftIndex; }

    public int getRightIndex() { return rightIndex; }

    public float getTickStart() { return tickStart; }

    public float getTickEnd() { return tickEnd; }

    // A new tick range puts the pins at its two ends.
    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        resetPins();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        resetPins();
    }

    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        int left = isRangeBar ? indexOf(leftPinValue) : 0;
        int right = indexOf(rightPinValue);
        if (left < 0 || right < 0 || left > right) {
            throw new IllegalArgumentException("Pin values " + leftPinValue + ", " + rightPinValue + " are outside the ticks "
                + tickStart + ".." + tickEnd);
        }
        setIndices(left, right);
    }

    public int getBarColor() { return barColor; }

    public void setBarColor(int color) { barColor = color; invalidate(); }

    public int getConnectingLineColor() { return connectingLineColor; }

    public void setConnectingLineColor(int color) {
        connectingLineColor = color;
        connectingLineColors = new ArrayList<>();
        invalidate();
    }

    public void setConnectingLineColors(ArrayList<Integer> colors) {
        connectingLineColors = new ArrayList<>(colors);
        invalidate();
    }

    public int getSelectorColor() { return selectorColor; }

    public void setSelectorColor(int color) { selectorColor = color; invalidate(); }

    public int getSelectorBoundaryColor() { return selectorBoundaryColor; }

    public void setSelectorBoundaryColor(int color) { selectorBoundaryColor = color; invalidate(); }

    /**
     * A range shorter than one interval still gives one tick here; the library's setTickStart and
     * setTickEnd throw when fewer than two ticks result.
     */
    private int tickCount() { return Math.max(1, Math.round((tickEnd - tickStart) / tickInterval) + 1); }

    private int indexOf(float value) {
        float steps = (value - tickStart) / tickInterval;
        int index = Math.round(steps);
        return Math.abs(steps - index) > 1e-3 || index >= tickCount() ? -1 : index;
    }

    private String valueAt(int index) {
        float value = tickStart + index * tickInterval;
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    private void resetPins() {
        setIndices(0, tickCount() - 1);
    }

    private void setIndices(int left, int right) {
        leftIndex = left;
        rightIndex = right;
        if (listener != null) listener.onRangeChangeListener(this, left, right, valueAt(left), valueAt(right));
        invalidate();
    }

    private float radius() { return Math.max(8f, getHeight() / 4f); }

    private float xAt(int index) {
        float start = getPaddingLeft() + radius(), end = getWidth() - getPaddingRight() - radius();
        return tickCount() == 1 ? start : start + (end - start) * index / (tickCount() - 1);
    }

    private int indexAt(float x) {
        int best = 0;
        for (int i = 1; i < tickCount(); i++) if (Math.abs(xAt(i) - x) < Math.abs(xAt(best) - x)) best = i;
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                draggingLeft = isRangeBar && Math.abs(event.getX() - xAt(leftIndex)) < Math.abs(event.getX() - xAt(rightIndex));
                if (listener != null) listener.onTouchStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pin jumps from tick to tick while dragged; the library lets it follow the
                // finger and snaps it to the nearest tick on release.
                moveDraggedPin(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveDraggedPin(index);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onTouchEnded(this);
                return true;
            default:
                return false;
        }
    }

    // The dragged pin stops at the other one: the left pin never passes the right.
    private void moveDraggedPin(int index) {
        int left = draggingLeft ? Math.min(index, rightIndex) : leftIndex;
        int right = draggingLeft ? rightIndex : Math.max(index, leftIndex);
        if (left != leftIndex || right != rightIndex) setIndices(left, right);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, r = radius();
        paint.setStrokeWidth(r / 3f);
        paint.setColor(barColor);
        canvas.drawLine(xAt(0), y, xAt(tickCount() - 1), y, paint);
        // Only the first of the connecting line colours is used; the library blends the whole list
        // along the line.
        paint.setColor(connectingLineColors.isEmpty() ? connectingLineColor : connectingLineColors.get(0));
        canvas.drawLine(xAt(leftIndex), y, xAt(rightIndex), y, paint);
        // No tick marks or pin value labels are drawn, unlike the library.
        for (int index : isRangeBar ? new int[] {leftIndex, rightIndex} : new int[] {rightIndex}) {
            paint.setColor(selectorBoundaryColor);
            canvas.drawCircle(xAt(index), y, r, paint);
            paint.setColor(selectorColor);
            canvas.drawCircle(xAt(index), y, r * 0.75f, paint);
        }
    }
}
