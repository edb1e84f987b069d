/*
 * Holds one ordered product's name, id, count and price in public fields that also have getters
 * and setters.
 */
package com.syleren.android.client.models;

/**
 * 已下单的product
 */

public class OrderedItem {
    public int productionCount;
    public String productionId;
    public String productionName;
    /**
     * An int, so only whole-number prices fit here.
     */
    public int productionPrice;

    /**
     * Takes the name first, then the id, count and price, unlike the field order above. Swapping
     * the two String arguments still compiles and puts each value in the other field.
     */
    public OrderedItem(String productionName, String productionId, int productionCount, int productionPrice) {
        this.productionName = productionName;
        this.productionId = productionId;
        this.productionCount = productionCount;
        this.productionPrice = productionPrice;

    }

    public int getProductionCount() {
        return productionCount;
    }

    public String getProductionId() {
        return productionId;
    }

    public String getProductionName() {
        return productionName;
    }

    public int getProductionPrice() {
        return productionPrice;
    }

    public void setProductionCount(int productionCount) {
        this.productionCount = productionCount;
    }

    public void setProductionId(String productionId) {
        this.productionId = productionId;
    }

    public void setProductionName(String productionName) {
        this.productionName = productionName;
    }

    public void setProductionPrice(int productionPrice) {
        this.productionPrice = productionPrice;
    }
}
