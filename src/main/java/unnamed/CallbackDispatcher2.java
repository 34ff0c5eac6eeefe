/*
 * One ValueCallback class stands in for many callbacks. The kind fixed at construction selects the
 * branch that invoke runs, and the three stored arguments plus invoke's own argument are cast to
 * the types that branch needs. Most branches pass all four to a static handler and return its
 * result, while kinds 0, 6, 12 and 20 carry their logic inline. The general constructor accepts
 * any kind, and three typed constructors fix kinds 12, 6 and 20. A mismatch between kind and
 * arguments throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.main.activities.BaseFragmentActivity;
import com.main.apis.client.ApiModelResponse;
import com.main.apis.client.ApiResponse;
import com.main.apis.models.AccountModel;
import com.main.apis.models.AreaModel;
import com.main.apis.models.FeedItemModel;
import com.main.apis.models.ProfileModel;
import com.main.common.collection.CollectionState;
import com.main.common.collection.LoadMode;
import com.main.components.dialogs.dialoginput.CDialogInputSelectLoading;
import com.main.components.dialogs.dialoginput.CDialogInputTextArea;
import com.main.components.emtpyview.CEmptyView;
import com.main.components.emtpyview.CEmptyViewKt;
import com.main.components.inputs.CInputSelectLoading;
import com.main.controllers.BillingController;
import com.main.enums.BenefitType;
import com.main.models.meta.accountmeta.AccountMeta;
import com.main.models.meta.profilemeta.ProfileMeta;
import com.main.modelsapi.EditDescriptionResponse;
import com.main.pages.checkout.controller.boost.BoostController;
import com.main.pages.checkout.controller.membership.MembershipController;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionsHelper;
import com.main.pages.editprofile.views.description.EditProfileDescriptionRow;
import com.main.pages.editprofile.views.details.EditProfileDetailsRow;
import com.main.pages.editprofile.views.details.views.EditDetailsAreaBuilder;
import com.main.pages.editprofile.views.details.views.EditDetailsSingleChoiceBuilder;
import com.main.pages.feature.conversation.helpers.ViewChangeScrollHelper;
import com.main.pages.feature.feed.enums.FeedSubtypeSearch;
import com.main.pages.feature.feed.views.components.CProfileView;
import com.main.pages.feature.feed.views.search.SearchView;
import com.main.pages.feature.match.MatchState;
import com.main.pages.feature.match.MatchViewModel;
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsState;
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsViewModel;
import com.main.pages.feature.relationrx.RelationRxState;
import com.main.pages.feature.relationrx.RelationRxViewModel;
import com.main.pages.feature.relationsall.RelationsAllState;
import com.main.pages.feature.relationsall.RelationsAllViewModel;
import com.main.pages.settings.editemail.controllers.EditEmailController;
import com.main.pages.support.controllers.SupportController;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class CallbackDispatcher2 implements ValueCallback {
    /**
     * Selects the switch branch in invoke: values 0 to 20 have their own case and any other value
     * takes the default.
     */
    public final int kind;
    /**
     * Captured arguments whose types depend on kind; invoke reads thirdArg under the local name
     * arg.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Fixes kind 12, whose branch reads firstArg as the item to add, secondArg as a category name
     * compared with an existing key's name, and thirdArg as the preference key of the target set.
     */
    public CallbackDispatcher2(RecentValuesStore store, String firstArg, String secondArg, PreferenceKey thirdArg) {
        this.kind = 12;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * General form: kind and arguments are stored as given, with no check that the kind matches
     * the argument types.
     */
    public CallbackDispatcher2(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    /**
     * Fixes kind 6 with the node as firstArg, the task to cancel as secondArg and the session as
     * thirdArg.
     */
    public CallbackDispatcher2(ScrollNode firstArg, ScrollRequest request, CancellableTask secondArg, ScrollSession thirdArg) {
        this.kind = 6;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Parameter order differs from field order: the BoolRef becomes thirdArg, matching how case 20
     * unpacks the fields.
     */
    public CallbackDispatcher2(BoolRef thirdArg, StyledRange firstArg, SpanStyleSpec secondArg) {
        this.kind = 20;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object it) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;

        Object arg = this.thirdArg;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        switch (i) {
            case 0: {
                FilterState filterState = (FilterState) firstArg;
                StateHolder stateHolder = (StateHolder) secondArg;
                BoolRef changed = (BoolRef) arg;
                EditSession session = (EditSession) it;

                EditBindings.bind(session, filterState.holder);
                MutableValue valueState = (MutableValue) session.valueState;
                // The filter runs on the current value, and nothing is written when the result
                // equals it by ObjectEquality, so an unchanged value fires no onChange.
                Object value = filterState.apply(valueState.getValue());

                // On a change, both holders receive the value, the session flag is cleared,
                // onChange runs and the shared BoolRef records the change; this branch never
                // resets the BoolRef, so it stays true once set.
                if (!ObjectEquality.areEqual(value, valueState.getValue())) {
                    ((MutableValue) filterState.holder.state).setValue(value);
                    ((MutableValue) stateHolder.state).setValue(value);
                    ReadableValue flagState = session.flagState;
                    ((MutableValue) flagState).setValue(Boolean.FALSE);
                    session.onChange.invoke();
                    changed.value = true;
                }
                return unitValue;
            }
            // Cases 1 to 5, 7 to 11 and 13 to 19 only cast the stored arguments and invoke's
            // argument to the delegate's parameter types and return its result.
            case 1:
                return BillingController.handlePurchase((String) firstArg, (BaseFragmentActivity) secondArg,
                        (BillingListener) arg, (Purchase) it);
            case 2:
                return BoostController.handleBoostResult((BaseFragmentActivity) firstArg, (BillingListener) secondArg,
                        (BoostController) arg, (BoostPurchaseResult) it);
            case 3:
                return CDialogInputSelectLoading.setupSelectInput((String) firstArg, (String) secondArg,
                        (CDialogInputSelectLoading) arg, (CInputSelectLoading.Builder) it);
            case 4:
                return CEmptyViewKt.handleBenefitError((CEmptyView) firstArg, (BenefitType) secondArg, (Class) arg,
                        (Throwable) it);
            case 5:
                return CProfileView.applyProfileMeta((ProfileModel) firstArg, (CProfileView) secondArg,
                        (AccountModel) arg, (ProfileMeta) it);
            case 6: {
                ScrollNode scrollNode = (ScrollNode) firstArg;
                CancellableTask continuation = (CancellableTask) secondArg;
                ScrollSession session = (ScrollSession) arg;
                // Unboxing the Float means a null argument throws NullPointerException.
                float delta = (Float) it;
                float direction;
                // The sign maps the incoming delta onto the node's direction and is applied again
                // to the consumed amount, so both are compared with the same sign.
                if (scrollNode.positiveDirection) {
                    direction = 1.0F;
                } else {
                    direction = -1.0F;
                }
                float scrollPx = direction * delta;

                AxisScroller scroller = scrollNode.scroller;
                long offset = scroller.reverseIfNeeded(scroller.toOffset(scrollPx));
                AxisScroller sessionScroller = session.scroller;
                float consumed = scroller.toFloat(scroller.reverseIfNeeded(
                        sessionScroller.performScroll(sessionScroller.scope, offset, 1))) * direction;

                // Cancels the task whenever the session consumed less than requested. Example: a
                // 10 px delta of which only 4 px is consumed cancels with a message ending (4.0 <
                // 10.0), while a fully consumed delta leaves the task running.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    String str = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")";
                    CancellationException cancellation = new CancellationException(str);
                    // Calling initCause(null) fixes the cause as null, and Throwable allows no
                    // later initCause call.
                    cancellation.initCause(null);
                    continuation.cancel(cancellation);
                }
                return unitValue;
            }
            case 7:
                return DebugMenuSectionsHelper.onPatchTestError((Context) firstArg, (String) secondArg, (String) arg,
                        (Throwable) it);
            case 8:
                return EditEmailController.handlePatchAccountResponse(
                        (EditEmailController.PatchAccountListener) firstArg, (ValueCallback) secondArg,
                        (DialogAction) arg, (ApiResponse) it);
            case 9:
                return EditProfileDescriptionRow.handleDescriptionResponse((EditProfileDescriptionRow) firstArg,
                        (CDialogInputTextArea) secondArg, (ValueCallback) arg, (EditDescriptionResponse) it);
            case 10:
                return EditProfileDetailsRow.setupSingleChoiceRow((AccountModel) firstArg, (AccountMeta) secondArg,
                        (EditProfileDetailsRow) arg, (EditDetailsSingleChoiceBuilder) it);
            case 11:
                return EditProfileDetailsRow.setupAreaRow((EditProfileDetailsRow) firstArg, (AreaModel) secondArg,
                        (AccountMeta) arg, (EditDetailsAreaBuilder) it);
            case 12: {
                // Records itemIdToAdd in the string set stored under itemKey, keeping a running
                // count and the last value added.
                String itemIdToAdd = (String) firstArg;
                String itemCategory = (String) secondArg;
                PreferenceKey itemKey = (PreferenceKey) arg;
                PreferenceEditor itemPreferences = (PreferenceEditor) it;

                Long zero = 0L;
                PreferenceKey countKey = RecentValuesStore.COUNT_KEY;
                PreferenceKey lastValueKey = RecentValuesStore.LAST_VALUE_KEY;
                String firstOldestItem = "";

                // An item equal to the last added value never changes the count.
                if (((String) PreferenceReads.getOrDefault(itemPreferences, lastValueKey, "")).equals(itemIdToAdd)) {
                    // Same value as the last one: re-file it under this key if it's stored under another one.
                    PreferenceKey existingKey = RecentValuesStore.findKey(itemPreferences, itemIdToAdd);
                    // The item is only moved when findKey locates it under a key whose name
                    // differs from itemCategory; moving removes it from its old set and adds it to
                    // a copy of itemKey's set.
                    if (existingKey != null && !existingKey.name.equals(itemCategory)) {
                        RecentValuesStore.removeValue(itemPreferences, itemIdToAdd);
                        HashSet newItemsSet = new HashSet<>(
                                (Collection) PreferenceReads.getOrDefault(itemPreferences, itemKey, new HashSet<>()));
                        newItemsSet.add(itemIdToAdd);
                        itemPreferences.set(itemKey, newItemsSet);
                    }
                } else {
                    long currentItemCount = (Long) PreferenceReads.getOrDefault(itemPreferences, countKey, zero);
                    // Eviction happens when the stored count is 29, so adding a new item then
                    // leaves it at 29. Example: at count 29 the smallest value is removed (count
                    // 28) and the new item is added (count 29).
                    if (currentItemCount + 1L == 30L) {
                        // Limit reached: drop the smallest stored value.
                        long reallyCount = (Long) PreferenceReads.getOrDefault(itemPreferences, countKey, zero);
                        Set oldestItems = new HashSet<>();
                        String itemToDelete = null;

                        // Scans every Set-valued preference; the <= test keeps the first of equal
                        // strings, while oldestItems and firstOldestItem track the set and key
                        // name holding the current minimum.
                        for (Map.Entry itemEntry : (Set<Map.Entry>) itemPreferences.asMap().entrySet()) {
                            if (itemEntry.getValue() instanceof Set) {
                                Set itemValue = (Set) itemEntry.getValue();
                                for (String item : (Set<String>) itemValue) {
                                    if (itemToDelete != null && itemToDelete.compareTo(item) <= 0) {
                                        continue;
                                    }
                                    firstOldestItem = ((PreferenceKey) itemEntry.getKey()).name;
                                    itemToDelete = item;
                                    oldestItems = itemValue;
                                }
                            }
                        }
                        // The set holding the minimum is copied, the minimum is removed, and the
                        // copy is stored under a new PreferenceKey built from the recorded name.
                        HashSet itemsSetWithOnlyOld = new HashSet<>(oldestItems);
                        itemsSetWithOnlyOld.remove(itemToDelete);

                        itemPreferences.set(new PreferenceKey(firstOldestItem), itemsSetWithOnlyOld);
                        currentItemCount = reallyCount - 1L;
                        itemPreferences.set(countKey, currentItemCount);
                    }

                    // Works on a copy of the stored set, or a new empty one, and writes it back;
                    // the count grows only when add reports the item as new, so re-adding an
                    // existing member leaves the count unchanged.
                    HashSet newItemsSet = new HashSet<>(
                            (Collection) PreferenceReads.getOrDefault(itemPreferences, itemKey, new HashSet<>()));
                    boolean added = newItemsSet.add(itemIdToAdd);
                    itemPreferences.set(itemKey, newItemsSet);
                    itemPreferences.set(countKey, added ? currentItemCount + 1L : currentItemCount);
                    // Updated on every add in this branch, and the equality check above compares
                    // against it.
                    itemPreferences.set(lastValueKey, itemIdToAdd);
                }
                return null;
            }
            case 13:
                return MatchDetailsViewModel.handleMatchDetailsState((AccountModel) firstArg, (AccountModel) secondArg,
                        (MatchDetailsViewModel) arg, (MatchDetailsState) it);
            case 14:
                return MatchViewModel.handleMatchState((CollectionState) firstArg, (MatchViewModel) secondArg,
                        (HashSet) arg, (MatchState) it);
            case 15:
                return MembershipController.handleMembershipResponse((MembershipController) firstArg,
                        (BaseFragmentActivity) secondArg, (ValueCallback) arg, (ApiModelResponse) it);
            case 16:
                return RelationRxViewModel.handleRelationRxState((RelationRxViewModel) firstArg,
                        (CollectionState) secondArg, (LoadMode) arg, (RelationRxState) it);
            case 17:
                return RelationsAllViewModel.handleRelationsAllState((List) firstArg, (CollectionState) secondArg,
                        (RelationsAllViewModel) arg, (RelationsAllState) it);
            case 18:
                return SearchView.applyProfileMeta((SearchView) firstArg, (FeedItemModel) secondArg,
                        (FeedSubtypeSearch) arg, (ProfileMeta) it);
            case 19:
                return SupportController.handleSupportResponse((WeakReference) firstArg, (String) secondArg,
                        (SupportController) arg, (ApiResponse) it);
            case 20: {
                // The BoolRef carries state between calls: it is true when the range passed in on
                // the previous call equalled previous.
                BoolRef boolRef = (BoolRef) arg;
                StyledRange previous = (StyledRange) firstArg;
                SpanStyleSpec currentStyle = (SpanStyleSpec) secondArg;
                StyledRange range = (StyledRange) it;
                StyledRange result = range;

                // Only the range right after one equal to previous is considered, and it is
                // replaced only when its item is a SpanStyleSpec with the same start and end as
                // previous. The replacement uses currentStyle, or a SpanStyleSpec built from fixed
                // defaults when currentStyle is null.
                if (boolRef.value) {
                    Object item = range.item;
                    int end = range.end;
                    int start = range.start;

                    if (item instanceof SpanStyleSpec && start == previous.start && end == previous.end) {
                        result = new StyledRange(currentStyle == null
                                ? new SpanStyleSpec(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                null, null, 65535) : currentStyle, start, end);
                    }
                }

                // Set after the check so it describes this range for the next call; ranges not
                // replaced are returned unchanged.
                boolRef.value = previous.equals(range);
                return result;
            }
            // Every kind not matched above ends here, so a wrong kind shows up as a
            // ClassCastException on these casts rather than as an error about the kind.
            default:
                return ViewChangeScrollHelper.handleScrollEvent((RecyclerView) firstArg,
                        (LinearLayoutManager) secondArg, (ValueCallback) arg, (ScrollEvent) it);
        }
    }
}
