/*
 * Builds a static route table keyed by destination id shifted left six bits, ORed with source id,
 * holding one loop and two moves.
 */
package unnamed;

public abstract class TransitionTable {
    public static final RouteTable routes;

    static {
        State from = States.from;
        RouteTable table = new RouteTable();
        table.put((from.id << 6) | from.id, new LoopAction(from, from, 1));
        table.put((States.to.id << 6) | from.id, new MoveAction(from, States.to, 0));
        table.put((from.id << 6) | States.to.id, new MoveAction(States.to, from, 0));
        routes = table;
    }
}
