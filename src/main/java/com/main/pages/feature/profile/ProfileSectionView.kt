/*
 * Loads profile meta for the account's sex on the IO scheduler, then on the main thread turns the
 * account and that meta into a flat list of ProfileItemRow objects and binds them to a vertical
 * RecyclerView. onAfterViews sets up the list's decoration and layout manager, and setupData
 * starts the async load. applyProfileData stores the account before calling createRows, because
 * createRows and its helpers read the account field. createRows adds header rows (portrait,
 * review, relation, match score, descriptions), then titled category sections, then interleaves
 * personality rows, and finally inserts gallery image rows between content rows. The account, rows
 * and adapter fields are shared across these steps and reused on later loads.
 */
package com.main.pages.feature.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.ImageModel
import com.main.apis.models.ProfileModel
import com.main.apis.models.RelationModel
import com.main.controllers.account.AccountRelationInterface
import com.main.controllers.meta.ProfileMetaController
import com.main.custom.recycleview.layoutmanager.CustomLinearLayoutManager
import com.main.databinding.ViewProfileProfileSectionBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.joinToCommaSeparatedStringWithAmpersand
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.ProfileRowType
import com.main.enums.relation.RelationBaseState
import com.main.extensions.models.getBaseState
import com.main.extensions.models.getDistanceString
import com.main.extensions.models.getSex
import com.main.extensions.models.isOwnProfile
import com.main.extensions.models.isRelationInfoHidden
import com.main.models.meta.profilemeta.CategoryField
import com.main.models.meta.profilemeta.ProfileField
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.models.profile.ProfileItemRow
import com.main.pages.feature.profile.adapters.ProfileRecyclerViewAdapter
import com.main.threads.AppIO
import com.main.views.bindingviews.FrameLayoutViewBind
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.reflect.full.memberProperties

/**
 * Hosts the profile RecyclerView and takes part in account relation handling under the tag
 * "profile".
 */
class ProfileSectionView : FrameLayoutViewBind<ViewProfileProfileSectionBinding>,
    AccountRelationInterface {

    // Constructors
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    // Public Functions Overriding AccountRelationInterface
    override val relationTag: String
        get() = "profile"

    // Properties
    private var account: AccountModel? = null
    /**
     * Created on the first applyProfileData that finds it null and reused afterwards; setAdapter
     * can replace it from outside.
     */
    private var adapter: ProfileRecyclerViewAdapter? = null
    /**
     * Last list built by createRows; if set externally before the first load, that first load
     * keeps it instead of building a new one.
     */
    private var rows: ArrayList<ProfileItemRow>? = null
    /**
     * Created in onAfterViews with a 16dp spacing value.
     */
    private var decorator: ProfileDecorator? = null
    /**
     * Created in onAfterViews and set as the RecyclerView's vertical layout manager.
     */
    private var layoutManager: CustomLinearLayoutManager? = null

    // Public Functions

    fun getAdapter(): ProfileRecyclerViewAdapter? {
        return adapter
    }

    fun setAdapter(adapter: ProfileRecyclerViewAdapter?) {
        this.adapter = adapter
    }

    fun getRows(): ArrayList<ProfileItemRow>? {
        return rows
    }

    fun setRows(rows: ArrayList<ProfileItemRow>?) {
        this.rows = rows
    }

    /**
     * Returns null until the binding exists.
     */
    fun getScrollableView(): View? {

        return bindingOrNull ?.profileRecyclerView
    }

    // FrameLayoutViewBind Overrides

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewProfileProfileSectionBinding {

        return ViewProfileProfileSectionBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {

        // If the dp conversion yields null, the spacing falls back to 0.
        decorator = ProfileDecorator(16.0f.dpToPx(context) ?.toInt() ?: 0)
        binding.profileRecyclerView.addItemDecoration(decorator !!)

        layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL)
        binding.profileRecyclerView.layoutManager = layoutManager
    }

    // Public Functions

    fun setupData(account: AccountModel?, pagerIndex: Int) {

        // The meta is fetched off the main thread, and the result is handled on the main thread
        // because applyProfileData touches views. On error only the exception is tracked, and the
        // list keeps its previous state.
        ProfileMetaController.getMeta(context, account ?.getSex())
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ applyProfileData(this, account, pagerIndex, it) }, { trackSetupError(it) })
    }

    companion object {

        @JvmStatic
        private fun applyProfileData(view: ProfileSectionView, accountOverride: AccountModel ?,
                                     pagerIndex: Int, meta: ProfileMeta ?) {

            // Must be assigned before createRows, since createRows, addRows,
            // generatePersonalityRows and insertGalleryImage all read this field.
            view.account = accountOverride

            // Rows are only built here when none exist yet.
            if (view.rows == null) {
                view.rows = view.createRows(meta, pagerIndex)
            }
            // First load: the adapter is built around the current rows and attached to the
            // RecyclerView.
            if (view.adapter == null) {
                view.adapter = ProfileRecyclerViewAdapter(view.context, view.rows, accountOverride)
                view.binding.profileRecyclerView.adapter = view.adapter

                // Disable change animations
                (view.binding.profileRecyclerView.itemAnimator as? SimpleItemAnimator) ?.setSupportsChangeAnimations(false)
            } else {

                // Later loads rebuild every row from scratch and push them into the existing
                // adapter, then refresh it with a full notifyDataSetChanged.
                val rows: ArrayList<ProfileItemRow> = view.createRows(meta, pagerIndex)
                view.adapter ?.setRows(rows)
                view.adapter ?.setAccount(accountOverride)
                view.adapter ?.notifyDataSetChanged()
                view.rows = rows
            }
            // Runs on both paths; a null account counts as not limited.
            view.adapter ?.setProfileLimitedMode(accountOverride ?.isLimited() == true)
        }

        @JvmStatic
        private fun trackSetupError(throwable: Throwable) {

            // Setup failures are reported but never rethrown.
            BaseTracker.trackCaughtException(throwable)
        }
    }

    // Private Functions

    @Suppress("UNCHECKED_CAST")
    private fun createRows(meta: ProfileMeta ?, pagerIndex: Int): ArrayList<ProfileItemRow> {

        // Create List
        val renderingRows: ArrayList<ProfileItemRow> = ArrayList()
        // Collects category title rows, and later the personality rows, before all of them are
        // appended after the header rows.
        val sectionRows: ArrayList<ProfileItemRow> = ArrayList()
        // Stays null unless a "personality" category with fields appears in the meta.
        var personalityRows: ArrayList<ProfileItemRow> ? = null

            // Add Portrait

            renderingRows.add(createRow(ProfileRowType.Portrait).apply {
                // Example: an account with 4 images gives Pair(4, 0); a null account gives Pair(0,
                // 0). pagerIndex travels in reminder.
                this.value = Pair(account ?.images ?.size ?: 0, 0)
                this.reminder = pagerIndex
            })

            // Add Review

            if (account ?.isOwnProfile() != true && account ?.in_review == true) {
                // With a null account the first check passes but in_review == true fails, so no
                // Review row is added.
                renderingRows.add(createRow(ProfileRowType.Review))
            }

            // Add Relation

            if (account ?.isOwnProfile() != true && ProfileRelationState.isNoneState(account) == false) {
                // A missing relation still yields a row here; only a relation whose info is hidden
                // suppresses it.
                val relation: RelationModel ? = account ?.relation
                if (relation == null || relation.isRelationInfoHidden == false) {

                    val relationBasicState: RelationBaseState ? = account ?.relation ?.getBaseState()
                    // Only the three rx_message_* states get a RelationMessage row; any other
                    // state, including null, gets a plain Relation row. Both rows carry the state
                    // as their value.
                    if (relationBasicState == RelationBaseState.rx_message_tx_interest || relationBasicState ==
                        RelationBaseState.rx_message_tx_visit || relationBasicState == RelationBaseState.rx_message_tx_none) {
                        renderingRows.add(createRow(ProfileRowType.RelationMessage).apply {
                            this.value = relationBasicState
                        })
                    } else {
                        renderingRows.add(createRow(ProfileRowType.Relation).apply {
                            this.value = relationBasicState
                        })
                    }
                }
            }

            // Add Match Score

            if (account ?.isOwnProfile() != true) {
                // Added for every profile that is not the user's own, including a null account,
                // with a fixed value of 100.
                renderingRows.add(createRow(ProfileRowType.MatchScore).apply {
                    this.value = 100
                })
            }

            // Add Self Description

            if (account ?.description ?.self ?.isNotEmpty() == true) {
                // Blank descriptions are skipped; the label comes from resources and the value is
                // the raw text.
                renderingRows.add(createRow(ProfileRowType.SimpleText).apply {
                    this.label = R.string.api___description___self__label.resToStringNN(context)
                    this.value = account ?.description ?.self
                })
            }

            // Add Other Description

            if (account ?.description ?.other ?.isNotEmpty() == true) {
                renderingRows.add(createRow(ProfileRowType.SimpleText).apply {
                    this.label = R.string.api___description___other__label.resToStringNN(context)
                    this.value = account ?.description ?.other
                })
            }

            // Add Sections

            if (meta != null) {

                // Categories are visited in the map's iteration order; a null map contributes
                // nothing.
                for (category: Map.Entry<String, CategoryField> in meta.profile_categories ?: LinkedHashMap()) {
                    val categoryLabel: String = category.key
                    val categoryField: CategoryField = category.value

                    // Skip categories without fields
                    if (categoryField.fields == null || categoryField.fields !== null && categoryField.fields ?.isEmpty() == true) {
                        continue
                    }

                    // Personality
                    if (categoryLabel == "personality") {
                        // Personality is not shown as a titled section. Its rows are kept aside
                        // for interleaving, and if several categories share this key, only the
                        // last one's rows survive.
                        personalityRows = generatePersonalityRows(meta, categoryField)
                        continue
                    }

                    // Only builds the title row; it is added to sectionRows further down, and only
                    // if addRows gave it children.
                    val titleRow: ProfileItemRow = addTitleRow(renderingRows, categoryLabel, categoryField.label.orEmpty())

                    // Add Rows
                    addRows(meta, categoryLabel, titleRow, categoryField.fields)
                    // For the basic section, distance, home and origin lines are appended to the
                    // child list only when addRows produced one. A basic section with no field
                    // rows therefore gets no location lines.
                    if (categoryLabel == "basic") {
                        // After addRows, value is the child list if any field produced a row and
                        // null otherwise, so the let block is skipped on null.
                        val list: ArrayList<ProfileItemRow> ? = titleRow.value as? ArrayList<ProfileItemRow>

                        list ?.let {
                            val addDistance: ProfileItemRow = createRow(ProfileRowType.LineSingle)
                            account ?.getDistanceString(context, true) ?.let {
                                addDistance.icon = ProfileMeta.getIconForCategory("position")
                                addDistance.value = it
                                list.add(addDistance)
                            }

                            account ?.home ?.let {
                                val addDistance: ProfileItemRow = createRow(ProfileRowType.LineSingle)
                                addDistance.icon = ProfileMeta.getIconForCategory("home")
                                addDistance.value = R.string.feature___profile___field___home__prefix.resToStringNN(context) .format(it.display_name.isolateAuto())
                                list.add(addDistance)
                            }

                            account ?.origin ?.let {
                                val addDistance: ProfileItemRow = createRow(ProfileRowType.LineSingle)
                                addDistance.icon = ProfileMeta.getIconForCategory("origin")
                                addDistance.value = R.string.feature___profile___field___origin__prefix.resToStringNN(context) .format(it.display_name.isolateAuto())
                                list.add(addDistance)
                            }
                        }
                    }

                    // addTitleRow never inserts into renderingRows, so in practice the contains
                    // check is false and only the null check decides.
                    if (!renderingRows.contains(titleRow) && titleRow.value != null) { // Check If Title Has Sub Rows
                        sectionRows.add(titleRow)
                    }
                }
            }

            // Interleave Personality Rows Between Section Rows

            for ((index: Int, itemRow: ProfileItemRow) in (personalityRows ?: ArrayList()).withIndex()) {
                // Puts personality row i at position 2i+1, capped at the end. Example: sections
                // [A,B,C] and rows p0..p3 give [A,p0,B,p1,C,p2,p3]. p0 goes in at 1, p1 at 3, p2
                // at min(5,5) and p3 at min(7,6). With no sections, all personality rows are
                // appended in order.
                sectionRows.add(minOf(index * 2 + 1, sectionRows.size), itemRow)
            }

            renderingRows.addAll(sectionRows)

            // Add Gallery Images

            insertGalleryImage(renderingRows)

            // Add Additional Space At The End

            binding.profileRecyclerView.setPadding(binding.profileRecyclerView.paddingLeft, binding.profileRecyclerView.paddingTop,
                binding.profileRecyclerView.paddingRight, 140.0f.dpToPx(context) ?.toInt() ?: 0)
            // The 140dp bottom padding above is reapplied on every build as a side effect.
            return renderingRows
        }

    /**
     * Returns a Title row carrying only the category's display label; its children are filled in
     * by addRows.
     */
    private fun addTitleRow(rows: ArrayList<ProfileItemRow>, categoryLabel: String, titleLabel: String): ProfileItemRow {

        val titleRow: ProfileItemRow = createRow(ProfileRowType.Title).apply {
            this.label = titleLabel
        }

        return titleRow
    }

    /**
     * Matches each field name case-insensitively to a ProfileModel property through reflection.
     * List values become LineMultiple rows, or LineMultipleInterests rows with a per-field title
     * in the interests category. String values become LineSingle rows with the translated option
     * label. Collected rows end up in titleRow.value, or null if none.
     */
    @Suppress("UNCHECKED_CAST")
    private fun addRows(meta: ProfileMeta ?, categoryLabel: String, titleRow: ProfileItemRow, fields: List<String> ?) {

        val rowList: ArrayList<ProfileItemRow> = ArrayList()
        // Without an account, or below without fields, titleRow.value is left untouched at its
        // initial value.
        val account: AccountModel = this.account ?: return
        val profile: ProfileModel ? = account.profile
        if (fields == null) {
            return
        }
        for (field: String in fields) {

            val itemField: ProfileField ? = meta ?.profile_fields ?.get(field)
            if (itemField != null && profile != null) {
                // A field with no matching property yields null and falls through as an empty
                // string value, which is skipped.
                val value: Any ? = (ProfileModel::class.memberProperties.firstOrNull{ it.name.equals(field, true)}) ?.get(profile)
                try {
                    if (value is List<*>) {
                        // Null entries are dropped first; the remaining entries are assumed to be
                        // option keys.
                        val valueList: List<String> = value.filterNotNull() as List<String>
                        if (valueList.isNotEmpty()) {

                            val type: ProfileRowType = when (categoryLabel) {
                                "interests" -> ProfileRowType.LineMultipleInterests
                                else -> ProfileRowType.LineMultiple
                            }

                            val addLine: ProfileItemRow = createRow(type)
                            var categoryTitle: String? = null
                            when (categoryLabel) {
                                "interests" -> when (field) {
                                        "movies" -> categoryTitle = R.string.feature___profile___field___movies__label.resToStringNN(context)
                                        "sports" -> categoryTitle = R.string.feature___profile___field___sports__label.resToStringNN(context)
                                        "food" -> categoryTitle = R.string.feature___profile___field___food__label.resToStringNN(context)
                                        "hobby" -> categoryTitle = R.string.feature___profile___field___hobby__label.resToStringNN(context)
                                        "music" -> categoryTitle = R.string.feature___profile___field___music__label.resToStringNN(context)
                                    }
                            }

                            addLineMultipleRow(field, itemField, categoryTitle, valueList, addLine)

                            // addLineMultipleRow leaves value null when any key fails to
                            // translate, so the whole line is dropped.
                            if (addLine.value != null) {
                                rowList.add(addLine)
                            }
                        }
                        // List values never reach the String branch below.
                        continue
                    }
                    else if (value is String?) {
                        // A literal "null" string in any case is treated the same as a missing
                        // value.
                        if (!value.isNullOrEmpty() && value.equals("null", true) == false) {

                            val addLine: ProfileItemRow = createRow(ProfileRowType.LineSingle)
                            addLine.icon = ProfileMeta.getIconForCategory(field)

                            if (field == "seeking") {

                                // The seeking label is lowercased and inserted into a prefix
                                // format; if no label is found, value stays null and the warning
                                // below is logged.
                                ProfileMetaController.getOptionLabelFromKey(itemField, value) ?.let {
                                    addLine.value = String.format(R.string.feature___profile___field___seeking__prefix.resToStringNN(context), it.lowerCase())
                                }
                            }
                            else {

                                addLine.value = ProfileMetaController.getOptionLabelFromKey(itemField, value)
                            }
                            if (addLine.value != null) {
                                rowList.add(addLine)
                            }
                            else {
                                // Untranslatable single values are logged and left out rather than
                                // shown as raw keys.
                                BaseLog.w("Profile", "Single: Failed to translate " + itemField.label + "->" + value)
                            }
                        }
                    }
                }
                catch (exception: IllegalAccessException) {
                    // A property that cannot be read skips only that field.
                    exception.printStackTrace()
                }
            }
        }
        // An empty result resets value to null so the caller does not add an empty section.
        if (rowList.isNotEmpty()) {
            titleRow.value = rowList
        }
        else {
            titleRow.value = null
        }
    }

    /**
     * Turns option keys into display labels and sets icon, label and value on the given row. Empty
     * keys skip the lookup, and a null lookup result becomes an empty list.
     */
    private fun addLineMultipleRow(category: String, itemField: ProfileField ?, categoryTitle: String ?,
                                   keys: List<String>, addLine: ProfileItemRow) {

        val valueList: List<String?> ? = when (keys.isNotEmpty()) {
            true -> ProfileMetaController.getOptionLabelsFromKeys(itemField, keys)
            else ->  ArrayList()
        }

        addLine.icon = ProfileMeta.getIconForCategory(category)
        addLine.label = categoryTitle
        try {
            // requireNoNulls throws if any key had no label; the catch then leaves value unset,
            // which addRows reads as a failed row.
            addLine.value = ArrayList(valueList ?.requireNoNulls() ?: emptyList())
        }
        catch (exception: IllegalArgumentException) {
            BaseLog.w("Profile", "Multiple: Failed to translate " + itemField ?.label + "->" + keys)
        }
    }

    /**
     * Builds one SimpleText row per list-valued personality field, labelled with the field label,
     * with the translated values joined into one string. Unlike addRows, keys without a label are
     * dropped one by one instead of discarding the row. Returns null when there is no account.
     */
    @Suppress("UNCHECKED_CAST")
    private fun generatePersonalityRows(meta: ProfileMeta ?, categoryField: CategoryField): ArrayList<ProfileItemRow> ? {

        val account: AccountModel = this.account ?: return null
        val profile: ProfileModel ? = account.profile

        val personalityRows: ArrayList<ProfileItemRow> = ArrayList()

        for (pageField: String in categoryField.fields ?: emptyList()) {
            val itemField: ProfileField ? = meta ?.profile_fields ?.get(pageField)
            if (itemField != null && profile != null) {

                try {
                    val value = (ProfileModel::class.memberProperties.firstOrNull{ pageField.equals(it.name, true)}) ?.get(profile)
                    if (value is List<*>) {
                        // Element types are not checked here; the list is handed to the label
                        // lookup as keys.
                        val keys: List<String> ?= value as? List<String>
                        if (keys != null) {
                            val labels = ArrayList< String > ( ProfileMetaController.getOptionLabelsFromKeys(itemField, keys).filterNotNull())
                            if (labels.isNotEmpty()) {
                                // If the join yields null, no row is created for this field.
                                labels.joinToCommaSeparatedStringWithAmpersand(context) ?.let {
                                    val personality: ProfileItemRow = createRow(ProfileRowType.SimpleText)
                                    personality.label = itemField.label
                                    personality.value = it
                                    personalityRows.add(personality)
                                }
                            }
                        }
                    }
                }
                catch (exception: IllegalAccessException) {
                    // A property that cannot be read skips only that field.
                    exception.printStackTrace()
                }
            }
        }

        return personalityRows
    }

    /**
     * Inserts at most one Gallery row after each content row, skipping rows after header types or
     * another Gallery. Leftover images go at the end, and each row's value is the 0-based image
     * index. Example: [Portrait,MatchScore,T1,Ti1,Ti2] with 3 images puts image 0 after T1 and
     * image 1 after Ti1. The loop then stops at the new size, and image 2 is appended after Ti2.
     */
    private fun insertGalleryImage(renderingRows: ArrayList<ProfileItemRow>) {

        // A null account or null image list adds nothing; an empty list also adds nothing.
        val images: List<ImageModel> = account ?.images ?: return
        val iterator: Iterator<IndexedValue<ImageModel>> = images.iterator().withIndex()

        // Add Gallery Images After Content Rows

        var position = 1
        while (position < renderingRows.size) {
            // position starts at 1 and stays below the size, so the previous row always exists;
            // the size is re-read after each insertion.
            if (!(renderingRows.getOrNull(position - 1)?.type in listOf(ProfileRowType.Gallery, ProfileRowType.Portrait,
                ProfileRowType.Relation, ProfileRowType.Review, ProfileRowType.MatchScore,
                ProfileRowType.RelationMessage)) && iterator.hasNext()) {

                renderingRows.add(position, createRow(ProfileRowType.Gallery).apply {
                    value = iterator.next().index
                })
            }
            position++
        }

        // Add Remaining Gallery Images At End

        while (iterator.hasNext()) {
            // Images not placed between rows are appended in order.
            renderingRows.add(renderingRows.size, createRow(ProfileRowType.Gallery).apply {
                value = iterator.next().index
            })
        }
    }

    /**
     * Returns a fresh row with only its type set; callers fill in label, value, icon or reminder.
     */
    private fun createRow(type: ProfileRowType): ProfileItemRow {

        return ProfileItemRow().apply {
            this.type = type
        }
    }
}
