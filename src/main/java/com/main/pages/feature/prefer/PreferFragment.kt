/*
 * Shows and edits the user's partner preference filters as a vertical list of row builders. On
 * first display it fetches profile meta for a gender, taken from the prefer filter or else the
 * account's opposite sex, then builds rows from that meta and the stored prefer values. Later view
 * creations reuse the cached rows. Local broadcasts about location and filled counts update single
 * rows in place. The companion's patchPrefer overloads send filter changes to the accounts API,
 * merge the response into the user store and drop cached search collections.
 */
package com.main.pages.feature.prefer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.main.R
import com.main.activities.modal.ModalActivity
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.parsers.buildUserJsonObjectFromApi
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.UserStoreController
import com.main.controllers.account.AccountController
import com.main.controllers.location.LocationController
import com.main.controllers.location.LocationPrompts
import com.main.controllers.meta.ProfileMetaController
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.custom.recycleview.layoutmanager.CustomLinearLayoutManager
import com.main.databinding.PreferFragmentBinding
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.observeLocalBroadcasts
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.di.AppModule
import com.main.enums.Gender
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.BaseFragment
import com.main.pages.feature.prefer.views.PreferCategoryRow
import com.main.pages.feature.prefer.views.PreferCheckoutRow
import com.main.pages.feature.prefer.views.PreferCounterRow
import com.main.pages.feature.prefer.views.PreferHeaderRow
import com.main.pages.feature.prefer.views.PreferLocationRow
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.stores.account.AccountCollectionType
import com.main.threads.AppIO
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.main.devutilities.extensions.bindToLifecycle
import java.lang.ref.WeakReference
import org.chromium.net.NetworkException
import com.trello.rxlifecycle4.android.FragmentEvent

class PreferFragment : BaseFragment<PreferFragmentBinding>(R.layout.prefer_fragment) {
    override val TAG = "prefer"

    /**
     * Read only in onAfterViews, so setHandleTopInset must be called before the view is created;
     * when false, the toolbar's top inset is cleared.
     */
    private var handleTopInset = true

    /* lists */
    private var sectionRows: List<GroupieItemBuilder>? = null
    /**
     * Replaced on every setupList call and null until the first list is built; the row update
     * methods return early while it is null.
     */
    private var adapter: GroupieRecyclerViewAdapter? = null
    private var layoutManager: CustomLinearLayoutManager? = null

    /**
     * Snapshot of the prefer hash taken when the fragment instance is created, and null when there
     * is no user or prefer; handlesOnBackPressed compares against it.
     */
    private var preferHashCode: Int? = UserStore.instance.user?.prefer?.hashCode()

    /**
     * Holds the broadcast, meta, location subscriptions and disposes them in onDestroyView, so
     * none of them outlive the view.
     */
    private val disposables = CompositeDisposable()

    override fun bind(view: View) = PreferFragmentBinding.bind(view)!!



    override val scrollableContent: View?
        get() = bindingOrNull?.filterList

    /**
     * Any change to a field that feeds prefer's hashCode, including going from null to a value,
     * flags the account lists for refresh before the normal back handling runs.
     */
    override fun handlesOnBackPressed(): Boolean {
        val postPreferHashCode = UserStore.instance.user?.prefer?.hashCode()
        if (postPreferHashCode != preferHashCode) {
            // if they changed it, refresh
            AccountController.setRefreshAccountLists(context)
        }
        return super.handlesOnBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LocationController.handlePermissionsResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only these two request codes are handled; the update runs only if the permission has
        // since been granted, so a denied prompt does nothing here.
        if (requestCode == 4001 ||
                requestCode == 4002) {

            if (LocationController.hasDeviceLocationPermission(context)) {
                requestLocationUpdate()
            }
        }
    }

    /**
     * The observers are registered after the list is set up and again on every view creation; the
     * previous subscriptions were already cleared in onDestroyView.
     */
    override fun onAfterViews() {
        if (!handleTopInset) {
            binding.toolbar.clearTopInset()
        }
        if (context is ModalActivity) {
            (context as ModalActivity).dragToCloseIsEnabled = false
        }

        stopProgress()

        // setup display data
        setupSearchItems()

        // listen to location updates
        observeLocationUpdates()

        // listen if the user changes a value here.
        observePreferenceChanges()
    }

    private fun observeLocationUpdates() {

        // The subscription ends at fragment destroy or at the earlier disposables.clear in
        // onDestroyView, whichever comes first.
        context?.observeLocalBroadcasts(IntentFilter("user_location_changed"))
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.subscribe {
                    // location changed, refresh the location row
                    updateLocationRow()
                }
                ?.also { disposables.add(it) }
    }

    private fun observePreferenceChanges() {
        context?.observeLocalBroadcasts(IntentFilter("prefer_count_updated"))
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.subscribe {
                    // The whole intent is passed on; missing extras fall back to the stored prefer
                    // counts.
                    updateCounterRow(it)
                }
                ?.also { disposables.add(it) }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /**
     * Loads the meta data when no rows exist yet, otherwise shows the existing rows
     */
    private fun setupSearchItems() {
        // sectionRows is a fragment field, so it survives view recreation; returning to this page
        // rebuilds the adapter from cached rows without a network call, unless refreshPage has
        // reset it.
        if (sectionRows == null) {
            loadMeta()
        } else {
            setupList()
        }
    }

    /**
     * Returns without touching sectionRows if the context, user or prefer is missing.
     */
    private fun setupViewModel(metaData: ProfileMeta) {
        val context = context ?: return

        val user = UserStore.instance.user ?: return
        val prefer = user.prefer ?: return

        // Build top of list inputs
        val inputCategory = "basic"
        val topInputSection = PreferRowGenerator.generateGenderAndAge(context, metaData, prefer)
        val originRow = PreferRowGenerator.generateOrigin(context)

        // True only when membership reports that checkout can be triggered; a missing user or
        // membership gives false.
        val isLoggedIn = UserStore.instance.user?.membership?.canTriggerCheckoutMembership() == true

        val preAdapterRows = mutableListOf<GroupieItemBuilder>()

        preAdapterRows.add(PreferHeaderRow.Builder(
                title = R.string.feature___prefer___required__headline.resToStringNN(context),
                content = R.string.feature___prefer___required__content.resToStringNN(context)))
        // The gender/age inputs and the origin row each get their own category row, but both use
        // the same "basic" key.
        preAdapterRows.add(PreferCategoryRow.Builder(title = null, categoryKey = inputCategory, children = topInputSection))
        preAdapterRows.add(PreferCategoryRow.Builder(title = null, categoryKey = inputCategory, children = arrayListOf(originRow)))

        preAdapterRows.add(PreferLocationRow.Builder())
        preAdapterRows.add(PreferHeaderRow.Builder(
                title = R.string.feature___prefer___optional__headline.resToStringNN(context),
                content = R.string.feature___prefer___optional__content.resToStringNN(context)))

        // Count number of categories filled
        preAdapterRows.add(PreferCounterRow.Builder(prefer.count_filled, prefer.count_total))

        // Category builders
        val categoryBuilders = metaData.profile_categories.keys.map {
            // Categories for which the generator returns null are dropped by filterNotNull; the
            // order follows the iteration order of profile_categories keys.
            PreferRowGenerator.generateSectionData(context, metaData, it, prefer)
        }.filterNotNull().map { p ->
            PreferCategoryRow.Builder(
                    title = p.first?.label,
                    categoryKey = p.first?.categoryKey,
                    children = p.second
            )
        }
        preAdapterRows.addAll(categoryBuilders)

        if (isLoggedIn) {
            // Six fixed rows come first (header, two basic categories, location, optional header,
            // counter at index 5), so index 6 puts checkout right after the counter and before the
            // first generated category.
            preAdapterRows.add(6, PreferCheckoutRow.Builder())
        }

        sectionRows = preAdapterRows
    }

    private fun loadMeta() {
        context?.let { c ->
            UserStore.instance.user?.also { user ->
                val gender = Gender.from(user.prefer?.gender)
                        ?: user.account?.oppositeSex

                // Meta is fetched on the IO scheduler and applied on the main thread; on error the
                // rows stay null, so the next view creation tries the load again.
                ProfileMetaController.getMeta(c, gender)
                        .subscribeOn(AppIO.scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe({ metaData ->
                            setupViewModel(metaData)
                            // Must follow setupViewModel, because setupList reads sectionRows.
                            setupList()
                        }, { ex ->
                            ErrorUtility.handleFailure(ex)
                        })
                        .also { disposables.add(it) }
            }
        }
    }

    private fun setupList() {
        // A fresh adapter is created on each call, while the layout manager on the next line is
        // kept if one already exists.
        adapter = context?.let { GroupieRecyclerViewAdapter(it, sectionRows) }
        layoutManager = layoutManager ?: CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL)

        // Change animations are switched off so that notifyItemChanged on the counter or location
        // row redraws in place without a crossfade.
        binding.filterList.adapter = adapter
        (binding.filterList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.filterList.layoutManager = layoutManager
    }


    internal companion object {

        /**
         * Patches the user's prefer filters, showing a progress spinner on the given context while the request runs
         */
        fun patchPrefer(context: Context, key: String, values: ArrayList<String>?) =
                patchPrefer(context, key, values?.joinToString(","))

        /**
         * The cast treats the body as HashMap<String, Any>, although values can be null when they
         * come from the String? overload. The context is held weakly so that the returned chain
         * does not keep an activity alive. The spinner starts on subscribe and stops in doFinally
         * on success, error or dispose. A NetworkException shows the offline dialog, other errors
         * go to handleApiError, and the error still reaches the subscriber. None of these steps
         * run until the caller subscribes.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> patchPrefer(context: Context, body: HashMap<String, T>) = WeakReference(context).let { contextRef ->
            patchPrefer(body as HashMap<String, Any>)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        contextRef.get()?.asBaseActivity()?.startProgressSpinner()
                    }
                    .doOnError { ex ->
                        contextRef.get()?.also { c ->
                            if (ex is NetworkException) {
                                CDialogInfo.showOfflineDialog(c)
                            } else {
                                ErrorUtility.handleApiError(ex)
                            }
                        }
                    }
                    .doFinally {
                        contextRef.get()?.asBaseActivity()?.stopProgressSpinner()
                    }
        }

        /**
         * Wraps a single key in a one-entry map; a null value stays in the map as an entry.
         */
        fun patchPrefer(context: Context, key: String, value: String?) =
                patchPrefer(context, hashMapOf(key to value))

        /**
         * doOnNext runs on the IO scheduler before the public overload moves to the main thread,
         * so the user store is patched and the search stores are cleared before the caller's
         * callbacks run.
         */
        private fun patchPrefer(body: HashMap<String, Any>) = ApiServiceFactory.accountsApi.let { accountsApi ->
            val accountStore = AppModule.instance.accountStore
            accountsApi.patchAccountPrefer(UserAuthStore.instance.userId.toString(), body)
                    .throwFailure()
                    .subscribeOn(AppIO.scheduler)
                    .observeOn(AppIO.scheduler)
                    .doOnNext { response ->
                        UserStoreController.patchUser(buildUserJsonObjectFromApi(response.body))
                        // search results depend on the prefer filters
                        accountStore.clearStores { type -> type is AccountCollectionType.Search }
                    }
        }
    }

    /**
     * Returns without change if there is no user or prefer, so a broadcast arriving before login
     * data exists is ignored.
     */
    private fun updateCounterRow(i: Intent) {
        // update counter
        val user = UserStore.instance.user ?: return
        val prefer = user.prefer ?: return
        updateCounterRow(
                newCount = i.getIntExtra("count_filled", prefer.count_filled),
                newTotal = i.getIntExtra("count_total", prefer.count_total)
        )
    }

    /**
     * Update count of filters completed
     */
    private fun updateCounterRow(newCount: Int, newTotal: Int) {
        // Mutates the existing counter builder in place and notifies only when the count or the
        // total differs, which avoids needless rebinds on repeated broadcasts. Only the first
        // counter row is affected.
        val viewAdapter = adapter ?: return
        val rows = viewAdapter.items ?: return

        // Pairs each row with its index, because notifyItemChanged needs the position.
        rows.mapIndexed { i, v -> (i to v) }
                .firstOrNull { p -> p.second is PreferCounterRow.Builder }
                ?.also { pair ->
                    val i = pair.first
                    val counterBuilder = pair.second as PreferCounterRow.Builder
                    if (counterBuilder.countFilled != newCount || counterBuilder.countTotal != newTotal) {
                        counterBuilder.countFilled = newCount
                        counterBuilder.countTotal = newTotal
                        adapter?.notifyItemChanged(i)
                    }
                }
    }

    fun setHandleTopInset(handleTopInset: Boolean) {
        this.handleTopInset = handleTopInset
    }

    /**
     * Discards the cached rows so that meta is fetched again; the adapter is replaced once the new
     * rows arrive.
     */
    fun refreshPage() {
        sectionRows = null
        setupSearchItems()
    }

    /**
     * Leaves the builder unchanged and only asks the adapter to rebind the first location row; it
     * does nothing if no list has been built yet.
     */
    fun updateLocationRow() {
        val viewAdapter = adapter ?: return
        val rows = viewAdapter.items ?: return

        rows.mapIndexed { i, v -> (i to v) }
                .firstOrNull { p -> p.second is PreferLocationRow.Builder }
                ?.also { pair ->
                    val i = pair.first
                    adapter?.notifyItemChanged(i)
                }
    }

    // region location

    fun requestLocationUpdate() {
        // Both success and failure rebind the location row so that it reflects the current state,
        // and failure also shows an error dialog. The subscription is bound to the fragment
        // lifecycle and also tracked in disposables.
        LocationController.requestLocationUpdateAndPatch(context)
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe({
                    // success
                    BaseTracker.trackEvent(TAG, "location_enable_success")
                    updateLocationRow()
                }, {
                    BaseTracker.trackEvent(TAG, "location_enable_fail")
                    LocationPrompts.showLocationErrorDialog(context, it)
                    updateLocationRow()
                })
                .also { disposables.add(it) }
    }
}
