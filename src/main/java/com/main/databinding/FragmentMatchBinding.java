/*
 * Binds a match screen whose ConstraintLayout root, also exposed as matchFrame, holds a
 * ConstraintLayout with ID appBarLayout, a ComposeView and a GradientImageView. bind looks up the
 * three children by R.id in order and returns a binding only if all exist. Otherwise it logs the
 * missing ID and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.GradientImageView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMatchBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * A plain ConstraintLayout here. The same R.id.appBarLayout is cast to AppBarLayout in the
	 * search binding, so each cast holds only for the view tree its own bind receives.
	 */
	@NonNull
	public final ConstraintLayout appBarLayout;

	@NonNull
	public final ComposeView composeContentView;

	@NonNull
	public final ConstraintLayout matchFrame;

	@NonNull
	public final GradientImageView preferButton;

	private FragmentMatchBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout appBarLayout, @NonNull ComposeView composeContentView,
			@NonNull ConstraintLayout matchFrame, @NonNull GradientImageView preferButton) {
		this.rootView = rootView;
		this.appBarLayout = appBarLayout;
		this.composeContentView = composeContentView;
		this.matchFrame = matchFrame;
		this.preferButton = preferButton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static FragmentMatchBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.appBarLayout;
			ConstraintLayout appBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBarLayout == null) {
				break missingId;
			}

			id = R.id.composeContentView;
			ComposeView composeContentView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
			if (composeContentView == null) {
				break missingId;
			}

			// The root is the match frame, so it is cast instead of searched for. This throws
			// ClassCastException if rootView is not a ConstraintLayout, after the first two
			// lookups have passed.
			ConstraintLayout matchFrame = (ConstraintLayout) rootView;

			id = R.id.preferButton;
			GradientImageView preferButton = (GradientImageView) ViewBindings.findChildViewById(rootView, id);
			if (preferButton == null) {
				break missingId;
			}

			return new FragmentMatchBinding((ConstraintLayout) rootView, appBarLayout, composeContentView, matchFrame,
					preferButton);
		}
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
