/*
 * Binds a page showing a MarkDownView and a ScrollView, with the ConstraintLayout root also
 * exposed as scrollWrapper. bind looks up the two children by R.id. If either is absent, it logs
 * and returns null.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.views.htmlview.MarkDownView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHtmlPageBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final MarkDownView markDownView;

	@NonNull
	public final ScrollView scrollView;

	/**
	 * Not searched for: bind assigns the root view here, so it is the same object getRoot()
	 * returns.
	 */
	@NonNull
	public final ConstraintLayout scrollWrapper;

	private FragmentHtmlPageBinding(@NonNull ConstraintLayout rootView,
			@NonNull MarkDownView markDownView, @NonNull ScrollView scrollView,
			@NonNull ConstraintLayout scrollWrapper) {
		this.rootView = rootView;
		this.markDownView = markDownView;
		this.scrollView = scrollView;
		this.scrollWrapper = scrollWrapper;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static FragmentHtmlPageBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.markDownView;
			MarkDownView markDownView = (MarkDownView) ViewBindings.findChildViewById(rootView, id);
			if (markDownView == null) {
				break missingId;
			}

			id = R.id.scrollView;
			ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) {
				break missingId;
			}

			// Taken from the root only after both lookups succeed, so a missing child is reported
			// before a wrong root type can throw ClassCastException.
			ConstraintLayout scrollWrapper = (ConstraintLayout) rootView;

			return new FragmentHtmlPageBinding((ConstraintLayout) rootView, markDownView, scrollView, scrollWrapper);
		}
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
