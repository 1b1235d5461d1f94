/*
 * Callable that sends params as a url-encoded form POST and returns the response body as one
 * string. HttpRequester runs it on its own thread. On success the body lines are appended to the
 * shared builder; on most exceptions a JSON error object is returned instead of throwing.
 */
package com.lorlalia.sdk.inner.http;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import com.lorlalia.sdk.inner.log.Logger;

import org.json.JSONObject;

class PostTask implements Callable {

    final HttpRequester outer;
    final String url;
    final Map<String, String> params;
    final StringBuilder builder;

    PostTask(HttpRequester outer, String url, Map<String, String> params, StringBuilder builder) {
        this.outer = outer;
        this.url = url;
        this.params = params;
        this.builder = builder;
    }

    public String doPost() throws Exception {
        HttpURLConnection conn = null;
        BufferedReader br = null;
        try {
            URL urlObj = new URL(url);
            //连接
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestMethod("POST");
            //设置通用的请求属性
            conn.setConnectTimeout(15000); // 设置连接主机超时时间
            conn.setReadTimeout(15000); // 设置从主机读取数据超时时间
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");

            //取得输出流
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            //构建请求参数
            StringBuilder sb = new StringBuilder();
            // The field order follows the map's own key iteration order. For example, {a="1 2",
            // b="x"} builds "a=1+2&b=x&".
            Set<String> mapSets = params.keySet();
            for (String key : mapSets) {
                sb.append(key).append("=").append(URLEncoder.encode(params.get(key),"UTF-8")).append("&");
            }
            // Drops the trailing "&", so the example becomes "a=1+2&b=x". An empty map gives a
            // length of 0, and substring(0, -1) throws, which lands in the catch block.
            String paramStr = sb.substring(0, sb.length() - 1);

            Logger.error("request params:" + paramStr);
            //输出请求参数
            out.writeBytes(paramStr);
            //flush输出流的缓冲
            out.flush();
            //关闭输出流
            out.close();

            // Any status other than 200 skips reading, so the method returns the builder's current
            // text, which is empty for a new builder.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                br = new BufferedReader(new InputStreamReader(is));
                String line;
                // readLine strips line breaks, so a multi-line body comes back joined into one
                // line.
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Exception:" + e);
            // Builds {"state":{"code":-1,"msg":...}} so callers can parse an error state the same
            // way as a server reply.
            JSONObject result = new JSONObject();
            JSONObject state = new JSONObject();
            state.put("code", -1);
            state.put("msg", "連接服務器失敗:" + e);
            result.put("state", state);
            return result.toString();
        } finally {
            // Closing the reader can throw here, and that exception escapes doPost instead of
            // becoming the error JSON.
            if (br != null) {
                br.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public Object call() throws Exception {
        return doPost();
    }


}
