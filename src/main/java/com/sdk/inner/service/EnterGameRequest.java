/*
 * Reports a player's entry into a game to the server. Role, server and channel fields from the
 * caller's ExtraData and the shared BaseInfo are packed into a JSON payload, signed with the app
 * key, and posted as form fields to apiUrl(). The reply's "state" and "data" objects are copied
 * into a StateData. Any exception is printed, never thrown.
 */
package com.sdk.inner.service;

import com.lorlalia.sdk.inner.base.BaseInfo;
import com.lorlalia.sdk.inner.base.ExtraData;
import com.lorlalia.sdk.inner.http.BaseRequest;
import com.lorlalia.sdk.inner.http.HttpRequester;
import com.lorlalia.sdk.inner.http.StateData;
import com.lorlalia.sdk.inner.log.Logger;
import com.sdk.inner.platform.PlatformContext;
import com.lorlalia.sdk.inner.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EnterGameRequest extends BaseRequest {

	/**
	 * On any failure, including a null data or BaseInfo, the returned StateData keeps only the
	 * fields set before the failure.
	 */
	public StateData enterGame(ExtraData data) {
		StateData stateData = new StateData();
		try {
			BaseInfo baseInfo = PlatformContext.getInstance().getBaseInfo();
			String gAppKey = baseInfo.gAppKey;
			String gAppId = baseInfo.gAppId;
			String uid = data.getUid();
			String userName = data.getUserName();
			String roleName = data.getRoleName();
			String roleID = data.getRoleID();
			String roleLV = data.getRoleLV();
			String serverID = data.getServerID();
			String serverName = data.getServerName();
			String rechargeLV = data.getRechargeLV();
			String gChannnel = baseInfo.gChannnel;
			// The device identifier sent as imeiCode is BaseInfo.UUID, not a value read from the
			// device here.
			String imei = PlatformContext.getInstance().getBaseInfo().UUID;
			String extenstStr = data.getExtendstr();
			JSONObject json = new JSONObject();
			try {
				json.put("uid", uid);
				json.put("roleName", roleName);
				json.put("userName", userName);
				json.put("roleID", roleID);
				json.put("roleLevel", roleLV);
				json.put("serverID", serverID);
				json.put("serverName", serverName);
				json.put("payLevel", rechargeLV);
				json.put("channel", gChannnel);
				json.put("imeiCode", imei);
				json.put("extends", extenstStr);
				Logger.info("enterGame: " + json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The sign covers the service name, app id, app key and this JSON; the key itself is
			// never posted, only the sign.
			String sign = SdkUtils.createSign("sdk.game.enterGame", gAppId, gAppKey, json);
			Logger.info("sign: " + sign);
			Map<String, String> params = new HashMap<String, String>();
			params.put("service", "sdk.game.enterGame");
			params.put("appid", gAppId);
			params.put("sdkVersion", "V1.0.0");
			params.put("data", json.toString());
			params.put("sign", sign);
			String result = HttpRequester.getInstance().post(apiUrl(), params);
			// A non-JSON reply throws here and is caught below, so state and data stay unset.
			JSONObject jsonObject = new JSONObject(result);
			stateData.state = jsonObject.optJSONObject("state");
			stateData.data = jsonObject.optJSONObject("data");
			Logger.info("enterGame: " + jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return stateData;
	}
}
