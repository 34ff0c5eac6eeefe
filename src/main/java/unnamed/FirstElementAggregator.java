/*
 * Stateless function that writes its first argument straight to the schema and ignores the writer,
 * field and settings; INSTANCE is the shared copy.
 */
package unnamed;

public final class FirstElementAggregator extends BaseFunction {
    public static final FirstElementAggregator INSTANCE = new FirstElementAggregator(0, 1, 1);

    public FirstElementAggregator(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void evaluate(PairList pairs, OutputWriter writer, Schema schema, FieldRef field, EvalSettings settings) {
        schema.writeValue(pairs.getArgument(0));
    }
}
