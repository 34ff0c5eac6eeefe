/*
 * Empty abstract subclass of MessageBase that adds no members or behaviour.
 */
package unnamed;

public abstract class GeneratedMessageBase2 extends MessageBase {}
