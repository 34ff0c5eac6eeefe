/*
 * Binds the match stack screen's views from a root the caller has already inflated. bind casts the
 * root to ConstraintLayout and exposes it a second time as matchFrame. It looks up seven
 * descendants by id and throws with the name of the first one absent. Every public field is final
 * and non-null, so a binding refers to one view tree for its lifetime.
 */
package com.main.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.actionbars.relationactions.CRelationActionsView;
import com.main.custom.swipedeck.SwipeDeck;
import com.main.pages.feature.match.views.MatchLoadingView;

public final class FragmentMatchStackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CRelationActionsView actionsContainer;

  @NonNull
  public final MatchLoadingView loadingView;

  @NonNull
  public final FrameLayout loadingViewFrame;

  /**
   * Same object as rootView; it is filled from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout matchFrame;

  @NonNull
  public final Space patternTopSpace;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeDeck swipeDeck;

  @NonNull
  public final ConstraintLayout swipeDeckWrapper;

  /**
   * Private, so each instance comes from bind with every view already checked for null.
   */
  private FragmentMatchStackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CRelationActionsView actionsContainer, @NonNull MatchLoadingView loadingView,
      @NonNull FrameLayout loadingViewFrame, @NonNull ConstraintLayout matchFrame,
      @NonNull Space patternTopSpace, @NonNull ProgressBar progressBar,
      @NonNull SwipeDeck swipeDeck, @NonNull ConstraintLayout swipeDeckWrapper) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.loadingView = loadingView;
    this.loadingViewFrame = loadingViewFrame;
    this.matchFrame = matchFrame;
    this.patternTopSpace = patternTopSpace;
    this.progressBar = progressBar;
    this.swipeDeck = swipeDeck;
    this.swipeDeckWrapper = swipeDeckWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchStackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // Lookup order fixes which id is reported: with both loadingView and swipeDeck absent, the
      // error names loadingView because it is checked first.
      id = R.id.actionsContainer;
      CRelationActionsView actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      MatchLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loadingViewFrame;
      FrameLayout loadingViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewFrame == null) {
        break missingId;
      }

      // Sits between lookups but does no search, so matchFrame can never cause the missing-view
      // error; a root of another type throws ClassCastException here.
      ConstraintLayout matchFrame = (ConstraintLayout) rootView;

      id = R.id.patternTopSpace;
      // A Space counts as a required view too; removing it from the layout makes binding fail even
      // though it draws nothing.
      Space patternTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (patternTopSpace == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeDeck;
      // The SwipeDeck class is enforced by the assignment type; a view of another class with this
      // id throws ClassCastException rather than being treated as absent.
      SwipeDeck swipeDeck = ViewBindings.findChildViewById(rootView, id);
      if (swipeDeck == null) {
        break missingId;
      }

      id = R.id.swipeDeckWrapper;
      ConstraintLayout swipeDeckWrapper = ViewBindings.findChildViewById(rootView, id);
      if (swipeDeckWrapper == null) {
        break missingId;
      }

      return new FragmentMatchStackBinding((ConstraintLayout) rootView, actionsContainer,
          loadingView, loadingViewFrame, matchFrame, patternTopSpace, progressBar, swipeDeck,
          swipeDeckWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
