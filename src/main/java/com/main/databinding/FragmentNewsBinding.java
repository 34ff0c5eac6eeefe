/*
 * Binds a news screen: a ScrollView, a FontTextView named newsContainer, an empty view, two quote
 * text views and a toolbar under a ConstraintLayout root. bind finds all six children by R.id in
 * field order and builds the binding only when none is null. Otherwise it logs the first missing
 * view's resource name and returns null, skipping the remaining lookups.
 */
package com.main.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.custom.textviews.FontTextView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ScrollView contentContainer;

	@NonNull
	public final FontTextView newsContainer;

	@NonNull
	public final CEmptyView newsEmptyView;

	@NonNull
	public final FontTextView quote1;

	@NonNull
	public final FontTextView quote2;

	@NonNull
	public final AppToolbar toolbar;

	private FragmentNewsBinding(@NonNull ConstraintLayout rootView,
			@NonNull ScrollView contentContainer, @NonNull FontTextView newsContainer,
			@NonNull CEmptyView newsEmptyView, @NonNull FontTextView quote1,
			@NonNull FontTextView quote2, @NonNull AppToolbar toolbar) {
		this.rootView = rootView;
		this.contentContainer = contentContainer;
		this.newsContainer = newsContainer;
		this.newsEmptyView = newsEmptyView;
		this.quote1 = quote1;
		this.quote2 = quote2;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * No field aliases the root, so every reference except getRoot() comes from a lookup. Callers
	 * must handle the null result.
	 */
	public static FragmentNewsBinding bind(@NonNull View rootView) {
		// Reassigned before each lookup; after a break it identifies the view that failed.
		int id;
		missingId: {
			id = R.id.contentContainer;
			ScrollView contentContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
			if (contentContainer == null) {
				break missingId;
			}

			id = R.id.newsContainer;
			FontTextView newsContainer = (FontTextView) ViewBindings.findChildViewById(rootView, id);
			if (newsContainer == null) {
				break missingId;
			}

			id = R.id.newsEmptyView;
			CEmptyView newsEmptyView = (CEmptyView) ViewBindings.findChildViewById(rootView, id);
			if (newsEmptyView == null) {
				break missingId;
			}

			// quote1 and quote2 have separate IDs. If quote1 is missing, quote2 is never checked
			// and only quote1 is reported.
			id = R.id.quote1;
			FontTextView quote1 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
			if (quote1 == null) {
				break missingId;
			}

			id = R.id.quote2;
			FontTextView quote2 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
			if (quote2 == null) {
				break missingId;
			}

			id = R.id.toolbar;
			AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// The root cast comes only here, so a root that is not a ConstraintLayout throws
			// ClassCastException after all six lookups succeed.
			return new FragmentNewsBinding((ConstraintLayout) rootView, contentContainer, newsContainer, newsEmptyView,
					quote1, quote2, toolbar);
		}
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
