/*
 * Shows one category of profile details as a titled block of editable sub-rows inside the
 * edit-profile list. Binding sets the headline, then fetches profile meta for the user's gender
 * and account meta together, keeps the category's field infos in listData, and turns them into row
 * builders in rows. notifyAdapter then shows those builders in detailsContainer through one
 * GroupieViewGroupAdapter, created once and refreshed afterwards. notifyAreaUpdated and resetValue
 * edit single builders in rows by key from outside and redraw only that position, so positions in
 * rows must match the adapter's items.
 */
package com.main.pages.editprofile.views.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AreaModel
import com.main.controllers.meta.AccountMetaController
import com.main.controllers.meta.ProfileMetaController
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieViewGroupAdapter
import com.main.databinding.EditProfileDetailsRowBinding
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.enums.Gender
import com.main.models.meta.accountmeta.AccountMeta
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.models.profile.ProfileMetaInfo
import com.main.pages.editprofile.views.details.views.EditDetailsAreaBuilder
import com.main.pages.editprofile.views.details.views.EditDetailsItemBuilder
import com.main.pages.editprofile.views.details.views.EditDetailsMultipleChoiceBuilder
import com.main.pages.editprofile.views.details.views.EditDetailsNameBuilder
import com.main.pages.editprofile.views.details.views.EditDetailsSingleChoiceBuilder
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import com.main.devutilities.extensions.bindToLifecycle
import com.trello.rxlifecycle4.android.RxLifecycleAndroid

class EditProfileDetailsRow(context: Context):GroupieItem<EditProfileDetailsRowBinding>(context) {
    /**
     * Category key of the last load, compared on each bind to skip reloading an unchanged
     * category.
     */
    private var metaCategoryKey: String? = null
    /**
     * Null until the first successful load; notifyAdapter creates it once and reuses it
     * afterwards.
     */
    private var adapter: GroupieViewGroupAdapter? = null
    /**
     * Ordered builders for the sub-rows; a builder's index here is its adapter position, which
     * notifyAreaUpdated and resetValue rely on.
     */
    var rows:ArrayList<EditDetailsItemBuilder>? = null
    /**
     * Field infos of the current category; stays null until the first response arrives, so binds
     * before then start the load again.
     */
    private var listData: ArrayList<ProfileMetaInfo>? = null

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        EditProfileDetailsRowBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        // Any other builder type throws a ClassCastException here.
        val details = builder as EditProfileItemDetails
        // The basic category is always rebuilt; other categories only when the key changed or nothing is loaded yet
        if (metaCategoryKey != details.metaKey || metaCategoryKey == "basic" || listData == null) {
            metaCategoryKey = details.metaKey
            this.setup(details.title, metaCategoryKey)
        }
    }
    private fun setup(title:String?, metaKey:String?) {
        binding.headlineTextView.setTextOrGone(title)
        populateListData(metaKey)
    }

    /**
     * Returns before loading when the user or sex is missing, leaving only the headline set. zip
     * waits for both meta sources, subscribes on AppIO.scheduler and delivers the pair on the main
     * thread.
     */
    private fun populateListData(metaKey: String?) {
        val gender = UserStore.instance.user?.account?.sex ?: return
        val meta = ProfileMetaController.getMeta(context, gender)
        val accountMetaObs = AccountMetaController.getMeta(context).observeOn(AndroidSchedulers.mainThread())

        var single = Single.zip(meta, accountMetaObs,
            BiFunction<ProfileMeta, AccountMeta, Pair<ProfileMeta, AccountMeta>> { profileMeta, accountMeta ->
                Pair(profileMeta, accountMeta)
            })
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
        // Ties the subscription to the current fragment when one is found; otherwise ties it to
        // this view, so it is disposed on detach.
        val fragment = context?.asBaseFragmentActivity()?.currentFragment?.asBaseFragment()
        if (fragment != null) {
            single = single.bindToLifecycle(fragment)
        } else {
            single = single.compose(RxLifecycleAndroid.bindView<Pair<ProfileMeta, AccountMeta>>(this))
        }
        single.subscribe({response ->
                val metaEntries = response.first
                val model = response.second
                // Cleared at each response so fields of an earlier category do not pile up; if the
                // key is null or its category is not found, rows and the adapter keep their
                // previous content.
                listData = ArrayList()
                metaKey?.let { mKey ->
                    ProfileMetaController.getCategoryForKey(mKey, metaEntries)?.let {category ->
                        category.fields?.forEach { fieldKey ->
                            ProfileMetaController.getProfileMetaInfoForKey(fieldKey, metaEntries)?.let {
                                listData?.add(it)
                            }
                        }
                        generateRows(mKey, model)
                        notifyAdapter()
                    }
                }
            }, { _ -> })
    }

    /**
     * Builds rows in display order; for "basic" with fields [a, city, b] the result is gender,
     * name, a, b, home, origin at positions 0 to 5.
     */
    private fun generateRows(metaKey:String, accountMeta: AccountMeta) {
        rows = ArrayList()
        val user = UserStore.instance.user
        val account = user?.account
        val home = account?.home
        val origin = account?.origin
        if (metaKey == "basic") {
            val genderRow = EditDetailsSingleChoiceBuilder.build("gender") { builder ->
                val sex = account?.sex ?: Gender.Male
                builder.label = accountMeta.account_fields?.gender?.label ?:""
                builder.options = arrayListOf(
                    Pair("Male", R.string.api___account___gender__option___male.resToStringNN(context)),
                    Pair("Female", R.string.api___account___gender__option___female.resToStringNN(context))
                )
                builder.initialSelection = builder.options?.firstOrNull {
                    it.first == sex.name
                }
                builder.optional = false
                // The gender row is always required and cannot be edited here.
                builder.deactivated = true
            }
            rows?.add(genderRow)
            val nameRow = EditDetailsNameBuilder.build("name") { builder ->
                builder.label = R.string.edit___name___title.resToStringNN(context)
                val name = account?.name
                builder.rowDisplayValue = name
                // A pending restricted name is prefilled for editing, while the row still displays
                // the account name.
                builder.initialValue = UserStore.instance.user?.restriction?.name_temp ?: account?.name
                builder.deactivated = UserStore.instance.user?.restriction?.name_disallow_edit == true
            }
            rows?.add(nameRow)
        }
        rows?.let { rowList ->
            val entries = listData?.filterNot {
                // City is left out of the generic field rows.
                it.key.equals("city", true)
            }
            entries?.forEach { each -> generateSpinnerTypeRow(rowList, each) }
        }
        if (metaKey == "basic") {
            val homeRow = EditDetailsAreaBuilder.build("home", "home") { builder ->
                builder.label = R.string.api___account___home__label.resToStringNN(context)
                builder.placeholder = R.string.api___account___home__placeholder.resToStringNN(context)
                builder.initialArea = home
                builder.deactivated = false
            }
            val originRow = EditDetailsAreaBuilder.build("origin", "origin") { builder ->
                builder.label = R.string.api___account___origin__label.resToStringNN(context)
                builder.placeholder = R.string.api___account___origin__placeholder.resToStringNN(context)
                builder.initialArea = origin
                builder.deactivated = UserStore.instance.user?.restriction?.origin_disallow_edit == true
                val field = accountMeta.account_fields?.origin
                // builder.optional ends up false only when the origin field exists and its
                // optional flag is false; with no origin field in the meta it is true.
                val optional = if (field != null) field.optional == false else false
                builder.optional = !optional
            }
            rows?.add(homeRow)
            rows?.add(originRow)
        }
    }


    /**
     * Skips infos without options or a type; type "options", in any case, makes a multiple-choice
     * row, any other type a single-choice row.
     */
    private fun generateSpinnerTypeRow(rows: ArrayList<EditDetailsItemBuilder>, info: ProfileMetaInfo?) {
        if (info == null) return
        val options = info.field?.options?.entries ?: return
        val fieldType = info.field?.type ?: return
        val isMultipleChoice = fieldType.equals("options", true)
        val entries = info.field?.options?.entries
        // Copied into a mutable list of key/label pairs so a "not set" entry can be inserted at
        // the front for optional fields.
        val optionsMapped = if (entries != null) ArrayList(entries.map { Pair(it.key, it.value) }) else null
        val initialOptions = info.chosenOptions
        // Empty list when nothing is chosen, so the contains and firstOrNull checks below need no
        // null handling.
        val initialOptionsArray = if ((initialOptions?.size ?: 0) > 0) ArrayList(initialOptions!!) else ArrayList<String>()
        var keyRef = initialOptionsArray
        val row: EditDetailsItemBuilder?
        val labelString = info.key.toString()
        val fieldString = info.field?.label.toString()
        if (isMultipleChoice) {
            row = EditDetailsMultipleChoiceBuilder.build(labelString) { builder ->
                builder.label = fieldString
                // Uses the first max_count entry, or 0 when the rules give none.
                val limit = info.field?.rules?.max_count?.get(0) ?: 0
                builder.maxLimit = limit
                builder.options = optionsMapped
                // Keeps the options' order, not the order the chosen keys were stored in.
                builder.initialSelection = builder.options?.filter { pair ->
                    keyRef.contains(pair.first)
                }?.toCollection(ArrayList())
            }
        } else {
            row = EditDetailsSingleChoiceBuilder.build(labelString) { builder ->
                info.field?.let {field ->
                    if (field.optional){
                        // Optional fields get a leading "not set" choice
                        optionsMapped?.add(0, Pair("NOT_SET", R.string.edit___details___placeholder.resToStringNN(context)))
                        // Placeholder text is the incomplete message with the field label
                        // lower-cased.
                        builder.placeholder = String.format(
                            R.string.edit___details___incomplete.resToStringNN(context),
                            fieldString.lowerCase())
                    }
                }
                builder.label = fieldString
                builder.options = optionsMapped
                builder.deactivated = false
                builder.optional = info.field?.optional == true
                // Single choice uses only the first chosen key; with options [NOT_SET, x, y] and
                // chosen [y], y is preselected.
                val key = keyRef.firstOrNull()
                builder.initialSelection = builder.options?.firstOrNull {pair ->
                    pair.first == key
                }
            }
        }
        rows.add(row)
    }

    /**
     * Treats the given area as the new saved value and drops any unsaved edit, then redraws that
     * row.
     */
    fun notifyAreaUpdated(key:String, area:AreaModel?) {
        val rows = rows ?: return
        val ind = rows.indexOfFirst { it.key == key }
        val item = rows.getOrNull(ind) as? EditDetailsAreaBuilder
        item?.run {
            initialArea = area
            currentArea = null
        }
        adapter?.notifyItemChanged(ind)
    }

    /**
     * Single and multiple choice rows return to their initial selection; other builder types are
     * left as they are but still redrawn.
     */
    fun resetValue(key:String) {
        val ind = rows?.indexOfFirst { it.key == key } ?: return
        rows?.getOrNull(ind)?.run {
            when (this) {
                is EditDetailsSingleChoiceBuilder -> {
                    this.currentSelection = initialSelection
                }
                is EditDetailsMultipleChoiceBuilder -> {
                    this.currentSelection = initialSelection
                }
            }
        }
        adapter?.notifyItemChanged(ind)
    }

    /**
     * First call creates the adapter on detailsContainer; if context is null it stays null and the
     * next call tries again. Later calls swap in the new rows and redraw all items.
     */
    private fun notifyAdapter() {
        var adapter = adapter
        if (adapter == null) {
            adapter = context?.let {
                GroupieViewGroupAdapter(it, rows as ArrayList<GroupieItemBuilder>?, binding.detailsContainer)
            }
            this.adapter = adapter
        } else {
            adapter.items = rows as ArrayList<GroupieItemBuilder>?
            adapter.notifyDataSetChanged()
        }
    }

    companion object
}
