/*
 * Stand-in for the OkHttp request-builder helper's text callback (see OkHttpUtils).
 */
package com.obnetia.framework.httputil.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
