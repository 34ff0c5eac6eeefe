/*
 * A generated protocol message holding an integer count and a nested ConfigValue, with one default
 * instance created and registered when the class loads. Builders, the parser, fresh instances and
 * the default instance are all handed out by dynamicMethod according to the operation index.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageBase {
    /**
     * Bit 1 records that config_ was set; setCount does not touch it.
     */
    private int bitField0_;
    private int count_;
    private ConfigValue config_;
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setConfig(ConfigValue config) {
        this.config_ = config;
        // Marks the config as present in the same step that stores it.
        this.bitField0_ |= 1;
    }

    public final void setCount(int count) {
        this.count_ = count;
    }

    // Dispatches the generated-message operations selected by index.
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase arg) {
        // Index 0 answers 1, 2 the message layout, 3 a new empty message, 4 a builder over the
        // default instance, 5 the default instance and 6 the parser; 1 and any other index reach
        // throw null, which raises a NullPointerException.
        int index = ContextStrings.methodIndex(method);
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index == 6) {
                                ProtoParser parser = PARSER;
                                // Double-checked: the volatile read skips locking once a parser
                                // exists, and the second read inside the lock keeps two racing
                                // threads from each building one.
                                if (parser == null) {
                                    synchronized (ConfigMessage.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new ReflectionParser(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }

                                return parser;
                            } else {
                                throw null;
                            }
                        } else {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new ConfigMessageBuilder(DEFAULT_INSTANCE);
                    }
                } else {
                    return new ConfigMessage();
                }
            } else {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
        } else {
            return (byte) 1;
        }
    }

    public final ConfigValue getConfig() {
        ConfigValue config = this.config_;
        // An unset config reads as ConfigValue's default instance rather than null.
        if (config == null) {
            config = ConfigValue.getDefaultInstance();
        }

        return config;
    }

    public final int getCount() {
        return this.count_;
    }

    static {
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, instance);
    }
}
