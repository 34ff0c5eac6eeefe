/*
 * Attaches to a throwable the trace that is current when it is first recorded: the trace id plus
 * the name and frame of each trace node. recordThrowable first walks the cause chain through
 * loggedThrowables, and a chain already recorded adds nothing further. Otherwise it looks in
 * throwableInfos for a cause that already has info and shares that info. Only when neither check
 * finds anything does it capture TraceContext.current(). Both maps hold weak keys, so entries go
 * once a throwable is unreachable, and each map is used here only while synchronized on itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

public abstract class ExceptionTracer {
   public static final WeakHashMap throwableInfos = new WeakHashMap();
   /**
    * Maps each recorded throwable to true when some throwable in its cause chain, itself included,
    * was already present, and to false when the chain was new.
    */
   public static final WeakHashMap loggedThrowables = new WeakHashMap();

   // Associates the current trace with a throwable unless it or one of its causes was already seen.
   public static void recordThrowable(Throwable throwable) {
      Throwable cause;
      synchronized (loggedThrowables) {
         // Stops at the first throwable in the chain that is already logged; for A caused by a
         // logged B, cause ends as B, so A is stored as true and nothing else happens.
         for (cause = throwable; cause != null && !loggedThrowables.containsKey(cause); cause = cause.getCause()) {
         }

         loggedThrowables.put(throwable, cause != null);
      }

      if (cause == null) {
         ThrowableRecord record;
         synchronized (throwableInfos) {
            Throwable known;
            // A wrapper whose cause already has info gets the very same ThrowableInfo object, so
            // the whole chain reports one trace; record only signals that this path was taken.
            for (known = throwable; known != null && !throwableInfos.containsKey(known); known = known.getCause()) {
            }

            if (known == null) {
               record = null;
            } else {
               throwableInfos.put(throwable, (ThrowableInfo) throwableInfos.get(known));
               record = new ThrowableRecord(18);
            }
         }

         if (record == null) {
            // With no current root node, nothing is stored for the throwable.
            TraceNode node = TraceContext.current().root;
            if (node != null) {
               ArrayList nodes = new ArrayList();

               while (node != null) {
                  nodes.add(node);
                  node = node.next;
               }

               // The trace id comes from the first node, the root that the walk started at.
               UUID traceId = ((TraceNode) nodes.get(0)).traceId;
               ((TraceNode) nodes.get(0)).getClass();
               int frameCapacity = nodes.size();
               ListFactory factory = ImmutableLists.factory;
               Providers.checkCapacity(frameCapacity, "expectedSize");
               Providers.checkCapacity(frameCapacity, "initialCapacity");
               Object[] frames = new Object[frameCapacity];
               int nameCapacity = nodes.size();
               Providers.checkCapacity(nameCapacity, "expectedSize");
               Providers.checkCapacity(nameCapacity, "initialCapacity");
               Object[] names = new Object[nameCapacity];
               int frameCount = 0;
               int nameCount = 0;

               // Iterates the nodes reversed, so names and frames run from the last node back to
               // the root; both arrays are sized to the node count and grow only if the iteration
               // yields more.
               for (TraceNode current : (List<TraceNode>) TraceIterables.reversed(nodes)) {
                  String name = current.name;
                  int namesNeeded = nameCount + 1;
                  boolean forceCopy = false;
                  if (names.length < namesNeeded) {
                     names = Arrays.copyOf(names, CapacityHelper.expandedCapacity(names.length, namesNeeded));
                  } else if (forceCopy) {
                     names = names.clone();
                  }

                  int nextNameCount = nameCount + 1;
                  names[nameCount] = name;
                  TraceFrame frame = current.frame();
                  // getClass() makes a null frame throw before it is stored.
                  frame.getClass();
                  int framesNeeded = frameCount + 1;
                  if (frames.length < framesNeeded) {
                     frames = Arrays.copyOf(frames, CapacityHelper.expandedCapacity(frames.length, framesNeeded));
                  } else if (forceCopy) {
                     frames = frames.clone();
                  }

                  int nextFrameCount = frameCount + 1;
                  frames[frameCount] = frame;
                  frameCount = nextFrameCount;
                  nameCount = nextNameCount;
               }

               WeakHashMap infos = throwableInfos;
               synchronized (infos) {
                  // Only the first nameCount and frameCount slots become the immutable lists that
                  // are stored with the trace id.
                  ImmutableList spanNames = ImmutableLists.asImmutableList(nameCount, names);
                  if (spanNames == null) {
                     throw new NullPointerException("Null spansNames");
                  }
                  ImmutableList extras = ImmutableLists.asImmutableList(frameCount, frames);
                  if (extras == null) {
                     throw new NullPointerException("Null extras");
                  }
                  infos.put(throwable, new ThrowableInfo(spanNames, extras, traceId));
               }
            }
         }
      }
   }
}
