/*
 * Adapts thirty different single-argument callbacks to one Function1 type. Each instance holds a
 * kind code and a target object, both fixed at construction. invoke casts the target and the
 * argument to the types that kind expects, then either forwards both to a static handler elsewhere
 * or performs a small inline action. Kinds 0 to 28 are explicit cases; kind 29 and any other
 * unlisted code fall through to the search adapter handler. A target or argument of the wrong type
 * for the kind fails with ClassCastException.
 */
package unnamed;

import com.main.activities.modal.ModalActivity;
import com.main.apis.client.ApiResponse;
import com.main.apis.models.BadgesModel;
import com.main.components.actionbars.relationactions.MatchActions;
import com.main.components.buttons.CButtonLabel;
import com.main.components.profile.CProfileCard;
import com.main.compose.components.tabs.ScrollingTabBarView;
import com.main.compose.components.tabs.TabItem;
import com.main.controllers.location.LocationController;
import com.main.controllers.meta.ProfileMetaController;
import com.main.enums.Gender;
import com.main.models.meta.profilemeta.ProfileMeta;
import com.main.modelsapi.LocationResponse;
import com.main.pages.BaseFragment;
import com.main.pages.feature.feed.views.components.CHeaderView;
import com.main.pages.feature.feed.views.prefer.PreferFewView;
import com.main.pages.feature.feed.views.prefer.PreferStrictView;
import com.main.pages.feature.feed.views.relation.MessageView;
import com.main.pages.feature.match.MatchAction;
import com.main.pages.feature.match.MatchState;
import com.main.pages.feature.match.MatchViewModel;
import com.main.pages.feature.match.guide.MatchGuideCardFragment;
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment;
import com.main.pages.feature.messages.MessagesState;
import com.main.pages.feature.messages.MessagesViewModel;
import com.main.pages.feature.messages.enums.MessagesTab;
import com.main.pages.feature.prefer.PreferFragment;
import com.main.pages.feature.prefer.views.PreferIntervalItemView;
import com.main.pages.feature.profile.ProfileFragment;
import com.main.pages.feature.profile.views.ProfilePortraitPagerView;
import com.main.pages.feature.relationsall.RelationsAllFragment;
import com.main.pages.feature.relationsall.adapters.RelationsAllAdapter;
import com.main.pages.feature.search.adapters.SearchAdapter;
import com.main.pages.settings.location.LocationSettingsFragment;
import com.main.pages.settings.membership.views.MembershipActionRestoreView;
import com.main.pages.settings.notificationsettings.views.NotificationRow;
import com.main.stores.account.AccountStore;

import java.util.concurrent.CancellationException;

public final class CallbackAdapter implements Function1 {
   /**
    * Selects the branch taken in invoke and never changes after construction.
    */
   public final int kind;
   /**
    * Receiver or captured value handed to the handler; its expected type depends on kind.
    */
   public final Object target;

   /**
    * Fixes kind 10, so invoke resets the given queue; the second argument is not stored.
    */
   public CallbackAdapter(MutationQueue mutationQueue, AuxType auxType) {
      this.kind = 10;
      this.target = mutationQueue;
   }

   @Override
   public final Object invoke(Object p1) {
      switch (this.kind) {
         case 0:
            return LocationController.showLocationError((BaseFragment) this.target, (Throwable) p1);
         case 1:
            return LocationSettingsFragment.handleLocationResponse((LocationSettingsFragment) this.target, (LocationResponse) p1);
         case 2:
            return MatchGuideCardFragment.setupActionButtonText((MatchGuideCardFragment) this.target, (CButtonLabel.Builder) p1);
         case 3:
            return MatchGuideSwipeFragment.configureActionButton((MatchGuideSwipeFragment) this.target, (CButtonLabel.Builder) p1);
         case 4:
            return MatchViewModel.undoClickedState((MatchAction) this.target, (MatchState) p1);
         case 5:
            return MembershipActionRestoreView.handleError((MembershipActionRestoreView) this.target, (Throwable) p1);
         case 6:
            return MessageView.configureHeader((MessageView) this.target, (CHeaderView.Builder) p1);
         case 7:
            return MessagesViewModel.applyTab((MessagesTab) this.target, (MessagesState) p1);
         case 8:
            return MessagesViewModel.applyBadges((BadgesModel) this.target, (MessagesState) p1);
         case 9:
            return ModalActivity.notifyKeyboardAnimationEnd((ModalActivity) this.target, (Unit) p1);
         // The throwable is not inspected; any failure just resets the queue with null.
         case 10: {
            Throwable e = (Throwable) p1;
            ((MutationQueue) this.target).reset(null);
            return Unit.INSTANCE;
         }
         case 11:
            return NotificationRow.handleError((NotificationRow) this.target, (Throwable) p1);
         case 12: {
            Descriptor descriptor = (Descriptor) this.target;
            int i = (Integer) p1;
            // Formats one descriptor entry for index i, e.g. name "id" with label "int" gives "id:
            // int".
            return descriptor.nameAt(i) + ": " + descriptor.itemAt(i).label();
         }
         case 13:
            return PreferFewView.setHeadlineText((PreferFewView) this.target, (CHeaderView.Builder) p1);
         case 14:
            return PreferFragment.Companion.onPatchPreferResponse((AccountStore) this.target, (ApiResponse) p1);
         case 15:
            return PreferIntervalItemView.restoreSelectionOnError((PreferIntervalItemView) this.target, (Throwable) p1);
         case 16:
            return PreferStrictView.setHeadlineText((PreferStrictView) this.target, (CHeaderView.Builder) p1);
         case 17:
            return ProfileFragment.onMatchActions((ProfileFragment) this.target, (MatchActions) p1);
         case 18:
            return ProfileMetaController.storeMeta((Gender) this.target, (ProfileMeta) p1);
         case 19:
            return ProfilePortraitPagerView.onBlockDialogResult((ProfilePortraitPagerView) this.target, (Boolean) p1);
         case 20:
            ((ForKeyValue) this.target).accept(p1);
            return Unit.INSTANCE;
         case 21: {
            CompositionRunner runner = (CompositionRunner) this.target;
            Throwable cause = (Throwable) p1;
            // The cause is attached so that whoever receives the cancellation can see why the
            // effect job ended.
            CancellationException cancellation = new CancellationException("Recomposer effect job completed");
            cancellation.initCause(cause);
            // Holding stateLock keeps the job check and the state change atomic against other code
            // that locks the same object.
            synchronized (runner.stateLock) {
               JobHandle job = runner.runnerJob;
               if (job != null) {
                  // With a live job the runner first moves to ShuttingDown, cancels the job and
                  // drops any pending continuation, then registers a completion callback that
                  // carries the original cause.
                  runner.state.update(null, RunnerState.ShuttingDown);
                  job.cancel(cancellation);
                  runner.pendingContinuation = null;
                  job.invokeOnCompletion(new ClosureCallback(27, runner, cause));
               } else {
                  // With no job to wait for, the cancellation is recorded as the close cause and
                  // the runner goes straight to ShutDown.
                  runner.closeCause = cancellation;
                  runner.state.update(null, RunnerState.ShutDown);
               }
            }
            return Unit.INSTANCE;
         }
         case 22:
            return RelationsAllAdapter.configureCard((RelationsAllAdapter) this.target, (CProfileCard.Builder) p1);
         case 23:
            return RelationsAllFragment.handleResult((RelationsAllFragment) this.target, (Boolean) p1);
         case 24: {
            Holder holder = (Holder) this.target;
            Listener value = (Listener) p1;
            // Replaces any listener stored earlier on the holder; a null argument clears it.
            holder.listener = value;
            return Unit.INSTANCE;
         }
         case 25: {
            Throwable e = (Throwable) p1;
            ((Disposable) this.target).dispose();
            return Unit.INSTANCE;
         }
         case 26: {
            ScrollState scrollState = (ScrollState) this.target;
            float delta = (Float) p1;
            // Adds the carried fractional residual so that sub-pixel deltas build up across calls
            // instead of being lost to rounding.
            float newOffset = scrollState.value() + delta + scrollState.residual;
            float coercedOffset = RangeChecks.coerceIn(newOffset, 0.0F, ((IntStateHolder) scrollState.maxValueState).getIntValue());
            // True when the requested offset stayed inside the range from 0 to the max value.
            boolean unchanged = newOffset == coercedOffset;
            float consumed = coercedOffset - scrollState.value();
            // Only whole pixels move the integer value; e.g. value 10, delta 2.7 and residual 0
            // give consumed 2.7, absorbed 3, value 13 and residual -0.3.
            int absorbed = Math.round(consumed);
            int newValue = scrollState.value() + absorbed;
            ((IntStateHolder) scrollState.valueState).setIntValue(newValue);
            scrollState.residual = consumed - absorbed;
            // An unclamped scroll reports the full delta; a clamped one reports only the distance
            // to the edge, e.g. value 98, max 100, delta 5 returns 2.
            return unchanged ? delta : consumed;
         }
         case 27: {
            DelayTimer timer = (DelayTimer) this.target;
            DurationValue duration = (DurationValue) p1;
            // The delay is derived from the timer's base and bound and the incoming duration, then
            // wrapped in a fresh DurationValue.
            long delay = timer.computeDelay(timer.base, duration.value, timer.bound);
            return new DurationValue(delay);
         }
         case 28:
            return ScrollingTabBarView.onTabSelected((ScrollingTabBarView) this.target, (TabItem) p1);
         // Covers kind 29 and any code not listed above.
         default:
            return SearchAdapter.configureCard((SearchAdapter) this.target, (CProfileCard.Builder) p1);
      }
   }

   /**
    * General constructor; the caller must pair each kind with a target of the type that branch
    * casts to.
    */
   public CallbackAdapter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
