/*
 * Holds one menu entry; toString returns menuName alone, which is null when unset, and
 * subMenuItems is typed only as Object.
 */
package com.syleren.android.client.models;

public class MenuClass implements KDBaseType {
    public String menuName;
    public String menuId;
    public Object subMenuItems;

    @Override
    public String toString() {
        return menuName;
    }
}
