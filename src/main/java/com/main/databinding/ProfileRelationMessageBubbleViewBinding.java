/*
 * Wraps the relation message bubble layout, whose root view is itself the CMessageBubbleRx and is
 * exposed both as getRoot() and as messageBubble. inflate builds it and hands it to bind, which
 * checks only for a null root before casting.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.main.R;
import com.main.components.labels.messagebubble.CMessageBubbleRx;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class ProfileRelationMessageBubbleViewBinding implements ViewBinding {
  private final CMessageBubbleRx rootView;

  public final CMessageBubbleRx messageBubble;

  private ProfileRelationMessageBubbleViewBinding(CMessageBubbleRx rootView,
      CMessageBubbleRx messageBubble) {
    this.rootView = rootView;
    this.messageBubble = messageBubble;
  }

  @Override
  public CMessageBubbleRx getRoot() {
    return rootView;
  }

  public static ProfileRelationMessageBubbleViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_relation_message_bubble_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileRelationMessageBubbleViewBinding bind(View rootView) {
    // No child ids exist to verify, so the null check is bind's only failure path; it logs and
    // returns null rather than throwing.
    if (rootView == null) {
      LogUtil.error("rootView");
      return null;
    }

    CMessageBubbleRx messageBubble = (CMessageBubbleRx) rootView;
    return new ProfileRelationMessageBubbleViewBinding((CMessageBubbleRx) rootView, messageBubble);
  }
}
