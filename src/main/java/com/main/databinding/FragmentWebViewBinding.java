/*
 * Binds a web page screen: a toolbar, a SwipeRefreshLayout and a CustomWebView under a
 * ConstraintLayout root. bind looks them up by R.id in that order and builds the binding only when
 * all three are found. Otherwise it logs the missing ID's resource name and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.main.R;
import com.main.views.AppToolbar;
import com.main.views.CustomWebView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebViewBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppToolbar toolbar;

	@NonNull
	public final SwipeRefreshLayout webSwipeRefreshLayout;

	@NonNull
	public final CustomWebView webView;

	private FragmentWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbar toolbar,
			@NonNull SwipeRefreshLayout webSwipeRefreshLayout, @NonNull CustomWebView webView) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.webSwipeRefreshLayout = webSwipeRefreshLayout;
		this.webView = webView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * The lookup order (toolbar, then swipe layout, then web view) decides which ID is reported
	 * when several are absent: only the first is logged.
	 */
	public static FragmentWebViewBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.toolbar;
			AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.webSwipeRefreshLayout;
			SwipeRefreshLayout webSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
			if (webSwipeRefreshLayout == null) {
				break missingId;
			}

			id = R.id.webView;
			CustomWebView webView = (CustomWebView) ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			// The root is cast only here, so a rootView that is not a ConstraintLayout throws
			// ClassCastException after the three lookups succeed.
			return new FragmentWebViewBinding((ConstraintLayout) rootView, toolbar, webSwipeRefreshLayout, webView);
		}
		// Reached only by a break; id then holds one of the three R.id values above, which
		// getResourceName resolves.
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
