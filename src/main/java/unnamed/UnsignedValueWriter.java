/*
 * Serialises values by wrapping each one's text in a TextEnvelope and passing it to the
 * MessageSender with the context string given at construction. The constructor used fixes the mode
 * for the writer's lifetime. Each override switches on the mode and falls back to the ValueWriter
 * base for calls its mode does not handle.
 */
package unnamed;

// Mode 1 writes unsigned numbers as literal text; mode 0 writes strings tagged with a descriptor.
public final class UnsignedValueWriter extends ValueWriter {
   public final int mode;
   /**
    * In mode 0 this holds the descriptor attached to strings; in mode 1 it holds the sender's
    * recorder as read at construction.
    */
   public final Object owner;
   public final MessageSender messageSender;
   public final String context;

   public UnsignedValueWriter(MessageSender messageSender, String context, DescriptorElement descriptor) {
      super();
      this.mode = 0;
      this.messageSender = messageSender;
      this.context = context;
      this.owner = descriptor;
   }

   public UnsignedValueWriter(MessageSender messageSender, String context) {
      super();
      this.mode = 1;
      this.messageSender = messageSender;
      this.context = context;
      this.owner = messageSender.context.recorder;
   }

   @Override
   public final ModuleRegistry getSource() {
      // Both modes return a recorder of the sender: mode 0 reads it again on each call, while mode
      // 1 returns the one captured by the constructor.
      switch (mode) {
         case 0:
            return messageSender.context.recorder;
         default:
            return (ModuleRegistry) owner;
      }
   }

   public void writeValue(String value) {
      // getClass() makes a null value throw before an envelope is built; unlike mode 0 strings, no
      // descriptor is attached here.
      value.getClass();
      TextEnvelope envelope = new TextEnvelope(value, false, null);
      messageSender.send(envelope, context);
   }

   @Override
   public void writeString(String value) {
      switch (mode) {
         case 0:
            value.getClass();
            TextEnvelope envelope = new TextEnvelope(value, false, (DescriptorElement) owner);
            messageSender.send(envelope, context);
            return;
         default:
            super.writeString(value);
            return;
      }
   }

   @Override
   public void writeShort(short value) {
      switch (mode) {
         case 1:
            // Masking with 0xFFFF gives the unsigned value, so (short) -1 is written as "65535".
            writeValue(String.valueOf(value & '\uffff'));
            return;
         default:
            super.writeShort(value);
            return;
      }
   }

   @Override
   public void writeByte(byte value) {
      switch (mode) {
         case 1:
            // Masking with 255 makes (byte) -1 come out as "255".
            writeValue(String.valueOf(value & 255));
            return;
         default:
            super.writeByte(value);
            return;
      }
   }

   @Override
   public void writeInt(int value) {
      switch (mode) {
         case 1:
            // Unsigned rendering writes -1 as "4294967295".
            writeValue(Integer.toUnsignedString(value));
            return;
         default:
            super.writeInt(value);
            return;
      }
   }

   @Override
   public void writeLong(long value) {
      switch (mode) {
         case 1:
            // Unsigned rendering writes -1 as "18446744073709551615".
            writeValue(Long.toUnsignedString(value));
            return;
         default:
            super.writeLong(value);
            return;
      }
   }
}
