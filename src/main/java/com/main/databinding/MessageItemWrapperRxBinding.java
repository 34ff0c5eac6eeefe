/*
 * Wraps the message_item_wrapper_rx layout, whose root is itself a CMessageBubbleRx, as a
 * ViewBinding. inflate builds the tree and passes it to bind. bind casts that root once and stores
 * it in both fields, so getRoot and messageBubbleRx return one object.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.labels.messagebubble.CMessageBubbleRx;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MessageItemWrapperRxBinding implements ViewBinding {
  @NonNull
  private final CMessageBubbleRx rootView;

  @NonNull
  public final CMessageBubbleRx messageBubbleRx;

  private MessageItemWrapperRxBinding(@NonNull CMessageBubbleRx rootView,
      @NonNull CMessageBubbleRx messageBubbleRx) {
    this.rootView = rootView;
    this.messageBubbleRx = messageBubbleRx;
  }

  @Override
  @NonNull
  public CMessageBubbleRx getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemWrapperRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.message_item_wrapper_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemWrapperRxBinding bind(@NonNull View rootView) {
    // A null root is logged and null is returned. A non-null view of another type throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      LogUtil.e("rootView");
      return null;
    }

    CMessageBubbleRx messageBubbleRx = (CMessageBubbleRx) rootView;

    return new MessageItemWrapperRxBinding((CMessageBubbleRx) rootView, messageBubbleRx);
  }
}
