/*
 * Binds a table layout built from three parallel groups, negative, positive and unknown, each with
 * a bar container, a bar view, a percent text and a label text. inflate creates the table
 * unattached, optionally adds it to parent and calls bind. bind looks up all twelve children by
 * id, group by group, and throws naming the first absent one. Every field is final and non-null
 * once bind returns, and nothing here sets any view's content.
 */
package com.main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.textviews.FontTextView;

public final class MatchDetailsDetailDistributionViewBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * Fields come in three groups of four, and each field's id is its name in snake_case, for
   * example distribution_negative_percent_bar_container for this one.
   */
  @NonNull
  public final ConstraintLayout distributionNegativePercentBarContainer;

  @NonNull
  public final FrameLayout distributionNegativePercentBarView;

  @NonNull
  public final FontTextView distributionNegativePercentTextView;

  @NonNull
  public final FontTextView distributionNegativeTextView;

  @NonNull
  public final ConstraintLayout distributionPositivePercentBarContainer;

  @NonNull
  public final FrameLayout distributionPositivePercentBarView;

  @NonNull
  public final FontTextView distributionPositivePercentTextView;

  @NonNull
  public final FontTextView distributionPositiveTextView;

  @NonNull
  public final ConstraintLayout distributionUnknownPercentBarContainer;

  @NonNull
  public final FrameLayout distributionUnknownPercentBarView;

  @NonNull
  public final FontTextView distributionUnknownPercentTextView;

  @NonNull
  public final FontTextView distributionUnknownTextView;

  /**
   * Several parameters share a type, six of them FontTextView, so swapping two in the call from
   * bind would still compile and bind the wrong views; keep both lists in the same order.
   */
  private MatchDetailsDetailDistributionViewBinding(@NonNull TableLayout rootView,
      @NonNull ConstraintLayout distributionNegativePercentBarContainer,
      @NonNull FrameLayout distributionNegativePercentBarView,
      @NonNull FontTextView distributionNegativePercentTextView,
      @NonNull FontTextView distributionNegativeTextView,
      @NonNull ConstraintLayout distributionPositivePercentBarContainer,
      @NonNull FrameLayout distributionPositivePercentBarView,
      @NonNull FontTextView distributionPositivePercentTextView,
      @NonNull FontTextView distributionPositiveTextView,
      @NonNull ConstraintLayout distributionUnknownPercentBarContainer,
      @NonNull FrameLayout distributionUnknownPercentBarView,
      @NonNull FontTextView distributionUnknownPercentTextView,
      @NonNull FontTextView distributionUnknownTextView) {
    this.rootView = rootView;
    this.distributionNegativePercentBarContainer = distributionNegativePercentBarContainer;
    this.distributionNegativePercentBarView = distributionNegativePercentBarView;
    this.distributionNegativePercentTextView = distributionNegativePercentTextView;
    this.distributionNegativeTextView = distributionNegativeTextView;
    this.distributionPositivePercentBarContainer = distributionPositivePercentBarContainer;
    this.distributionPositivePercentBarView = distributionPositivePercentBarView;
    this.distributionPositivePercentTextView = distributionPositivePercentTextView;
    this.distributionPositiveTextView = distributionPositiveTextView;
    this.distributionUnknownPercentBarContainer = distributionUnknownPercentBarContainer;
    this.distributionUnknownPercentBarView = distributionUnknownPercentBarView;
    this.distributionUnknownPercentTextView = distributionUnknownPercentTextView;
    this.distributionUnknownTextView = distributionUnknownTextView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    // Returns the TableLayout given to bind, so callers get the whole table rather than any one
    // group.
    return rootView;
  }

  @NonNull
  public static MatchDetailsDetailDistributionViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // Lookups run negative, positive, unknown, and within each group container, bar, percent
      // text, label; if the positive container and the unknown label are both absent, the error
      // names distribution_positive_percent_bar_container.
      id = R.id.distribution_negative_percent_bar_container;
      ConstraintLayout distributionNegativePercentBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (distributionNegativePercentBarContainer == null) {
        break missingId;
      }

      id = R.id.distribution_negative_percent_bar_view;
      // The bar view is looked up from the root, not from its container, so it is found wherever
      // it sits under the table.
      FrameLayout distributionNegativePercentBarView = ViewBindings.findChildViewById(rootView, id);
      if (distributionNegativePercentBarView == null) {
        break missingId;
      }

      id = R.id.distribution_negative_percent_text_view;
      // FontTextView is enforced by the assignment: a view of another class under this id throws
      // ClassCastException instead of taking the missing-view path.
      FontTextView distributionNegativePercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (distributionNegativePercentTextView == null) {
        break missingId;
      }

      id = R.id.distribution_negative_text_view;
      FontTextView distributionNegativeTextView = ViewBindings.findChildViewById(rootView, id);
      if (distributionNegativeTextView == null) {
        break missingId;
      }

      id = R.id.distribution_positive_percent_bar_container;
      ConstraintLayout distributionPositivePercentBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (distributionPositivePercentBarContainer == null) {
        break missingId;
      }

      id = R.id.distribution_positive_percent_bar_view;
      FrameLayout distributionPositivePercentBarView = ViewBindings.findChildViewById(rootView, id);
      if (distributionPositivePercentBarView == null) {
        break missingId;
      }

      id = R.id.distribution_positive_percent_text_view;
      FontTextView distributionPositivePercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (distributionPositivePercentTextView == null) {
        break missingId;
      }

      id = R.id.distribution_positive_text_view;
      FontTextView distributionPositiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (distributionPositiveTextView == null) {
        break missingId;
      }

      // The unknown group repeats the same four checks as the other two; adding a group would mean
      // four more lookups here and four more constructor parameters.
      id = R.id.distribution_unknown_percent_bar_container;
      ConstraintLayout distributionUnknownPercentBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (distributionUnknownPercentBarContainer == null) {
        break missingId;
      }

      id = R.id.distribution_unknown_percent_bar_view;
      FrameLayout distributionUnknownPercentBarView = ViewBindings.findChildViewById(rootView, id);
      if (distributionUnknownPercentBarView == null) {
        break missingId;
      }

      id = R.id.distribution_unknown_percent_text_view;
      FontTextView distributionUnknownPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (distributionUnknownPercentTextView == null) {
        break missingId;
      }

      id = R.id.distribution_unknown_text_view;
      FontTextView distributionUnknownTextView = ViewBindings.findChildViewById(rootView, id);
      if (distributionUnknownTextView == null) {
        break missingId;
      }

      // The TableLayout cast comes only after all twelve lookups; a root of another type fails
      // here with ClassCastException.
      return new MatchDetailsDetailDistributionViewBinding((TableLayout) rootView,
          distributionNegativePercentBarContainer, distributionNegativePercentBarView,
          distributionNegativePercentTextView, distributionNegativeTextView,
          distributionPositivePercentBarContainer, distributionPositivePercentBarView,
          distributionPositivePercentTextView, distributionPositiveTextView,
          distributionUnknownPercentBarContainer, distributionUnknownPercentBarView,
          distributionUnknownPercentTextView, distributionUnknownTextView);
    }
    // id still holds the failed lookup's value, so the name ends in
    // id/distribution_unknown_text_view if the last view is the only one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MatchDetailsDetailDistributionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.match_details_detail_distribution_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind's checks run on the freshly inflated tree whether or not it was attached, so a layout
    // lacking any of the twelve ids fails here.
    return bind(root);
  }
}
