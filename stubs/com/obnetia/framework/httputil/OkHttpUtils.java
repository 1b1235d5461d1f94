/*
 * Stand-in for the OkHttp request-builder helper the SDK was built on (not served by any
 * registry): post() form requests and postString() body requests, handed on to OkHttp 3 and
 * answered on the main looper.
 */
package com.obnetia.framework.httputil;

import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.httputil.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private Map<String, String> params;

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** A parameter without a value is left out. */
        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            return new RequestCall(url, form.build());
        }
    }

    public static class PostStringBuilder {
        private String url;
        private String content;
        private MediaType mediaType;

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * With no mediaType set, the body goes out with no content type here, while the helper
         * this imitates falls back to plain text.
         */
        public RequestCall build() {
            return new RequestCall(url, RequestBody.create(mediaType, content));
        }
    }

    public static class RequestCall {
        private final String url;
        private final RequestBody body;

        RequestCall(String url, RequestBody body) {
            this.url = url;
            this.body = body;
        }

        /** A failure to connect, a status other than 2xx or an unreadable body reaches onError. */
        public void execute(final StringCallback callback) {
            // The id handed to the callback is always 0 here, while the helper this imitates takes
            // it from the builder.
            final int id = 0;
            Call call = client.newCall(new Request.Builder().url(url).post(body).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("request failed, response code is: " + r.code());
                        }
                        final String text = r.body().string();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(text, id);
                            }
                        });
                    } catch (final IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}
