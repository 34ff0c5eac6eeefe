/*
 * Lite protocol-buffer style message with two string fields and a flags word. Its static default
 * instance is registered with ProtoLiteBase when the class loads. dispatch serves the runtime's
 * requests for that instance, a fresh message, a MessageFactory, message info or the shared
 * parser.
 */
package unnamed;

public final class StringPairMessage extends ProtoLiteBase {
  private int flags;

  private String keyText = "";

  private String valueText = "";

  private static final StringPairMessage DEFAULT_INSTANCE;
  static {
    StringPairMessage defaultInstance = new StringPairMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoLiteBase.registerDefaultInstance(StringPairMessage.class, defaultInstance);
  }

  // Performs the generated-message operation selected by the given method index.
  @Override
  public final Object dispatch(int method) {
    MessageParser result;
    // The switch works on method minus one. So method 1 returns the byte 1, 3 returns message
    // info, 4 a new empty message, 5 a factory, 6 the default instance and 7 the parser. Any other
    // value, including 2, throws NullPointerException through throw null.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = {"", "", ""};
        StringPairMessage defaultInstance = DEFAULT_INSTANCE;
        return new MessageInfoImpl(defaultInstance, "", objects);
      }
      case 3: {
        return new StringPairMessage();
      }
      case 4: {
        return new MessageFactory(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // The parser is created lazily with double-checked locking. The volatile field makes the
        // fully built parser visible to threads that skip the lock.
        result = parser;
        if (result == null) {
          synchronized (StringPairMessage.class) {
            result = parser;
            if (result == null) {
              result = new ProtoParserImpl(DEFAULT_INSTANCE);
              parser = result;
            }
          }
        }
        return result;
      }
      default: {
        throw null;
      }
    }
  }

  private static volatile MessageParser parser;
}
