/*
 * Holds a single static BoundedCache, constructed with 15 when the class loads.
 */
package unnamed;

public abstract class CacheHolder {

   public static final BoundedCache cache = new BoundedCache(15);

}
