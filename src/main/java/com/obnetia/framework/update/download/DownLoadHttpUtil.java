/*
 * Issues asynchronous HTTP GETs through one OkHttpClient whose connect, write and read timeouts
 * are all 60 seconds, either for a byte range of a file or for the whole resource. Callers
 * normally go through getInstance, which creates one shared instance lazily with double-checked
 * locking. The constructor is public, though, and each instance it makes builds its own client.
 * Results reach the caller only through the okhttp Callback it passes in.
 */
package com.obnetia.framework.update.download;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DownLoadHttpUtil {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance and not a half-initialised one.
     */
    private static volatile DownLoadHttpUtil mInstance;

    private OkHttpClient mOkHttpClient;

    private static final long READ_TIMEOUT = 60;

    private static final long WRITE_TIMEOUT = 60;

    private static final long CONNECT_TIMEOUT = 60;

    public static DownLoadHttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (DownLoadHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new DownLoadHttpUtil();
                }
            }
        }
        return mInstance;
    }

    public DownLoadHttpUtil() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)// 设置读取超时时间
                .build();
    }

    /**
     * 异步请求，结果通过回调返回。
     *
     * @param request
     * @param callback
     * @throws IOException
     */
    private void doAsync(Request request, Callback callback) throws IOException {
        // enqueue returns at once; the callback later runs on OkHttp's dispatcher thread, not on
        // the caller's thread.
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 同步请求，不可在 UI 线程中进行网络。
     *
     * @param request
     * @throws IOException
     */
    private Response doSync(Request request) throws IOException {
        // execute blocks the calling thread until the response headers arrive.
        return mOkHttpClient.newCall(request).execute();
    }

    /**
     * The Range header is inclusive at both ends, so start 0 and end 1023 sends "bytes=0-1023" and
     * asks for the first 1024 bytes.
     */
    public void downloadFileByRange(String url, long start, long end, Callback callback) throws IOException {
        Request request = new Request.Builder()
                .header("RANGE", "bytes=" + start + "-" + end)
                .url(url)
                .build();
        doAsync(request, callback);
    }

    /**
     * 异步请求整个文件，调用方从回调的响应中读取长度。
     */
    public void getContentLength(String url, Callback callback) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        doAsync(request, callback);
    }
}
