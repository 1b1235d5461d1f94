/*
 * Sends HTTP requests and turns each outcome into a JSONObject handed to an
 * IHttpRequestJsonCallBack. Form posts go through sendLink and JSON posts through the
 * five-argument sendJson, both via OkHttpUtils; the send overload that takes a RequestParams goes
 * through xUtils. A body that parses as JSON is passed on unchanged. A transport failure, a
 * cancellation or an unparseable body instead yields an object with "state", "error_msg" and
 * "data", using the negative codes declared here. generateParams and signParams fill an xUtils
 * request whose "sign" is an MD5 over the key-sorted parameters followed by the sign_key value;
 * ErroCodeMsg only maps a code to a log line.
 */
package com.obnetia.framework.util;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import com.obnetia.framework.httputil.OkHttpUtils;
import com.obnetia.framework.httputil.callback.StringCallback;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import com.obnetia.framework.utils.http.IHttpRequestJsonCallBack;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Codes 1 to 10 only get log text in ErroCodeMsg; the request methods here only ever put the
 * negative codes into "state".
 */
public class DcHttpApi {
    /**
     * 错误返回参数列表
     */
    public static final int SUCCESS = 1;
    public static final int GMAEIDNULL = 2;

    public static final int NOFOUND = 3;
    public static final int NOPARAM = 4;

    public static final int OVERLOADMETHOD = 5;
    public static final int TOKENERROR = 6;

    public static final int PLAYERERROR = 7;
    public static final int OBJECTERROR = 8;

    public static final int NOFOUNDDATA = 9;
    public static final int UNKNOWN = 10;


    /**
     * 网络请求取消
     */
    public static final int ERRORCANCAL = -1;

    /**
     * Put into "state" when the transport fails, on both the xUtils and the OkHttpUtils paths.
     */
    public static final int ERRORNET = -2;

    /**
     * Put into "state" when a response arrives but its body is not a JSON object, for example an
     * HTML error page or a top-level JSON array.
     */
    public static final int ERRORFORMAT = -3;

    private int mHttpTimeOut = 10 * 1000;

    /**
     * This only logs. A code with no case logs nothing.
     */
    public static void ErroCodeMsg(String msg,int erroCode) {
        switch (erroCode){
            case SUCCESS:
                DcLogUtil.d("ErroCodeMsg"+msg+"请求成功");
                break;
            case GMAEIDNULL:
                DcLogUtil.d("ErroCodeMsg"+msg+"游戏ID或联运ID为空");
                break;
            case NOFOUND:
                DcLogUtil.d("ErroCodeMsg"+msg+"处理的类文件不存在");
                break;
            case NOPARAM:
                DcLogUtil.d("ErroCodeMsg"+msg+"没有对应的平台参数");
                break;
            case OVERLOADMETHOD:
                DcLogUtil.d("ErroCodeMsg"+msg+"直接调用了父类里面需要重载的方法");
                break;
            case TOKENERROR:
                DcLogUtil.d("ErroCodeMsg"+msg+"token失效");
                break;
            case PLAYERERROR:
                DcLogUtil.d("ErroCodeMsg"+msg+"非法用户/玩家");
                break;
            case OBJECTERROR:
                DcLogUtil.d("ErroCodeMsg"+msg+"引用对象出错");
                break;
            case NOFOUNDDATA:
                DcLogUtil.d("ErroCodeMsg"+msg+"没有对应数据");
                break;
            case UNKNOWN:
                DcLogUtil.d("ErroCodeMsg"+msg+"未定义错误，携带 error_msg 提示信息");
                break;
            case ERRORCANCAL:
                DcLogUtil.d("ErroCodeMsg"+msg+"取消");
                break;
            case ERRORNET:
                DcLogUtil.d("ErroCodeMsg"+msg+"网络错误");
                break;
            case ERRORFORMAT:
                DcLogUtil.d("ErroCodeMsg"+msg+"http请求成功,但是返回的数据生成json失败");
                break;
        }
    }

    /**
     * Copies headers first. paramMap is applied only for GET, as query parameters, or POST, as
     * body fields; for any other method it is dropped.
     */
    private void generateParams(RequestParams params, ProxySdkHttpMethod method, Map<String, String> headers, Map<String, String> paramMap) {

        if (null != headers && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                params.addHeader(key, headers.get(key));
            }
        }

        if (null != paramMap && !paramMap.isEmpty()) {
            if (method.equals(ProxySdkHttpMethod.GET)) {
                for (String key : paramMap.keySet()) {
                    // The sign_key entry is never sent under its own name; it is replaced by
                    // "sign". Where it falls in the iteration does not matter, because signParams
                    // sorts the whole map itself.
                    if ("sign_key".equals(key)) {
                        params.addQueryStringParameter("sign", signParams(paramMap));
                    }else {
                        params.addQueryStringParameter(key, paramMap.get(key));
                    }
                }
            } else if (method.equals(ProxySdkHttpMethod.POST)) {
                for (String key : paramMap.keySet()) {
                    if ("sign_key".equals(key)) {
                        params.addBodyParameter("sign", signParams(paramMap));
                    }else {
                        params.addBodyParameter(key, paramMap.get(key));
                    }
                }
            }
        }
    }

    /**
     * The whole body becomes the JSON content under an empty parameter name; body must be
     * non-null, since toString is called on it.
     */
    private void generateParamsJson(RequestParams params, ProxySdkHttpMethod method, Map<String, String> headers, JSONObject body) {

        if (null != headers && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                params.addHeader(key, headers.get(key));
            }
        }
        params.setAsJsonContent(true);

        params.addBodyParameter("", body.toString());
    }

    /**
     * Sorts the entries by key and joins them as key=value with "&", skipping sign_key. It then
     * appends sign_key's value and takes the MD5. For example {b=2, a=1, sign_key=K} gives
     * "a=1&b=2K" before hashing.
     */
    private String signParams(Map<String, String> paramMap) {
        List<Map.Entry<String, String>> params = new ArrayList<>(paramMap.entrySet());
        Collections.sort(params, new MapComparator());

        String args = "";
        for (int i = 0; i < params.size(); i++) {
            if (!"sign_key".equals(params.get(i).getKey())) {
                // The first pair gets no leading "&"; args is never empty after the first pair
                // because the format always contains "=".
                if (TextUtils.isEmpty(args)) {
                    args += String.format("%s=%s", params.get(i).getKey(), params.get(i).getValue());
                } else {
                    args += String.format("&%s=%s", params.get(i).getKey(), params.get(i).getValue());
                }
            }
        }
        // When sign_key is the only entry, nothing is joined, and the empty string is returned
        // unhashed.
        if (!TextUtils.isEmpty(args)) {
            return com.obnetia.framework.utils.StringUtil.MD5(args + paramMap.get("sign_key"));
        } else {
            return args;
        }
    }

    /**
     * Each constant wraps the matching xUtils HttpMethod; toHttpMethod hands it to
     * x.http().request, and toString prints the wrapped value.
     */
    public enum ProxySdkHttpMethod {

        /**
         * An HTTP GET request.
         */
        GET(HttpMethod.GET),
        /**
         * An HTTP POST request.
         */
        POST(HttpMethod.POST),
        /**
         * An HTTP PUT request.
         */
        PUT(HttpMethod.PUT),
        /**
         * An HTTP HEAD request.
         */
        HEAD(HttpMethod.HEAD),
        /**
         * An HTTP MOVE request.
         */
        MOVE(HttpMethod.MOVE),
        /**
         * An HTTP COPY request.
         */
        COPY(HttpMethod.COPY),
        /**
         * An HTTP DELETE request.
         */
        DELETE(HttpMethod.DELETE),
        /**
         * An HTTP OPTIONS request.
         */
        OPTIONS(HttpMethod.OPTIONS),
        /**
         * An HTTP TRACE request.
         */
        TRACE(HttpMethod.TRACE),
        /**
         * An HTTP CONNECT request.
         */
        CONNECT(HttpMethod.CONNECT);

        private HttpMethod method;

        ProxySdkHttpMethod(HttpMethod method) {
            this.method = method;
        }

        public HttpMethod toHttpMethod() {
            return method;
        }

        @Override
        public String toString() {
            return method.toString();
        }
    }

    /**
     * Content type for the body that the five-argument sendJson posts.
     */
    public final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The request actually goes out through sendLink as a form POST of paramMap. The RequestParams
     * built afterwards by generateParams is used only for the log line.
     */
    public void send(ProxySdkHttpMethod method, String url, Map<String, String> paramMap, IHttpRequestJsonCallBack callBack) {
        sendLink(url,paramMap,null,callBack);
        RequestParams entity = new RequestParams(url);
        generateParams(entity, method, null, paramMap);
        DcLogUtil.d(entity.toString());
    }

    /**
     * Runs entity with xUtils using method. Success yields the parsed body or an ERRORFORMAT
     * object; failure yields ERRORNET and cancellation ERRORCANCAL.
     */
    public void send(RequestParams entity, ProxySdkHttpMethod method, String url, Map<String, String> headers, Map<String, String> paramMap, JSONObject body, final IHttpRequestJsonCallBack callBack) {
        x.http().request(method.toHttpMethod(), entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DcLogUtil.d(result);
                JSONObject jsonObject = null;
                try {
                    // A body that parses is delivered as-is, whatever its own state field says.
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("state", ERRORFORMAT);
                        jsonObject.put("error_msg", "http请求成功,但是返回的数据生成json失败");
                        // With Android's org.json, putting a null value removes the key, so the
                        // delivered object carries no "data" entry at all.
                        jsonObject.put("data", null);
                        DcLogUtil.d(jsonObject.toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
                // Called once here with either the parsed or the fallback object; without a
                // callback the result is only logged.
                if (callBack != null)
                    callBack.callBack(jsonObject);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("state", ERRORNET);
                    // getMessage may be null, and then, as with "data", no error_msg key is
                    // stored.
                    jsonObject.put("error_msg", ex.getMessage());
                    jsonObject.put("data", null);
                    DcLogUtil.d(jsonObject.toString());
                    if (callBack != null)
                        callBack.callBack(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("state", ERRORCANCAL);
                    jsonObject.put("error_msg", "cancelled");
                    jsonObject.put("data", null);
                    DcLogUtil.d(jsonObject.toString());
                    if (callBack != null)
                        callBack.callBack(jsonObject);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                DcLogUtil.d("完成请求,compile net require");
            }
        });
    }

    /**
     * The post goes out through the five-argument sendJson. The RequestParams filled afterwards by
     * generateParamsJson only feeds the log line.
     */
    public void sendJson(ProxySdkHttpMethod method, String url, JSONObject body, IHttpRequestJsonCallBack callBack) {
        sendJson(url,null,null,body,callBack);
        RequestParams entity = new RequestParams(url);
        generateParamsJson(entity, method, null, body);
        DcLogUtil.d(entity.toString());
    }

    /**
     * Posts body's text as the raw request content with the JSON media type. Error and response
     * handling match the xUtils send: ERRORNET carries the exception message, and an unparseable
     * body becomes ERRORFORMAT.
     */
    public void sendJson(String url,  Map<String, String> headers,Map<String, String> paramMap, JSONObject body, final IHttpRequestJsonCallBack callBack) {
        OkHttpUtils
                .postString()
                .url(url)
                .content(body.toString())
                .mediaType(JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Same shape as the xUtils onError: state ERRORNET, the exception message,
                        // and no data key.
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("state", ERRORNET);
                            jsonObject.put("error_msg", e.getMessage());
                            jsonObject.put("data", null);
                            DcLogUtil.d(jsonObject.toString());
                            if (callBack != null)
                                callBack.callBack(jsonObject);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        DcLogUtil.d(result);
                        // Stays null only if building the fallback object itself fails, and the
                        // callback would then receive null.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            try {
                                jsonObject = new JSONObject();
                                jsonObject.put("state", ERRORFORMAT);
                                jsonObject.put("error_msg", "http请求成功,但是返回的数据生成json失败");
                                jsonObject.put("data", null);
                                DcLogUtil.d(jsonObject.toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                        if (callBack != null)
                            callBack.callBack(jsonObject);
                    }
                });

    }

    /**
     * Posts paramMap as form fields through OkHttpUtils and maps the outcome like the other
     * senders. The log line is prefixed "sendLink: ", which tells its responses apart from the
     * others in the log.
     */
    public void sendLink(String url,Map<String, String> paramMap, JSONObject body, final IHttpRequestJsonCallBack callBack) {
        OkHttpUtils
                .post()
                .url(url)
                .params(paramMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("state", ERRORNET);
                            jsonObject.put("error_msg", e.getMessage());
                            jsonObject.put("data", null);
                            DcLogUtil.d(jsonObject.toString());
                            if (callBack != null)
                                callBack.callBack(jsonObject);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        DcLogUtil.d("sendLink: "+result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            try {
                                jsonObject = new JSONObject();
                                jsonObject.put("state", ERRORFORMAT);
                                jsonObject.put("error_msg", "http请求成功,但是返回的数据生成json失败");
                                jsonObject.put("data", null);
                                DcLogUtil.d(jsonObject.toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                        if (callBack != null)
                            callBack.callBack(jsonObject);
                    }
                });

    }

    /**
     * Orders entries by key with String.compareTo, which compares UTF-16 code units. Uppercase
     * therefore sorts before lowercase: "Z" comes before "a".
     */
    private class MapComparator implements Comparator<Map.Entry<String, String>> {
        @Override
        public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
            return lhs.getKey().compareTo(rhs.getKey());
        }
    }
}
