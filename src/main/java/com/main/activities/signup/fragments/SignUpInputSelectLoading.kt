/*
 * A sign-up step where the user picks an area for the Origin or Home step, either by typing or by
 * using the device location. Typed text goes from a TextWatcher into its own PublishSubject and
 * then into publishArea, the instant-search subject from AreaController. That subject is
 * switch-mapped to area searches, and each result reaches handleAreaResult, which stores it in
 * options and refreshes the dropdown adapter. cellStateChanged compares the field text with
 * options to set the validity state, currentArea, selection and the next button, and commit saves
 * currentArea to the activity form. The location path runs getLocationClick, then the permission
 * callbacks, then getLocation, and finally a location-based area lookup that prefills the field.
 * onResume must create publishArea before listeners attach, and onPause clears it so typed text
 * stops feeding searches.
 */
package com.main.activities.signup.fragments

import android.content.Intent
import android.location.Location
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.main.R
import com.main.activities.signup.SignUpActivity
import com.main.activities.signup.SignUpStep
import com.main.apis.ServiceGenerator
import com.main.apis.errors.ErrorUtility
import com.main.components.inputs.CInputSuper
import com.main.controllers.area.AreaController
import com.main.controllers.location.LocationController
import com.main.controllers.location.LocationObserver
import com.main.databinding.SignupSelectLoadingInputFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.Valid
import com.main.devutilities.exceptions.MissingDevicePermissionException
import com.main.devutilities.exceptions.ProviderDisabledException
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.ValidationErrorType
import com.main.models.area.AreaSearch
import com.main.models.area.AreaSearchResult
import com.main.modelsapi.APIValidationError
import com.main.threads.AppIO
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SignUpInputSelectLoading : SignUpInputSuper<SignupSelectLoadingInputFragmentBinding>(R.layout.signup_select_loading_input_fragment) {
    /**
     * Set from AreaController.instantSearch in addAutoCompleteSuggestions and cleared in onPause;
     * while it is null, a text change only hides the dropdown and starts no search.
     */
    private var publishArea: PublishSubject<String>? = null
    /**
     * Guards addTextChangedListener against attaching a second watcher; onAfterViews resets it so
     * a newly bound view gets its own watcher.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Latest search result, or a one-item result built from the saved form value; suggestions,
     * matching in cellStateChanged and the commit fallback all read it, and a null result clears
     * it.
     */
    private var options: AreaSearchResult? = null
    /**
     * Area that last matched the text in cellStateChanged, or was picked by commit or by a
     * location prefill; commit writes it into the form.
     */
    private var currentArea: AreaSearch? = null
    /**
     * Set only through setLocationButtonVisible; the crosshair icon appears only when this is
     * true, the field is empty and the location button has not been used yet.
     */
    private var showLocationButton: Boolean = false
    /**
     * Set when a location fetch starts and cleared when the user types while the action spinner is
     * showing; late location results and the timeout check only act while it is still true.
     */
    private var locationButtonHasBeenClicked: Boolean = false
    /**
     * compareAndSet in getLocationClick lets only one location fetch run at a time; every end path
     * of the fetch sets it back to false, and while it is true setActionButtonState leaves the
     * icon untouched.
     */
    private val isFetchingLocation: AtomicBoolean = AtomicBoolean(false)

    /**
     * Uses bindingOrNull, so it yields null when no view is bound instead of throwing.
     */
    override val inputView: CInputSuper<*>? get() {
        return bindingOrNull?.selectLoadingInputView
    }

    override fun bind(view: View): SignupSelectLoadingInputFragmentBinding {
        return SignupSelectLoadingInputFragmentBinding.bind(view)
    }

    override fun onAfterViews() {
        binding.title.text = this.stepTitle
        // Cleared so a new view starts without stale results and gets a fresh watcher, since the
        // old watcher belonged to the previous view.
        options = null
        textWatcher = null
        binding.selectLoadingInputView.setup(SignUpInputSuper.INPUT_THEME) {
            text = selection
            placeholderText =
                when (step) {
                    SignUpStep.Origin -> R.string.api___account___origin__placeholder.resToString(context)
                    SignUpStep.Home -> R.string.api___account___home__placeholder.resToString(context)
                    else -> null
                }
        }
        // Posted so the container has been laid out and its bottom and on-screen position are real
        // measured values.
        binding.signUpInputContainer.post {
            binding.selectLoadingInputView.setup(SignUpInputSuper.INPUT_THEME) {
                val locationOnScreen = IntArray(2)
                binding.signUpInputContainer.getLocationOnScreen(locationOnScreen)
                // Falls back to an empty list while options is null, for example before the first
                // search returns.
                suggestions =
                    options?.areas?.map { area -> area.suggestion_name }?.toCollection(ArrayList())
                        ?: ArrayList()
                val bottom = binding.signUpInputContainer.bottom
                // Index 1 of getLocationOnScreen is the container's y position on screen.
                val top = locationOnScreen.getOrNull(1)
                if (top != null) {
                    dropdownHeightPos = Pair(bottom, top)
                    forceFilter = true
                    val text = binding.selectLoadingInputView.getText()
                    // Same icon rule as setActionButtonState: a clear icon when there is text, a
                    // crosshair when the field is empty and location is allowed and unused.
                    if (!text.isNullOrEmpty()) {
                        actionIcon = R.drawable.ic_library_cross_circled
                    } else if (showLocationButton && !locationButtonHasBeenClicked) {
                        actionIcon = R.drawable.ic_library_crosshair
                    }
                }
            }
            setupNextButton()
            // Soft validation, so an empty field shows no error when the step first appears.
            cellStateChanged(false)
        }
    }

    override fun showDropDown(shouldShow: Boolean) {
        // Only the focused field opens its dropdown, so results arriving while the user is
        // elsewhere stay hidden.
        if (binding.selectLoadingInputView.hasFocus()) {
            binding.selectLoadingInputView.showDropDown(shouldShow)
        }
    }

    /**
     * Server validation results are ignored for this step; validity comes only from matching
     * against search results.
     */
    override fun serverDidValidate(result: APIValidationError?) {
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both permission callbacks lead to the same handler, so the location flow continues
        // whichever callback reports the outcome.
        handlePermissionRequestResult(requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionRequestResult(requestCode)
    }

    override fun onResume() {
        // Runs before setListeners, so publishArea exists before text changes can reach it; on the
        // first resume the watcher is not attached yet, so prefilling from the form does not count
        // as typing.
        addAutoCompleteSuggestions()
        setInputFocus()
        setListeners()
        super.onResume()
    }

    override fun onPause() {
        // The watcher stays attached, but with publishArea null its text changes only hide the
        // dropdown; the next onResume builds a new pipeline from a new AreaController.
        publishArea = null
        super.onPause()
    }

    /**
     * Has three outcomes: advance with a valid match, auto-pick the first valid option, or show an
     * error; it does nothing while a search is still validating or when the host is not a
     * SignUpActivity.
     */
    override fun commit() {
        if (binding.selectLoadingInputView.isValidating()) return
        val activity = getActivity() as? SignUpActivity ?: return
        val text = binding.selectLoadingInputView.getText()
        // Stores the matched area in the form under this step, then tells the activity whether the
        // location button was used.
        if (binding.selectLoadingInputView.isValid() == true) {
            selection = currentArea?.suggestion_name
            activity.form.setRawData(step, currentArea)
            activity.goToNextStep()
            activity.locationFindHasBeenClicked(locationButtonHasBeenClicked)
        // Check if options contains a valid option
        } else if (options?.hasValidOptions() == true) {
            // With partial text and usable results, the first valid option is selected and
            // hard-validated; the user must commit again to move on.
            currentArea = options?.firstValidOption
            if (currentArea != null) {
                binding.selectLoadingInputView.setSelectionFirst()
            }
            cellStateChanged(true)
        } else {
            // A null text counts as not empty, so it gets the no-match or incomplete message
            // instead of the required message.
            showStepDefaultError(text != null && text.isEmpty())
        }
    }

    private fun setListeners() {
        setInputIMEListener(binding.selectLoadingInputView.setOnEditorActionListener())
        // The action icon has two roles, decided from the current text: it clears a filled field,
        // or on an empty field it starts a location lookup.
        binding.selectLoadingInputView.setOnActionClickListener()?.forEach { _ ->
            val text = binding.selectLoadingInputView.getText()
            if (!text.isNullOrEmpty()) {
                binding.selectLoadingInputView.setText(null)
            } else if (showLocationButton && !locationButtonHasBeenClicked) {
                getLocationClick()
            }
        }
        // A tap opens the dropdown only when there is non-blank text.
        binding.selectLoadingInputView.setOnClickListener { _ ->
            showDropDown(!binding.selectLoadingInputView.getText().isNullOrBlank())
        }
        binding.selectLoadingInputView.setOnFocusChangeListener()
            .forEach { _ ->
                if (options != null || selection.isNullOrBlank()) {
                    if (options?.hasValidOptions() != true) return@forEach
                }
                // Refills the adapter, and filters it only when the text equals the query that
                // produced these options, ignoring case.
                if ((options?.areas?.size ?: 0) > 0) {
                    val areaSuggestions =
                        options?.areas?.map { area -> area.suggestion_name }?.toCollection(ArrayList())
                            ?: ArrayList()
                    binding.selectLoadingInputView.adapter?.updateData(areaSuggestions, options)
                    if (binding.selectLoadingInputView.getText().equals(options?.query, ignoreCase = true)) {
                        binding.selectLoadingInputView.adapter?.filter?.filter(options?.query)
                    }
                }
                // Posted so the dropdown opens after focus handling has finished.
                binding.selectLoadingInputView.post {
                    val text = binding.selectLoadingInputView.getText()
                    if (text != null && text.equals(options?.query, ignoreCase = true)) {
                        showDropDown(true)
                    }
                }
            }
        addTextChangedListener()
    }

    private fun addTextChangedListener() {
        // Only one watcher is attached per bound view; textWatcher is the guard.
        if (textWatcher != null) return
        val watcher =
            object : TextWatcher {
                // Lowercased text from before each change; comparing lowercased values means a
                // case-only edit such as "Ab" to "ab" is not treated as typing.
                private var oldString: String = ""
                val textChangeSubject: PublishSubject<String> = PublishSubject.create()

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    oldString = s.toString().lowerCase()
                    // Typing while the location spinner shows cancels the spinner and clears
                    // locationButtonHasBeenClicked, which switches off the pending location result
                    // and the timeout check.
                    if (binding.selectLoadingInputView.isActionValidating()) {
                        binding.selectLoadingInputView.cancelActionValidating()
                        locationButtonHasBeenClicked = false
                    }
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                override fun afterTextChanged(s: Editable) {
                    val newString = s.toString().lowerCase()
                    // Only a real change closes the bottom notification, emits the text and marks
                    // the step dirty; replacing text with the same lowercased value does nothing.
                    if (oldString != newString) {
                        // User has written something
                        (activity as? SignUpActivity)?.closeBottomNotification()
                        // Update the publishSubject
                        textChangeSubject.onNext(newString)
                        setDirty(true)
                    }
                }
            }

        binding.selectLoadingInputView.addTextChangedListener(watcher)
        // distinctUntilChanged drops repeats of the same string, and the handler runs on the main
        // thread because it touches views.
        watcher.textChangeSubject.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppIO.scheduler)
            .forEach { newString: String ->
                newString.lowerCase()
                // publishArea is read on every emission, so once onPause clears it, text changes
                // only close the dropdown.
                val areaSubject = publishArea
                if (areaSubject != null) {
                    areaSubject.onNext(newString)
                } else {
                    binding.selectLoadingInputView.showDropDown(false)
                }
                // After each change the action icon is refreshed and the text is soft-validated
                // against the current options.
                setActionButtonState()
                cellStateChanged(false)
            }
        textWatcher = watcher
    }

    /**
     * Shows location button if the proper conditions are met.
     */
    fun setLocationButtonVisible(show: Boolean) {
        // Only stores the flag; the icon follows on the next setActionButtonState call or the next
        // onAfterViews post.
        showLocationButton = show
    }

    private fun setActionButtonState() {
        // While a location fetch runs, the icon is left alone so typing does not replace the
        // loading state.
        if (isFetchingLocation.get()) return
        val text = binding.selectLoadingInputView.getText()
        if (!text.isNullOrEmpty()) {
            binding.selectLoadingInputView.setActionIcon(
                R.drawable.ic_library_cross_circled,
                R.color.cc_icon_light,
            )
            binding.selectLoadingInputView.showActionIcon(View.VISIBLE)
        } else {
            if (showLocationButton && !locationButtonHasBeenClicked) {
                binding.selectLoadingInputView.setActionIcon(
                    R.drawable.ic_library_crosshair,
                    R.color.cc_icon_light,
                )
                binding.selectLoadingInputView.showActionIcon(View.VISIBLE)
            } else {
                binding.selectLoadingInputView.showActionIcon(View.GONE)
            }
        }
    }

    /**
     * Builds the search pipeline once for each time publishArea is null, then either revalidates
     * existing options, prefills from the form, or starts a search with an empty term.
     */
    private fun addAutoCompleteSuggestions() {
        if (publishArea == null) {
            // The stream lambdas reach the fragment only through thisRef, which returns null once
            // the fragment is collected, so their view calls are then skipped.
            val fragmentReference = WeakReference(this)

            fun thisRef(): SignUpInputSelectLoading? = fragmentReference.get()

            val areaController = AreaController()

            // When instantSearch is null no pipeline is built and publishArea stays null.
            val instantSearch = areaController.instantSearch
            publishArea = instantSearch

            if (instantSearch != null) {
                // Every search term puts the input into validating state
                val searchStream =
                    instantSearch.compose(bindToLifecycle()).doOnNext { _: String ->
                            thisRef()?.bindingOrNull?.selectLoadingInputView?.setValidating(true)
                        }
                // switchMap drops the search for an older term when a newer one arrives; the
                // filter and the doOnEach check then drop any result whose query differs from the
                // current text, unless the text is blank.
                val resultStream =
                    searchStream
                        .switchMap { input: String ->
                            val inputView = thisRef()?.bindingOrNull?.selectLoadingInputView
                            // skipSearch is a one-shot flag: it is consumed, validating is turned
                            // off, and the term produces no result.
                            if (inputView != null && inputView.skipSearch) {
                                thisRef()?.bindingOrNull?.selectLoadingInputView?.skipSearch = false
                                thisRef()?.bindingOrNull?.selectLoadingInputView?.setValidating(false)
                                Observable.empty()
                            } else {
                                areaController.switchMap(
                                    input,
                                    if (thisRef()?.step == SignUpStep.Home) "home" else "origin",
                                    true,
                                )
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { value ->
                            val text = thisRef()?.bindingOrNull?.selectLoadingInputView?.getText()
                            (value as AreaSearchResult).query.equals(text, ignoreCase = true) || text.isNullOrBlank()
                        }
                        .doOnEach { notification ->
                            val text = thisRef()?.bindingOrNull?.selectLoadingInputView?.getText()
                            // For a fresh result or an error this clears the validating state; a
                            // network error with text in the field shows the offline message, and
                            // any other error clears options through handleAreaResult(null).
                            val value = notification.value
                            if (value != null) {
                                val result = value as AreaSearchResult
                                // Ignore results of an outdated query
                                if (!result.query.equals(text, ignoreCase = true) && !text.isNullOrBlank()) {
                                    return@doOnEach
                                }
                            }
                            thisRef()?.bindingOrNull?.selectLoadingInputView?.setValidating(false)
                            if (notification.isOnError) {
                                if (notification.error is NetworkException &&
                                    !thisRef()?.bindingOrNull?.selectLoadingInputView?.getText().isNullOrBlank()
                                ) {
                                    thisRef()?.bindingOrNull?.selectLoadingInputView?.setValid(Valid.INVALID)
                                    thisRef()?.bindingOrNull?.selectLoadingInputView?.errorMessage = (
                                        R.string.error___offline___content.resToString(context)
                                    )
                                    return@doOnEach
                                }
                                thisRef()?.handleAreaResult(null)
                            }
                        }
                // The predicate always returns true, so after each reported failure the chain
                // resubscribes and later terms are still searched; distinctUntilChanged skips a
                // result equal to the previous one.
                resultStream.retry { throwable: Throwable ->
                    ErrorUtility.handleFailure(throwable)
                    true
                }.distinctUntilChanged()
                    .subscribe(
                            { result: AreaSearchResult ->
                                thisRef()?.handleAreaResult(result)
                            },
                            { throwable: Throwable ->
                                ErrorUtility.handleFailure(throwable)
                            },
                    )
            }
        }

        // When options already hold areas, for example on a later resume, only validation is
        // refreshed and no new search starts.
        if (options?.areas?.isNotEmpty() == true) {
            cellStateChanged(false)
            return
        }

        // Set selected
        val area = (activity as? SignUpActivity)?.form?.getRawData(step) as? AreaSearch
        // The saved area is wrapped in a one-item result so cellStateChanged finds a match for its
        // name and the step starts valid.
        if (area != null) {
            val selectedOptions = AreaSearchResult()
            options = selectedOptions
            selectedOptions.areas?.add(area)

            binding.selectLoadingInputView.setText(area.suggestion_name)
            binding.selectLoadingInputView.adapter?.notifyDataSetChanged()
        } else {
            // With a blank field the empty term passes the query filter, so its results fill the
            // dropdown.
            publishArea?.onNext("") // Search for all
        }
        cellStateChanged(false)
    }

    /**
     * A null result clears options and suggestions and hides the dropdown; allowPrefill is passed
     * only by the location path.
     */
    private fun handleAreaResult(
        areaSearchResult: AreaSearchResult?,
        allowPrefill: Boolean = false,
    ) {
        options = areaSearchResult
        cellStateChanged(false)

        val areaSuggestions =
            options?.areas?.map { areaSuggestion ->
                areaSuggestion.suggestion_name
            }?.toCollection(ArrayList()) ?: ArrayList()

        binding.selectLoadingInputView.adapter?.updateData(areaSuggestions, areaSearchResult)

        if ((areaSearchResult?.areas?.size ?: 0) > 0) {
            // Filtering by the result's own query keeps the dropdown limited to entries for that
            // term; an empty result closes it.
            binding.selectLoadingInputView.adapter?.filter?.filter(areaSearchResult?.query)
        } else {
            binding.selectLoadingInputView.showDropDown(false)
        }

        if (allowPrefill && areaSearchResult != null) {
            // Prefill uses the first valid option, so a location lookup that finds no valid option
            // leaves the field unchanged.
            areaSearchResult.firstValidOption?.let {
                currentArea = it
                binding.selectLoadingInputView.setText(it.suggestion_name)
            }
        }
    }

    private fun handlePermissionRequestResult(requestCode: Int) {
        when (requestCode) {
            // Request codes of the location permission flow
            4000,
            4001,
            -> {
                // Focus comes back to the field first; the fetch then continues only if the
                // permission is now granted, and otherwise the location error is shown.
                binding.selectLoadingInputView.requestInputFocus()
                if (LocationController.hasDeviceLocationPermission(context)) {
                    getLocation(if (step == SignUpStep.Home) "home" else "origin")
                } else {
                    handleLocationError(
                        MissingDevicePermissionException(
                            "Location permission not given from activity",
                        ),
                    )
                }
            }
        }
    }

    private fun getLocationClick() {
        // Both conditions must hold; when the input is not clickable the flag is never set, and a
        // second tap during a fetch fails compareAndSet and is ignored.
        if (InputCoordinator.isClickable &&
            isFetchingLocation.compareAndSet(
                false,
                true,
            )
        ) {
            locationButtonHasBeenClicked = true
            binding.selectLoadingInputView.setActionValidating(true)

            if (!LocationController.hasDeviceLocationPermission(context)) {
                // The lambda handles a cancelled request; a completed request continues through
                // the permission result callbacks.
                LocationController.requestPermission(this) {
                    handleLocationError(MissingDevicePermissionException("Permission request canceled"))
                }
            } else {
                getLocation(if (step == SignUpStep.Home) "home" else "origin")
            }
        }
    }

    /**
     * The request is guarded twice: the observer ignores an answer that comes after the deadline,
     * and a delayed check reports a timeout if no answer has come.
     */
    private fun getLocation(callerTag: String) {
        val timeoutMillis = 10000L
        // Start of the pending location request, null once it has been answered
        var requestStartedAt: Long? = null
        val locationObserver =
            LocationObserver(
                { location: Location? ->
                    val startedAt = requestStartedAt
                    // For example, with requestStartedAt at 1000 ms the deadline is 11000 ms: an
                    // answer at 5000 ms is handled, and one at 12000 ms falls to the else branch;
                    // once answered, requestStartedAt is null and the comparison with 10000 ms
                    // fails for later calls.
                    if ((if (startedAt != null) timeoutMillis + startedAt else timeoutMillis) > System.currentTimeMillis()) {
                        requestStartedAt = null
                        if (location == null) {
                            handleLocationError(ProviderDisabledException("Location provider disabled"))
                        } else {
                            // Looks up areas by coordinates with an empty query, using the same
                            // home or origin tag as text search.
                            val areaObservable = AreaController().getAreaObservable("", callerTag, location, true)
                            if (areaObservable != null) {
                                val trackedStream =
                                    areaObservable
                                        .subscribeOn(AppIO.scheduler)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(bindToLifecycle())
                                // The timeout's duration was lost; 10 s matches the location deadline.
                                trackedStream.timeout(10L, TimeUnit.SECONDS, Schedulers.computation())
                                    .doOnEach { _ ->
                                        binding.selectLoadingInputView.setActionValidating(false)
                                    }
                                    .subscribe(
                                            { result: AreaSearchResult ->
                                                isFetchingLocation.set(false)
                                                setActionButtonState()
                                                if (locationButtonHasBeenClicked) {
                                                    // Runs only while the location choice still stands.
                                                    // Typing clears locationButtonHasBeenClicked in
                                                    // beforeTextChanged, so a late result cannot
                                                    // overwrite what the user typed.
                                                    // allowPrefill puts the first valid option into the
                                                    // field, so the location result becomes the
                                                    // selection.
                                                    handleAreaResult(result, true)
                                                }
                                            },
                                            { throwable: Throwable ->
                                                if (locationButtonHasBeenClicked) {
                                                    handleLocationError(throwable)
                                                    ErrorUtility.handleFailure(throwable)
                                                } else {
                                                    isFetchingLocation.set(false)
                                                    setActionButtonState()
                                                }
                                            },
                                    )
                            }
                        }
                    } else {
                        // A late answer is ignored; resetting the busy flag lets the button be
                        // used again.
                        requestStartedAt = null
                        isFetchingLocation.set(false)
                    }
                },
                { throwable: Throwable ->
                    requestStartedAt = null
                    handleLocationError(throwable)
                },
            )
        // Set before the request starts, so the first callback always sees a start time.
        requestStartedAt = System.currentTimeMillis()

        binding.selectLoadingInputView.postDelayed({
            // Fires after 10 s, but only reports a timeout if no answer has come, the spinner
            // still shows and the user has not typed since.
            if (requestStartedAt != null &&
                binding.selectLoadingInputView.isActionValidating() &&
                locationButtonHasBeenClicked
            ) {
                binding.selectLoadingInputView.setActionValidating(false)
                handleLocationError(TimeoutException("Location request timed out"))
            }
        }, timeoutMillis)

        // Callbacks come on the main looper, so the observer can update views directly.
        LocationController.getLocationASync(context, Looper.getMainLooper(), locationObserver)
    }

    /**
     * Every location failure ends the same way: log, stop the spinner, notify the activity, show
     * the step's location error, clear the busy flag and restore the icon.
     */
    private fun handleLocationError(error: Throwable) {
        BaseLog.w(TAG, error.message ?: "Location error")
        binding.selectLoadingInputView.setActionValidating(false)
        (context as? SignUpActivity)?.locationFindHasBeenClicked(true, true)
        when (step) {
            SignUpStep.Origin -> {
                showError(R.string.signup___origin___error__location, null)
            }
            SignUpStep.Home -> {
                showError(R.string.signup___home___error__location, null)
            }
            else -> {
                showError(R.string.signup___home___error__location, null)
            }
        }
        isFetchingLocation.set(false)
        setActionButtonState()
    }

    private fun cellStateChanged(hardValidate: Boolean) {
        // Exact case-insensitive name match: text "abc" matches a suggestion named "ABC", but "ab"
        // matches nothing and stays unmatched.
        val areaSearch = options?.areas?.firstOrNull { area -> area.suggestion_name.equals(binding.selectLoadingInputView.getText(), ignoreCase = true) }
        val valid = validate(areaSearch, hardValidate)

        // Only a match updates currentArea and selection; otherwise the last values stay and only
        // the next button is deactivated.
        if (valid == Valid.VALID) {
            currentArea = areaSearch
            selection = binding.selectLoadingInputView.getText()
            nextBtn?.isActivated = true
        } else {
            nextBtn?.isActivated = false
        }
        showFeedback(valid == Valid.VALID)
    }

    private fun showFeedback(valid: Boolean) {
        var message: String? = null
        if (valid) {
            message =
                when (step) {
                    SignUpStep.Origin -> R.string.signup___origin___valid.resToString(context)
                    SignUpStep.Home -> R.string.signup___home___valid.resToString(context)
                    else -> null
                }
        }
        // Invalid states clear the helper message, since message stays null.
        binding.selectLoadingInputView.helperMessage = message
    }

    private fun showStepDefaultError(empty: Boolean) {
        // Sets the view invalid before any message; an unknown step only logs and shows no
        // message.
        binding.selectLoadingInputView.setValid(false)
        when (step) {
            SignUpStep.Origin -> {
                // Text with valid options left means the entry is incomplete, text with no options
                // means no match, and an empty field gets the required message.
                if (!empty && options?.hasValidOptions() == true) {
                    showError(
                        R.string.signup___origin___error__invalid,
                        ValidationErrorType.AreaIncomplete,
                    )
                } else if (!empty) {
                    showError(R.string.signup___origin___error__no_match, ValidationErrorType.AreaInvalid)
                } else {
                    context?.let { context ->
                        val stringSourceTemplate = R.string.api___input___error___required.resToStringNN(context)
                        val stringDestination = R.string.api___account___origin__placeholder.resToStringNN(context)
                        showError(
                            String.format(
                                stringSourceTemplate,
                                stringDestination.lowerCase(),
                            ),
                            ValidationErrorType.Required,
                        )
                    }
                }
            }
            SignUpStep.Home -> {
                if (!empty && options?.hasValidOptions() == true) {
                    showError(
                        R.string.signup___home___error__invalid,
                        ValidationErrorType.AreaIncomplete,
                    )
                } else if (!empty) {
                    showError(R.string.signup___home___error__no_match, ValidationErrorType.AreaInvalid)
                } else {
                    context?.let { context ->
                        val stringSourceTemplate = R.string.api___input___error___required.resToStringNN(context)
                        val stringDestination = R.string.api___account___home__placeholder.resToStringNN(context)
                        showError(
                            String.format(
                                stringSourceTemplate,
                                stringDestination.lowerCase(),
                            ),
                            ValidationErrorType.Required,
                        )
                    }
                }
            }
            else -> {
                BaseLog.d(TAG, "Unknown step")
            }
        }
    }

    /**
     * Returns the view's valid state after setting it; a match always wins, and without one, hard
     * validation tries blank text, then no connection, then a generic invalid, while soft
     * validation gives UNDEFINED.
     */
    private fun validate(
        match: AreaSearch?,
        hardValidate: Boolean,
    ): Valid? {
        if (match != null) {
            binding.selectLoadingInputView.setValid(Valid.VALID)
        } else {
            val text = binding.selectLoadingInputView.getText()
            // A null text skips this branch, so it falls through to the connection check.
            if (hardValidate && text != null && text.isBlank()) {
                binding.selectLoadingInputView.setValid(Valid.INVALID)
                var message: String? = null
                when (step) {
                    SignUpStep.Origin -> {
                        message = R.string.api___account___origin__placeholder.resToString(context)
                    }
                    SignUpStep.Home -> {
                        message = R.string.api___account___home__placeholder.resToString(context)
                    }
                    else -> {}
                }
                if (message != null) {
                    binding.selectLoadingInputView.errorMessage = (
                        R.string.api___input___error___required.resToString(context)?.let { template ->
                            String.format(template, message.lowerCase())
                        }
                    )
                }
            } else if (hardValidate && !ServiceGenerator.isConnected()) {
                binding.selectLoadingInputView.setValid(Valid.INVALID)
                binding.selectLoadingInputView.errorMessage = (
                    R.string.error___offline___content.resToString(context)
                )
            } else if (hardValidate) {
                binding.selectLoadingInputView.setValid(Valid.INVALID)
                binding.selectLoadingInputView.errorMessage = null
            } else {
                // Soft validation never marks a field invalid, so typing shows no error until
                // commit.
                binding.selectLoadingInputView.setValid(Valid.UNDEFINED)
                binding.selectLoadingInputView.errorMessage = null
            }
        }
        return binding.selectLoadingInputView.valid
    }
}
