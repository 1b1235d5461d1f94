/*
 * Keeps the SDK's settings in one shared Properties object read lazily from an asset file. getData
 * loads through the xUtils application when load was not called earlier with a context, so
 * x.Ext.init must have run by then.
 */
package com.obnetia.framework.util;

import android.content.Context;

import org.xutils.x;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * The platform settings: the key=value file assets/platform_config.properties, read once. A JVM
 * system property of the same name takes the place of a key's value.
 */
public class PlatformConfig {
    private static final String FILE = "platform_config.properties";
    private static final PlatformConfig instance = new PlatformConfig();
    private Properties properties;

    public static PlatformConfig getInstance() {
        return instance;
    }

    public String getData(String key, String defValue) {
        if (properties == null) {
            // x.app() is the application registered by x.Ext.init; that fallback is used only when
            // nothing has loaded the file yet.
            load(x.app());
        }
        String value = properties == null ? null : properties.getProperty(key);
        return System.getProperty(key, value == null ? defValue : value);
    }

    /**
     * Reads the file through the given context unless it has been read already.
     */
    public synchronized void load(Context context) {
        if (properties != null || context == null) {
            return;
        }
        Properties read = new Properties();
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), "UTF-8")) {
            read.load(reader);
        } catch (Exception e) {
            DcLogUtil.e("PlatformConfig: cannot read " + FILE + ": " + e.getMessage());
        }
        // Even after a read error the Properties object is kept, possibly empty, so a missing file
        // is not retried and each key falls back to its default.
        properties = read;
    }
}
