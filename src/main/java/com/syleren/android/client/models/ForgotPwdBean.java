package com.syleren.android.client.models;

/**
 * Reply of the password-reset code request; the uuid must be sent back with the new password.
 */
public class ForgotPwdBean extends ApiResponse<ForgotPwdBean.ResponseDataEntity> {

    public static class ResponseDataEntity {
        /**
         * No setter: Jackson sets this private field directly, since getUuid exposes it.
         */
        private String uuid;

        public String getUuid() {
            return uuid;
        }
    }
}
