/*
 * Binds a location settings screen: a CardView container, headline and status FontTextViews, a
 * toolbar, an update button, its FrameLayout container and a Lottie spinner, all under a
 * ConstraintLayout root. bind resolves the seven children by R.id in declaration order. It calls
 * the private constructor only when every lookup returns a view. On the first null it stops, logs
 * that ID's resource name through LogUtil and returns null, leaving later views unchecked.
 */
package com.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.main.R;
import com.main.custom.textviews.FontTextView;
import com.main.custom.textviews.GradientFontTextView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLocationSettingsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * R.id.container is also cast to CoordinatorLayout in the search binding. Each bind casts it
	 * only against its own root, so the correct type depends on which view was passed in.
	 */
	@NonNull
	public final CardView container;

	@NonNull
	public final FontTextView locationHeadline;

	@NonNull
	public final FontTextView locationStatusText;

	@NonNull
	public final AppToolbar toolbar;

	/**
	 * Looked up from the root by its own ID, like every child here, not through
	 * updateLocationButtonContainer, because findChildViewById searches the root's whole subtree.
	 */
	@NonNull
	public final GradientFontTextView updateLocationButton;

	@NonNull
	public final FrameLayout updateLocationButtonContainer;

	@NonNull
	public final LottieAnimationView updateLocationSpinner;

	private FragmentLocationSettingsBinding(@NonNull ConstraintLayout rootView,
			@NonNull CardView container, @NonNull FontTextView locationHeadline,
			@NonNull FontTextView locationStatusText, @NonNull AppToolbar toolbar,
			@NonNull GradientFontTextView updateLocationButton,
			@NonNull FrameLayout updateLocationButtonContainer,
			@NonNull LottieAnimationView updateLocationSpinner) {
		this.rootView = rootView;
		this.container = container;
		this.locationHeadline = locationHeadline;
		this.locationStatusText = locationStatusText;
		this.toolbar = toolbar;
		this.updateLocationButton = updateLocationButton;
		this.updateLocationButtonContainer = updateLocationButtonContainer;
		this.updateLocationSpinner = updateLocationSpinner;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Returns null rather than throwing when a required view is absent. The private constructor is
	 * called only from here.
	 */
	public static FragmentLocationSettingsBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.container;
			CardView container = (CardView) ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = R.id.locationHeadline;
			FontTextView locationHeadline = (FontTextView) ViewBindings.findChildViewById(rootView, id);
			if (locationHeadline == null) {
				break missingId;
			}

			id = R.id.locationStatusText;
			FontTextView locationStatusText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
			if (locationStatusText == null) {
				break missingId;
			}

			id = R.id.toolbar;
			AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.updateLocationButton;
			GradientFontTextView updateLocationButton = (GradientFontTextView) ViewBindings.findChildViewById(rootView, id);
			if (updateLocationButton == null) {
				break missingId;
			}

			id = R.id.updateLocationButtonContainer;
			FrameLayout updateLocationButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (updateLocationButtonContainer == null) {
				break missingId;
			}

			id = R.id.updateLocationSpinner;
			LottieAnimationView updateLocationSpinner = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
			if (updateLocationSpinner == null) {
				break missingId;
			}

			// The root is cast only here, so a root of another type throws ClassCastException
			// after all seven lookups succeed.
			return new FragmentLocationSettingsBinding((ConstraintLayout) rootView, container, locationHeadline,
					locationStatusText, toolbar, updateLocationButton, updateLocationButtonContainer,
					updateLocationSpinner);
		}
		// Example: with container and locationHeadline present but locationStatusText missing, id
		// equals R.id.locationStatusText and that name is logged.
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
