/*
 * Value object that wraps AndroidClientDetails with a client type fixed at ANDROID_FIREBASE.
 * Equality, hashing and the text form all combine that constant with the wrapped details.
 */
package unnamed;

public final class ClientInfo extends AbstractClientInfo {
   public final AndroidClientDetails androidClientInfo;

   public ClientInfo(AndroidClientDetails androidClientInfo) {
      this.androidClientInfo = androidClientInfo;
   }

   @Override
   public final boolean equals(Object o) {
      if(o != this) {
         if(o instanceof AbstractClientInfo) {
            AbstractClientInfo other = (AbstractClientInfo)o;
            // The client type is always ANDROID_FIREBASE on both sides.
            if(ClientType.ANDROID_FIREBASE.equals(ClientType.ANDROID_FIREBASE)) {
               // Any AbstractClientInfo is cast to ClientInfo here, so a different subclass throws
               // ClassCastException.
               AndroidClientDetails otherInfo = ((ClientInfo)other).androidClientInfo;
               if(this.androidClientInfo.equals(otherInfo)) {
                  return true;
               }
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Uses the usual XOR-and-multiply hash, where 0xf4243 equals 1000003. Objects with equal
      // details get equal hashes, as equals requires.
      int hash = (ClientType.ANDROID_FIREBASE.hashCode() ^ 0xf4243) * 1000003;
      return this.androidClientInfo.hashCode() ^ hash;
   }

   @Override
   public final String toString() {
      String clientType = ClientType.ANDROID_FIREBASE.toString();
      AndroidClientDetails info = this.androidClientInfo;
      return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + info + "}";
   }
}
