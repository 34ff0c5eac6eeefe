/*
 * Builds the state for a screen that compares another account with the signed-in user's account.
 * loadData first takes the user from UserStore and the viewed account from the account repository,
 * and publishes the portraits and a subheadline. It then fetches two profile metas in parallel and
 * builds three sections (tx, rx, mutual) from the account's ProfileMatchModel data. createItems
 * turns those match models into rows by reading ProfileMatchModel properties through reflection,
 * in the category order the meta gives. A CTA click marks the account stale, so the next onResume
 * reloads it with forceRefresh.
 */
package com.main.pages.feature.profile.pages.matchdetails

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.ProfileMatchModel
import com.main.apis.models.UserModel
import com.main.common.AppResult
import com.main.common.BaseViewModel
import com.main.controllers.meta.ProfileMetaController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.getGenderSpecificString
import com.main.devutilities.extensions.getGenderSpecificStringDefaultToUserOpposite
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToStringNN
import com.main.di.AppModule
import com.main.enums.Gender
import com.main.extensions.kotlinx.parallelOrNull
import com.main.extensions.models.matchDetailsMutualCtaText
import com.main.extensions.models.matchDetailsRxCtaText
import com.main.extensions.models.matchDetailsTxCtaText
import com.main.extensions.models.sex
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.feature.profile.match.MatchScoreCategory
import com.main.stores.UserStore
import com.main.views.portrait.toPortraitData
import kotlinx.coroutines.launch
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaMethod

/**
 * Starts with isLoading = true, so the first render shows loading until loadData either builds the
 * sections or hides loading on a failed lookup.
 */
class MatchDetailsViewModel(
    private val context: Context,
    private val userStore: UserStore,
    private val accountId: Long,
) : BaseViewModel<MatchDetailsState, MatchDetailsEvent>(
    initialState = MatchDetailsState(accountId, isLoading = true),
) {

    /**
     * Pure state transforms handed to update as reducers; the ones that need resources or section
     * builders take the view model as an explicit argument.
     */
    companion object {
        private fun showLoading(state: MatchDetailsState) = state.copy(isLoading = true)
        private fun hideLoading(state: MatchDetailsState) = state.copy(isLoading = false)

        /**
         * Formats the subheadline resource with the account's name, both bidi-isolated; a null
         * name becomes an empty string. isLoading is left as it is, so loading continues until the
         * sections arrive.
         */
        private fun buildLoadedState(
            account: AccountModel,
            user: AccountModel,
            viewModel: MatchDetailsViewModel,
            state: MatchDetailsState,
        ) = state.copy(
            accountPortrait = account.toPortraitData(),
            userPortrait = user.toPortraitData(),
            subheadline = R.string.feature___profile___match_details___subheadline
                .resToStringNN(viewModel.context)
                .isolateAuto().format(account.name.orEmpty().isolateAuto()),
        )

        /**
         * metaResult.first is the meta for the user's sex and second is the meta for the account's
         * sex, matching the call order in loadData. The tx and mutual rows are labelled with the
         * account's meta, the rx rows with the user's meta. This is the only transform here that
         * clears loading after a successful load.
         */
        private fun buildSectionsState(
            viewModel: MatchDetailsViewModel,
            user: UserModel,
            account: AccountModel,
            metaResult: Pair<ProfileMeta?, ProfileMeta?>,
            state: MatchDetailsState,
        ) = state.copy(
            isLoading = false,
            txSection = viewModel.createTxSection(
                context = viewModel.context,
                user = user,
                account = account,
                accountProfileMeta = metaResult.second,
            ),
            rxSection = viewModel.createRxSection(
                context = viewModel.context,
                user = user,
                account = account,
                userProfileMeta = metaResult.first,
            ),
            mutualSection = viewModel.createMutualSection(
                context = viewModel.context,
                user = user,
                account = account,
                accountProfileMeta = metaResult.second,
            ),
        )
    }

    /**
     * The first load uses cached data (forceRefresh defaults to false).
     */
    init {
        viewModelScope.launch {
            loadData()
        }
    }

    /**
     * Set by a CTA click and consumed by onResume, so one click causes at most one forced reload.
     */
    private var accountInvalidated = false

    /**
     * The flag is set before navigating, so returning from the preferences or edit-profile page
     * triggers a refresh in onResume. MatchTX leads to the preferences page; MatchRX and
     * MatchMutual both lead to edit profile.
     */
    fun onCtaClicked(category: MatchScoreCategory) {
        accountInvalidated = true
        when (category) {
            MatchScoreCategory.MatchTX -> emit(NavigateToPreferPage)
            MatchScoreCategory.MatchRX,
            MatchScoreCategory.MatchMutual -> emit(NavigateToEditProfilePage)
        }
    }

    /**
     * Clearing the flag before launching means later resumes without a new CTA click do not reload
     * again.
     */
    fun onResume() {
        if (!accountInvalidated) return
        accountInvalidated = false
        viewModelScope.launch {
            loadData(forceRefresh = true)
        }
    }

    /**
     * Mutual rows come from account.profile_match, labelled with the account's meta; isTx = false
     * picks the rx wording for the seeking and origin prefixes.
     */
    private fun createMutualSection(
        context: Context,
        user: UserModel,
        account: AccountModel,
        accountProfileMeta: ProfileMeta?,
    ): MatchDetailsSection = createSection(
        category = MatchScoreCategory.MatchMutual,
        matchData = account.profile_match,
        title = R.string.feature___profile___match_details___profile_match__distribution__headline
            .resToStringNN(context),
        itemsHeader = R.string.feature___profile___match_details___profile_match__headline
            .resToStringNN(context),
        items = createItems(
            context = context,
            gender = account.sex,
            profileMeta = accountProfileMeta,
            profileMatch = account.profile_match,
            isTx = false,
        ),
        ctaText = user.matchDetailsMutualCtaText?.resToStringNN(context),
    )

    /**
     * Both headlines are chosen by the viewed account's sex. Rows come from
     * account.profile_prefer_rx but are labelled with the user's own meta.
     */
    private fun createRxSection(
        context: Context,
        user: UserModel,
        account: AccountModel,
        userProfileMeta: ProfileMeta?,
    ): MatchDetailsSection = createSection(
        category = MatchScoreCategory.MatchRX,
        matchData = account.profile_prefer_rx,
        title = context.getGenderSpecificString(
            R.string.feature___profile___match_details___prefer__rx__distribution__headline__ga__male,
            R.string.feature___profile___match_details___prefer__rx__distribution__headline__ga__female,
            account.sex,
        ),
        itemsHeader = context.getGenderSpecificString(
            R.string.feature___profile___match_details___prefer__rx__headline__ga__male,
            R.string.feature___profile___match_details___prefer__rx__headline__ga__female,
            account.sex,
        ),
        items = createItems(
            context = context,
            gender = account.sex,
            profileMeta = userProfileMeta,
            profileMatch = account.profile_prefer_rx,
            isTx = false,
        ),
        ctaText = user.matchDetailsRxCtaText?.resToStringNN(context),
    )

    /**
     * Only the items header depends on the account's sex; the title is a single string. isTx =
     * true selects the tx prefixes, which use the DefaultToUserOpposite gender lookup.
     */
    private fun createTxSection(
        context: Context,
        user: UserModel,
        account: AccountModel,
        accountProfileMeta: ProfileMeta?,
    ): MatchDetailsSection = createSection(
        category = MatchScoreCategory.MatchTX,
        matchData = account.profile_prefer_tx,
        title = R.string.feature___profile___match_details___prefer__tx__distribution__headline
            .resToStringNN(context),
        itemsHeader = context.getGenderSpecificString(
            R.string.feature___profile___match_details___prefer__tx__headline__ga__male,
            R.string.feature___profile___match_details___prefer__tx__headline__ga__female,
            account.sex,
        ),
        items = createItems(
            context = context,
            gender = account.sex,
            profileMeta = accountProfileMeta,
            profileMatch = account.profile_prefer_tx,
            isTx = true,
        ),
        ctaText = user.matchDetailsTxCtaText?.resToStringNN(context),
    )

    /**
     * A missing user or user account returns without changing state. Later failures hide loading
     * and keep whatever was shown before.
     */
    private suspend fun loadData(forceRefresh: Boolean = false) {
        val user = userStore.user
        if (user == null) {
            BaseLog.debugPrint("User not found.")
            return
        }

        val userAccount = user.account
        if (userAccount == null) {
            BaseLog.debugPrint("User missing account.")
            return
        }

        // A forced reload runs after the sections are already on screen, so loading is shown
        // again; the first load already starts in loading.
        if (forceRefresh) {
            update(::showLoading)
        }
        val account = loadAccount(forceRefresh)
        if (account == null) {
            BaseLog.debugPrint("Account not found.")
            update(::hideLoading)
            return
        }

        // Portraits and subheadline are published before the metas are fetched, so the header can
        // render while the sections are pending.
        update { buildLoadedState(account, userAccount, viewModel = this@MatchDetailsViewModel, state = it) }

        // The first lambda uses the user's sex and the second the account's; a null result stops
        // the load before any sections are built.
        val metaResult = parallelOrNull(
            { ProfileMetaController.getMetaResult(context, userAccount.sex) },
            { ProfileMetaController.getMetaResult(context, account.sex) },
        )

        if (metaResult == null) {
            BaseLog.debugPrint("Metas not found.")
            update(::hideLoading)
            return
        }

        // Here `this` is the view model, passed so the companion can reach the section builders
        // and the context.
        update { buildSectionsState(this, user, account, metaResult, state = it) }
    }

    /**
     * Maps the repository result to the account, or to null on AppResult.Error. forceRefresh is
     * passed through to the repository.
     */
    private suspend fun loadAccount(forceRefresh: Boolean): AccountModel? {
        val repositoryResult = AppModule.instance.accountRepository.getAccount(accountId, forceRefresh)
        return when (repositoryResult) {
            is AppResult.Success -> repositoryResult.value
            is AppResult.Error -> return null
        }
    }

    /**
     * Walks the meta's categories in order and, for each field name in a category, reads the
     * ProfileMatchModel property with exactly that name. It turns list values and string values
     * into rows, then may insert an origin row. Returns an empty list when either the meta or the
     * match model is null.
     */
    private fun createItems(
        context: Context,
        gender: Gender,
        profileMeta: ProfileMeta?,
        profileMatch: ProfileMatchModel?,
        isTx: Boolean,
    ): List<MatchDetailItem> {
        if (profileMeta == null || profileMatch == null) return emptyList()

        val items = ArrayList<MatchDetailItem>()
        // When profile_categories_order is null, the order falls back to the iteration order of
        // the profile_categories keys.
        val order = profileMeta.profile_categories_order ?: profileMeta.profile_categories.keys.toList()

        // Map: field name -> KProperty<ProfileMatchModel, *>
        val props: Map<String, KProperty1<ProfileMatchModel, *>> =
            ProfileMatchModel::class.memberProperties.associateBy { it.name }

        for (categoryKey in order) {
            // Categories missing from profile_categories, or with no fields, add no rows.
            val fields = profileMeta.profile_categories[categoryKey]?.fields ?: emptyList()
            if (fields.isEmpty()) continue

            for (fieldName in fields) {
                // Field names with no matching ProfileMatchModel property are skipped silently.
                val prop = props[fieldName] ?: continue

                // Make field & getter/setter accessible
                (prop as? KMutableProperty<*>)?.let {
                    it.javaField?.isAccessible = true
                    it.getter.javaMethod?.isAccessible = true
                    it.setter.javaMethod?.isAccessible = true
                } ?: run {
                    // Read-only properties have no setter, so only the backing field and the
                    // getter are opened.
                    prop.javaField?.isAccessible = true
                    prop.getter.javaMethod?.isAccessible = true
                }

                // A getter that throws is treated like a null value, and the field adds no row.
                val value: Any? = runCatching { prop.getter.call(profileMatch) }.getOrNull()
                if (value == null) continue

                // Values that are neither a List nor a String add no row.
                when (value) {
                    // LIST KEYS
                    is List<*> -> {
                        // Non-String entries are dropped, and the rest are trimmed with blanks
                        // removed; for example [" a ", "", 3] becomes ["a"].
                        val keys = value
                            .filterIsInstance<String>()
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }

                        if (keys.isNotEmpty()) {
                            // Only the "interests" category yields one row per key, each with its
                            // option-specific icon; a key with no label is skipped on its own.
                            if (categoryKey == "interests") {
                                // One row per interest
                                for (k in keys) {
                                    val valueString = ProfileMetaController.getOptionLabelFromKey(
                                        profileMeta.profile_fields[fieldName], k
                                    ) ?: continue
                                    items.add(
                                        MatchDetailItem(
                                            key = fieldName,
                                            text = valueString,
                                            icon = ProfileMeta.getIconForOption(fieldName, k),
                                        )
                                    )
                                }
                            } else {
                                // Collapse to a single row, comma-separated labels
                                val labels = keys.mapNotNull {
                                    // Keys with no label in the field's meta are dropped from the
                                    // joined text and do not cancel the row.
                                    ProfileMetaController.getOptionLabelFromKey(
                                        profileMeta.profile_fields[fieldName], it
                                    )
                                }
                                // A row is added only if at least one label resolved; labels "X"
                                // and "Y" become the text "X, Y" under the category icon.
                                if (labels.isNotEmpty()) {
                                    val valueString = labels.joinToString(", ")
                                    items.add(
                                        MatchDetailItem(
                                            key = fieldName,
                                            text = valueString,
                                            icon = ProfileMeta.getIconForCategory(fieldName),
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // SINGLE KEY (String)
                    is String -> {
                        // A blank string value adds no row.
                        val key = value.trim()
                        if (key.isEmpty()) continue
                        val label = ProfileMetaController.getOptionLabelFromKey(
                            profileMeta.profile_fields[fieldName], key
                        )

                        // seeking gender
                        var valueString: String
                        // For "seeking", the label is lowercased and formatted into a
                        // gender-specific prefix. The tx branch passes the gender and uses the
                        // DefaultToUserOpposite lookup; the rx branch passes no gender.
                        if (fieldName == "seeking") {
                            val format = if (isTx) {
                                context.getGenderSpecificStringDefaultToUserOpposite(
                                    R.string.feature___profile___match_details___prefer__tx__seeking__prefix_gm_,
                                    R.string.feature___profile___match_details___prefer__tx__seeking__prefix_gf_,
                                    gender,
                                )
                            } else {
                                context.getGenderSpecificString(
                                    R.string.feature___profile___match_details___prefer__rx__seeking__prefix_gm_,
                                    R.string.feature___profile___match_details___prefer__rx__seeking__prefix_gf_,
                                )
                            }
                            // The prefix is computed before this check, but with no label nothing
                            // is added.
                            if (label == null) continue
                            valueString = format.format(label.lowerCase())
                        } else {
                            if (label == null) continue
                            valueString = label
                        }

                        items.add(
                            MatchDetailItem(
                                key = fieldName,
                                text = valueString,
                                icon = ProfileMeta.getIconForCategory(fieldName),
                            )
                        )
                    }
                }
            }
        }

        // Adds an origin row when the match model's origin has a non-blank display name. It goes
        // right after the first "seeking" row; with no seeking row indexOfFirst gives -1, so the
        // insert index is 0 and the row goes first. For example, with [seeking, age] the origin
        // row lands at index 1.
        profileMatch.origin?.display_name?.isolateAuto()?.takeIf { it.isNotBlank() }?.let { originName: String ->
            val insertionIndex = items.indexOfFirst { it.key == "seeking" } + 1
            // The prefix is chosen the same way as for seeking: the tx variant takes the gender,
            // the rx variant does not.
            val valueString = if (isTx) {
                context.getGenderSpecificStringDefaultToUserOpposite(
                    R.string.feature___profile___match_details___prefer__tx__origin__prefix_gm_,
                    R.string.feature___profile___match_details___prefer__tx__origin__prefix_gf_,
                    gender,
                ).format(originName)
            } else {
                context.getGenderSpecificString(
                    R.string.feature___profile___match_details___prefer__rx__origin__prefix_gm_,
                    R.string.feature___profile___match_details___prefer__rx__origin__prefix_gf_,
                ).format(originName)
            }

            items.add(
                insertionIndex,
                MatchDetailItem(
                    key = "origin",
                    text = valueString,
                    icon = R.drawable.ic_profile_details_origin,
                ),
            )
        }

        return items
    }

    /**
     * The positive, negative and unknown counts fall back to 0 when the section's match data is
     * null.
     */
    private fun createSection(
        category: MatchScoreCategory,
        matchData: ProfileMatchModel?,
        title: String,
        itemsHeader: String,
        items: List<MatchDetailItem>,
        ctaText: String?,
    ) = MatchDetailsSection(
        category = category,
        positives = matchData?.count_positive ?: 0,
        negatives = matchData?.count_negative ?: 0,
        unknowns = matchData?.count_unknown ?: 0,
        title = title,
        itemsHeader = itemsHeader,
        items = items,
        ctaText = ctaText,
    )
}
