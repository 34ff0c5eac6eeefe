/*
 * Builds and caches one MessageSchema per message class in a shared concurrent map. A lookup
 * returns the cached schema when one is present. Otherwise it checks the class against the
 * generated-message base types and gets its MessageInfo from the schema factory's provider. It
 * then builds either a ProtoSchema around the default instance or a full schema, and publishes it
 * with putIfAbsent. It returns null when the class is rejected or a needed codec is not loaded.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaCache {
   public static final MessageSchemaCache INSTANCE = new MessageSchemaCache();
   public final ConcurrentHashMap schemas = new ConcurrentHashMap<>();
   public final GenericFactory schemaFactory = new GenericFactory(1);

   public final MessageSchema schemaFor(Class messageType) {
      ArgumentChecks.checkNotNull("messageType", messageType);
      ConcurrentHashMap schemas = this.schemas;
      MessageSchema existing = (MessageSchema)schemas.get(messageType);
      if (existing != null) {
         return existing;
      } else if (!GeneratedLiteMessage.class.isAssignableFrom(messageType) && ProtoClasses.generatedBase != null && !ProtoClasses.generatedBase.isAssignableFrom(messageType)) {
         Logger.warn("Message classes must extend GeneratedMessage or GeneratedMessageLite");
         return null;
      } else {
         MessageInfo messageInfo = ((SchemaRegistry)this.schemaFactory.provider).messageInfoFor(messageType);
         MessageSchema schema;
         // Flag bit 2 selects the ProtoSchema form, which is built from the message's default
         // instance.
         if ((messageInfo.flags & 2) == 2) {
            if (GeneratedLiteMessage.class.isAssignableFrom(messageType)) {
               schema = new ProtoSchema(ProtoClasses.messageInfoFactoryNew, SchemaCodecs.primary, messageInfo.defaultInstance);
            } else {
               ExtensionCodec codec = SchemaCodecs.secondary;
               if (codec == null) {
                  Logger.info("Protobuf runtime is not correctly loaded.");
                  return null;
               }

               schema = new ProtoSchema(ProtoClasses.messageInfoFactoryLite, codec, messageInfo.defaultInstance);
            }
         } else if (GeneratedLiteMessage.class.isAssignableFrom(messageType)) {
            // Syntax code 1 gets no extension codec; any other syntax uses the primary one.
            schema = SchemaFactory.newSchema(messageInfo, ListFieldSchemas.generated, MapFieldSchemas.generated, ProtoClasses.messageInfoFactoryNew, ContextStrings.syntaxCode(messageInfo.syntax()) == 1 ? null : SchemaCodecs.primary, ProtoSchemaKinds.generated);
         } else {
            ExtensionCodec codec;
            if (ContextStrings.syntaxCode(messageInfo.syntax()) != 1) {
               codec = SchemaCodecs.secondary;
               if (codec == null) {
                  Logger.info("Protobuf runtime is not correctly loaded.");
                  return null;
               }
            } else {
               codec = null;
            }

            schema = SchemaFactory.newSchema(messageInfo, ListFieldSchemas.defaults, MapFieldSchemas.defaults, ProtoClasses.messageInfoFactoryLite, codec, ProtoSchemaKinds.defaults);
         }

         // If another thread stored a schema first, that one is returned and the new one is
         // discarded, so every caller sees a single instance per class.
         existing = (MessageSchema)schemas.putIfAbsent(messageType, schema);
         return existing != null ? existing : schema;
      }
   }
}
