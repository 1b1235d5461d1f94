/*
 * Fetches an icon over HTTP into a file under the app's cache directory and hands the listener a
 * file Uri. A cache hit answers at once on the caller's thread, while a download answers later on
 * the main thread through answer. The body goes to a sibling ".part" file that is renamed into
 * place only after a full, successful read, so the cached name never holds a half-written file.
 */
package com.obnetia.framework.util.downicon;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.update.download.DownLoadHttpUtil;
import com.obnetia.framework.util.DcLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Downloads icons into the app's cache once and reuses a file younger than the given age.
 */
public class IconUrlCache {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IconUrlCache(Context context) {
        this.context = context;
    }

    /**
     * The last path segment of url, or "" when url ends with "/".
     */
    public static String getResourcesFileName(String url) {
        // For example, "a/b/icon.png" gives "icon.png"; with no slash, lastIndexOf is -1 and the
        // whole url is returned.
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    public void loadImageURI(String url, String fileName, String dir, String charset, long maxAgeMs, final OnUrlListener listener) {
        File folder = new File(context.getCacheDir(), dir);
        final File file = new File(folder, fileName);
        // Age is measured from the file's last-modified time. With maxAgeMs of 3600000, a file
        // written 10 minutes ago is reused, and one written 2 hours ago is downloaded again.
        if (file.isFile() && System.currentTimeMillis() - file.lastModified() < maxAgeMs) {
            listener.onDownloadSuccess(Uri.fromFile(file));
            return;
        }
        listener.onDownloadingNotCache();
        folder.mkdirs();
        try {
            // The callback below consumes the whole response body, so the response this call
            // delivers is the download itself.
            DownLoadHttpUtil.getInstance().getContentLength(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DcLogUtil.e("IconUrlCache: " + e.getMessage());
                    answer(listener, null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    File part = new File(file.getPath() + ".part");
                    // try-with-resources closes the part file, the stream and the response even
                    // when the status check throws.
                    try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        // A non-2xx status becomes an IOException, so it takes the same cleanup
                        // path as a broken stream.
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        DcLogUtil.e("IconUrlCache: " + e.getMessage());
                        // Removes the incomplete part file so it does not linger in the cache
                        // folder.
                        part.delete();
                        answer(listener, null);
                        return;
                    }
                    // A failed rename is reported as a failure, so the listener never gets a Uri
                    // for a file that is not there.
                    answer(listener, part.renameTo(file) ? Uri.fromFile(file) : null);
                }
            });
        } catch (IOException e) {
            answer(listener, null);
        }
    }

    private void answer(final OnUrlListener listener, final Uri uri) {
        // Posting to the main-looper Handler means download results always reach the listener on
        // the main thread, whatever thread the HTTP callback ran on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uri != null) {
                    listener.onDownloadSuccess(uri);
                } else {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    public interface OnUrlListener {
        void onDownloading(int progress);

        void onDownloadingNotCache();

        void onDownloadingCancel();

        void onDownloadSuccess(Uri uri);

        void onDownloadFailed();
    }
}
