// Stand-in for the Baidu search SDK (not served): what every search answer carries, its outcome.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, AMBIGUOUS_ROURE_ADDR, RESULT_NOT_FOUND
    }

    public ERRORNO error;

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
