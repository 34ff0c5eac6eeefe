/*
 * Declares four start modes, DEFAULT, LAZY, ATOMIC and UNDISPATCHED, in that order.
 */
package unnamed;

public enum StartMode
{
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    StartMode() {
    }
}
