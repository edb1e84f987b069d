/*
 * Menu category holding an id, a name and an untyped sub-item field.
 */
package com.syleren.android.client.models;

public class StoreClass implements KDBaseType {
	/**
	 * 店铺菜单-分类Id
	 */
	public String menuId;

	/**
	 * 店铺菜单-分类名称
	 */
	public String menuName;

	/**
	 * 店铺菜单-子分类
	 */
	public Object subMenuItems;

	/**
	 * Anything that prints this object shows the menu name, or null when unset.
	 */
	@Override
	public String toString() {
		return menuName;
	}
};
