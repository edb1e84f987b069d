// Stand-in for xUtils 2 (not served): what a finished HttpUtils request gives back.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
