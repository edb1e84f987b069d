/*
 * Wraps a response made of a code, a message and a list of remark entries. Each entry carries its
 * own id and name, the productionId and storeId it is tied to, and a creation time.
 */
package com.syleren.android.client.models;

import java.util.List;

public class ProductionRemarkBean {

    /**
     * A String rather than a number, so checking it against an expected value needs equals, not
     * ==.
     */
    private String code;
    private String msg;
    /**
     * Null rather than empty when never set, so callers that iterate it need a null check first.
     */
    private List<ResponseDataEntity> responseData;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResponseDataEntity> getResponseData() {
        return responseData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseData(List<ResponseDataEntity> responseData) {
        this.responseData = responseData;
    }

    /**
     * One remark entry; create_time is a long that defaults to 0 when unset, while the ids and
     * name are Strings that default to null.
     */
    public static class ResponseDataEntity {
        private long create_time;
        private String id;
        private String name;
        private String productionId;
        private String storeId;

        public long getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProductionId() {
            return productionId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductionId(String productionId) {
            this.productionId = productionId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
