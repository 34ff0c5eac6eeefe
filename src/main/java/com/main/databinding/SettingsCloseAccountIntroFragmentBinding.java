/*
 * Gives typed access to the close-account intro layout: its root ConstraintLayout, a headline and
 * a content FontTextView, and a commit button. inflate builds the tree and passes it to bind, and
 * bind can also take a root built elsewhere. bind resolves the three children in declaration order
 * and calls the private constructor only when all are present.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.components.buttons.CButtonLabel;
import com.main.custom.textviews.FontTextView;

import com.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;

/**
 * Binding for R.layout.settings_close_account_intro_fragment.
 */
public final class SettingsCloseAccountIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView introHeadline;

  @NonNull
  public final FontTextView introContent;

  @NonNull
  public final CButtonLabel introCommitButton;

  private SettingsCloseAccountIntroFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView introHeadline,
      @NonNull FontTextView introContent,
      @NonNull CButtonLabel introCommitButton) {
    this.rootView = rootView;
    this.introHeadline = introHeadline;
    this.introContent = introContent;
    this.introCommitButton = introCommitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCloseAccountIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCloseAccountIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for root here; the attach, if asked for, is done by hand
    // below.
    View root = inflater.inflate(R.layout.settings_close_account_intro_fragment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs the first missing view and returns null.
   */
  public static SettingsCloseAccountIntroFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child. With
    // introHeadline found and introContent missing, R.id.introContent is reported and
    // introCommitButton is never looked up.
    missingId: {
      id = R.id.introHeadline;
      FontTextView introHeadline = ViewBindings.findChildViewById(rootView, id);
      if (introHeadline == null) {
        break missingId;
      }

      id = R.id.introContent;
      FontTextView introContent = ViewBindings.findChildViewById(rootView, id);
      if (introContent == null) {
        break missingId;
      }

      id = R.id.introCommitButton;
      CButtonLabel introCommitButton = ViewBindings.findChildViewById(rootView, id);
      if (introCommitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SettingsCloseAccountIntroFragmentBinding((ConstraintLayout) rootView, introHeadline, introContent, introCommitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
