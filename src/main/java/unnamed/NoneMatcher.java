/*
 * Character matcher whose matches always returns false, so it accepts no character; NONE is a
 * shared instance.
 */
package unnamed;

public final class NoneMatcher extends CharMatcherBase {
  public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");

  public NoneMatcher(String description) {
    super(description);
  }

  @Override
  public final boolean matches(char c) {
    return false;
  }
}
