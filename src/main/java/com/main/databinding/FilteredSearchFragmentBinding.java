/*
 * Holds typed references to the views of a search screen: an app bar, a coordinator container, an
 * empty view, a Lottie progress animation, a RecyclerView, a SwipeRefreshLayout and a toolbar, all
 * under a ConstraintLayout root. The static bind method looks up each child by its R.id in a fixed
 * order. Only when every lookup succeeds does it pass the views to the private constructor.
 * Otherwise it logs the first missing ID and returns null. The root also serves as searchFrame, so
 * that reference is taken from the root rather than searched for.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.main.R;
import com.main.components.emtpyview.CEmptyView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilteredSearchFragmentBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppBarLayout appBarLayout;

	@NonNull
	public final CoordinatorLayout container;

	@NonNull
	public final CEmptyView emptyView;

	@NonNull
	public final LottieAnimationView progress;

	/**
	 * Not looked up by ID: bind stores the root view here, so searchFrame and getRoot() return the
	 * same instance.
	 */
	@NonNull
	public final ConstraintLayout searchFrame;

	@NonNull
	public final RecyclerView searchRecyclerView;

	@NonNull
	public final SwipeRefreshLayout searchSwipeRefreshLayout;

	@NonNull
	public final AppToolbar toolbar;

	private FilteredSearchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
			@NonNull CoordinatorLayout container, @NonNull CEmptyView emptyView,
			@NonNull LottieAnimationView progress, @NonNull ConstraintLayout searchFrame,
			@NonNull RecyclerView searchRecyclerView, @NonNull SwipeRefreshLayout searchSwipeRefreshLayout,
			@NonNull AppToolbar toolbar) {
		this.rootView = rootView;
		this.appBarLayout = appBarLayout;
		this.container = container;
		this.emptyView = emptyView;
		this.progress = progress;
		this.searchFrame = searchFrame;
		this.searchRecyclerView = searchRecyclerView;
		this.searchSwipeRefreshLayout = searchSwipeRefreshLayout;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Returns null rather than throwing when a required child is absent, so callers must check the
	 * result. A child of an unexpected class fails its own cast with ClassCastException.
	 */
	public static FilteredSearchFragmentBinding bind(@NonNull View rootView) {
		int id;
		// Each null lookup breaks out of this block, and the lookups run in field order. If
		// appBarLayout and toolbar are both absent, only appBarLayout's ID is logged.
		missingId: {
			id = R.id.appBarLayout;
			AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBarLayout == null) {
				break missingId;
			}

			id = R.id.container;
			CoordinatorLayout container = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = R.id.emptyView;
			CEmptyView emptyView = (CEmptyView) ViewBindings.findChildViewById(rootView, id);
			if (emptyView == null) {
				break missingId;
			}

			id = R.id.progress;
			LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			// The root itself is the frame, so it is cast rather than searched for, because
			// findChildViewById searches only the root's children. If rootView is not a
			// ConstraintLayout, this throws ClassCastException after the first four lookups pass.
			ConstraintLayout searchFrame = (ConstraintLayout) rootView;

			id = R.id.searchRecyclerView;
			RecyclerView searchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (searchRecyclerView == null) {
				break missingId;
			}

			id = R.id.searchSwipeRefreshLayout;
			SwipeRefreshLayout searchSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
			if (searchSwipeRefreshLayout == null) {
				break missingId;
			}

			id = R.id.toolbar;
			AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			return new FilteredSearchFragmentBinding((ConstraintLayout) rootView, appBarLayout, container, emptyView,
					progress, searchFrame, searchRecyclerView, searchSwipeRefreshLayout, toolbar);
		}
		// Resources.getResourceName throws NotFoundException for an ID it does not know. Here id
		// always comes from R.id.
		String missingId = rootView.getResources().getResourceName(id);
		// Logging and returning null takes the place of an exception here, so a missing view shows
		// up in the log and as a null result for the caller.
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
