/*
 * Wires the toolbar's button, title and action from XML attributes and Kotlin callbacks. Both
 * click listeners are set once in the constructor and read the callback fields at tap time, so
 * setButtonOnClick and setActionOnClick take effect whenever they are called. Top padding is the
 * padding found at construction plus the status bar inset while the insets listener is installed;
 * clearTopInset removes the listener and restores that padding.
 */
package com.main.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.main.R;
import com.main.databinding.ViewAppToolbarBinding;
import com.main.views.bindingviews.ConstraintLayoutViewBind;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The pages' top bar: a button (back, unless buttonOnClick is set), a title and an action text.
 * With handleTopInset (the default) it keeps the status bar's height as its top padding.
 */
public class AppToolbar extends ConstraintLayoutViewBind<ViewAppToolbarBinding> {
    private static final float DISABLED_ALPHA = 0.5f;

    private Function0<Unit> actionOnClick;
    private Function0<Unit> buttonOnClick;
    /**
     * Captured before any inset is applied, so each inset pass sets the padding from this base
     * instead of adding again: 8 px from XML with a 24 px status bar stays 32 px on every pass,
     * not 56.
     */
    private final int initialPaddingTop;

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialPaddingTop = getPaddingTop();
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppToolbar, 0, 0);
        setTitle(attributes.getString(R.styleable.AppToolbar_titleText));
        Drawable icon = attributes.getDrawable(R.styleable.AppToolbar_buttonIcon);
        if (icon != null) {
            getBinding().toolbarButton.setImageDrawable(icon);
        }
        // Defaults to true when the attribute is absent, and is read before recycle because the
        // TypedArray can't be used after it.
        boolean handleTopInset = attributes.getBoolean(R.styleable.AppToolbar_handleTopInset, true);
        attributes.recycle();

        // Without a buttonOnClick the button goes back, but only when the view's context is itself
        // an Activity; otherwise a tap does nothing.
        getBinding().toolbarButton.setOnClickListener(v -> {
            if (buttonOnClick != null) {
                buttonOnClick.invoke();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        // With no actionOnClick set, taps on the action are ignored.
        getBinding().toolbarAction.setOnClickListener(v -> {
            if (actionOnClick != null) {
                actionOnClick.invoke();
            }
        });
        if (handleTopInset) {
            // The insets are returned unchanged, so they are not consumed here.
            ViewCompat.setOnApplyWindowInsetsListener(this, (view, insets) -> {
                int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                view.setPadding(view.getPaddingLeft(), initialPaddingTop + top, view.getPaddingRight(), view.getPaddingBottom());
                return insets;
            });
        }
    }

    @Override
    public ViewAppToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        return ViewAppToolbarBinding.inflate(layoutInflater, parent, attachToParent);
    }

    public CharSequence getTitle() {
        return getBinding().toolbarTitle.getText();
    }

    public void setTitle(CharSequence title) {
        getBinding().toolbarTitle.setText(title);
    }

    /**
     * Takes a string resource id, which the TextView resolves.
     */
    public void setTitle(int titleRes) {
        getBinding().toolbarTitle.setText(titleRes);
    }

    /**
     * Setting the text also shows the action, and nothing in this class hides it again.
     */
    public void setActionText(int textRes) {
        getBinding().toolbarAction.setText(textRes);
        getBinding().toolbarAction.setVisibility(VISIBLE);
    }

    public Function0<Unit> getActionOnClick() {
        return actionOnClick;
    }

    public void setActionOnClick(Function0<Unit> actionOnClick) {
        this.actionOnClick = actionOnClick;
    }

    public Function0<Unit> getButtonOnClick() {
        return buttonOnClick;
    }

    public void setButtonOnClick(Function0<Unit> buttonOnClick) {
        this.buttonOnClick = buttonOnClick;
    }

    /** Enables or disables the action: a disabled action looks dimmed and ignores taps. */
    public void setActionEnabled(boolean enabled) {
        getBinding().toolbarAction.setEnabled(enabled);
        setActionEnabledStyle(enabled);
    }

    /** Only dims or restores the action; taps still reach actionOnClick. */
    public void setActionEnabledStyle(boolean enabled) {
        // Alpha is 1 when enabled and DISABLED_ALPHA, 0.5, when not.
        getBinding().toolbarAction.setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }

    /** Stops keeping the status bar's height as top padding. */
    public void clearTopInset() {
        // Padding goes back to the construction-time value at once, rather than on the next inset
        // pass.
        ViewCompat.setOnApplyWindowInsetsListener(this, null);
        setPadding(getPaddingLeft(), initialPaddingTop, getPaddingRight(), getPaddingBottom());
    }
}
