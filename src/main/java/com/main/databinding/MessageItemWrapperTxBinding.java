/*
 * Wraps the message_item_wrapper_tx layout, whose root is itself a CMessageBubbleTx, as a
 * ViewBinding. inflate builds the tree and passes it to bind. bind casts that root once and stores
 * it in both fields, so getRoot and messageBubbleTx return one object.
 */
package com.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.R;
import com.main.components.labels.messagebubble.CMessageBubbleTx;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;

public final class MessageItemWrapperTxBinding implements ViewBinding {
  @NonNull
  private final CMessageBubbleTx rootView;

  @NonNull
  public final CMessageBubbleTx messageBubbleTx;

  private MessageItemWrapperTxBinding(@NonNull CMessageBubbleTx rootView,
      @NonNull CMessageBubbleTx messageBubbleTx) {
    this.rootView = rootView;
    this.messageBubbleTx = messageBubbleTx;
  }

  @Override
  @NonNull
  public CMessageBubbleTx getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemWrapperTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.message_item_wrapper_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemWrapperTxBinding bind(@NonNull View rootView) {
    // A null root is logged and null is returned. A non-null view of another type throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      LogUtil.e("rootView");
      return null;
    }

    CMessageBubbleTx messageBubbleTx = (CMessageBubbleTx) rootView;

    return new MessageItemWrapperTxBinding((CMessageBubbleTx) rootView, messageBubbleTx);
  }
}
