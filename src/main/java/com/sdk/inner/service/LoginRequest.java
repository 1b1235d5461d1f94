/*
 * Builds and posts the signed sdk.user.login call and wraps the reply. The account, udid and
 * channel go into a JSON data field, which is signed with the app id and key. The reply's state
 * and data objects are copied into a StateData, which the caller checks with BaseRequest.isOk.
 */
package com.sdk.inner.service;

import com.lorlalia.sdk.inner.base.BaseInfo;
import com.lorlalia.sdk.inner.base.LoginInfo;
import com.lorlalia.sdk.inner.http.BaseRequest;
import com.lorlalia.sdk.inner.http.HttpRequester;
import com.lorlalia.sdk.inner.http.StateData;
import com.lorlalia.sdk.inner.log.Logger;
import com.lorlalia.sdk.inner.utils.SdkUtils;
import com.sdk.inner.platform.PlatformContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginRequest extends BaseRequest {

	/**
	 * Signs in with the kept account; an empty account asks the server for a new guest account.
	 */
	public StateData login(LoginInfo info) {
		// Returned on every path. An exception from building, posting or parsing is printed, and
		// this StateData comes back with only the fields set before it.
		StateData stateData = new StateData();
		BaseInfo baseInfo = PlatformContext.getInstance().getBaseInfo();
		JSONObject json = new JSONObject();
		try {
			// When getU or getP return null, org.json's put drops the key, so the data then has no
			// username or password field.
			json.put("username", info.getU());
			json.put("password", info.getP());
			json.put("udid", baseInfo.UUID);
			json.put("channel", baseInfo.gChannnel);
			// The sign covers the same JSON that is sent as data, so a field added to json after
			// this line would go unsigned.
			String sign = SdkUtils.createSign("sdk.user.login", baseInfo.gAppId, baseInfo.gAppKey, json);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", "sdk.user.login");
			params.put("appid", baseInfo.gAppId);
			params.put("androidId", baseInfo.androidId);
			params.put("sdkVersion", "V1.0.0");
			params.put("data", json.toString());
			params.put("sign", sign);
			JSONObject jsonObject = new JSONObject(HttpRequester.getInstance().post(apiUrl(), params));
			stateData.state = jsonObject.optJSONObject("state");
			stateData.data = jsonObject.optJSONObject("data");
			Logger.info("login: " + jsonObject.optJSONObject("state"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stateData;
	}
}
