package com.syleren.android.client.models;

/**
 * Reply of a store's web template config: the page URLs of the store, the menu and a product.
 */
public class TemplateBean extends ApiResponse<TemplateBean.ResponseDataEntity> {

    public static class ResponseDataEntity {
        /**
         * Spelt Url here but URL in the two fields below; each getter follows its field exactly.
         */
        private String storeTemplateFullUrl;
        private String productionMenuTemplateFullURL;
        private String productionTemplateFullURL;

        public String getStoreTemplateFullUrl() {
            return storeTemplateFullUrl;
        }

        public String getProductionMenuTemplateFullURL() {
            return productionMenuTemplateFullURL;
        }

        public String getProductionTemplateFullURL() {
            return productionTemplateFullURL;
        }
    }
}
