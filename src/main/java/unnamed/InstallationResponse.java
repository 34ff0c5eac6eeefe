/*
 * Immutable holder of a base URI, a path, a refresh token, auth token info and an int response
 * code. equals and hashCode cover all five fields with null-safe checks, and a code of 0 is
 * treated as unset. toString gives names only to codes 1 and 2.
 */
package unnamed;

public final class InstallationResponse {
   public final String baseUri;
   public final String path;
   public final String refreshToken;
   public final AuthTokenInfo authToken;
   public final int responseCode;

   public InstallationResponse(String baseUri, String path, String refreshToken, AuthTokenInfo authToken, int responseCode) {
      this.baseUri = baseUri;
      this.path = path;
      this.refreshToken = refreshToken;
      this.authToken = authToken;
      this.responseCode = responseCode;
   }

   @Override
   public final boolean equals(Object o) {
      if(o != this) {
         if(o instanceof InstallationResponse) {
            InstallationResponse other = (InstallationResponse)o;
            String otherBaseUri = other.baseUri;
            String baseUri = this.baseUri;
            // Fields are compared in declaration order, and the first mismatch returns false. A
            // null field equals only a null field.
            if(baseUri == null ? otherBaseUri == null : baseUri.equals(otherBaseUri)) {
               String otherPath = other.path;
               String path = this.path;
               if(path == null ? otherPath == null : path.equals(otherPath)) {
                  String otherRefreshToken = other.refreshToken;
                  String refreshToken = this.refreshToken;
                  if(refreshToken == null ? otherRefreshToken == null : refreshToken.equals(otherRefreshToken)) {
                     AuthTokenInfo otherAuthToken = other.authToken;
                     AuthTokenInfo authToken = this.authToken;
                     if(authToken == null ? otherAuthToken == null : authToken.equals(otherAuthToken)) {
                        int otherResponseCode = other.responseCode;
                        int responseCode = this.responseCode;
                        // A response code of 0 equals only 0. Nonzero codes are compared through
                        // ContextStrings.areEqual.
                        if(responseCode == 0 ? otherResponseCode == 0 : ContextStrings.areEqual(responseCode, otherResponseCode)) {
                           return true;
                        }
                     }
                  }
               }
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      String baseUri = this.baseUri;
      // Each field is XORed in and multiplied by 1000003, in the same order equals uses. Null
      // fields add 0.
      int hash = ((baseUri == null ? 0 : baseUri.hashCode()) ^ 0xf4243) * 1000003;
      String path = this.path;
      hash = (hash ^ (path == null ? 0 : path.hashCode())) * 1000003;
      String refreshToken = this.refreshToken;
      hash = (hash ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
      AuthTokenInfo authToken = this.authToken;
      hash = (hash ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
      int responseCode = this.responseCode;
      // A code of 0 adds 0, which matches equals treating 0 as unset.
      return hash ^ (responseCode != 0 ? ContextStrings.hashOf(responseCode) : 0);
   }

   @Override
   public final String toString() {
      // The path is appended straight after the base URI under the single uri label.
      StringBuilder builder = new StringBuilder("InstallationResponse{uri=").append(this.baseUri).append("").append(this.path)
            .append(", refreshToken=").append(this.refreshToken).append(", authToken=").append(this.authToken).append(", responseCode=");
      int responseCode = this.responseCode;
      // Code 2 prints as BAD_CONFIG. Any code other than 1 or 2, including 0, prints as null.
      return builder.append(responseCode != 1 ? responseCode != 2 ? "null" : "BAD_CONFIG" : "").append("}").toString();
   }
}
