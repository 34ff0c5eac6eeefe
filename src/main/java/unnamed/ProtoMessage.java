/*
 * Protobuf-lite message with an optional config field and a one-of value. The lowest bit of
 * bitField0 marks config as set, and valueCase holds the case number of the stored value. Each
 * static setter stores a value and its case number, replacing any earlier value. createBuilder and
 * dynamicMethod supply the builder, new instances, the schema info and the default instance that
 * the lite runtime asks for.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
   private static final ProtoMessage DEFAULT_INSTANCE;
   private int bitField0;
   private Object value;
   private ConfigMessage config;
   private ExtraMessage extra;
   private int valueCase = 0;

   static {
      ProtoMessage instance = new ProtoMessage();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefaultInstance(ProtoMessage.class, instance);
   }

   public static void setConfig(ProtoMessage message, ConfigMessage config) {
      // getClass() works as a null check here: a null config throws NullPointerException before
      // any field changes.
      config.getClass();
      message.config = config;
      message.bitField0 |= 1;
   }

   public static void setValueOption3(ProtoMessage message, ValueOption3 value) {
      // Setters for options 2, 3, 4 and 8 have no null check, so they store a null value under
      // their case number.
      message.value = value;
      message.valueCase = 3;
   }

   public static void setValueOption2(ProtoMessage message, ValueOption2 value) {
      message.value = value;
      message.valueCase = 2;
   }

   public static void setValueOption8(ProtoMessage message, ValueOption8 value) {
      message.value = value;
      message.valueCase = 8;
   }

   public static void setValueOption7(ProtoMessage message, ValueOption7 value) {
      // Like the config setter, this rejects a null value before it changes the stored case.
      value.getClass();
      message.value = value;
      message.valueCase = 7;
   }

   public static void setValueOption4(ProtoMessage message, ValueOption4 value) {
      message.value = value;
      message.valueCase = 4;
   }

   public static ProtoMessageBuilder createBuilder() {
      return (ProtoMessageBuilder)DEFAULT_INSTANCE.newBuilderInstance();
   }

   @Override
   public final Object dynamicMethod(int method) {
      // The index is shifted down by one. Index 1 returns the byte 1, 3 the schema info, 4 a new
      // message, 5 a new builder and 6 the default instance. Index 2 and any other value throw
      // NullPointerException.
      method += -1;
      if(method != 0) {
         if(method != 2) {
            if(method != 3) {
               if(method != 4) {
                  if(method != 5) {
                     throw null;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new ProtoMessageBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new ProtoMessage();
            }
         } else {
            Object[] objects = new Object[]{"", "", "", "", ValueOption2.class, ValueOption3.class, ValueOption4.class, ValueOptionOther.class, "", ValueOption7.class, ValueOption8.class};
            return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
