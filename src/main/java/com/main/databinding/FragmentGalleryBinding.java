/*
 * Binds a gallery screen: a ViewPager2, a plain View named indicatorGradient, a
 * CPagerIndicatorBar2 and a toolbar under a ConstraintLayout root. bind finds the four children by
 * R.id in that order and returns a binding only when none is missing. Otherwise it logs the
 * missing ID's resource name and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.main.R;
import com.main.components.indicators.pager.CPagerIndicatorBar2;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGalleryBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ViewPager2 galleryViewPager;

	/**
	 * Typed as View, so bind applies no cast and any view class carrying this ID satisfies the
	 * lookup.
	 */
	@NonNull
	public final View indicatorGradient;

	@NonNull
	public final CPagerIndicatorBar2 pageIndicator;

	@NonNull
	public final AppToolbar toolbar;

	private FragmentGalleryBinding(@NonNull ConstraintLayout rootView,
			@NonNull ViewPager2 galleryViewPager, @NonNull View indicatorGradient,
			@NonNull CPagerIndicatorBar2 pageIndicator, @NonNull AppToolbar toolbar) {
		this.rootView = rootView;
		this.galleryViewPager = galleryViewPager;
		this.indicatorGradient = indicatorGradient;
		this.pageIndicator = pageIndicator;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * No field aliases the root here, so rootView is cast to ConstraintLayout only in the
	 * constructor call, after all four lookups succeed.
	 */
	public static FragmentGalleryBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.galleryViewPager;
			ViewPager2 galleryViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (galleryViewPager == null) {
				break missingId;
			}

			id = R.id.indicatorGradient;
			View indicatorGradient = ViewBindings.findChildViewById(rootView, id);
			if (indicatorGradient == null) {
				break missingId;
			}

			id = R.id.pageIndicator;
			CPagerIndicatorBar2 pageIndicator = (CPagerIndicatorBar2) ViewBindings.findChildViewById(rootView, id);
			if (pageIndicator == null) {
				break missingId;
			}

			id = R.id.toolbar;
			AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			return new FragmentGalleryBinding((ConstraintLayout) rootView, galleryViewPager, indicatorGradient,
					pageIndicator, toolbar);
		}
		// Reached only through a break, with id naming the first view not found. Example:
		// R.id.pageIndicator when the pager and gradient exist but the indicator does not.
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
