/*
 * Message type with a name, a list of ProfileItemMessage items and three integer limits defaulting
 * to 1000. dynamicMethod answers framework requests for schema, new instances, builders, the
 * shared default and a parser. A static block creates the default instance and registers it when
 * the class loads.
 */
package unnamed;

public final class UserProfileMessage extends GeneratedMessageBase
{
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_FIVE = 5;

	private static volatile ProtoParser PARSER;
	private String name = "";
	private MessageList items = ArrayMessageList.EMPTY;
	private int maxWidth = 1000;
	private int maxHeight = 1000;
	private int maxSize = 1000;
	/**
	 * Bit 0 records that the name has been set.
	 */
	private int bitField0;
	private final static UserProfileMessage DEFAULT_INSTANCE;

	public static UserProfileMessage getDefaultInstance()
	{
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object dynamicMethod(int i, GeneratedMessageBase extension)
	{
		// Unlisted ordinals reach throw null, which throws NullPointerException.
		switch(ContextStrings.ordinalOf(i))
		{
			case 0:
				return (byte) 1;
			case 2:
				Object[] objects = new Object[10];
				objects[0] = "";
				objects[1] = "";
				objects[2] = "";
				objects[3] = ProfileItemMessage.class;
				objects[4] = "";
				FieldVerifier marker = FieldVerifier.DEFAULT;
				objects[5] = marker;
				objects[6] = "";
				objects[7] = marker;
				objects[8] = "";
				objects[9] = marker;
				return new RawMessageInfo(DEFAULT_INSTANCE, ""
						, objects);
			case 3:
				return new UserProfileMessage();
			case 4:
				return new UserProfileMessageBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				ProtoParser parser = PARSER;
				// Double-checked creation: the volatile field avoids the lock once set, and the
				// second read inside the lock keeps racing threads from building two parsers.
				if(parser == null)
				{
					synchronized(UserProfileMessage.class)
					{
						parser = PARSER;
						if(parser == null)
						{
							parser = new ReflectionParser(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
		}
		throw null;
	}

	public final void setName(String name)
	{
		// Rejects null with NullPointerException before any state changes.
		name.getClass();
		this.bitField0 |= 1;
		this.name = name;
	}

	static
	{
		UserProfileMessage instance = new UserProfileMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessageBase.registerDefaultInstance(UserProfileMessage.class, instance);
	}
}
