/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.syleren.android.client.models;

public class Distance {
}
