/*
 * Collects ad images from a NativeAdSource. It first asks the source to refresh, then turns each
 * binder item into an image interface. It uses the local implementation when queryLocalInterface
 * returns one, and a proxy otherwise. Each image is wrapped in an AdImage, and items that are not
 * binders are skipped.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class NativeImageList {
   public final ArrayList images = new ArrayList<>();

   public NativeImageList(NativeAdSource source) {
      // A failed refresh is logged and collection still goes ahead. A failure while reading images
      // stops there, and images already added are kept.
      try {
         source.refresh();
      } catch (RemoteException e) {
         AdLog.error("", e);
      }

      try {
         for(Object item : source.getImages()) {
            AdImageInterface image;
            if(item instanceof IBinder) {
               IBinder binder = (IBinder)item;
               IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
               if(local instanceof AdImageInterface) {
                  image = (AdImageInterface)local;
               } else {
                  image = new AdImageProxy(binder);
               }
            } else {
               image = null;
            }

            if(image != null) {
               this.images.add(new AdImage(image));
            }
         }
      } catch (RemoteException e) {
         AdLog.error("", e);
      }
   }

   public ServiceHandler findService(Class type) {
      // Runs under this object's lock. It casts each entry to ServiceEntry and returns the first
      // handler whose type is the requested class or a supertype of it, or null when none matches.
      synchronized(this) {
         int size = this.images.size();

         for(int i = 0; i < size; ++i) {
            ServiceEntry entry = (ServiceEntry)this.images.get(i);
            if(entry.type.isAssignableFrom(type)) {
               return entry.handler;
            }
         }

         return null;
      }
   }

   /**
    * Leaves the list empty.
    */
   public NativeImageList() {
   }
}
