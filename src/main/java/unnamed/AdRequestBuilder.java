/*
 * Holds the settings for one ad request. Strings and flags are plain public fields, and the final
 * sets, map, list and bundles are created empty so callers add to them in place.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class AdRequestBuilder {
   public String contentUrl;
   public String requestAgent;
   public String publisherId;
   public boolean testMode;
   public final HashSet keywords;
   public final Bundle extras;
   public final HashMap customTargeting;
   public final HashSet contentUrls;
   public final Bundle publisherExtras;
   public final HashSet testDeviceIds;
   public final ArrayList neighboringUrls;
   public int genderCode;

   public AdRequestBuilder() {
      this.keywords = new HashSet();
      this.extras = new Bundle();
      this.customTargeting = new HashMap();
      this.contentUrls = new HashSet();
      this.publisherExtras = new Bundle();
      this.testDeviceIds = new HashSet();
      this.neighboringUrls = new ArrayList();
      // Starts at -1, not at the int default of 0.
      this.genderCode = -1;
   }
}
