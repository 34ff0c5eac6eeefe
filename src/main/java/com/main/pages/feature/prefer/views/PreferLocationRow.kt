/*
 * Shows a row with three location tabs (global, near a place, near me), plus a home-area input and
 * a distance input whose visibility depends on the chosen tab. Binding caches the user's home, max
 * distance and location flag from UserStore, works out the selected tab from them and updates the
 * inputs and tab highlights. Clicking a different tab opens a confirmation dialog; the near-me tab
 * first runs a location prompt. Confirming sends a preference patch through PreferFragment, and on
 * success the row reloads its state from UserStore, so the visible tab always comes from stored
 * preferences rather than from the click.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.main.R
import com.main.apis.client.ApiResponse
import com.main.apis.models.AreaModel
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.controllers.location.LocationPrompts
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferLocationRowBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.Prefer.DistanceMax
import com.main.enums.Prefer.Home
import com.main.enums.PreferType
import com.main.pages.feature.prefer.PreferFragment
import com.main.pages.feature.prefer.views.LocationTab.Area
import com.main.pages.feature.prefer.views.LocationTab.Distance
import com.main.pages.feature.prefer.views.LocationTab.Global
import com.main.stores.UserStore
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable

class PreferLocationRow(context: Context) : GroupieItem<PreferLocationRowBinding>(context) {

    /**
     * Rewritten only by updateSelectedLocationTab. It is read to ignore clicks on the current tab
     * and to name the tab being left in the dialog text.
     */
    private var selectedLocationTab: LocationTab = Global
    private var data: Builder? = null
    /**
     * Holds the latest patch subscription; each confirmation replaces it.
     */
    private var disposable: Disposable? = null
    private var preferHome: AreaModel? = null
    private var preferDistanceMax: String? = null
    /**
     * Nullable: only an explicit true lets the Distance tab be selected.
     */
    private var userHasLocation: Boolean? = null


    /*
     * Inner Types
     */
    class Builder : GroupieItemBuilder(), Serializable {

        /*
         * Public Properties
         */
        override val layoutRes: Int = R.layout.prefer_location_row


        /*
         * Overridden Methods
         */
        override fun createView(context: Context): GroupieItem<*> {
            return PreferLocationRow(context)
        }


        /*
         * Companion
         */
        companion object {
            private const val serialVersionUID: Long = 2414984937826633603L
        }
    }


    /*
     * Private Methods
     */
    private fun checkLocationPermission() {
        // Returns silently when the context is not a base fragment activity or the current
        // fragment is not a PreferFragment, so the near-me click then does nothing.
        val baseActivity = context?.asBaseFragmentActivity() ?: return
        val preferFragment = (baseActivity.getCurrentFragment() as? PreferFragment) ?: return
        // The result lambda captures the fragment so the callback can route each request code back
        // to it.
        LocationPrompts.runLocationPrompt(
            preferFragment,
            preferFragment.TAG,
            { requestCode: Int, wasCanceled: Boolean -> onLocationPermissionResult(preferFragment, requestCode, wasCanceled) }, null
        )
    }

    private fun onLocationPermissionResult(fragment: PreferFragment, requestCode: Int, wasCanceled: Boolean) {
        // A cancelled prompt leaves the tab and preferences unchanged.
        if (wasCanceled) return

        // Only codes 701 and 702 act; 701 asks the fragment for a location update, 702 opens the
        // distance confirmation, and any other code is ignored.
        when (requestCode) {
            701 -> fragment.requestLocationUpdate()
            702 -> showLocationDistanceConfirmDialog()
        }
    }

    private fun determineSelectedTab(): LocationTab {
        // Home takes priority: with both a home and a max distance of "25" stored, the result is
        // Area.
        if (preferHome != null) return Area // Home is set
        // A stored distance with userHasLocation null or false falls through to Global.
        return if (preferDistanceMax != null && userHasLocation == true) Distance // Distance max is set && location is known
        else Global // Everything else is handled by global
    }

    private fun getStateDataForChildren(): Pair<PreferAreaItemView.Builder, PreferDistanceItemView.Builder> {
        val user = UserStore.instance.user
        val areaBuilder = PreferAreaItemView.Builder(callerTag = "home").apply {
            type = PreferType.Area
            filter = Home
            filterKey = Home.topLevelString
            selection = user?.prefer?.home

            // Key & value for child
            keyValue = Home.topLevelString
            keyAreaId = Home.filterLevelId
            keyCountry = Home.filterLevelString
            label = R.string.feature___prefer___location___home__label.resToStringNN(context)
            showClearButton = false
        }

        // Each key becomes a selection key as a string ("25") and a label made by putting the
        // formatted number into the km placeholder.
        val keys = arrayOf(10, 25, 50, 100, 250)
        val values = R.string.library___units___length___km__placeholder.resToStringNN(context)
        val distanceBuilder = PreferDistanceItemView.Builder().apply {
            type = PreferType.Selector
            filter = DistanceMax
            filterKey = DistanceMax.topLevelString

            // Key value pairs for child selections
            this.keys = ArrayList(keys.map { it.toString() })
            this.values = ArrayList(keys.map { String.format(values, it.formatNumber()) })
            selection = user?.prefer?.distance_max
            label = R.string.feature___prefer___location___distance__label.resToStringNN(context)
            isEnabled = true
        }

        return Pair(areaBuilder, distanceBuilder)
    }

    /**
     * Called from setup, after a successful patch and when the home input's selection changes; it
     * always ends by recomputing the tab and visibilities.
     */
    private fun loadStateFromUserStore() {
        val user = UserStore.instance.user
        this.preferHome = user?.prefer?.home
        this.preferDistanceMax = user?.prefer?.distance_max
        this.userHasLocation = user?.location?.has
        binding.homeInputView.setSelection(preferHome)
        binding.distanceInputView.setSelection(preferDistanceMax)
        updateSelectedLocationTab()
    }

    private fun onLocationTabClick(tab: LocationTab) {
        // Clicking the already selected tab opens no dialog and sends no patch.
        if (selectedLocationTab == tab) return

        // Confirm and allow user to go back if they wish
        when (tab) {
            Global -> showLocationGlobalConfirmDialog()
            Area -> showLocationAreaConfirmDialog()
            // Distance has no dialog here; it appears only when the location prompt returns code
            // 702.
            Distance -> checkLocationPermission()
        }
    }

    private fun setup(data: Builder) {
        this.data = data
        loadStateFromUserStore()
    }

    /**
     * The dialog text names the currently selected tab, the one the user is leaving; the tab
     * changes only if the action item is confirmed.
     */
    private fun showLocationAreaConfirmDialog() {
        val item = DialogActionItem(
            R.string.feature___prefer___location___dialog__home___action.resToStringNN(context)
        ) { tabSelectionConfirmed(Area) }
        CDialogDualOption.showDialog(
            context,
            title = R.string.feature___prefer___location___dialog__home___title.resToStringNN(context),
            content = String.format(R.string.feature___prefer___location___dialog__home___content.resToStringNN(context), selectedLocationTab.getTabText(context)),
            action = item
        )
    }

    private fun showLocationDistanceConfirmDialog() {
        val item = DialogActionItem(
            R.string.feature___prefer___location___dialog__distance___action.resToStringNN(context)
        ) { tabSelectionConfirmed(Distance) }
        CDialogDualOption.showDialog(
            context,
            title = R.string.feature___prefer___location___dialog__distance___title.resToStringNN(context),
            content = String.format(R.string.feature___prefer___location___dialog__distance___content.resToStringNN(context), selectedLocationTab.getTabText(context)),
            action = item
        )
    }

    private fun showLocationGlobalConfirmDialog() {
        val item = DialogActionItem(
            R.string.feature___prefer___location___dialog__global___action.resToStringNN(context)
        ) { tabSelectionConfirmed(Global) }
        CDialogDualOption.showDialog(
            context,
            title = R.string.feature___prefer___location___dialog__global___title.resToStringNN(context),
            content = String.format(R.string.feature___prefer___location___dialog__global___content.resToStringNN(context), selectedLocationTab.getTabText(context)),
            action = item
        )
    }

    private fun tabSelectionConfirmed(tab: LocationTab) {
        // Global clears both keys. Area sets home to the account's home and leaves distance_max as
        // stored. Distance clears home and sets a default distance.
        val map: HashMap<String, Any?> = when (tab) {
            Global -> hashMapOf(
                Pair(Home.topLevelString, null),
                Pair(DistanceMax.topLevelString, null)
            )

            // If the account has no home, this sends null, and determineSelectedTab will then not
            // pick Area.
            Area -> hashMapOf(
                Pair(
                    Home.topLevelString,
                    UserStore.instance.user?.account?.home
                )
            )

            Distance -> hashMapOf(
                Pair(Home.topLevelString, null),
                Pair(DistanceMax.topLevelString, 25.formatNumber())
            )
        }

        // Nothing changes locally until the request succeeds.
        val patchRequest = PreferFragment.patchPrefer(context, map)
        disposable = patchRequest.subscribe(
            { apiResponse: ApiResponse? -> onTabSelectionConfirmedResponse(apiResponse) },
            { e: Throwable -> onTabSelectionError(e) }
        )
    }

    /**
     * The response body is not used; state is reread from UserStore instead.
     */
    private fun onTabSelectionConfirmedResponse(apiResponse: ApiResponse?) {
        loadStateFromUserStore()
    }

    private fun onTabSelectionError(t: Throwable) {
        // Errors are only printed, so the row keeps showing the previous tab.
        t.printStackTrace()
    }

    private fun updateSelectedLocationTab() {
        // Also stores the result in selectedLocationTab, which keeps click filtering and dialog
        // text in step with the highlighted tab.
        val tab = determineSelectedTab().also { selectedLocationTab = it }
        binding.locationTabGlobal.isSelected = tab == Global
        binding.locationTabNearPlace.isSelected = tab == Area
        binding.locationTabNearMe.isSelected = tab == Distance

        // Update visibilities
        when (tab) {
            Global -> {
                binding.homeInputView.visibility = View.GONE
                binding.distanceInputView.visibility = View.GONE
            }
            Area -> {
                // In Area mode the distance input appears next to the home input only when the
                // chosen home is a city.
                val isCity = UserStore.instance.user?.prefer?.home?.isCity == true
                binding.homeInputView.visibility = View.VISIBLE
                binding.distanceInputView.visibility = if (isCity) View.VISIBLE else View.GONE
            }
            Distance -> {
                binding.homeInputView.visibility = View.GONE
                binding.distanceInputView.visibility = View.VISIBLE
            }
        }
    }


    /*
     * Overridden Methods
     */
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): PreferLocationRowBinding {
        // The non-null assertion turns a null binding into an immediate exception here.
        return PreferLocationRowBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    override fun onAfterViews() {
        super.onAfterViews()

        // Clip buttons
        with(binding.segmentedButtonsContainer) {
            // Clips the segmented buttons to the background's outline, so children cannot draw
            // past its shape.
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.BACKGROUND
        }

        // Bind click listeners
        binding.locationTabGlobal.setOnClickListener { onLocationTabClick(Global) }
        binding.locationTabNearPlace.setOnClickListener { onLocationTabClick(Area) }
        binding.locationTabNearMe.setOnClickListener { onLocationTabClick(Distance) }

        // Setup inputViews
        val (areaBuilder, distanceBuilder) = getStateDataForChildren()
        binding.homeInputView.setup(areaBuilder)
        // Any home selection change rereads all cached state, which can switch the tab or show the
        // distance input for a city.
        binding.homeInputView.setSelectionChangedListener { loadStateFromUserStore() }
        binding.distanceInputView.setup(distanceBuilder)
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        // Throws ClassCastException if bound with a builder of another type.
        setup(builder as Builder)
    }


    /*
     * Companion
     */
    companion object
}
