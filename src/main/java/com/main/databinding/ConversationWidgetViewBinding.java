/*
 * Binds the conversation_widget_view layout, which holds a CheckoutWidgetSmall view and a gradient
 * view under a ConstraintLayout root. inflate creates the layout and passes its root to bind. bind
 * finds both children by ID and returns null, after reporting through LogUtil.e, if either is
 * missing.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.checkoutwidget.CheckoutWidgetSmall;

import androidx.viewbinding.ViewBindings;
import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ConversationWidgetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the name, the cast in bind requires a CheckoutWidgetSmall, so the view behind this ID
   * must be of that type.
   */
  @NonNull
  public final CheckoutWidgetSmall conversationWidgetScrollView;

  /**
   * Plain View with no cast; only its absence can make bind fail.
   */
  @NonNull
  public final View gradient;

  private ConversationWidgetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckoutWidgetSmall conversationWidgetScrollView, @NonNull View gradient) {
    this.rootView = rootView;
    this.conversationWidgetScrollView = conversationWidgetScrollView;
    this.gradient = gradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationWidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_widget_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationWidgetViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversationWidgetScrollView;
      CheckoutWidgetSmall conversationWidgetScrollView = (CheckoutWidgetSmall) ViewBindings.findChildViewById(rootView, id);
      if (conversationWidgetScrollView == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; the root must be a ConstraintLayout.
      return new ConversationWidgetViewBinding((ConstraintLayout) rootView,
          conversationWidgetScrollView, gradient);
    }
    // The reported name is that of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    LogUtil.e("Missing required view with ID: ".concat(missingId));
    // Returns null to the caller rather than throwing.
    return null;
  }

}
