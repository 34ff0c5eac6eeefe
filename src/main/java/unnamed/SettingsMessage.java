/*
 * A generated message type whose dynamicMethod answers framework requests by ordinal, using one
 * shared default instance that is registered when the class loads.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase {
  public static final int NEW_MUTABLE_INSTANCE = 1;
  public static final int NEW_BUILDER = 2;
  private static volatile ProtoParser parser;
  private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
  private int zzc;
  private SettingsPayload zze;
  private int zzd = 1000;

  static {
    GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int method, GeneratedMessageBase other) {
    // Ordinal 0 returns the byte 1, 2 a qg8 over the default instance, 3 a new message, 4 a
    // builder, 5 the default instance and 6 the shared parser. Any other ordinal reaches throw
    // null, which raises NullPointerException.
    switch (IntEnums.ordinal(method)) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = {"", "", SettingsVerifier.INSTANCE, ""};
        return new qg8(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new SettingsMessage();
      }
      case 4: {
        return new SettingsMessageBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        ProtoParser result = parser;
        // Double-checked locking on the volatile field creates the parser only once, even when
        // calls run concurrently.
        if (result == null) {
          synchronized (SettingsMessage.class) {
            result = parser;
            if (result == null) {
              result = new hf8(DEFAULT_INSTANCE);
              parser = result;
            }
          }
        }
        return result;
      }
    }
    throw null;
  }
}
