/*
 * Response holder with code and msg strings and a list of BusinessAreaBeanResponseDataEntity, each
 * readable and writable through plain accessors.
 */
package com.syleren.android.client.models;

import java.util.List;

public class BusinessAreaBean {

    private String code;
    private String msg;

    /**
     * The list stays null until setResponseData is called, so callers must check for null before
     * iterating.
     */
    private List<BusinessAreaBeanResponseDataEntity> responseData;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseData(List<BusinessAreaBeanResponseDataEntity> responseData) {
        this.responseData = responseData;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BusinessAreaBeanResponseDataEntity> getResponseData() {
        return responseData;
    }


}
