/*
 * Empty class with no fields or methods.
 */
package com.syleren.android.client.preferences.models;

public class Distance {

}
