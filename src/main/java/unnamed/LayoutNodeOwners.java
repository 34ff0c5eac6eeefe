/*
 * Holds a shared default Provider, and requireOwner returns a node's owner or throws an
 * illegal-state error when it is unattached.
 */
package unnamed;

public abstract class LayoutNodeOwners {
    public static final Provider defaultProvider = Providers.create();

    public static final Owner requireOwner(LayoutNode node) {
        Owner owner = node.owner;
        if (owner == null) {
            throw ContextStrings.illegalState("LayoutNode should be attached to an owner");
        }
        return owner;
    }
}
