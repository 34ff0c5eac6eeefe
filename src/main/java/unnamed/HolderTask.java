/*
 * Runs either a save or a load between a holder's value map and its owner's store, with kind
 * choosing which.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class HolderTask implements Runnable {
  public final int kind;
  public final ValueHolder holder;

  public HolderTask(ValueHolder holder, int kind) {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    ValueHolder holder = this.holder;
    // Kind 0 saves; every other kind loads.
    switch(kind) {
      case 0: {
        ((MapOwner)holder.target).store.save(((ConcurrentHashMap)holder.values));
        return;
      }
      default: {
        ((MapOwner)holder.target).store.load(((ConcurrentHashMap)holder.values));
      }
    }
  }
}
