/*
 * A message with a string label, a byte payload and an enum-like mode. DEFAULT_INSTANCE is built
 * and registered in the static initializer. The parseFrom, newBuilder and dynamicMethod paths all
 * start from that instance. dynamicMethod answers the base class's requests for defaults, new
 * instances, builders and a lazily created shared parser.
 */
package unnamed;

/**
 * Protocol buffer message.
 */
public final class ProtoMessage2 extends GeneratedMessageBase {

    /**
     * Volatile so the double-checked initialization in dynamicMethod publishes a fully built
     * parser.
     */
    private static volatile ProtoParser PARSER;
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private String label_;
    private ByteString payload_;
    /**
     * Holds the mode offset by 2 from the value given to setMode.
     */
    private int modeValue_;

    public ProtoMessage2() {
        this.label_ = "";
        this.payload_ = ByteString.EMPTY;
    }

    /**
     * Parses against the default instance, then checkInitialized rejects an incomplete message.
     */
    public static ProtoMessage2 parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws ProtoParseException {
        final GeneratedMessageBase message = GeneratedMessageBase.parsePartialFrom(ProtoMessage2.DEFAULT_INSTANCE, data, data.length, extensionRegistry);
        GeneratedMessageBase.checkInitialized(message);
        return (ProtoMessage2) message;
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) ProtoMessage2.DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage2 getDefaultInstance() {
        return ProtoMessage2.DEFAULT_INSTANCE;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final void setLabel(final String value) {
        // Throws NullPointerException for null; the same holds in setPayload.
        value.getClass();
        this.label_ = value;
    }

    public final ByteString getPayload() {
        return this.payload_;
    }

    public final void setPayload(final ByteString value) {
        value.getClass();
        this.payload_ = value;
    }

    public final int getMode() {
        // a result of 0 is reported as 1
        final int mode = ModeType.forNumber(this.modeValue_);
        // The stored value goes through ModeType.forNumber before the check.
        return mode == 0 ? 1 : mode;
    }

    public final void setMode(final int mode) {
        // 1 cannot be stored
        if (mode == 1) {
            EnumValueErrors.unrecognized();
            throw null;
        }
        // For example, setMode(5) stores 3, and setMode(2) stores 0, the same value a new message
        // starts with.
        this.modeValue_ = mode - 2;
    }

    @Override
    public final Object dynamicMethod(final int method, final GeneratedMessageBase instance) {
        // Ordinal 1 and any ordinal above 6 reach default, which throws.
        switch (ContextStrings.ordinalOf(method)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = {"", "", ""};
                return new RawMessageInfo(ProtoMessage2.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProtoMessage2();
            }
            case 4: {
                return new ProtoMessageBuilder(ProtoMessage2.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage2.DEFAULT_INSTANCE;
            }
            // Double-checked locking: only the first caller inside the lock creates the parser,
            // and later calls return the cached one without locking.
            case 6: {
                final ProtoParser parser = ProtoMessage2.PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage2.class) {
                        ProtoParser parser2 = ProtoMessage2.PARSER;
                        if (parser2 == null) {
                            parser2 = new ReflectionParser(ProtoMessage2.DEFAULT_INSTANCE);
                            ProtoMessage2.PARSER = parser2;
                        }
                        return parser2;
                    }
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }

    static {
        // Runs when the class loads, so DEFAULT_INSTANCE exists before any static method uses it.
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE = new ProtoMessage2());
    }
}
