/*
 * Shared JsonCallback whose handler only casts its argument to JSONObject, throwing
 * ClassCastException for any other type.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonObjectHandler implements JsonCallback {
    public static final JsonObjectHandler INSTANCE = new JsonObjectHandler();

    @Override
    public final void onJsonResult(Object obj) {
        JSONObject it = (JSONObject) obj;
    }
}
