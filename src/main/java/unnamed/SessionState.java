/*
 * Pairs a state store with an enabled flag and an initially null session.
 */
package unnamed;

public final class SessionState {
  public final StateStore store;
  public boolean enabled;
  public IntegrityManager session;

  public SessionState(StateStore store) {
    this.store = store;
    this.session = null;
  }
}
