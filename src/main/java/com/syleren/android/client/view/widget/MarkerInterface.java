/*
 * Declares an empty interface with no methods for types to implement.
 */
package com.syleren.android.client.view.widget;

public interface MarkerInterface {

}
