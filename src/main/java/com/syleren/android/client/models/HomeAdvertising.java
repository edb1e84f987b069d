package com.syleren.android.client.models;

import java.util.List;

/**
 * Reply of the home page ad calls (rolling banner and the four fixed slots).
 */
public class HomeAdvertising extends ApiResponse<List<HomeAdvertising.ResponseData>> {

    /**
     * One ad: the rolling-ad record.
     */
    public static class ResponseData extends MRollingAD {
    }
}
