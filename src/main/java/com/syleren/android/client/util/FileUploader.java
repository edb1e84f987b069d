/*
 * Uploads one local file as a multipart/form-data POST to the given URL and returns the response
 * body as a string. The request carries the session and user ids from ClientApplication in a
 * Cookie header, sends a single part named file1, and streams the file in 1024-byte chunks between
 * the opening and closing boundaries. Any IOException during the request becomes an ApiException
 * with code "-1".
 */
package com.syleren.android.client.util;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.syleren.android.client.ClientApplication;

public class FileUploader {
    public static String uploadFile(String path, String filePath) throws ApiException {
    	String response = null;
        String BOUNDARY =  "*****"; //边界标识
        String PREFIX = "--" , LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";   //内容类型
        
        FileInputStream fis = null;
        URL url=null;
        HttpURLConnection conn = null;
        DataOutputStream output = null;
        try {
        	url = new URL(path);
        	conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);  
            conn.setDoOutput(true);  
            conn.setUseCaches(false);  //不允许使用缓存
            conn.setRequestMethod("POST");  
            // The cookie reads ClientApplication.sessionId and userId at call time, so they must
            // be set before an upload.
            conn.setRequestProperty("Cookie", "clientType=1; sessionId="+ClientApplication.sessionId+"; userId="+ClientApplication.userId);
            conn.setRequestProperty("Connection", "Close");
            conn.setRequestProperty("Charset", "UTF-8");  
            // The boundary named here must match the delimiter lines written below, or the server
            // cannot split the parts.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";" + "boundary" + "=" + BOUNDARY); 
            
            StringBuilder sb = null;
            sb = new StringBuilder();
            
            output = new DataOutputStream(conn.getOutputStream());  
            //发送文件参数
            output.writeBytes(PREFIX + BOUNDARY + LINE_END); 
            // The filename sent is always audio.mp3, whatever file filePath points to.
            sb.append("Content-Disposition: form-data; name=\"file1\";filename=\"").
            append("audio.mp3").append("\"");
            sb.append(LINE_END);
            output.writeBytes(sb.toString());  
            // This blank line ends the part headers, so the file bytes that follow are read as the
            // part body.
            output.writeBytes(LINE_END);
            
            //读取文件数据
            fis = new FileInputStream(filePath);
            int len = 0;  
            byte[] buffer = new byte[1024];  
            while( (len = fis.read(buffer))!= -1){
                output.write(buffer, 0 , len);  
            }
            
            output.writeBytes(LINE_END);
            // The closing delimiter is the boundary with a trailing "--", which marks the end of
            // the form.
            output.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            
            // Asking for the status code sends the request; the code itself is not checked, and an
            // error status surfaces as an IOException from getInputStream.
            conn.getResponseCode();  //响应码
            
            InputStream input = conn.getInputStream();  
            StringBuffer sb1= new StringBuffer();  
            int ss ;  
            while((ss = input.read()) != -1){  
                sb1.append((char)ss);
            }
            response = sb1.toString();
        } catch (IOException e) {
        	throw new ApiException("-1", "上传失败");
        } finally{
        	try {
				if (fis != null)
					fis.close();
	            if (output != null){
	                output.flush();
	                output.close();
	            }
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return response;
    }
}
