/*
 * Binds KDResponse's type parameter to MenuClass; it declares no members itself.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.MenuClass;

public class MenuClassResponse extends KDResponse<MenuClass> {

}
