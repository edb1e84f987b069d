/*
 * Pairs an id with a name; toString returns only name, so displaying the object shows its name.
 */
package com.syleren.android.client.models;

public class OrderMethod implements KDBaseType {
    public Integer id;
    public String name;
    public int requireLocation;
    @Override
    public String toString() {
        return name;
    }
}
