/*
 * An image view that keeps its menu item and picks its icon from the item's type.
 */
package com.lorlalia.sdk.inner.ui.floatmenu;

import android.content.Context;
import android.widget.ImageView;

import com.lorlalia.sdk.inner.ui.uiUtils;

import java.util.Locale;

/**
 * Shows a menu item's qiqu_menu_* icon.
 */
public class MenuItemView extends ImageView {
    private final MenuItem menuItem;

    public MenuItemView(Context context, MenuItem menuItem) {
        super(context);
        this.menuItem = menuItem;
        // Locale.ROOT keeps the lowercased name stable, since under a Turkish locale GIFT would
        // get a dotless ı. With no such mipmap the id is 0 and no image shows.
        setImageResource(uiUtils.getResourceId("qiqu_menu_" + menuItem.getType().name().toLowerCase(Locale.ROOT), "mipmap"));
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }
}
