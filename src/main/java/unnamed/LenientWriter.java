/*
 * Prints text through the wrapper's own print when lenient, or straight to the wrapped sink when
 * strict.
 */
package unnamed;

public final class LenientWriter extends SinkWrapper {
    public final boolean lenient;

    public LenientWriter(TextSink sink, boolean lenient) {
        super(sink, 1);
        this.lenient = lenient;
    }

    @Override
    public final void print(String str) {
        // Throws NullPointerException on a null string before either path runs.
        str.getClass();
        if (this.lenient) {
            super.print(str);
        } else {
            ((TextSink) this.sink).print(str);
        }
    }
}
