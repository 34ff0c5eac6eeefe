/*
 * Shows an overlay dialog where the user types a place name, gets live area suggestions from a
 * search, and commits one chosen area through a callback. The companion opens the dialog, `setup`
 * fills it, and typing feeds a text subject that forwards lowercased queries into the controller's
 * search subject. Each search result replaces `options` and the adapter data, then
 * `cellStateChanged` re-matches the typed text against it. `validate` turns that match into a
 * `Valid` state that drives the save button's look. Saving hard-validates first: it commits
 * `currentArea`, or falls back to the first valid suggestion and waits for another tap.
 */
package com.main.components.dialogs.dialoginput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.apis.errors.ErrorUtility
import com.main.apis.models.AreaModel
import com.main.components.inputs.CInputSelectLoading
import com.main.controllers.area.AreaController
import com.main.databinding.ComponentDialogInputSelectLoadingBinding
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.nonBlank
import com.main.devutilities.extensions.resToStringNN
import com.main.models.area.AreaSearchResult
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.editprofile.EditProfileFragment
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import com.trello.rxlifecycle4.android.RxLifecycleAndroid

/**
 * The shared state is the typed text, `options`, `initialArea` and `currentArea`; every validation
 * pass reads all four, so changing one without re-running `cellStateChanged` leaves the save
 * button stale.
 */
class CDialogInputSelectLoading(
    context: Context,
) : CDialogInputSuper<ComponentDialogInputSelectLoadingBinding>(context) {
    
    companion object {
        /**
         * Returns null without building anything when there is no usable activity, so callers must
         * handle a missing dialog.
         */
        fun showDialog(
            context: Context?,
            key: String = "",
            label: String? = null,
            placeholder: String? = null,
            deactivated: Boolean = false,
            optional: Boolean = false,
            initialArea: AreaModel? = null,
            currentArea: AreaModel? = null,
            useNearbyLocations: Boolean,
            commitAction: ((dialog: CDialogInputSelectLoading, key: String, area: AreaModel?) -> Unit)? = null,
            cancelAction: ((CDialogInputSuper<*>, Boolean) -> Boolean)? = null,
            callerTag: String,
        ): CDialogInputSelectLoading? {
            val baseActivity = context?.asBaseActivity()
            
            // A finishing or destroyed activity cannot host the overlay, so the dialog is dropped
            // rather than attached to a dead window.
            if (context == null || baseActivity == null || baseActivity.let { it.isFinishing || it.isDestroyed }) {
                return null
            }
            
            // The dialog fills its parent; the dim background and the inner frame handle the
            // visible layout.
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            val dialog = CDialogInputSelectLoading(context).apply {
                setLayoutParams(layoutParams)
                setup(
                    key = key,
                    label = label,
                    placeholder = placeholder,
                    deactivated = deactivated,
                    optional = optional,
                    initialArea = initialArea,
                    currentArea = currentArea,
                    useNearbyLocations = useNearbyLocations,
                    commitAction = commitAction,
                    cancelAction = cancelAction,
                    callerTag = callerTag,
                )
            }
            // `setup` already ran inside `apply`, so the dialog is fully configured before the
            // superclass attaches it.
            return CDialogInputSuper.show(baseActivity, dialog)
        }
    }
    /** PROPERTIES **/
    override val foregroundView: View? get() = bindingOrNull?.detailsInputDialogFrame
    override val backgroundView: View? get() = bindingOrNull?.dimBackgroundView
    
    /** VARIABLES **/
    private var label: String? = null
    /**
     * When true, an empty text counts as VALID instead of raising the required-field error.
     */
    private var optional: Boolean = false
    /**
     * The baseline for "unchanged": text matching it yields UNDEFINED, and it is the fallback
     * match when no suggestion fits.
     */
    private var initialArea: AreaModel? = null
    /**
     * The area handed to `commitAction` on save; only VALID or UNDEFINED results overwrite it.
     */
    private var currentArea: AreaModel? = null
    
    /** VALID **/
    var options: AreaSearchResult? = null
    private var valid: Boolean? = null
    /** INPUT STRINGS **/
    private var initialInputText: String? = null
    /**
     * The controller's query subject; it is non-null once the search chain is wired, and text
     * changes push queries into it.
     */
    private var publishArea: PublishSubject<String>? = null
    private var publishAreaDisposable: Disposable? = null

    /** OVERRIDEN METHODS **/
    override fun onAfterViews() {
        // The margin is read, changed and assigned back, because editing the params object alone
        // does not trigger a new layout.
        val detailsInputDialogFrame = binding.detailsInputDialogFrame
        val layoutParams = detailsInputDialogFrame.layoutParams as ViewGroup.MarginLayoutParams
        
        // Top margin = 10dp plus the toolbar height, e.g. 30px + 56px = 86px on a 3x screen with a
        // 56px toolbar; with no fragment activity the margin stays unchanged.
        context?.asBaseFragmentActivity()?.let { activity ->
            layoutParams.topMargin =
                10f.dpToPxOrZero(activity) + (activity.getSystemToolbarHeight() ?: 0)
        }
        detailsInputDialogFrame.layoutParams = layoutParams
        
        // set other stuff
        setListeners()
        animatePage(true)
    }
    
    /**
     * Goes through the save button so IME Done and external requests follow the same validation
     * path as a tap.
     */
    override fun requestResult() {
        binding.saveButtonView.performClick()
    }
    
    /**
     * Counts as changed only while the field reports a valid value; UNDEFINED and INVALID both
     * read as unchanged.
     */
    override fun hasChanged(): Boolean = binding.inputFieldView.isValid() == true
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hides the keyboard once the dialog leaves the window, so it does not linger over the
        // page beneath.
        context?.asBaseActivity()?.showKeyboard(
            false,
            null,
            1
        )
    }
    
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): ComponentDialogInputSelectLoadingBinding {
        return ComponentDialogInputSelectLoadingBinding.inflate(
            layoutInflater,
            parent,
            attachToParent
        )
    }
    
    /** SPECIAL METHODS **/
    fun setup(
        key: String,
        label: String?,
        placeholder: String?,
        deactivated: Boolean,
        optional: Boolean,
        initialArea: AreaModel?,
        currentArea: AreaModel?,
        useNearbyLocations: Boolean,
        commitAction: ((dialog: CDialogInputSelectLoading, key: String, area: AreaModel?) -> Unit)?,
        cancelAction: ((CDialogInputSuper<*>, Boolean) -> Boolean)?,
        callerTag: String,
    ) {
        this.setCancelAction(cancelAction)
        this.label = label
        // Without an explicit current area, committing untouched input returns the initial one.
        this.currentArea = currentArea ?: initialArea
        this.initialArea = initialArea
        this.optional = optional
        
        val iconResId = ProfileMeta.getIconForCategory(key)
        setToolbarIcon(iconResId, binding.illustrationView)
        
        // set up the title
        binding.dialogTitleView.text = label
        // set up the input field
        val stringInitialArea = initialArea?.getSuggestionName(context)?.nonBlank()
        // Lowercased here because every later comparison lowercases the field text before checking
        // it against this value.
        initialInputText = stringInitialArea?.lowerCase()
        binding.inputFieldView.setup(EditProfileFragment.INPUT_THEME) { val builder = this
            builder.placeholderText = placeholder
            builder.text = stringInitialArea
            builder.forceFilter = true
            
            // the dropdown ends where the keyboard area starts
            val keyboardArea = binding.keyboardArea
            // Posted so the dialog is attached and laid out: before that the bottom and the
            // on-screen position read as zero.
            keyboardArea.post {
                val location = IntArray(2)
                keyboardArea.getLocationOnScreen(location)
                // Index 1 of the screen location is the y coordinate, so the pair holds the view's
                // bottom and its on-screen top.
                builder.dropdownHeightPos = Pair(keyboardArea.bottom, location.getOrNull(1) ?: 0)
            }
            
            // `options` is empty on first setup unless it was set beforehand, so the list usually
            // starts empty and fills from search results.
            builder.suggestions = options?.areas?.map { it.suggestion_name }?.let { ArrayList(it) } ?: ArrayList()
            builder.actionIcon = R.drawable.ic_library_cross_circled
        }
        // The clear icon shows only when there is initial text to clear.
        binding.inputFieldView.showActionIcon(
            if (initialInputText == null)
                View.GONE
            else
                View.VISIBLE
        )
        
        // setup listener to detect change
        addTextChangedListener(binding.inputFieldView)
        
        // The search chain is wired only once per dialog, so calling `setup` again does not stack
        // subscriptions.
        if (publishArea == null) {
            // The callbacks reach the dialog through a weak reference, so the long-lived chain
            // does not keep the view alive.
            val reference = WeakReference(this)
            fun thisRef() = reference.get()
            
            val controller = AreaController()
            val instantSearch = controller.instantSearch
            publishArea = instantSearch
            if (instantSearch != null) {
                // `bindView` ties the chain to the view's attachment, ending it when the dialog
                // detaches.
                instantSearch
                    .compose(RxLifecycleAndroid.bindView<String>(this))
                    .doOnNext {
                        // Marks the field as validating before the search; save taps are ignored
                        // until a result or skip clears it.
                        thisRef()?.binding?.inputFieldView?.setValidating(true)
                    }
                    .switchMap { query ->
                        if (thisRef()?.binding?.inputFieldView?.skipSearch == true) {
                            // `skipSearch` suppresses exactly one query and is reset here, and
                            // validating is cleared because no result will arrive.
                            thisRef()?.binding?.inputFieldView?.skipSearch = false
                            thisRef()?.binding?.inputFieldView?.setValidating(false)
                            Observable.empty<AreaSearchResult>()
                        } else {
                            // `switchMap` drops any in-flight search when a newer query arrives.
                            controller.switchMap(query, callerTag, useNearbyLocations)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEach { notification ->
                        val text = thisRef()?.binding?.inputFieldView?.getText()
                        // ignore results that belong to an older query
                        if (notification.isOnNext &&
                            !notification.value?.query.equals(text, true) &&
                            !text.isNullOrBlank()
                        ) {
                            // This return only leaves this callback, so the validating flag stays
                            // set, but the item still flows on to the subscriber.
                            return@doOnEach
                        }
                        // Runs for each notification that is not a stale `onNext`, including
                        // completion and error.
                        thisRef()?.binding?.inputFieldView?.setValidating(false)
                        if (text.isNullOrBlank()) {
                            thisRef()?.binding?.inputFieldView?.showDropDown(false)
                        }
                    }
                    .onErrorComplete()
                    .doOnSubscribe { disposable ->
                        thisRef()?.publishAreaDisposable = disposable
                    }
                    .subscribe(
                        { result ->
                            thisRef()?.options = result
                            // Soft re-validation: the typed text may now equal one of the new
                            // suggestion names exactly.
                            thisRef()?.cellStateChanged(false)
                            val suggestions = thisRef()?.options?.areas
                                ?.map { it.suggestion_name }
                                ?.toCollection(ArrayList())
                                ?: ArrayList()
                            // The adapter receives the names and the full result so selections can
                            // map back to areas.
                            thisRef()?.binding?.inputFieldView?.adapter?.updateData(suggestions, result)
                            if (result.areas.size > 0) {
                                // Filtering by the result's own query keeps visible suggestions in
                                // line with what was searched; an empty result skips filtering.
                                thisRef()?.binding?.inputFieldView?.adapter?.filter?.filter(result.query)
                            }
                        },
                        { throwable ->
                            ErrorUtility.handleFailure(throwable)
                        }
                    )
            }
        }
        
        // set the state
        setActive(!deactivated)
        
        // update details
        validate(initialArea, false)
        
        // setup saving button
        binding.saveButtonView.setOnClickListener {
            // Taps during a search are ignored, because `options` may still belong to an older
            // query.
            if (!binding.inputFieldView.isValidating()) {
                cellStateChanged(true)
                // Anything other than INVALID commits; UNDEFINED commits `currentArea` as it
                // stands, which may be the initial area.
                if (binding.inputFieldView.valid != Valid.INVALID) {
                    cellStateChanged(true)
                    commitAction?.invoke(this, key, this.currentArea)
                } else {
                    // fall back to the first valid suggestion
                    val firstValidArea = options?.firstValidOption?.toFakeArea()
                    // Set even when null; a later INVALID pass keeps it because only VALID and
                    // UNDEFINED overwrite `currentArea`.
                    this.currentArea = firstValidArea
                    if (firstValidArea != null) {
                        binding.inputFieldView.setSelectionFirst()
                    }
                    // Re-runs validation on the text that `setSelectionFirst` may have placed in
                    // the field.
                    cellStateChanged(true)
                }
            }
        }
        // Focus is posted so it is requested after the field is attached; a deactivated field
        // never takes focus.
        if (!deactivated)
            binding.inputFieldView.post {
                // request the focus
                binding.inputFieldView.requestInputFocus(true)
            }
    }
    
    /**
     * Turns raw edits into deduplicated lowercased queries for the search subject and re-validates
     * after each edit.
     */
    private fun addTextChangedListener(textInputView: CInputSelectLoading?) {
        
        val textInputWatcher = object : TextWatcher {
            // Tracks the last text seen, so repeated `afterTextChanged` calls with equal content
            // emit nothing.
            private var oldString: String? = null
            val textChangeSubject = PublishSubject.create<String>().apply {
                onNext("")
            }
            
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            
            }
            
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            
            }
            
            override fun afterTextChanged(es: Editable) {
                val str = es.toString()
                
                // Emits only real changes and shows the clear icon only while text is present.
                if (oldString != str) {
                    oldString = str
                    textChangeSubject.onNext(str)
                    
                    bindingOrNull?.inputFieldView?.showActionIcon(
                        if (str.isNotEmpty()) View.VISIBLE else View.GONE
                    )
                    
                }
            
            }
        }
        
        textInputView?.addTextChangedListener(
            textInputWatcher
        )
        
        // `distinctUntilChanged` also drops repeats that differ only in edit events, not in
        // content.
        textInputWatcher.textChangeSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppIO.scheduler)
            .subscribe { text ->
                val query = text.toString().nonBlank()?.lowerCase()
                // Whitespace-only text becomes null, so blank input never starts a search and just
                // hides the dropdown.
                if (query != null) {
                    // Without a search subject, input cannot be looked up, so the dropdown is
                    // hidden instead.
                    publishArea?.onNext(query)
                        ?: binding.inputFieldView.showDropDown(false)
                } else {
                    binding.inputFieldView.showDropDown(false)
                }
                // Re-validates on every change, so the save button's alpha tracks the text even
                // before results come back.
                cellStateChanged(false)
            }
    }
    
    private fun setActive(isActive: Boolean) {
        binding.inputFieldView.isEnabled = isActive
    }
    
    private fun setListeners() {
        // Dismissing only starts the exit animation; no commit or cancel callback runs here.
        binding.dismissButton.setOnClickListener {
            animatePage(false)
        }
        binding.inputFieldView.setOnClickListener {
            showDropdownIfNeeded()
        }
        // Clearing the text also drives the watcher, which emits "" and hides the icon.
        binding.inputFieldView.setOnActionClickListener()?.subscribe {
            binding.inputFieldView.setText(null)
            binding.inputFieldView.showDropDown(false)
        }
        binding.inputFieldView.setOnFocusChangeListener().subscribe {
            showDropdownIfNeeded()
        }
        // Only IME Done saves; other editor actions are ignored.
        binding.inputFieldView.setOnEditorActionListener()?.subscribe { actionId ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requestResult()
            }
        }
    }
    
    private fun showDropdownIfNeeded() {
        if (binding.inputFieldView.hasFocus()) {
            // Shows the dropdown while focused and non-blank, and hides it when focused and blank.
            binding.inputFieldView.showDropDown(!binding.inputFieldView.getText().isNullOrBlank())
        }
    }
    
    /**
     * Derives the current match from the text and records it; a hard pass also applies the blank,
     * offline and no-match errors.
     */
    private fun cellStateChanged(hardValidate: Boolean) {
        
        // Matches an option by name ignoring case; e.g. text "OSLO" matches an option named
        // "Oslo".
        val getFirstMatch = options
            ?.areas
            ?.find {
                it.suggestion_name.equals(
                    binding.inputFieldView.getText(),
                    true
                )
            }
            ?.toFakeArea()
        
        // Falls back to the initial area only when the text still equals its original name; e.g.
        // initial "Oslo" and text "oslo" give `initialArea`.
        val match = getFirstMatch
            ?: initialArea.takeIf {
                initialInputText != null &&
                    initialInputText == binding.inputFieldView.getText()?.lowerCase()
            }
        
        // update valid values
        when (
            validate(
                match,
                hardValidate
            )
        ) {
            // VALID stores the match and enables the save look.
            Valid.VALID -> { // editbox contains valid value
                currentArea = match
                binding.saveButtonView.alpha = 1.0f
            }
            // UNDEFINED also stores the match, which can be null, so unmatched unchanged text
            // still commits whatever `match` was.
            Valid.UNDEFINED -> {
                currentArea = match
                binding.saveButtonView.alpha = 0.5f
            }
            // INVALID keeps the previous `currentArea`, which the save fallback relies on.
            Valid.INVALID -> {
                binding.saveButtonView.alpha = 0.5f
            }
        }
        
    }
    
    /**
     * The branches are checked in order and the first true one decides, so "unchanged" beats every
     * error case.
     */
    private fun validate(match: AreaModel?, hardValidate: Boolean): Valid {
        
        when {
            // Also true when there is no initial text and the field text is null, so an empty
            // untouched field stays UNDEFINED.
            initialInputText == binding.inputFieldView.getText()?.lowerCase() -> { // no change
                binding.inputFieldView.setValid(Valid.UNDEFINED)
            }
            
            // A match equal in content to the initial area is not a real change, so it is never
            // reported as VALID.
            AreaModel.equalsContent(
                initialArea,
                match
            ) -> {
                when {
                    hardValidate && binding.inputFieldView.getText()?.isNotBlank() == true -> {
                        // verify if nothing contains data
                        when {
                            initialArea != null -> {
                                // something was loaded already
                                if (options?.hasValidOptions() == false) {
                                    binding.inputFieldView.setValid(Valid.INVALID)
                                } else {
                                    binding.inputFieldView.setValid(Valid.UNDEFINED)
                                }
                                
                            }
                            else -> {
                                // Hard-validated text with no initial area to fall back on is
                                // rejected.
                                binding.inputFieldView.setValid(Valid.INVALID)
                            }
                        }
                    }
                    
                    else -> { // no change
                        binding.inputFieldView.setValid(Valid.UNDEFINED)
                    }
                }
            }
            
            // Any other match, whether from a suggestion or the initial area, is accepted.
            match != null -> {
                binding.inputFieldView.setValid(
                    Valid.VALID
                )
            }
            
            // A null text skips this branch and falls through to the offline and hard checks.
            binding.inputFieldView.getText()?.isBlank() == true -> {
                
                when {
                    // Optional fields accept empty input as a valid "no area".
                    optional -> {
                        
                        binding.inputFieldView.setValid(
                            Valid.VALID
                        )
                    }
                    
                    else -> {
                        
                        binding.inputFieldView.setValid(Valid.INVALID)
                        
                        binding.inputFieldView.errorMessage = (
                            String.format(
                                R.string.api___input___error___required.resToStringNN(context),
                                label?.lowerCase()
                            )
                        )
                        
                    }
                }
            }
            
            
            // Offline shows a connectivity message instead of the generic rejection, because a
            // search could not have run.
            hardValidate && !ServiceGenerator.isConnected() -> {
                
                binding.inputFieldView.setValid(
                    Valid.INVALID
                )
                
                binding.inputFieldView.errorMessage = (
                    R.string.error___offline___content.resToStringNN(context)
                )
                
            }
            
            // Online and hard-validated with no match: rejected, and any earlier message is
            // cleared.
            hardValidate -> {
                binding.inputFieldView.setValid(
                    Valid.INVALID
                )
                
                binding.inputFieldView.errorMessage = null
            }
            
            else -> {
                // A soft pass without a match stays neutral, so typing does not flash errors
                // before saving.
                binding.inputFieldView.setValid(
                    Valid.UNDEFINED
                )
                
                binding.inputFieldView.errorMessage = null
            }
        }
        
        valid = binding.inputFieldView.isValid()
        
        // Returns the field's stored state rather than the branch taken, so it reflects whatever
        // `setValid` recorded.
        return binding.inputFieldView.valid
    }
}
