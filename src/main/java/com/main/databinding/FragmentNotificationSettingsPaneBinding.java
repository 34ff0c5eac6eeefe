/*
 * Binds a notification settings pane: a FocusFinderFreeListView and a toolbar under a
 * ConstraintLayout root. bind looks up the list first and then the toolbar. It returns a binding
 * when both exist, and otherwise logs the missing ID and returns null.
 */
package com.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.R;
import com.main.custom.FocusFinderFreeListView;
import com.main.views.AppToolbar;

import unnamed.LogUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNotificationSettingsPaneBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final FocusFinderFreeListView settingsList;

	@NonNull
	public final AppToolbar toolbar;

	private FragmentNotificationSettingsPaneBinding(@NonNull ConstraintLayout rootView,
			@NonNull FocusFinderFreeListView settingsList, @NonNull AppToolbar toolbar) {
		this.rootView = rootView;
		this.settingsList = settingsList;
		this.toolbar = toolbar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * If both views are missing, only the list's ID is logged, because its lookup comes first and
	 * breaks out at once.
	 */
	public static FragmentNotificationSettingsPaneBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.settingsList;
			FocusFinderFreeListView settingsList = (FocusFinderFreeListView) ViewBindings.findChildViewById(rootView, id);
			if (settingsList == null) {
				break missingId;
			}

			id = R.id.toolbar;
			AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// rootView must be a ConstraintLayout; another type throws ClassCastException here
			// instead of returning null.
			return new FragmentNotificationSettingsPaneBinding((ConstraintLayout) rootView, settingsList, toolbar);
		}
		String missingId = rootView.getResources().getResourceName(id);
		LogUtil.error("Missing required view with ID: ".concat(missingId));
		return null;
	}
}
