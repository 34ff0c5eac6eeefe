/*
 * Exception type that only passes a ProtoLiteBase to ExceptionBase's constructor.
 */
package unnamed;

public final class ArraySortedMapEntry extends ExceptionBase {

    public ArraySortedMapEntry(ProtoLiteBase protoLite) {
        super(protoLite);
    }
}
