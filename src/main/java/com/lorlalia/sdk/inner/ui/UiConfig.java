/*
 * A single static map shared by all threads; ConcurrentHashMap takes no null key or value, so a
 * null file name cannot be stored.
 */
package com.lorlalia.sdk.inner.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UiConfig {
    /**
     * Downloads started from the channel's pages: DownloadManager id to file name.
     */
    public static final Map<Long, String> downloadNames = new ConcurrentHashMap<Long, String>();
}
