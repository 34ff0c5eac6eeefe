/*
 * Shows one of two states, chosen by whether LocationController reports full location permission.
 * Without it, the texts and button ask for the permission; with it, they offer to update an
 * outdated location. A tap either requests the permission or runs requestLocationUpdateAndPatch
 * with a spinner. The permission answer returns through onRequestPermissionsResult, which redraws
 * the state when the controller returns true. The update result arrives on the main thread and
 * reaches views only through bindingOrNull, since it can finish after the view is gone.
 */
package com.main.pages.settings.location

import android.view.View
import com.main.R
import com.main.controllers.location.LocationController
import com.main.controllers.location.LocationPrompts
import com.main.databinding.FragmentLocationSettingsBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** Settings: the location used for matches. The button asks for the permission, or sends a new location. */
class LocationSettingsFragment : BaseFragment<FragmentLocationSettingsBinding>(R.layout.fragment_location_settings) {

    override val TAG: String = "LocationSettings"

    override fun bind(view: View): FragmentLocationSettingsBinding = FragmentLocationSettingsBinding.bind(view)

    override fun onAfterViews() {
        // Nothing loads before the page shows, so progress stops at once.
        stopProgress()
        binding.toolbar.title = R.string.settings___location___title.resToStringNN(context)
        binding.updateLocationButton.setOnClickListener { onUpdateClick() }
        showState()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The state is redrawn only when handlePermissionsResult returns true.
        if (LocationController.handlePermissionsResult(this, requestCode, grantResults)) showState()
    }

    private fun showState() {
        // All three texts below depend on this one check, so headline, content and button always
        // describe the same state.
        val permitted = LocationController.hasFullLocationPermission(context)
        binding.locationHeadline.text = (if (permitted) R.string.settings___location___prompt___location_outdated__headline
            else R.string.settings___location___prompt___permission_not_set__headline).resToStringNN(context)
        binding.locationStatusText.text = (if (permitted) R.string.settings___location___location_outdated__content
            else R.string.settings___location___permission_not_set__content).resToStringNN(context)
        binding.updateLocationButton.text = (if (permitted) R.string.settings___location___location_outdated__cta
            else R.string.settings___location___permission_not_set__cta).resToStringNN(context)
    }

    private fun onUpdateClick() {
        if (!LocationController.hasFullLocationPermission(context)) {
            LocationController.requestPermission(this)
            // Returning here means no location request starts without permission; a later grant
            // comes back through onRequestPermissionsResult.
            return
        }
        // The spinner is shown and started before the request. doFinally hides it after success,
        // after an error, or on disposal.
        binding.updateLocationSpinner.visibility = View.VISIBLE
        binding.updateLocationSpinner.playAnimation()
        LocationController.requestLocationUpdateAndPatch(context)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                bindingOrNull?.updateLocationSpinner?.cancelAnimation()
                bindingOrNull?.updateLocationSpinner?.visibility = View.GONE
            }
            .subscribe({
                // Only the button text changes; the headline and content keep their wording until
                // showState runs again.
                bindingOrNull?.updateLocationButton?.text = R.string.settings___location___location_updated__cta.resToStringNN(context)
            }, { error ->
                context?.let { LocationPrompts.showLocationErrorDialog(it, error) }
            })
    }
}
