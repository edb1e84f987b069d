/*
 * Names a product category and holds its ProDuctions items. It is Serializable, so the category
 * and its list are serialized together, which works only if the List instance and each ProDuctions
 * are serializable too.
 */
package com.syleren.android.client.models;

import java.io.Serializable;
import java.util.List;

public class ProDuctionClass implements Serializable {
    private String name;
    private String id;
    /**
     * Has package access rather than private, so classes in this package can read or replace it
     * without the getter.
     */
    List<ProDuctions> productionItems;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProDuctions> getProductionItems() {
        return productionItems;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductionItems(List<ProDuctions> productionItems) {
        this.productionItems = productionItems;
    }
}
