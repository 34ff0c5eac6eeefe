/*
 * Callback that receives either a RequestError or a JSON response object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
   void handleError(RequestError error);

   void handleResponse(JSONObject response);
}
