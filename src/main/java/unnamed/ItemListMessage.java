/*
 * Message type whose u method answers numbered requests from its base class, returning its parser,
 * default instance, a builder, a fresh instance, schema information or its initialization marker.
 * A single default instance is created and registered with if8.s when the class loads, and
 * newBuilder starts from that instance. Items are held in zzc, which addItem may replace through D
 * before adding.
 */
package unnamed;

public final class ItemListMessage extends if8
{
    private static final ItemListMessage
    DEFAULT_INSTANCE;
    
    @Override
    public final Object u(final int n, final if8 message) {
        switch (ri0.z(n)) {
            default: {
                throw null;
            }
            case 6: {
                // PARSER is volatile and is built with double-checked locking on the class, so
                // concurrent first calls share one hf8 instance.
                final mg8 parser = PARSER;
                if (parser == null) {
                    synchronized (ItemListMessage.class) {
                        mg8 created = PARSER;
                        if (created == null) {
                            PARSER = created = new hf8(ItemListMessage.DEFAULT_INSTANCE);
                        }
                        return created;
                    }
                }
                return parser;
            }
            case 5: {
                return ItemListMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ei8(ItemListMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ItemListMessage();
            }
            case 2: {
                return new qg8(ItemListMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", di8.class, "", "", "" });
            }
            case 1: {
                byte memoizedInitialized;
                // Records 1 when a message argument is given and 0 when it is null; the
                // constructor starts the marker at 2.
                if (message == null) {
                    memoizedInitialized = 0;
                }
                else {
                    memoizedInitialized = 1;
                }
                this.memoizedInitialized = memoizedInitialized;
                return null;
            }
            case 0: {
                return this.memoizedInitialized;
            }
        }
    }
    
    private byte
    memoizedInitialized;
    private int
    zza;
    private static volatile mg8
    PARSER;
    static {
        final ItemListMessage instance = new ItemListMessage();
        if8.s(ItemListMessage.class, DEFAULT_INSTANCE = instance);
    }
    public ItemListMessage() {
        this.memoizedInitialized = 2;
        this.zzc = pg8.z;
        this.zzd = te8.w;
        this.zze = this.zzd;
    }
    private pf8
    zzc;
    private te8
    zzd;
    private fi8
    zzb;
    private int
    zzf;
    private te8
    zze;
    public static ei8
    newBuilder() {
        return (ei8)ItemListMessage.DEFAULT_INSTANCE.p();
    }
    public final void addItem(final di8 di8) {
        pf8 items = this.zzc;
        // When the list's c flag is false, zzc is replaced by items.D(2 * size) before adding, so
        // a size of 4 gives D(8). Otherwise the item goes into the existing list.
        if (!((ke8)items).c) {
            final int size = items.size();
            items = items.D(size + size);
            this.zzc = items;
        }
        items.add(di8);
    }
}
