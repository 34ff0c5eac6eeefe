/*
 * Renders a feed profile card and, on tablets only, a text panel beside it that shows either the
 * account's self and other descriptions or a row of short detail chips. setup configures the card
 * through applyBuilderOptions, then picks the description path when either description is
 * non-blank and the interest path otherwise. The interest path loads profile meta on the IO
 * scheduler, handles it on the main thread, and fills the details container with one random pick
 * per interest category. It falls back to seeking, home and origin chips when no category yields a
 * pick, and to home and origin chips alone when the meta fails to load. Clicks on either panel are
 * forwarded to the card, so both share the card's click handling.
 */
package com.main.pages.feature.feed.views.components

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import autodispose2.android.autoDispose
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.DescriptionModel
import com.main.apis.models.ProfileModel
import com.main.components.profile.CProfileCard
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.controllers.meta.ProfileMetaController
import com.main.databinding.FeedComponentProfileViewBinding
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.randomOrNull
import com.main.devutilities.extensions.resToBooleanNN
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.extensions.models.sex
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.threads.AppIO
import com.main.views.bindingviews.RelativeLayoutViewBind
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class CProfileView : RelativeLayoutViewBind<FeedComponentProfileViewBinding> {

    constructor(context: Context) : super(context = context)
    constructor(context: Context,
                attrs: AttributeSet): super(context = context, attrs = attrs)

    companion object {
        // Kept in the companion so the lambda passed to the card captures only the three flags.
        // The shadow is shown only on non-tablets, and match score is always enabled with both
        // arguments true.
        private fun applyBuilderOptions(
            enableBoostBadge: Boolean,
            isTablet: Boolean,
            isFullPortrait: Boolean,
            builder: CProfileCard.Builder
        ) {
            builder.enableBoostBadge = enableBoostBadge
            builder.showShadow = !isTablet
            builder.useFullPortrait = isFullPortrait
            builder.enableMatchScore(true, true)
        }
    }

    // ---- methods: private ----
    private fun getInterestDetailView(
        categoryKey: String,
        interestKey: String?,
        profileMeta: ProfileMeta
    ): CProfileDetailView? {
        // Returns null when the meta has no field for the category or the label lookup for the key
        // gives nothing, so callers add a chip only for a non-null result.
        val field = profileMeta.profile_fields[categoryKey] ?: return null
        val interestName = field.getOptionLabelFromKey(key = interestKey) ?: return null

        // Only "seeking" is wrapped in its prefix string, with the label lower-cased. For example,
        // a label "Women" is formatted into the prefix as "women". Every other category shows the
        // label unchanged.
        val interestTextName = when (categoryKey) {
            "seeking" -> {
                String.format(
                    R.string.feature___profile___field___seeking__prefix.resToStringNN(context),
                    interestName.lowerCase()
                )
            }
            else -> {
                interestName
            }
        }

        val interestView = CProfileDetailView(context = context)
        // The category key is passed as labelKey, so each chip knows which category it belongs to.
        interestView.setup(labelKey = categoryKey, label = interestTextName)

        return interestView
    }

    private fun setupDescriptionView(description: DescriptionModel) {
        val selfTitle = R.string.api___description___self__label.resToStringNN(context)
        // A null description part becomes empty, so the blank check below skips that section
        // entirely.
        val selfValue = description.self ?: ""

        val otherTitle = R.string.api___description___other__label.resToStringNN(context)
        val otherValue = description.other ?: ""

        val builder = SpannableStringBuilder()

        if (selfValue.isNotBlank()) {
            val boldStyleSpan = StyleSpan(Typeface.BOLD)

            // start and normalStart hold the same offset, so the color span and the bold span
            // cover exactly the title text.
            var start = builder.length
            val normalColorSpan = ForegroundColorSpan(R.color.cc_text_normal.resToColorNN(context))
            val normalStart = builder.length
            builder.append(selfTitle)
            builder.setSpan(normalColorSpan, normalStart, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(boldStyleSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            builder
                .append("\n")

            // The light color span also covers the two trailing newlines, which leave an empty
            // line before the other section. For example, with an 8-character title, the newline
            // sits at index 8 and the value starts at index 9.
            start = builder.length
            builder
                .append(selfValue)
                .append("\n")
                .append("\n")

            val lightColorSpan = ForegroundColorSpan(R.color.cc_text_light.resToColorNN(context))
            builder.setSpan(lightColorSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (otherValue.isNotBlank()) {
            val boldStyleSpan = StyleSpan(Typeface.BOLD)

            var start = builder.length
            val normalColorSpan = ForegroundColorSpan(R.color.cc_text_normal.resToColorNN(context))
            val normalStart = builder.length
            builder.append(otherTitle)
            builder.setSpan(normalColorSpan, normalStart, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(boldStyleSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            builder
                .append("\n")

            // Unlike the self section, the other value gets no trailing newlines, so the text ends
            // right after it.
            start = builder.length
            builder
                .append(otherValue)

            val lightColorSpan = ForegroundColorSpan(R.color.cc_text_light.resToColorNN(context))
            builder.setSpan(lightColorSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The builder always holds at least one section, because setup only calls this when self
        // or other is non-blank.
        binding.descriptionView.text = builder
    }

    private fun setupDetailsView(
        account: AccountModel,
        profileMeta: ProfileMeta?
    ) {
        // clean up
        binding.detailsView.removeAllViews()

        // add: show your seek gender interest view
        if (profileMeta != null) {
            // The seeking chip needs meta for its label, so the meta-failure path passes null and
            // gets only the location chips. The order of chips is seeking, home, origin.
            val seeking = account.profile?.seeking
            if (seeking != null) {
                val interestView = getInterestDetailView(
                    categoryKey = "seeking",
                    interestKey = seeking,
                    profileMeta = profileMeta
                )
                if (interestView != null) {
                    binding.detailsView.addView(interestView)
                }
            }
        }

        // add: show location details (home)
        account.home?.display_name_short
            ?.isolateAuto()
            .also { displayNameShort ->
                if (displayNameShort != null) {
                    // also runs even when the chain is null, which is why the null check above
                    // guards chip creation. The home name is formatted into its prefix string.
                    CProfileDetailView(context)
                        .apply { this.setup(
                            labelKey = "home",
                            label = String.format(
                                R.string.feature___profile___field___home__prefix.resToStringNN(context),
                                displayNameShort
                            )
                        ) }
                        .apply { binding.detailsView.addView(this) }
                }
            }

        // add: show location details (origin)
        account.origin?.display_name_short
            ?.isolateAuto()
            .also { displayNameShort ->
                if (displayNameShort != null) {
                    // Same as home, but for the origin location with its own prefix string.
                    CProfileDetailView(context)
                        .apply { this.setup(
                            labelKey = "origin",
                            label = String.format(
                                R.string.feature___profile___field___origin__prefix.resToStringNN(context),
                                displayNameShort
                            )
                        ) }
                        .apply { binding.detailsView.addView(this) }
                }
            }
    }

    private fun setupInterestView(account: AccountModel) {
        // Without a profile nothing is loaded and the details container keeps whatever children it
        // already has.
        val profile = account.profile ?: return

        // falls back to the plain details when the meta can't be loaded
        ProfileMetaController
            .getMeta(context = context, gender = account.sex)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(this)
            .subscribe(
                { profileMeta ->
                    showRandomInterests(profile = profile, account = account, profileMeta = profileMeta)
                },
                {
                    // When meta fails to load, fall back to location chips only, since interest
                    // and seeking labels need the meta.
                    setupDetailsView(account = account, profileMeta = null)
                }
            )
    }

    private fun performCardClick() {
        binding.profileCard.performClick()
    }

    private fun showRandomInterests(
        profile: ProfileModel,
        account: AccountModel,
        profileMeta: ProfileMeta
    ) {
        // Picks one random entry per category; each pick is null when its list is missing or
        // yields no element.
        val hobby = profile.hobby?.randomOrNull()
        val food = profile.food?.randomOrNull()
        val music = profile.music?.randomOrNull()
        val movies = profile.movies?.randomOrNull()
        val sports = profile.sports?.randomOrNull()

        // When no category yields a pick, the plain details are shown instead, including the
        // seeking chip because meta is available.
        if (
            hobby == null &&
            food == null &&
            music == null &&
            movies == null &&
            sports == null
        ) {
            setupDetailsView(account = account, profileMeta = profileMeta)
        } else {
            // Clears earlier chips so a reused view does not pile them up. Chips are added in the
            // order hobby, food, music, movies, sports, and any category whose lookup returns null
            // is skipped.
            binding.detailsView.removeAllViews()

            val hobbyView = getInterestDetailView(
                categoryKey = "hobby",
                interestKey = hobby,
                profileMeta = profileMeta
            )
            if (hobbyView != null) {
                binding.detailsView.addView(hobbyView)
            }

            val foodView = getInterestDetailView(
                categoryKey = "food",
                interestKey = food,
                profileMeta = profileMeta
            )
            if (foodView != null) {
                binding.detailsView.addView(foodView)
            }

            val musicView = getInterestDetailView(
                categoryKey = "music",
                interestKey = music,
                profileMeta = profileMeta
            )
            if (musicView != null) {
                binding.detailsView.addView(musicView)
            }

            val moviesView = getInterestDetailView(
                categoryKey = "movies",
                interestKey = movies,
                profileMeta = profileMeta
            )
            if (moviesView != null) {
                binding.detailsView.addView(moviesView)
            }

            val sportsView = getInterestDetailView(
                categoryKey = "sports",
                interestKey = sports,
                profileMeta = profileMeta
            )
            if (sportsView != null) {
                binding.detailsView.addView(sportsView)
            }
        }
    }

    // ---- methods: public ----
    fun getCardGestureListener(): GestureProfileCardListener? {
        // Reads the gesture listener straight from the card, so there is no separate copy here to
        // keep in sync.
        return binding.profileCard.listener
    }

    fun setCardGestureListener(value: GestureProfileCardListener?) {
        // Setting null removes the card's gesture listener.
        binding.profileCard.listener = value
    }

    fun setMaxLinesChangeListener(listener: (Int) -> Unit) {
        // The listener receives the description view's line count changes as an Int.
        binding.descriptionView.setMaxLinesChangeListener(listener)
    }

    fun setup(
        account: AccountModel,
        cardRatio: String,
        useFullPortrait: Boolean,
        enableBoostBadge: Boolean = false
    ) {
        // Read once and used twice: for the card's shadow option and for deciding whether the text
        // panel is filled at all.
        val isTablet = R.bool.tablet.resToBooleanNN(context)

        // Card options are applied through the builder lambda, using the values captured from this
        // call.
        this.binding.profileCard.setup(
            account = account,
            func = { builder ->
                applyBuilderOptions(enableBoostBadge, isTablet, useFullPortrait, builder)
            }
        )
        // The card ratio string comes from the caller.
        this.binding.profileCard.setCardRatio(cardRatio)

        // On non-tablets neither panel's visibility or content is changed here.
        if (isTablet) {
            val description = account.description
            // For example, self "" with other "Kind" takes the description path; a null
            // description, or both parts null or blank, takes the interest path.
            if (
                description == null ||
                (description.self.isNullOrBlank() && description.other.isNullOrBlank())
            ) {
                binding.descriptionView.visibility = View.GONE
                binding.detailsView.visibility = View.VISIBLE
                // The details content arrives asynchronously, since the meta is loaded before the
                // chips are built.
                setupInterestView(account)
            }
            else {
                binding.descriptionView.visibility = View.VISIBLE
                binding.detailsView.visibility = View.GONE
                setupDescriptionView(description = description)
            }
        }
    }

    // ---- methods: impl/protected ----
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): FeedComponentProfileViewBinding {
        // The base class uses this to create the binding, passing the parent and attach flag
        // through unchanged.
        return FeedComponentProfileViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // One listener instance is shared by both panels, so tapping either panel triggers the
        // card's click handling.
        val listener = View.OnClickListener { performCardClick() }
        binding.descriptionView.setOnClickListener(listener)
        binding.detailsView.setOnClickListener(listener)
    }
}
