/*
 * A click listener that builds one menu item from the toolbar's context and title when it is
 * constructed. On each click it reports that item as selected to the window callback, with feature
 * id 0. Nothing happens if no callback is set or the toolbar's menu is not yet prepared.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class OverflowMenuClickListener implements View.OnClickListener {
    public final ToolbarState toolbar;
    public final MenuItemData menuItem;

    public OverflowMenuClickListener(ToolbarState toolbar) {
        this.toolbar = toolbar;
        Context context = toolbar.toolbarView.getContext();
        CharSequence title = toolbar.title;
        MenuItemData item = new MenuItemData();
        item.numericModifiers = 4096;
        item.alphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        // The item's modifier and flag fields are assigned directly, without going through
        // setters.
        item.flags = 16;
        item.context = context;
        item.title = title;
        menuItem = item;
    }

    @Override
    public final void onClick(View view) {
        ToolbarState toolbar = this.toolbar;
        Window.Callback callback = toolbar.windowCallback;
        if (callback != null && toolbar.menuPrepared) {
            callback.onMenuItemSelected(0, menuItem);
        }
    }
}
