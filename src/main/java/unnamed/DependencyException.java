/*
 * Unchecked exception that carries only a message, passed unchanged to RuntimeException.
 */
package unnamed;

public final class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
