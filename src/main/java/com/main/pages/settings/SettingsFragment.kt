/*
 * Builds the settings menu as a list of row builders shown in a RecyclerView; tapping a row opens
 * a sub-page, a dialog or a routed flow. onAfterViews creates the adapter from getMenuItems, which
 * reads the current user from UserStore and the state code from LocationController to fill in the
 * email and location status texts. Later updates change the same builder objects the adapter holds
 * and then notify only the affected position. locationStateChanged handles the location row, and
 * onBadgesChanged handles the email row, fed by a badge stream collected from onResume. These
 * methods find rows again by title resource or by the "email" type, so those values must stay
 * unique in the list.
 */
package com.main.pages.settings

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.main.R
import com.main.activities.main.MainActivity
import com.main.apis.models.BadgesModel
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.controllers.Router
import com.main.controllers.location.LocationController
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.databinding.ManageSubFragmentBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToColor
import com.main.devutilities.extensions.resToString
import com.main.enums.EmailStatus
import com.main.enums.LoginType
import com.main.pages.BaseFragment
import com.main.pages.account.manage.views.ManageRowBuilder
import com.main.pages.settings.block.BlockListFragment
import com.main.pages.settings.closeaccount.controllers.CloseAccountRouter
import com.main.pages.settings.connections.ConnectionsFragment
import com.main.pages.settings.editpassword.EditPasswordFragment
import com.main.pages.settings.location.LocationSettingsFragment
import com.main.pages.settings.membership.MembershipFragment
import com.main.pages.settings.notificationsettings.NotificationSettingsFragment
import com.main.stores.UserStore
import kotlinx.coroutines.rx3.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsFragment : BaseFragment<ManageSubFragmentBinding>(R.layout.manage_sub_fragment) {
    override fun bind(view: View): ManageSubFragmentBinding {
        return ManageSubFragmentBinding.bind(view)
    }

    /**
     * Stays null when there was no context at view setup, and every later update method then
     * returns early or does nothing.
     */
    private var adapter: GroupieRecyclerViewAdapter? = null

    override fun onAfterViews() {
        binding.toolbar.setTitle(R.string.account___settings___title)
        stopProgress()

        val context = context
        // Without a context the RecyclerView gets a null adapter and shows no rows at all.
        adapter = if (context != null) GroupieRecyclerViewAdapter(context, getMenuItems()) else null

        binding.menuRecyclerView.apply {
            // Only the top padding is replaced, with 8dp; the other three sides keep their layout
            // values.
            setPadding(
                paddingLeft, 8f.dpToPxOrZero(context), paddingRight, paddingBottom
            )
            adapter = this@SettingsFragment.adapter
        }
        (binding.menuRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }




    /**
     * Rows appear in the order they are added. The membership row is optional, so positions shift
     * between builds, which is why updates search the list instead of using fixed indexes.
     */
    private fun getMenuItems(): ArrayList<GroupieItemBuilder> {
        val items = ArrayList<GroupieItemBuilder>()

        // The "email" type is the key onBadgesChanged searches for. The badge count starts at 1
        // unless the address is already verified.
        items.add(
            ManageRowBuilder(
                type = "email",
                titleRes = R.string.settings___email___title,
                statusString = getEmailStatus(),
                drawable = R.drawable.ic_page_settings_email,
                count = getEmailCount(),
                action = {
                    Router.navigateToEditEmail(context, loginType = LoginType.Resume)
                }
            )
        )

        items.add(
            ManageRowBuilder(
                titleRes = R.string.settings___password___title,
                contentRes = R.string.settings___password___content,
                drawable = R.drawable.ic_page_settings_password,
                action = {
                    navigateTo(EditPasswordFragment())
                }
            )
        )

        items.add(
            ManageRowBuilder(
                titleRes = R.string.settings___connections___title,
                contentRes = R.string.settings___connections___content,
                drawable = R.drawable.ic_page_settings_connections,
                action = {
                    navigateTo(ConnectionsFragment())
                }
            )
        )

        // location
            items.add(
                ManageRowBuilder(
                    titleRes = R.string.settings___location___title,
                    statusString = getLocationStatus(),
                    gradientCTA = LocationController.getLocationState(context) != 702,
                    drawable = R.drawable.ic_page_settings_location,
                    action = {
                        navigateTo(LocationSettingsFragment())
                    }
                )
            )


        // membership
        if (MembershipFragment.shouldShowMembershipPage()) {
            // shouldShowMembershipPage is checked only when the list is built, so a later change
            // does not add or remove this row until getMenuItems runs again.
            items.add(
                ManageRowBuilder(
                    titleRes = R.string.settings___membership___title,
                    contentRes = R.string.settings___membership___content,
                    drawable = R.drawable.ic_page_settings_membership,
                    action = {
                        navigateTo(MembershipFragment())
                    }
                )
            )
        }

        items.add(
            ManageRowBuilder(
                titleRes = R.string.settings___notification___title,
                contentRes = R.string.settings___notification___content,
                drawable = R.drawable.ic_page_settings_notifications,
                action = {
                    navigateTo(NotificationSettingsFragment())
                }
            )
        )


        items.add(
            ManageRowBuilder(
                titleRes = R.string.settings___block___title,
                contentRes = R.string.settings___block___content,
                drawable = R.drawable.ic_page_settings_block,
                action = {
                    navigateTo(BlockListFragment())
                }
            )
        )

        // Close account is routed through CloseAccountRouter with the hosting activity, not
        // swapped in with navigateTo.
        items.add(
            ManageRowBuilder(
                titleRes = R.string.settings___close_account___title,
                contentRes = R.string.settings___close_account___content,
                drawable = R.drawable.ic_page_settings_close_account,
                action = {
                    CloseAccountRouter.navigateToCloseAccount(activity?.asBaseFragmentActivity())
                }
            )
        )

        items.add(
            ManageRowBuilder(
                titleRes = R.string.auth___logout___title,
                contentRes = R.string.auth___logout___content,
                drawable = R.drawable.ic_page_auth_logout,
                action = {
                    context?.let {
                        // The dialog is shown only while the fragment still has a context;
                        // otherwise the tap does nothing.
                        CDialogDualOption.showLogOutDialog(it)
                    }
                }
            )
        )

        return items
    }

    /**
     * Does nothing unless the context is a MainActivity; otherwise the target fragment goes into
     * fragmentPlaceholder.
     */
    private fun navigateTo(fragment: BaseFragment<*>) {
        (context as? MainActivity)?.beginTransactionTo(fragment, R.id.fragmentPlaceholder)
    }

    /**
     * Every state other than Verified yields 1, including a missing user or null status. Verified
     * yields null.
     */
    private fun getEmailCount(): Int? {
        val user = UserStore.instance.user
        return if (user?.emailStatus != EmailStatus.Verified) 1 else null
    }

    /**
     * The bold span is set after the coloured text is appended, so it covers the same range. If
     * the colour cannot be resolved, nothing is appended and the row's status stays empty. A null
     * status is treated like Pending.
     */
    private fun getEmailStatus(): SpannableStringBuilder? {
        val text = SpannableStringBuilder()
        val user = UserStore.instance.user
        val status = user?.emailStatus
        when (status) {
            null, EmailStatus.Pending -> {
                val boldStart = text.length
                R.color.red_normal.resToColor(context)?.let {
                    val styleStart = text.length
                    text.append(R.string.settings___email___status___headline__pending.resToString(context))
                    text.setSpan(ForegroundColorSpan(it), styleStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                text.setSpan(StyleSpan(Typeface.BOLD), boldStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // A verified address is shown as the user's email in the light text colour, without
            // bold.
            EmailStatus.Verified -> {
                R.color.cc_text_light.resToColor(context)?.let {
                    val styleStart = text.length
                    text.append(UserStore.instance.user?.email)
                    text.setSpan(ForegroundColorSpan(it), styleStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            EmailStatus.Invalid -> {
                val boldStart = text.length
                R.color.red_normal.resToColor(context)?.let {
                    val styleStart = text.length
                    text.append(R.string.settings___email___status___content__invalid.resToString(context))
                    text.setSpan(ForegroundColorSpan(it), styleStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                text.setSpan(StyleSpan(Typeface.BOLD), boldStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }


    /**
     * Reads the state code once and maps it to a CTA text. 700 and 701 are bold, and every other
     * code, including 702, gets the plain up-to-date text.
     */
    private fun getLocationStatus(): SpannableStringBuilder? {
        val text = SpannableStringBuilder()
        // 700: permission not set, 701: location outdated, anything else: location up to date
        when (LocationController.getLocationState(context)) {
            701 -> {
                val startBold = text.length
                text.append(R.string.settings___location___location_outdated__cta.resToString(context))
                text.setSpan(StyleSpan(Typeface.BOLD), startBold, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            700 -> {
                val startBold = text.length
                text.append(R.string.settings___location___permission_not_set__cta.resToString(context))
                text.setSpan(StyleSpan(Typeface.BOLD), startBold, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            else -> {
                text.append(R.string.settings___location___location_updated__cta.resToString(context))
            }
        }
        return text
    }

    /**
     * Meant to be called when the location state changes. It recomputes both location fields the
     * same way getMenuItems does, then redraws only that row. It returns silently if there is no
     * adapter or no row with the location title.
     */
    fun locationStateChanged() {
        val adapterList = (adapter?.items as? ArrayList<GroupieItemBuilder>) ?: return
        val locationSettingsIndex = adapterList.indexOfFirst {
            val data = (it as ManageRowBuilder)
            data.titleRes == R.string.settings___location___title
        }

        if (locationSettingsIndex < 0) {
            return
        }

        (adapterList[locationSettingsIndex] as ManageRowBuilder).apply {
            // Both values are read from LocationController again at this point, so they reflect
            // the state at call time, not at build time.
            statusString = getLocationStatus()
            gradientCTA = LocationController.getLocationState(this@SettingsFragment.context) != 702
        }.also {
            adapter?.notifyItemChanged(locationSettingsIndex)
        }
    }

    /**
     * notifyDataSetChanged only rebinds the existing builders; status texts and counts are not
     * recomputed here. The isAdded check avoids touching the adapter while the fragment is
     * detached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isAdded) {
            adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Searches with a safe cast and a type match, so rows without the "email" type are skipped.
     * The stored count is compared with a fresh getEmailCount. For example, a stored 1 becomes
     * null once the user is Verified, and only then is that one row redrawn.
     */
    private fun onBadgesChanged(badges: BadgesModel) {
        val adapterList = adapter?.items ?: return
        val emailIndex = adapterList.indexOfFirst {
            val data = (it as? ManageRowBuilder)
            data?.type == "email"
        }
        if (emailIndex < 0) {
            return
        }

        (adapterList[emailIndex] as ManageRowBuilder).apply {
            if (count != getEmailCount()) {
                count = getEmailCount()
                this@SettingsFragment.adapter?.notifyItemChanged(emailIndex)
            }
        }
    }

    /**
     * Holds the single running badge collector, so each resume starts a new collector instead of
     * stacking another one.
     */
    private var badgeJob: Job? = null

    override fun onResume() {
        super.onResume()
        // Runs in lifecycleScope, so the collector is cancelled when the fragment is destroyed
        // or replaced on the next resume, not when it pauses.
        badgeJob?.cancel()
        // lifecycleScope runs on the main dispatcher, so onBadgesChanged can change the adapter
        // directly from the collector.
        badgeJob = lifecycleScope.launch {
            UserStore.instance.badgeStream.collect { onBadgesChanged(it) }
        }
    }
}
