/*
 * Callbacks for a menu item being selected and for a menu item model being updated.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuListener {
   void onItemSelected(MenuModel menu, MenuItem item);

   void onItemUpdated(MenuModel menu, MenuItemModel item);
}
