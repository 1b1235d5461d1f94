/*
 * Stand-in for the HTTP and application helper library the SDK was built on (not served by any
 * registry): x.app() and x.http().request(...), handing the request on to OkHttp 3.
 */
package com.obnetia.framework.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.utils.common.Callback;
import com.obnetia.framework.utils.http.HttpMethod;
import com.obnetia.framework.utils.http.RequestParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class x {
    private static Application app;
    private static final HttpManager http = new HttpManager();

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static HttpManager http() {
        return http;
    }

    public static class Ext {
        /** Set once by the SDK's start. */
        public static void init(Application application) {
            app = application;
        }
    }

    public static class HttpManager {
        private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        private final OkHttpClient client = new OkHttpClient();
        private final Handler main = new Handler(Looper.getMainLooper());

        /** Answers on the main looper: onSuccess or onError, then onFinished. */
        public Call request(HttpMethod method, RequestParams params, final Callback.CommonCallback<String> callback) {
            HttpUrl.Builder url = HttpUrl.get(params.getUri()).newBuilder();
            for (Map.Entry<String, String> entry : params.getQueryStringParams().entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            RequestBody body = null;
            if (method != HttpMethod.GET && method != HttpMethod.HEAD) {
                if (params.isAsJsonContent()) {
                    body = RequestBody.create(JSON, params.getBodyParams().isEmpty() ? "" : params.getBodyParams().values().iterator().next());
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.getBodyParams().entrySet()) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                    body = form.build();
                }
            }
            Request.Builder request = new Request.Builder().url(url.build()).method(method.toString(), body);
            for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
                request.header(entry.getKey(), entry.getValue());
            }
            Call call = client.newCall(request.build());
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    answer(callback, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        answer(callback, r.body().string(), null);
                    } catch (IOException e) {
                        answer(callback, null, e);
                    }
                }
            });
            return call;
        }

        private void answer(final Callback.CommonCallback<String> callback, final String result, final Throwable error) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(error, false);
                    }
                    callback.onFinished();
                }
            });
        }
    }
}
