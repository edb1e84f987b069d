package com.syleren.android.client.models;

/**
 * Reply of the app version check: the newest version and where to download it.
 */
public class UpdateCheck extends ApiResponse<UpdateCheck.ResponseDataEntity> {

    public static class ResponseDataEntity {
        /**
         * Version code of the newest build, compared with the installed versionCode.
         */
        private int code;
        /**
         * Display text only; the newer-build test compares code, not this string.
         */
        private String version;
        /**
         * 1 when the update is mandatory.
         */
        private int compel;
        /**
         * Release notes, one line per '$'-separated part.
         */
        private String description;
        private String url;

        public int getCode() {
            return code;
        }

        public String getVersion() {
            return version;
        }

        public int getCompel() {
            return compel;
        }

        /**
         * Split with split("\\$"), since a bare "$" is a regex anchor and leaves the text whole;
         * "Fix A$Fix B" gives two lines.
         */
        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
