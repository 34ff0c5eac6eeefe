/*
 * Binds a contact form screen: a ConstraintLayout root with a ScrollView, a LinearLayout, inputs
 * for name, email, subject choice and message, and a toolbar. bind resolves each child by R.id in
 * declaration order. It builds the binding only when all seven lookups succeed. At the first null
 * lookup the search ends, the resource name is logged and null is returned. The frame field is the
 * root itself rather than a found child.
 */
package com.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.inputs.CInputDialogChoice;
import com.main.components.inputs.CInputEmail;
import com.main.components.inputs.CInputText;
import com.main.components.inputs.CInputTextArea;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentContactUsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final LinearLayout contentContainer;

	@NonNull
	public final CInputEmail emailInputView;

	/**
	 * Same instance as rootView and getRoot(); bind assigns it from the root view instead of
	 * searching for it.
	 */
	@NonNull
	public final ConstraintLayout frame;

	@NonNull
	public final CInputTextArea messageInputView;

	@NonNull
	public final CInputText nameInputView;

	@NonNull
	public final ScrollView scrollContainer;

	@NonNull
	public final CInputDialogChoice subjectInput;

	@NonNull
	public final AppToolbar toolbar;

	private FragmentContactUsBinding(@NonNull ConstraintLayout rootView,
			@NonNull LinearLayout contentContainer, @NonNull CInputEmail emailInputView,
			@NonNull ConstraintLayout frame, @NonNull CInputTextArea messageInputView,
			@NonNull CInputText nameInputView, @NonNull ScrollView scrollContainer,
			@NonNull CInputDialogChoice subjectInput, @NonNull AppToolbar toolbar) {
		this.rootView = rootView;
		this.contentContainer = contentContainer;
		this.emailInputView = emailInputView;
		this.frame = frame;
		this.messageInputView = messageInputView;
		this.nameInputView = nameInputView;
		this.scrollContainer = scrollContainer;
		this.subjectInput = subjectInput;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Callers get null, not an exception, when a required view is missing, so the result must be
	 * checked before use.
	 */
	public static FragmentContactUsBinding bind(@NonNull View rootView) {
		// Reassigned before each lookup so that, on leaving the labeled block, it still holds the
		// ID that failed.
		int id;
		missingId: {
			id = R.id.contentContainer;
			LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (contentContainer == null) {
				break missingId;
			}

			id = R.id.emailInputView;
			CInputEmail emailInputView = (CInputEmail) ViewBindings.findChildViewById(rootView, id);
			if (emailInputView == null) {
				break missingId;
			}

			// Cast, not looked up, because the root is the frame. If rootView is not a
			// ConstraintLayout, this throws ClassCastException, but only after contentContainer
			// and emailInputView were found.
			ConstraintLayout frame = (ConstraintLayout) rootView;

			id = R.id.messageInputView;
			CInputTextArea messageInputView = (CInputTextArea) ViewBindings.findChildViewById(rootView, id);
			if (messageInputView == null) {
				break missingId;
			}

			id = R.id.nameInputView;
			CInputText nameInputView = (CInputText) ViewBindings.findChildViewById(rootView, id);
			if (nameInputView == null) {
				break missingId;
			}

			id = R.id.scrollContainer;
			ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
			if (scrollContainer == null) {
				break missingId;
			}

			id = R.id.subjectInput;
			// Casts like this one throw ClassCastException when the view found under the ID is of
			// another class; the null check does not cover that case.
			CInputDialogChoice subjectInput = (CInputDialogChoice) ViewBindings.findChildViewById(rootView, id);
			if (subjectInput == null) {
				break missingId;
			}

			id = R.id.toolbar;
			AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			return new FragmentContactUsBinding((ConstraintLayout) rootView, contentContainer, emailInputView, frame,
					messageInputView, nameInputView, scrollContainer, subjectInput, toolbar);
		}
		// Example: if only subjectInput is absent, id equals R.id.subjectInput here and its full
		// resource name is logged. Later views such as toolbar are never looked up.
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
