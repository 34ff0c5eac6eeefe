/*
 * Wraps a MutableState as a DynamicValue that reads the state's current value on each getValue
 * call and ignores the scope passed in.
 */
package unnamed;

public final class DynamicValueHolder implements DynamicValue {
   public final MutableState state;

   public DynamicValueHolder(MutableState mutableState) {
      this.state = mutableState;
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof DynamicValueHolder)) {
         return false;
      } else {
         DynamicValueHolder holder = (DynamicValueHolder)other;
         // Equality is by identity of the wrapped state, so two holders over the same state object
         // are equal and share its hashCode.
         return this.state == holder.state;
      }
   }

   @Override
   public final int hashCode() {
      return this.state.hashCode();
   }

   @Override
   public final String toString() {
      return "DynamicValueHolder(state=" + this.state + ")";
   }

   @Override
   public final Object getValue(ValueScope scope) {
      return ((ObservableState)this.state).getValue();
   }
}
