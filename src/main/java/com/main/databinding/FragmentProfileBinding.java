/*
 * Binds a profile screen whose ConstraintLayout root, also exposed as profileFragment, contains a
 * plain View named bottomGradient, a ProfileSectionView and a CRelationActionsView. bind searches
 * for the three children by R.id in order. It returns null after logging the resource name of the
 * first one not found.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.components.actionbars.relationactions.CRelationActionsView;
import com.main.pages.feature.profile.ProfileSectionView;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Typed as View, so bind applies no cast and any view class with this ID is accepted.
	 */
	@NonNull
	public final View bottomGradient;

	/**
	 * Same object as rootView; bind takes it from the root instead of searching for it.
	 */
	@NonNull
	public final ConstraintLayout profileFragment;

	@NonNull
	public final ProfileSectionView profileSectionView;

	@NonNull
	public final CRelationActionsView relationActionButtons;

	private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
			@NonNull View bottomGradient, @NonNull ConstraintLayout profileFragment,
			@NonNull ProfileSectionView profileSectionView,
			@NonNull CRelationActionsView relationActionButtons) {
		this.rootView = rootView;
		this.bottomGradient = bottomGradient;
		this.profileFragment = profileFragment;
		this.profileSectionView = profileSectionView;
		this.relationActionButtons = relationActionButtons;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static FragmentProfileBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.bottomGradient;
			View bottomGradient = ViewBindings.findChildViewById(rootView, id);
			if (bottomGradient == null) {
				break missingId;
			}

			// A root of another type throws ClassCastException here, once bottomGradient has been
			// found and before the remaining lookups run.
			ConstraintLayout profileFragment = (ConstraintLayout) rootView;

			id = R.id.profileSectionView;
			ProfileSectionView profileSectionView = (ProfileSectionView) ViewBindings.findChildViewById(rootView, id);
			if (profileSectionView == null) {
				break missingId;
			}

			id = R.id.relationActionButtons;
			CRelationActionsView relationActionButtons = (CRelationActionsView) ViewBindings.findChildViewById(rootView, id);
			if (relationActionButtons == null) {
				break missingId;
			}

			return new FragmentProfileBinding((ConstraintLayout) rootView, bottomGradient, profileFragment,
					profileSectionView, relationActionButtons);
		}
		// Example: with bottomGradient and profileSectionView present but relationActionButtons
		// absent, id holds R.id.relationActionButtons and that name is logged.
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
