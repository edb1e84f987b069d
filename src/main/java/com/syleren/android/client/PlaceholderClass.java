/*
 * Final class with no fields, constructors or methods.
 */
package com.syleren.android.client;

public final class PlaceholderClass {

}
