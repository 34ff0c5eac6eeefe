/*
 * Value object of a name, a code and a long address. Equality needs all three to match, and the
 * hash mixes them in the same order.
 */
package unnamed;

public final class SignalInfo extends AbstractSignal {
   public final String name;
   public final String code;
   public final long address;

   public SignalInfo(long address, String name, String code) {
      this.name = name;
      this.code = code;
      this.address = address;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == this) {
         return true;
      }

      if(o instanceof AbstractSignal) {
         // Any AbstractSignal is cast to SignalInfo, so a different subclass throws
         // ClassCastException.
         SignalInfo other = (SignalInfo)((AbstractSignal)o);
         String otherName = other.name;
         // Name and code must be non-null, because equals and hashCode call methods on them.
         if(this.name.equals(otherName) && this.code.equals(other.code) && this.address == other.address) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int hash = ((this.name.hashCode() ^ 0xf4243) * 1000003 ^ this.code.hashCode()) * 1000003;
      long address = this.address;
      // The address is folded to an int by XORing its high and low halves, the same way
      // Long.hashCode does.
      return (int)(address >>> 32 ^ address) ^ hash;
   }

   @Override
   public final String toString() {
      String name = this.name;
      String code = this.code;
      long address = this.address;
      return "Signal{name=" + name + ", code=" + code + ", address=" + address + "}";
   }
}
