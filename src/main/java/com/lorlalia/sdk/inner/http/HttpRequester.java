/*
 * Performs a blocking form POST by running PostTask on a new thread and waiting for its string
 * result.
 */
package com.lorlalia.sdk.inner.http;

import java.util.Map;
import java.util.concurrent.FutureTask;

public class HttpRequester {

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static HttpRequester instance = new HttpRequester();

    public static HttpRequester getInstance(){
        return instance;
    }

    /**
     * The caller blocks until the worker thread finishes. If get throws, for example because
     * PostTask itself threw, the trace is printed and null is returned.
     */
    public String post(final String url, final Map<String, String> params) {
        // 返回结果
        final StringBuilder builder = new StringBuilder();
        FutureTask<String> futureTask = new FutureTask<String>(
                new PostTask(this, url, params, builder));
        new Thread(futureTask).start();
        String result = null;
        try {
            //取出返回的结果 如果计算未完成则阻塞
            result = futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
