/*
 * Single-method callback that hands over a result as a plain Object.
 */
package unnamed;

public interface SuccessCallback {
  void onSuccess(Object result);
}
