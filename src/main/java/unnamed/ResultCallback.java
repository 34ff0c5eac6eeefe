/*
 * Callback interface with a single method that receives one CallResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(CallResult result);
}
