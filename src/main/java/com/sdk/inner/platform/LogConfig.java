/*
 * Re-reads the SHOW_LOG config on every call and caches the parsed flag; when the key is absent,
 * the last result (initially false) stays.
 */
package com.sdk.inner.platform;

import com.lorlalia.sdk.inner.utils.SdkUtils;

public class LogConfig {

	private static boolean showLog = false;

	public static boolean isShowLog() {
		String showLog = SdkUtils.getConfigValue(PlatformContext.getInstance().getContext(), "SHOW_LOG");
		if (showLog != null) {
			LogConfig.showLog = Boolean.parseBoolean(showLog);
		}
		return LogConfig.showLog;
	}

}
