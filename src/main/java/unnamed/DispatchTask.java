/*
 * Packs many small deferred callbacks into one Runnable. The constructors store a type code, an
 * int argument and a target object, and run() switches on the type to cast the target and hand it
 * the argument. Most cases pass the argument to a listener or callback. Type 4 loads version
 * information, possibly after a delay, and can requeue itself. The default case posts a session
 * request to an event queue. Each type must be paired with a target of the class its case casts
 * to, or run() throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class DispatchTask implements Runnable {
   /**
    * Always builds a type 10 task, the tab-event case in run().
    */
   public DispatchTask(TabController context, int url, boolean haspcm) {
      this.type = 10;
      this.target = context;
      this.argument = url;
   }

   /**
    * The third argument becomes the type code. Type 4 passes 4 here to requeue itself.
    */
   public DispatchTask(Object component, int event, int byteSize) {
      this.type = byteSize;
      this.target = component;
      this.argument = event;
   }

   /**
    * Copies the list, so later changes the caller makes to it don't change which callbacks run.
    */
   public DispatchTask(List initCallbacks, int state, Throwable ignoreThrowable) {
      this.type = 1;
      HashSearch.requireNonNull("initCallbacks cannot be null", initCallbacks);
      this.target = new ArrayList(initCallbacks);
      this.argument = state;
   }

   public DispatchTask(int state, ResultHandler callable) {
      this.type = 2;
      this.argument = state;
      this.target = callable;
   }

   @Override
   public final void run() {
      int value;
      switch(this.type) {
      case 0:
         DeferredHolder holder = (DeferredHolder)this.target;
         int progress = this.argument;
         ProgressListener progressListener = (ProgressListener)holder.listener;
         if(progressListener != null) {
            progressListener.onProgressChanged(progress);
         }
         break;
      case 1:
         ArrayList callbacks = (ArrayList)this.target;
         int size = callbacks.size();
         value = this.argument;
         int index = 0;
         // An argument of exactly 1 calls onInitialized on every callback. Any other value, such
         // as 0 or 2, calls onFailed on all of them.
         if(value != 1) {
            while(index < size) {
               ((ActionListener)callbacks.get(index)).onFailed();
               ++index;
            }
         } else {
            while(index < size) {
               ((ActionListener)callbacks.get(index)).onInitialized();
               ++index;
            }
         }
         break;
      case 2:
         ((RecyclerView)this.target).j0(this.argument);
         break;
      case 3:
         ((ItemHandler)this.target).handleItem(this.argument);
         break;
      case 4:
         int delaySeconds = this.argument;
         UpdateChecker checker = (UpdateChecker)this.target;
         // The argument is both the attempt number and the delay in seconds. A chain started at 0
         // waits 0, 1, 2, 3 and then 4 seconds. The run with argument 4 is the last, because a
         // retry needs the attempt to be below 4.
         if(delaySeconds > 0) {
            try {
               Thread.sleep(delaySeconds * 1000);
            } catch (InterruptedException e) {
               ;
            }
         }

         VersionInfo versionInfo;
         try {
            Context context = checker.context;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionInfo = VersionInfoLoader.load(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
         } catch (Throwable e) {
            versionInfo = null;
         }

         UpdateChecker checker1 = (UpdateChecker)this.target;
         // Stored even when null or incomplete, so the checker holds the result of the latest
         // attempt.
         checker1.versionInfo = versionInfo;
         int attempt = this.argument;
         // retry while the loaded info is missing or incomplete
         if(attempt < 4 && (versionInfo == null || !versionInfo.hasDigest()
               || versionInfo.getDigest().equals("0000000000000000000000000000000000000000000000000000000000000000")
               || !versionInfo.hasMetadata() || !versionInfo.getMetadata().hasTimestamp() || versionInfo.getMetadata().getTimestamp() == -2L)) {
            int nextAttempt = attempt + 1;
            // No new attempt is queued after the checker stops running. The Future of a queued
            // attempt is kept in pendingFuture.
            if(checker1.running) {
               Future future = checker1.executor.submit(new DispatchTask(checker1, nextAttempt, 4));
               checker1.pendingFuture = future;
            }
         }
         break;
      case 5:
         NavigationTracker tracker = (NavigationTracker)this.target;
         value = this.argument;
         EventLogger logger = tracker.eventLogger;
         if(logger != null) {
            EventBuilder builder = logger.newEvent();
            builder.put("action", "cct_nav");
            builder.put("cct_navs", String.valueOf(value));
            builder.log();
         }
         break;
      case 6:
         WindowHost host = (WindowHost)this.target;
         value = this.argument;
         WindowVisibilityListener hostListener = host.visibilityListener;
         if(hostListener != null) {
            hostListener.onWindowVisibilityChanged(value);
         }
         break;
      case 7:
         WindowContainer container = (WindowContainer)this.target;
         value = this.argument;
         WindowVisibilityListener containerListener = container.visibilityListener;
         if(containerListener != null) {
            containerListener.onWindowVisibilityChanged(value);
         }
         break;
      case 8:
         ((StatusListener)this.target).onStatus(this.argument);
         break;
      case 9:
         ((ProgressCallback)this.target).onStep(this.argument + 1);
         break;
      case 10:
         TabController controller = (TabController)this.target;
         value = this.argument;
         // The argument is used as an index into tabs. An index outside the array throws
         // ArrayIndexOutOfBoundsException.
         int tabId = ((TabDescriptor)controller.tabs[value].descriptor).id;
         TabManager manager = controller.tabManager;
         manager.dispatchEvent(manager.createEventTime(), 1033, new EventCode(15));
         break;
      default:
         SessionHolder sessionHolder = (SessionHolder)this.target;
         value = this.argument;
         String tag = Constants.TAG;
         SessionStore store = (SessionStore)sessionHolder.store;
         SessionRequest request = new SessionRequest(value);
         EventQueue queue = store.session.eventQueue;
         HandlerQueue ownerHandler = (HandlerQueue)queue.ownerHandler;
         // Must run on the thread whose looper owns the queue. The check comes before the pending
         // count changes.
         PreconditionUtils.checkState(Looper.myLooper() == ownerHandler.handler.getLooper());
         queue.pendingCount++;
         Task task = new Task(3, queue, request);
         HandlerQueue targetHandler = (HandlerQueue)queue.targetHandler;
         // The task is posted only while the target handler's thread is alive. queue.update still
         // runs either way.
         if(targetHandler.handler.getLooper().getThread().isAlive()) {
            targetHandler.post(task);
         }

         Integer lastValue = (Integer)queue.lastValue;
         queue.update(value);
      }

   }

   public final int type;
   public final int argument;
   public final Object target;
}
