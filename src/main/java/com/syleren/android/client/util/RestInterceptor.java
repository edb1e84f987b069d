/*
 * Wraps every REST call. It refuses to send when NetworkUtils reports no connection, adds session
 * and client headers, and passes the body through EncryptUtil.encrypt. Transport failures, and any
 * response whose JSON code is not "200", become an ApiException with a string code. Local failures
 * use negative codes: -5 for no network, -2 for a timeout, -4 when the host cannot be connected,
 * -1 for any other send error, and -3 for an unparseable response.
 */
package com.syleren.android.client.util;

import android.util.Log;

import com.syleren.android.client.ClientApplication;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class RestInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public ClientHttpResponse intercept(HttpRequest request,
                                        byte[] requestData, ClientHttpRequestExecution execution)
            throws IOException {

        Log.i("RestInterceptor", "To     : " + request.getURI());
        Log.i("RestInterceptor", "Method : " + request.getMethod().name());
        Log.i("RestInterceptor", "Data   : " + requestData.length + " bytes");

        //没网络
        if (!NetworkUtils.isNetworkConnected(ClientApplication.getAppContext())) {
            throw new ApiException("-5", "未连接网络");
        }

        request.getHeaders().set("clientType", "1");
        // The sessionId and userId headers are sent only once the application holds them.
        if (ClientApplication.sessionId != null) {
            request.getHeaders().set("sessionId", ClientApplication.sessionId);
        }
        if (ClientApplication.userId != null) {
            request.getHeaders().set("userId", ClientApplication.userId);
        }
        request.getHeaders().set("ki", "0");
        request.getHeaders().set("Accept-Encoding", "gzip, deflate");

        EncodedQueryRequest encodedQueryRequest = new EncodedQueryRequest(request);

        //加密
        String contentStr = new String(requestData);
        String encryContentData = null;
        // The whole request body is encrypted and sent in place of requestData.
        try {
            encryContentData = EncryptUtil.encrypt(EncryptUtil.key, contentStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] encryptMsg = encryContentData.getBytes();
        ClientHttpResponse response;
        // The two specific catches must stay above catch (Exception), because Java rejects a
        // subclass catch placed after its superclass.
        try {
            //超时
            response = execution.execute(encodedQueryRequest, encryptMsg);
        } catch (SocketTimeoutException e) {
            throw new ApiException("-2", "请求超时");
        } catch (HttpHostConnectException e) {
            throw new ApiException("-4", "无法连接到服务器");
        } catch (Exception e) {
            throw new ApiException("-1", "网络错误");
        }
        DecodedHttpResponse httpResponse = new DecodedHttpResponse(response);
        String responseDataStr = httpResponse.getBodyText();
        JSONObject jsonObject;
        String code;
        String msg;
        try {
            jsonObject = new JSONObject(responseDataStr);
            // Both keys are required; Android's getString coerces numbers, so
            // {"code":200,"msg":"ok"} yields "200" and passes.
            code = jsonObject.getString("code");
            msg = jsonObject.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException("-3", "服务器错误");
        }

        // Every other code is raised with the server's own code and message.
        if (!code.equals("200")) {
            throw new ApiException(code, msg);
        }
        // The decoded wrapper is returned, so callers read the body through the same object that
        // getBodyText used.
        return httpResponse;
    }

}
