/*
 * Packs many one-argument callbacks into one class: the constructor captures a selector and two
 * objects, and invoke switches on the selector and casts first, second and the incoming value to
 * the types that case expects. Most cases forward those three values to a static helper; others
 * run a short body inline. Several cases answer a finished or failed job by removing a
 * registration from its holder, two keep a sticky match flag, and case 28 resolves a font by
 * picking the best candidate version, caching each candidate's load outcome and falling back when
 * nothing loads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.main.activities.BaseFragmentActivity;
import com.main.apis.client.ApiModelResponse;
import com.main.apis.client.ApiResponse;
import com.main.apis.models.AccountModel;
import com.main.apis.models.AreaModel;
import com.main.apis.models.BoostModel;
import com.main.apis.models.ProductModel;
import com.main.common.collection.CollectionState;
import com.main.components.actionbars.relationactions.views.ExpandBoostButton;
import com.main.components.buttons.CButtonLabel;
import com.main.components.checkoutwidget.CheckoutWidgetLarge;
import com.main.components.inputs.CInputEmail;
import com.main.components.inputs.CInputText;
import com.main.components.inputs.CInputTextArea;
import com.main.controllers.AppController;
import com.main.controllers.BillingController;
import com.main.controllers.account.complete.CompleteController;
import com.main.controllers.billing.BillingProductType;
import com.main.models.account.BoostState;
import com.main.models.contactus.ContactUsForm;
import com.main.models.faq.Faqs;
import com.main.models.meta.accountmeta.AccountMeta;
import com.main.models.meta.contactusmeta.ContactField;
import com.main.modelsapi.APIValidationError;
import com.main.pages.checkout.CheckoutFragment;
import com.main.pages.checkout.ProcessingFragment;
import com.main.pages.editprofile.views.details.EditProfileDetailsRow;
import com.main.pages.editprofile.views.details.views.EditDetailsAreaBuilder;
import com.main.pages.editprofile.views.details.views.EditDetailsNameBuilder;
import com.main.pages.feature.feed.views.checkout.CheckoutView;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.pages.feature.feed.views.components.CProfileView;
import com.main.pages.settings.block.BlockListState;
import com.main.pages.settings.block.BlockListViewModel;
import com.main.pages.settings.closeaccount.CloseAccountCloseTypeFragment;
import com.main.pages.settings.editemail.EditEmailFragment;
import com.main.pages.support.contactus.ContactUsFragment;
import com.main.pages.support.faq.FaqFragment;
import com.main.pages.support.faq.controllers.FaqController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class DispatchFunction implements ValueCallback {
    /**
     * Selects the case in invoke: 0 to 28 each have a case, and any other value falls to the
     * default, which removes a runnable from a handler.
     */
    public final int selector;
    /**
     * The types of first and second are checked only by the casts in invoke, so a wrong pairing
     * with the selector throws ClassCastException when invoked, not when constructed.
     */
    public final Object first;
    public final Object second;

    public DispatchFunction(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0: {
                // The throwable is cast but never read, so the subscription is removed from the
                // holder whatever the failure was.
                Throwable th = (Throwable) value;
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.first;
                Subscription subscription = (Subscription) this.second;
                coroutineScopeHolder.remove(subscription);
                return UnitValue.INSTANCE;
            }
            // Cases 1 to 5 forward to static helpers with first and second in order and the
            // incoming value last; each helper's return value is passed back unchanged.
            case 1:
                return AppController.handleApiError((Emitter2) this.first, (Context) this.second, (Throwable) value);
            case 2:
                return BillingController.findProductDetails((ValueCallback) this.first, (String) this.second, (List) value);
            case 3:
                return BillingController.findUpdatedProductModel((List) this.first, (BillingProductType) this.second, (ProductModel) value);
            case 4:
                return BillingController.handlePaymentSuccess((CheckoutFragment) this.first, (ProcessingFragment) this.second, (ApiModelResponse) value);
            case 5:
                return BlockListViewModel.projectState((BlockListViewModel) this.first, (CollectionState) this.second, (BlockListState) value);
            case 6:
                // Calls a on the scope, then styles it with the captured state and modifier,
                // passing 0.0f, null and 60 as the remaining arguments.
                BoxScope boxScope = (BoxScope) value;
                ViewState newState = (ViewState) this.first;
                Modifier modifier = (Modifier) this.second;
                boxScope.a();
                ComposeStyler.style(boxScope, newState, modifier, 0.0f, null, 60);
                return UnitValue.INSTANCE;
            case 7:
                BoxScope boxScope2 = (BoxScope) value;
                // Same as case 6, but viewState is read from the holder at invoke time, so a state
                // replaced after construction is the one styled.
                ScrollHolder scrollHolder = (ScrollHolder) this.first;
                Modifier modifier2 = (Modifier) this.second;
                boxScope2.a();
                ComposeStyler.style(boxScope2, scrollHolder.viewState, modifier2, 0.0f, null, 60);
                return UnitValue.INSTANCE;
            case 8: {
                Throwable th = (Throwable) value;
                MutableFlag mutableFlag = (MutableFlag) this.first;
                ItemKey itemKey = (ItemKey) this.second;
                ((ItemCache) mutableFlag.value).remove(itemKey);
                return UnitValue.INSTANCE;
            }
            case 9:
                // Cases 9 to 11 forward to view helpers; in 10 and 11 the incoming value is the
                // builder being configured, and in 9 it is the failure.
                return CProfileView.onInterestError((CProfileView) this.first, (AccountModel) this.second, (Throwable) value);
            case 10:
                return CheckoutView.configureBadgedHeader((String) this.first, (Integer) this.second, (CHeaderView.Builder) value);
            case 11:
                return CheckoutWidgetLarge.configureBoostButton((BoostState) this.first, (CheckoutWidgetLarge) this.second, (CButtonLabel.Builder) value);
            case 12: {
                Selector buildingStates = (Selector) value;
                TargetState boosterStates = (TargetState) this.first;
                BoolRef hasStates = (BoolRef) this.second;
                // Sticky OR: once any selector matches, hasStates stays true and every later call
                // returns false. Example: no match gives false and returns true; then a match
                // gives true and returns false; a later miss keeps true and still returns false.
                boolean matched = buildingStates.matches(boosterStates);
                boolean found = hasStates.value || matched ? true : false;
                hasStates.value = found;
                return !found;
            }
            case 13: {
                Descriptor descriptor = (Descriptor) this.first;
                BoolRef boolRef = (BoolRef) this.second;
                // Same sticky rule as case 12, but each selector is tested against the captured
                // descriptor instead of a target state.
                boolean matched = ((Selector) value).matchesDescriptor(descriptor);
                boolean found = boolRef.value || matched ? true : false;
                boolRef.value = found;
                return !found;
            }
            case 14:
                // Cases 14 to 18 forward to screen helpers; case 18 goes through the companion
                // object with a WeakReference instead of the fragment itself.
                return CloseAccountCloseTypeFragment.onCloseAccountResponse((CloseAccountCloseTypeFragment) this.first, (String) this.second, (ApiResponse) value);
            case 15:
                return CompleteController.onProfileFlowEnded((CompleteController) this.first, (BaseFragmentActivity) this.second, (Boolean) value);
            case 16:
                return ContactUsFragment.configureMessageInput((ContactUsFragment) this.first, (ContactField) this.second, (CInputTextArea.Builder) value);
            case 17:
                return ContactUsFragment.configureNameInput((ContactUsFragment) this.first, (String) this.second, (CInputText.Builder) value);
            case 18:
                return ContactUsFragment.Companion.onValidationError((WeakReference) this.first, (ContactUsForm) this.second, (APIValidationError) value);
            case 19:
                FlowCollector collector = (FlowCollector) value;
                // Collection is delegated: the incoming collector and the captured params go to
                // the holder's delegate, and Unit is returned without waiting on a result here.
                ViewModelHolder backend = (ViewModelHolder) this.first;
                SearchParams params = (SearchParams) this.second;
                backend.delegate.collect(collector, params);
                return UnitValue.INSTANCE;
            case 20:
                return EditEmailFragment.configureNewEmailInput((EditEmailFragment) this.first, (ArrayList) this.second, (CInputEmail.Builder) value);
            case 21:
                // Here the incoming value is cast to ApiError, not a builder, unlike the
                // neighbouring row cases.
                return EditProfileDetailsRow.applyCategoryMeta((EditProfileDetailsRow) this.first, (String) this.second, (ApiError) value);
            case 22:
                return EditProfileDetailsRow.buildNameRow((EditProfileDetailsRow) this.first, (AccountModel) this.second, (EditDetailsNameBuilder) value);
            case 23:
                return EditProfileDetailsRow.buildHomeRow((EditProfileDetailsRow) this.first, (AreaModel) this.second, (EditDetailsAreaBuilder) value);
            case 24:
                // Cases 24 and 25 put the model or meta first and the button second, the reverse
                // of most forwarders; case 25 receives a Long.
                return ExpandBoostButton.bindBoostCountdown((BoostModel) this.first, (ExpandBoostButton) this.second, (AccountMeta) value);
            case 25:
                return ExpandBoostButton.updateBoostProgress((AccountMeta) this.first, (ExpandBoostButton) this.second, (Long) value);
            case 26:
                return FaqFragment.onFaqsFetched((FaqFragment) this.first, (FaqController) this.second, (Faqs) value);
            case 27: {
                // Like case 0, the failure is ignored and only the captured result data is removed
                // from its holder.
                Throwable th = (Throwable) value;
                CoroutineScopeHolder coroutineScopeHolder2 = (CoroutineScopeHolder) this.first;
                ResultData resultData = (ResultData) this.second;
                coroutineScopeHolder2.remove(resultData);
                return UnitValue.INSTANCE;
            }
            case 28: {
                // The incoming value is the callback later handed to a FetchContinuation;
                // fetchState supplies the dispatchers, the scope whose context is used for
                // loading, and the fallback used whenever no object is obtained.
                ValueCallback callback = (ValueCallback) value;
                FetchState fetchState = (FetchState) this.first;
                FetchRequest payload = (FetchRequest) this.second;
                Dispatchers dispatchers = fetchState.dispatchers;
                Scope2 resultData2 = fetchState.scope;
                ContextFunction resultsCallback = fetchState.fallback;
                // cache is reused: first the loaded object, then the ApiError pair, then the
                // Loaded or Pending wrapper, and finally the value returned.
                Object cache = null;

                // Only a Success result goes through candidate matching; any other result,
                // including null, skips to the direct loader below.
                if (payload.result instanceof Success) {
                    List<Candidate> candidates = ((Success) payload.result).candidates;
                    ElementHolder version = payload.version;
                    int roundMode = payload.roundMode;
                    List<Candidate> exactMatchCandidates = new ArrayList(candidates.size());
                    int size = candidates.size();

                    // An exact match needs both an equal version and roundMode 0, so any other
                    // roundMode forces the nearest-version search.
                    for (int index = 0; index < size; index++) {
                        Candidate candidate = candidates.get(index);
                        if (ObjectEquality.areEqual(candidate.version, version) && roundMode == 0) {
                            exactMatchCandidates.add(candidate);
                        }
                    }

                    // No exact match: pick the nearest version depending on where the request lies
                    if (exactMatchCandidates.isEmpty()) {
                        Object candidateLower = null;
                        Object candidateUpper = null;
                        // With roundMode 0 every candidate is copied and replaces the list;
                        // otherwise the copy stays empty and the originals are kept, so the same
                        // candidates are searched.
                        exactMatchCandidates = new ArrayList(candidates.size());
                        int index = 0;
                        int sz = candidates.size();

                        for (; index < sz; ++index) {
                            Candidate candidate = candidates.get(index);
                            if (roundMode == 0) {
                                exactMatchCandidates.add(candidate);
                            }
                        }

                        if (!exactMatchCandidates.isEmpty()) {
                            candidates = exactMatchCandidates;
                        }

                        int verValue;
                        // Below LOW the nearest lower version is preferred. Example: candidates
                        // 100, 200, 400 and a request of 300 give lower 200 and upper 400, so 200
                        // is chosen.
                        if (version.compareTo(ElementHolder.LOW) < 0) {
                            verValue = candidates.size();

                            for (int i = 0; i < verValue; ++i) {
                                ElementHolder candidateKey = candidates.get(i).version;
                                int cmp = ObjectEquality.compare(candidateKey.value, version.value);
                                if (cmp < 0) {
                                    // Keeps the largest version still below the request.
                                    if (candidateLower == null || ObjectEquality.compare(candidateKey.value, ((ElementHolder) candidateLower).value) > 0) {
                                        candidateLower = candidateKey;
                                    }
                                } else if (cmp > 0) {
                                    // Keeps the smallest version still above the request.
                                    if (candidateUpper == null || ObjectEquality.compare(candidateKey.value, ((ElementHolder) candidateUpper).value) < 0) {
                                        candidateUpper = candidateKey;
                                    }
                                } else {
                                    // An equal version ends the search with both bounds on it.
                                    candidateLower = candidateKey;
                                    candidateUpper = candidateLower;
                                    break;
                                }
                            }

                            // With nothing below the request, the nearest higher version is used
                            // instead.
                            if (candidateLower == null) {
                                candidateLower = candidateUpper;
                            }

                            // Several candidates can share the chosen version; all of them are
                            // collected and the first one is used later.
                            exactMatchCandidates = new ArrayList(candidates.size());
                            verValue = candidates.size();

                            for (int i = 0; i < verValue; ++i) {
                                Candidate candidate = (Candidate) candidates.get(i);
                                if (ObjectEquality.areEqual(candidate.version, candidateLower)) {
                                    exactMatchCandidates.add(candidate);
                                }
                            }
                        } else if (version.compareTo(ElementHolder.HIGH) > 0) {
                            verValue = candidates.size();

                            for (int i = 0; i < verValue; ++i) {
                                ElementHolder candidateKey = candidates.get(i).version;
                                int cmp = ObjectEquality.compare(candidateKey.value, version.value);
                                if (cmp < 0) {
                                    if (candidateLower == null || ObjectEquality.compare(candidateKey.value, ((ElementHolder) candidateLower).value) > 0) {
                                        candidateLower = candidateKey;
                                    }
                                } else if (cmp > 0) {
                                    if (candidateUpper == null || ObjectEquality.compare(candidateKey.value, ((ElementHolder) candidateUpper).value) < 0) {
                                        candidateUpper = candidateKey;
                                    }
                                } else {
                                    candidateLower = candidateKey;
                                    candidateUpper = candidateLower;
                                    break;
                                }
                            }

                            if (candidateUpper != null) {
                                candidateLower = candidateUpper;
                            }

                            exactMatchCandidates = new ArrayList(candidates.size());
                            verValue = candidates.size();

                            for (int i = 0; i < verValue; ++i) {
                                Candidate candidate = (Candidate) candidates.get(i);
                                if (ObjectEquality.areEqual(candidate.version, candidateLower)) {
                                    exactMatchCandidates.add(candidate);
                                }
                            }
                        } else {
                            // Between LOW and HIGH only candidates at or below HIGH are
                            // considered, again preferring the nearest higher version and falling
                            // back to the nearest lower.
                            verValue = candidates.size();

                            for (int i = 0; i < verValue; ++i) {
                                ElementHolder candidateKey = candidates.get(i).version;
                                if (ObjectEquality.compare(candidateKey.value, ElementHolder.HIGH.value) <= 0) {
                                    int cmp = ObjectEquality.compare(candidateKey.value, version.value);
                                    if (cmp < 0) {
                                        if (candidateLower == null || ObjectEquality.compare(candidateKey.value, ((ElementHolder) candidateLower).value) > 0) {
                                            candidateLower = candidateKey;
                                        }
                                    } else if (cmp > 0) {
                                        if (candidateUpper == null || ObjectEquality.compare(candidateKey.value, ((ElementHolder) candidateUpper).value) < 0) {
                                            candidateUpper = candidateKey;
                                        }
                                    } else {
                                        candidateLower = candidateKey;
                                        candidateUpper = candidateLower;
                                        break;
                                    }
                                }
                            }

                            if (candidateUpper != null) {
                                candidateLower = candidateUpper;
                            }

                            exactMatchCandidates = new ArrayList(candidates.size());
                            verValue = candidates.size();

                            for (int i = 0; i < verValue; ++i) {
                                Candidate candidate = (Candidate) candidates.get(i);
                                if (ObjectEquality.areEqual(candidate.version, candidateLower)) {
                                    exactMatchCandidates.add(candidate);
                                }
                            }

                            // Nothing at or below the upper bound: retry with the ones at or above it
                            if (exactMatchCandidates.isEmpty()) {
                                // The retry considers only candidates at or above HIGH and uses
                                // the same nearest-higher-first rule.
                                ElementHolder upperBound = ElementHolder.HIGH;
                                candidateLower = null;
                                candidateUpper = null;
                                verValue = candidates.size();

                                for (int i = 0; i < verValue; ++i) {
                                    ElementHolder candidateKey = candidates.get(i).version;
                                    if (upperBound == null || ObjectEquality.compare(candidateKey.value, upperBound.value) >= 0) {
                                        int cmp = ObjectEquality.compare(candidateKey.value, version.value);
                                        if (cmp < 0) {
                                            if (candidateLower == null || ObjectEquality.compare(candidateKey.value, ((ElementHolder) candidateLower).value) > 0) {
                                                candidateLower = candidateKey;
                                            }
                                        } else if (cmp > 0) {
                                            if (candidateUpper == null || ObjectEquality.compare(candidateKey.value, ((ElementHolder) candidateUpper).value) < 0) {
                                                candidateUpper = candidateKey;
                                            }
                                        } else {
                                            candidateLower = candidateKey;
                                            candidateUpper = candidateLower;
                                            break;
                                        }
                                    }
                                }

                                if (candidateUpper != null) {
                                    candidateLower = candidateUpper;
                                }

                                exactMatchCandidates = new ArrayList(candidates.size());
                                verValue = candidates.size();

                                for (int i = 0; i < verValue; ++i) {
                                    Candidate candidate = (Candidate) candidates.get(i);
                                    if (ObjectEquality.areEqual(candidate.version, candidateLower)) {
                                        exactMatchCandidates.add(candidate);
                                    }
                                }
                            }
                        }
                    }

                    Cache2 cacheRef = dispatchers.a;
                    Object object3;
                    // Only the first collected candidate is looked up, loaded and resolved.
                    if (exactMatchCandidates.size() > 0) {
                        Candidate objRef = (Candidate) exactMatchCandidates.get(0);
                        ContinuationInterceptorKey lock = (ContinuationInterceptorKey) cacheRef.lock;
                        CacheValue cacheValue;
                        // Successes are checked before failures; both stores are keyed by a
                        // CacheKey wrapping the candidate.
                        synchronized (lock) {
                            CacheKey cacheKey = new CacheKey(objRef);
                            cacheValue = (CacheValue) ((ValueStore) cacheRef.values).get(cacheKey);
                            if (cacheValue == null) {
                                cacheValue = (CacheValue) ((FailureStore) cacheRef.failures).get(cacheKey);
                            }

                            // A stored failure holds a null value, so cacheValue is non-null while
                            // cache stays null; no reload happens and the fallback runs below.
                            if (cacheValue != null) {
                                cache = cacheValue.value;
                            }
                        }

                        // Not cached yet: load it outside the lock, then remember the outcome
                        if (cacheValue == null) {
                            // The lock is not held while loading, so the lookup and the store
                            // below are separate critical sections.
                            try {
                                if (objRef instanceof Candidate) {
                                    Context context = (Context) resultData2.context;
                                    Candidate typedValue = objRef instanceof Candidate ? (Candidate) objRef : null;
                                    if (typedValue != null) {
                                        // Each candidate object loads at most once: loaded is set
                                        // even when load returns null, so a later call reuses
                                        // cached, null included, without loading again.
                                        if (!typedValue.loaded && typedValue.cached == null) {
                                            typedValue.cached = typedValue.load(context);
                                        }

                                        typedValue.loaded = true;
                                        cache = typedValue.cached;
                                    }
                                }
                            } catch (Exception e) {
                                // A failed load takes the fallback's result, which is then stored
                                // as a success if it is non-null.
                                cache = resultsCallback.invoke(payload);
                            }

                            CacheKey cacheKey = new CacheKey(objRef);
                            synchronized ((ContinuationInterceptorKey) cacheRef.lock) {
                                // A null outcome is recorded as a failure, so later calls with the
                                // same candidate skip loading and go to the fallback.
                                if (cache == null) {
                                    ((FailureStore) cacheRef.failures).put(cacheKey, new CacheValue(null));
                                } else {
                                    ((ValueStore) cacheRef.values).put(cacheKey, new CacheValue(cache));
                                }
                            }
                        }

                        // The loaded or fallback object is resolved against the request options,
                        // candidate, version and roundMode, then paired with a null first element.
                        cache = cache != null ? cache : resultsCallback.invoke(payload);
                        object3 = Resolver.resolve(payload.options, cache, objRef, payload.version, payload.roundMode);
                        cache = new ApiError(null, object3);
                    } else {
                        // With no candidate at all, the fallback's result is paired with null
                        // instead.
                        object3 = resultsCallback.invoke(payload);
                        cache = new ApiError(null, object3);
                    }

                    List result = (List) ((ApiError) cache).first;
                    object3 = ((ApiError) cache).second;
                    // A null first element wraps the second as a finished Loaded; a list starts a
                    // FetchContinuation and returns a Pending that wraps it.
                    if (result == null) {
                        object3 = new Loaded(object3, true);
                    } else {
                        FetchContinuation continuation = new FetchContinuation(result, object3, payload, dispatchers.a, callback, resultData2);
                        StartMode startMode = StartMode.UNDISPATCHED;
                        // UNDISPATCHED starts the block in the calling thread until its first
                        // suspension, and the Pending is returned without waiting for it.
                        PermissionChecker.launch(dispatchers.b, null, startMode, new Block(continuation, null, 3), 1);
                        object3 = new Pending(continuation);
                    }

                    cache = object3;
                }

                // Reached when the result was not a Success, because that branch always leaves a
                // new Loaded or Pending in cache.
                if (cache == null) {
                    FontProvider fontProvider = fetchState.fontProvider;
                    Result result = payload.result;
                    Loaded typedResult;
                    // Only a missing or default result is loaded directly by version and
                    // roundMode; other result types return null after logging.
                    if (result == null || result instanceof DefaultResult) {
                        Typeface loaded = ((FontLoader) fontProvider.loader).load(payload.version, payload.roundMode);
                        typedResult = new Loaded(loaded, true);
                    } else {
                        typedResult = null;
                    }

                    if (typedResult == null) {
                        // The log is the only trace of this failure; the caller just receives
                        // null.
                        CoroutineLog.log("Could not load font");
                        typedResult = null;
                    }

                    cache = typedResult;
                }

                return cache;
            }
            default: {
                // The failure is ignored; the captured runnable is removed from the main handler
                // so a pending post of it does not run.
                Throwable th = (Throwable) value;
                Handler2 handler = (Handler2) this.first;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.second;
                handler.mainHandler.removeCallbacks(dispatchRunnable);
                return UnitValue.INSTANCE;
            }
        }
    }
}
