/*
 * Callback contract with a single no-argument notification when an ad is clicked.
 */
package unnamed;

public interface AdClickListener {
    void onAdClicked();
}
