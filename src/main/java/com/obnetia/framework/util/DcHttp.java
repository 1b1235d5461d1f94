/*
 * Builds and sends signed requests to the SDK's account, payment, logging and push endpoints, and
 * turns each JSON reply into HttpCallback events. Almost every request method takes the same path:
 * mapParam creates a key-sorted map of common device and game fields, the method adds its own
 * fields, and createSign hashes the map plus Key and stores the result under sign. DcHttpApi.send
 * then posts the map and hands the reply to paramJson. A few methods instead return a URL string
 * built by createUrl for the caller to open. The endpoint strings are static fields derived once
 * from hosts read from PlatformConfig, and the channel id persists in shared preferences between
 * calls.
 */
package com.obnetia.framework.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.utils.DeviceUtil;
import com.obnetia.framework.utils.http.IHttpRequestJsonCallBack;
import org.xutils.x;
import com.obnetia.openapi.JyslSDK;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DcHttp {

	/**
	 * Both hosts come from PlatformConfig, with a built-in default when the key is absent; they
	 * are read once, when the class is initialised.
	 */
	public static String SDK_BASE_HOST = PlatformConfig.getInstance().getData("SDK_BASE_HOST", "https://sdk.gamesdk.example");
	public static String SDK_EVENT_HOST = PlatformConfig.getInstance().getData("SDK_EVENT_HOST", "https://event.gamesdk.example");
	/**
	 * createSign appends this to the end of every signing string, so a sign only matches on the
	 * receiving side if it holds the same value.
	 */
	public static String Key = "YOUR_SIGN_KEY";

	/**
	 * Each endpoint string is concatenated during class initialisation, so assigning SDK_BASE_HOST
	 * later at run time does not change any of these URLs; they would have to be reassigned as
	 * well.
	 */
	public static String SDK_INIT = SDK_BASE_HOST + "/?method=user.init";
	public static String SDK_RANDNAME = SDK_BASE_HOST + "/?method=user.getRandUser";
	public static String SDK_REG = SDK_BASE_HOST + "/?method=user.userReg";
	public static String SDK_LOGIN = SDK_BASE_HOST + "/?method=user.login";
	public static String SDK_PHONEREG = SDK_BASE_HOST + "/?method=user.phoneReg";
	public static String SDK_SMSCODE = SDK_BASE_HOST + "/?method=user.sendSmsCode";
	public static String SDK_BYNAMEBACKPHONE = SDK_BASE_HOST + "/?method=user.getBindPhoneByUserName";
	public static String SDK_BYNAMEBACKAUTH = SDK_BASE_HOST + "/?method=user.getFullInfoByUid";
	public static String SDK_PHONELOGIN = SDK_BASE_HOST + "/?method=user.phoneLogin2";
	public static String SDK_ShanLogin = SDK_BASE_HOST + "/?method=user.shanLogin";
	public static String SDK_BINDPHONE = SDK_BASE_HOST + "/?method=user.bindPhone";
	public static String SDK_EDITPWD = SDK_BASE_HOST + "/?method=user.editPwd";
	public static String SDK_TOKENLOGIN = SDK_BASE_HOST + "/?method=user.tokenLogin";
	public static String SDK_GUESTLOGIN = SDK_BASE_HOST + "/?method=user.guestLogin";
	public static String SDK_EDITPWDBYOLD = SDK_BASE_HOST + "/?method=user.editPwdByOld";
	public static String SDK_GOURL = SDK_BASE_HOST + "/game/?ct=goUrl"; // 游戏里获取跳转链接
	public static String SDK_KEFUURL = SDK_BASE_HOST + "/game/?ct=kfUrl"; // 获取客服的URL
	public static String SDK_GIFTLISTURL = SDK_BASE_HOST + "/gw/?ct=gift&ac=gameMoreGift"; // 游戏里获取礼包链接
	public static String SDK_GIFTCODE = SDK_BASE_HOST + "/?method=gw.gift.getCode2"; // 游戏领取礼包
	public static String SDK_LOG = SDK_BASE_HOST + "/?method=user.log";
	public static String SDK_IDCHECK = SDK_BASE_HOST + "/?method=user.editIdCheck";
	/**
	 * Unlike its neighbours, this one uses SDK_EVENT_HOST, and the online, event, channel and
	 * arrive-role reports all post here. SDK_LOG uses the same method name on the base host.
	 */
	public static String SDK_ONLINE = SDK_EVENT_HOST +  "/?method=user.log";
	public static String SDK_PAYORDER = SDK_BASE_HOST + "/?method=pay.order";
	public static String SDK_PAY = SDK_BASE_HOST + "/?method=pay.pay";
	public static String SDK_H5GO = SDK_BASE_HOST + "/game/play/";
	public static String SDK_ORDERCHECK = SDK_BASE_HOST + "/?method=pay.check";
	public static String SDK_GAMEURL = SDK_BASE_HOST + "/game/?ct=GamesGW&page=guanwang";// 获取游戏详情URL
	/**
	 * The partner order and pay paths end in a slash; SdkPartneridPay appends partner id and
	 * package segments to SDK_PARTNER_PAY.
	 */
	public static String SDK_PARTNER_ORDERID = SDK_BASE_HOST + "/partner/order/";
	public static String SDK_AUTHLOGIN = SDK_BASE_HOST + "/partner/auth";
	public static String SDK_PARTNER_PAY = SDK_BASE_HOST + "/partner/pay/";

	public static String SDK_PUSH = SDK_BASE_HOST + "/?method=user.push";
	public static String SDK_PUSHSIGN = SDK_BASE_HOST + "/?method=user.pushSign";
	public static String SDK_BOXHASINSTALL = SDK_BASE_HOST + "/?method=user.boxHasInstall";
	public static String SDK_TIPSONLINE = SDK_BASE_HOST + "/?method=user.tipsOnline";
	public static String SDK_CRASHREPORT = SDK_BASE_HOST + "/?method=user.crash";
	/**
	 * Result sink driven by paramJson: for each reply it calls at most one of the onSuccess
	 * overloads or onFail, possibly onMessage after onFail, and then always onComplete.
	 */
	public interface HttpCallback {
		public void onMessage(String message);

		public void onComplete();

		public void onFail(JSONObject jo);

		public void onSuccess(JSONObject jo);

		public void onSuccess(JSONArray ja);
	}

	/**
	 * 注册
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param guest
	 *            是否游客账号
	 * @param callback
	 *            运行结果回调
	 */
	public static void SdkUserReg(String username, String password,
			String guest, final HttpCallback callback) {
		// The password is MD5-hashed and lowercased before it goes in the map, so the sign covers
		// the hash and the plain text is never placed in the request.
		SortedMap<String, String> param = mapParam();
		String pwd = MD5Util.encode(password).toLowerCase();
		param.put("username", username);
		param.put("password", pwd);
		param.put("guest", guest);
		// sign must be the last entry put: createSign reads the map as it stands, so any field
		// added afterwards would not be covered by the signature.
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_REG,
				param, new IHttpRequestJsonCallBack() {

					@Override
					public void callBack(JSONObject json) {
						// paramJson decodes the state/data envelope and dispatches to the caller's
						// callback; with a null callback the reply is simply dropped.
						paramJson(callback, json);
					}

				});
	}

	/**
	 * 登陆
	 * 
	 * @param username
	 *            用户名（手机号）
	 * @param password
	 *            密码
	 * @param callback
	 *            运行结果回调
	 */
	public static void SdkUserLogin(String username, String password,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// Hashed exactly as in SdkUserReg, so login sends the same value that registration sent
		// for a given password.
		String pwd = MD5Util.encode(password).toLowerCase();
		param.put("username", username);
		param.put("password", pwd);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_LOGIN,
				param, new IHttpRequestJsonCallBack() {

					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}

				});

	}

	/**
	 * 初始化
	 * 
	 * @param callback
	 *            运行结果回调
	 */
	public static void SdkInit(final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// The install flag is read from the PrileLorData preferences and falls back to "1" when
		// nothing was stored; this method only reads it, never writes it.
		String install = SharePreferencesHelper.getInstance()
				.getCommonPreferences(x.app(), Context.MODE_PRIVATE,
						"PrileLorData", "PrileLorInstall", "1");
		param.put("install", install);

		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_INIT,
				param, new IHttpRequestJsonCallBack() {

					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}

				});
	}

	/**
	 * 获取随机用户名
	 * 
	 * @param callback
	 *            运行结果回调
	 */
	public static void SdkRandUser(final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// Only the common mapParam fields are sent, so the sign covers device and game data alone.
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_RANDNAME, param, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}

		});
	}

	/**
	 * 手机注册
	 * 
	 * @param phone
	 *            手机号码
	 * @param code
	 *            短信验证码
	 * @param password
	 *            密码
	 * @param callback
	 *            运行结果回调
	 */
	public static void SdkPhoneReg(String phone, String password, String code,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// Arguments are positional as phone, password, code; the doc block above lists them in a
		// different order.
		String pwd = MD5Util.encode(password).toLowerCase();
		param.put("phone", phone);
		param.put("password", pwd);
		param.put("code", code);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_PHONEREG, param, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}

		});
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param phone
	 *            手机号码
	 * @param type
	 *            验证码类型
	 * @param uid
	 *            用户ID
	 * @param callback
	 *            运行结果回调
	 */
	public static void SdkSmsCode(String phone, String type, String uid,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("phone", phone);
		param.put("type", type);
		// The user id goes under the key uid here, whereas the logged-in calls below use user_id
		// with sdk_token.
		param.put("uid", uid);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_SMSCODE, param, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}

		});
	}

	/**
	 * 手机验证码登录
	 * 
	 * @param phone
	 * @param code
	 * @param callback
	 */
	public static void SdkUserCodeLogin(String phone, String code,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("phone", phone);
		param.put("code", code);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_PHONELOGIN, param, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}
		});

	}

	/**
	 * 一键登录
	 * 
	 * @param map
	 * @param callback
	 */
	public static void SdkShanYanLogin(SortedMap<String, String> map,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// A null map is accepted. Otherwise its entries are copied after the common fields, so a
		// key such as time or game_id in the map replaces the mapParam value before signing.
		if (map != null) {
			param.putAll(map);
		}
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_ShanLogin, param, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}
		});

	}

	/**
	 * 绑定手机
	 * 
	 * @param phone
	 * @param code
	 * @param uid
	 * @param tiken
	 * @param callback
	 */
	public static void SdkBindPhone(String phone, String code, String uid,
			String tiken, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("phone", phone);
		param.put("code", code);
		param.put("user_id", uid);
		param.put("sdk_token", tiken);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_BINDPHONE, param, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}
		});
	}

	/**
	 * 修改或找回密码
	 * 
	 * @param phone
	 * @param code
	 * @param newpassword
	 * @param callback
	 */
	public static void SdkEditPwd(String phone, String code,
			String newpassword, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();

		// Only the new password is hashed; no old password is sent, unlike SdkEditPwdByOld.
		String pwd = MD5Util.encode(newpassword).toLowerCase();
		param.put("phone", phone);
		param.put("code", code);
		param.put("password", pwd);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_EDITPWD, param, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}

		});
	}

	public static void SdkEditPwdByOld(String uid, String tiken,
			String oldpassword, String newpassword,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// Both passwords go through the same MD5 and lowercasing as at registration and login, so
		// old_password arrives in the same form those calls sent.
		String oldPwd = MD5Util.encode(oldpassword).toLowerCase();
		String newPwsd = MD5Util.encode(newpassword).toLowerCase();
		param.put("user_id", uid);
		param.put("sdk_token", tiken);
		param.put("old_password", oldPwd);
		param.put("password", newPwsd);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_EDITPWDBYOLD, param, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}

		});
	}

	/**
	 * 实名认证
	 * 
	 * @param uid
	 * @param tiken
	 * @param turename
	 * @param idno
	 * @param callback
	 */
	public static void SdkIdCheck(String uid, String tiken, String turename,
			String idno, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();

		param.put("user_id", uid);
		param.put("sdk_token", tiken);
		// The real name goes under the key truename; name and id number are sent as given, without
		// hashing here.
		param.put("truename", turename);
		param.put("idno", idno);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_IDCHECK, param, new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}

		});
	}

	/**
	 * token 登录
	 * 
	 * @param uid
	 * @param tiken
	 * @param callback
	 */
	public static void SdkUserTokenLogin(String uid, String tiken,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// Only user_id and sdk_token are added to the common fields; no password is involved.
		param.put("user_id", uid);
		param.put("sdk_token", tiken);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
						SDK_TOKENLOGIN, param,
				new IHttpRequestJsonCallBack() {

					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});

	}

	/**
	 * 上报用户信息
	 * 
	 * @param type
	 * @param userId
	 * @param username
	 * @param roleId
	 * @param roleLev
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param callback
	 */
	public static void SdkLog(String type, String userId, String username,
			String roleId, String roleLev, String roleName, String serverId,
			String serverName, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// type is passed through from the caller, unlike pushEventLog and EventLog, which fix it
		// to online and post to the event host instead.
		param.put("type", type);
		param.put("user_id", userId);
		param.put("user_name", username);
		param.put("role_id", roleId);
		param.put("role_lev", roleLev);
		param.put("role_name", roleName);
		param.put("server_id", serverId);
		param.put("server_name", serverName);

		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_LOG,
				param, new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	/**
	 * 上报在线提示信息
	 * 
	 * @param type
	 * @param userId
	 * @param username
	 * @param roleId
	 * @param roleLev
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param callback
	 */
	public static void SdkTipsOnline(String type, String userId, String username,
			String roleId, String roleLev, String roleName, String serverId,
			String serverName, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// Sends the same fields as SdkLog but to the tipsOnline method.
		param.put("type", type);
		param.put("user_id", userId);
		param.put("user_name", username);
		param.put("role_id", roleId);
		param.put("role_lev", roleLev);
		param.put("role_name", roleName);
		param.put("server_id", serverId);
		param.put("server_name", serverName);

		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_TIPSONLINE,
				param, new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	/**
	 * 通过用户名拿到绑定的手机号码
	 * 
	 * @param username
	 * @param callback
	 */
	public static void phoneByUsername(String username,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("username", username);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
						SDK_BYNAMEBACKPHONE, param,
				new IHttpRequestJsonCallBack() {

					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});

	}

	public static void authByUserId(String uid, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("user_id", uid);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_BYNAMEBACKAUTH, param,
				new IHttpRequestJsonCallBack() {

					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	public static void getGiftCode(String uid, int giftId,
			final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// Concatenating with "" turns giftId into its decimal text, e.g. 42 becomes "42", and
		// turns a null uid into the text null.
		param.put("user_id", "" + uid);
		param.put("gift_id", "" + giftId);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_GIFTCODE, param, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}
		});
	}

	/**
	 * 拼接跳转页面的链接
	 */
	public static String SdkOpenUrl(String uid, String token, String from) {

		// No sign is added here. The URL carries the common fields plus the user and page fields,
		// and createUrl drops every empty value, so an unset server id or role name simply does
		// not appear.
		SortedMap<String, String> param = mapParam();
		param.put("user_id", uid);
		param.put("sdk_token", token);
		param.put("page", from);
		// These overwrite the game_id and game_pkg that mapParam read from PlatformConfig with the
		// values held in PrileLorConfig.
		param.put("game_id", PrileLorConfig.JYSL_GAMEID);
		param.put("game_pkg", PrileLorConfig.JYSL_GAME_PKG);

		param.put("server_id", PrileLorConfig.sServerId);
		param.put("role_name", PrileLorConfig.sRoleName);
		// SDK_GOURL already has a query part, so the parameters are joined with & rather than ?.
		return SDK_GOURL + "&" + createUrl("UTF-8", param);

	}

	/**
	 * 游戏礼包界面
	 * 
	 * @param uid
	 * @param callback
	 */
	public static void SdkGiftUrl(String uid, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("uid", uid);
		param.put("sign", createSign("UTF-8", param));
		// This is the only request in this class sent with GET.
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.GET,
				SDK_GIFTLISTURL, param, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}
		});
	}

	/**
	 * 请求订单号
	 * 
	 * @param uid
	 * @param username
	 * @param productId
	 * @param productName
	 * @param productDesc
	 * @param price
	 * @param roleid
	 * @param roleName
	 * @param cpBill
	 * @param extension
	 * @param serverId
	 * @param serverName
	 * @param callback
	 */
	public static void SdkPayOrder(String uid, String username, String productId,
			String productName, String productDesc, String price,
			String roleid, String roleName, String cpBill, String extension,
			String serverId, String serverName, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("user_id", uid);
		param.put("product_id", productId);
		param.put("product_name", productName);
		param.put("product_desc", productDesc);
		// money carries the price string exactly as given; no formatting or unit conversion
		// happens here.
		param.put("money", price);

		param.put("role_id", roleid);
		param.put("role_name", roleName);
		param.put("cp_bill", cpBill);
		param.put("extension", extension);
		param.put("server_id", serverId);
		param.put("server_name", serverName);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_PAYORDER, param, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject json) {
				paramJson(callback, json);
			}
		});
	}

	public static String SdkPay(String uid, String orderId, String payChannel) {
		// Starts from an empty TreeMap rather than mapParam, so the sign covers only order_id and
		// pay_channel. For order_id=A and pay_channel=B the sign is the lowercase MD5 of
		// order_id=A&pay_channel=B followed by Key. The result is
		// SDK_PAY&order_id=A&pay_channel=B&sign=<that hash>.
		SortedMap<String, String> param = new TreeMap<String, String>();
		param.put("order_id", orderId);
		param.put("pay_channel", payChannel);
		String sign = createSign("UTF-8", param);
		return SDK_PAY + "&" + createUrl("UTF-8", param)
				+ "&sign=" + sign;
	}

	public static String SdkGameUrl() {
		// Only the game name and package are sent, unsigned, to a fixed host rather than
		// SDK_BASE_HOST. If both config values are empty, createUrl returns an empty string and
		// the URL ends at the ?.
		SortedMap<String, String> param = new TreeMap<String, String>();
		param.put("game", PlatformConfig.getInstance().getData(
				"JYSL_GAMENAME", ""));
		param.put("pkg",
				PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
		return "http://gw.gamesdk.example/?" + createUrl("UTF-8", param);
	}

	/**
	 * 生成签名：按键名顺序拼接参数，末尾追加密钥后取MD5
	 * 
	 * @param charset
	 * @param param
	 * @return
	 */

	public static String createSign(String charset,
			SortedMap<String, String> param) {
		// Because the map is a SortedMap, entries come out in key order, so the same fields always
		// give the same string whatever order they were put in. Example: {a=1, b=2} gives a=1&b=2
		// followed by Key, then the lowercase MD5 of that in the given charset.
		StringBuffer buffer = new StringBuffer();

		Set<Map.Entry<String, String>> entryset = param.entrySet();
		for (Map.Entry<String, String> entry : entryset) {
			String key = entry.getKey();
			Object value = entry.getValue();
			// The first pair is written without a leading &.
			if ("".equals(buffer.toString())) {
				buffer.append(key + "=" + value);
			} else {
				// Later entries with a null value are left out, and so is any existing sign entry,
				// so re-signing a map that already holds sign ignores the old value.
				if (value == null || "sign".equals(key)) {

				} else {
					buffer.append("&" + key + "=" + value);
				}

			}

		}

		// Key is appended with no separator, directly after the last value; with an empty map the
		// hashed string is Key alone.
		buffer.append(Key);

		return MD5Util.getMd5(buffer.toString(), charset).toLowerCase();
	}

	/**
	 * Returns a fresh TreeMap on each call, so callers can add and overwrite keys freely. Values
	 * are read at call time, and time changes every millisecond, so two otherwise identical
	 * requests still get different signs.
	 */
	public static SortedMap<String, String> mapParam() {

		DcLogUtil.d("oaid=" + DcDeviceUtil.getOaid());
		SortedMap<String, String> param = new TreeMap<String, String>();
		// Missing config keys fall back to the given default instead of null, so createSign never
		// drops these fields.
		param.put("game_id", PlatformConfig.getInstance().getData("JYSL_GAMEID", ""));
		param.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
		param.put("partner_id", PlatformConfig.getInstance().getData("JYSL_PARTNERID", ""));

		// ad_code is the stored channel id from getChannelId: official until setChannelId stores
		// another value.
		param.put("ad_code", getChannelId());
		param.put("uuid", DcDeviceUtil.getImei());
		param.put("dname", DcDeviceUtil.getDeviceName());
		// The MAC lookup takes whatever activity JyslSDK holds at the moment the map is built.
		param.put("mac", DcDeviceUtil.getMac(JyslSDK.getInstance().getActivity()));
		param.put("net_type", DeviceUtil.getNetWork(x.app()));
		param.put("os_ver", Build.VERSION.RELEASE);
		param.put("sdk_ver", "5.3.5");
		param.put("game_ver", DcDeviceUtil.getVersionCode());
		param.put("device", "1");
		param.put("time", System.currentTimeMillis() + "");
		param.put("thirdextra", PlatformConfig.getInstance().getData("JYSL_Thrid_Extra", ""));
		param.put("idfv", "");
		param.put("oaid", DcDeviceUtil.getOaid());

		return param;

	}

	/**
	 * 拼接URL参数，跳过空值和sign
	 * 
	 * @param encoding
	 *            编码
	 * @param param
	 *            参数
	 * @return
	 */

	public static String createUrl(String encoding,
			SortedMap<String, String> param) {
		// Like createSign, it walks the keys in sorted order, but it URL-encodes each value and
		// drops entries whose value is empty; it adds no sign and no Key. Example: {a=x y, b=,
		// c=1} yields a=x+y&c=1.
		StringBuffer buffer = new StringBuffer();

		Set<Map.Entry<String, String>> entryset = param.entrySet();
		for (Map.Entry<String, String> entry : entryset) {
			String key = entry.getKey();
			Object value = entry.getValue();

			// The first non-empty value opens the string without &. Leading empty entries fall to
			// the else branch, which drops them, so the buffer stays empty until a real value
			// arrives.
			if ("".equals(buffer.toString()) && !value.equals("")) {
				buffer.append(key + "=" + toURLEncoded(value.toString()));
			} else {
				if (value == null || "sign".equals(key) || value.equals("")) {

				} else {
					buffer.append("&" + key + "="
							+ toURLEncoded(value.toString()));
				}

			}

		}

		return buffer.toString();
	}

	/**
	 * URLEncoded编码
	 * 
	 * @param str
	 * @return String
	 */
	public static String toURLEncoded(String str) {
		// Null or empty input is logged and gives an empty string; an empty string is also
		// returned when encoding throws.
		if (str == null || str.equals("")) {
			DcLogUtil.d("toURLEncoded error:" + str);
			return "";
		}

		try {
			// The string is turned into bytes with the platform default charset and read back as
			// UTF-8, which leaves it unchanged where the default is UTF-8, as on Android.
			// URLEncoder then applies form encoding, so "a b&c" becomes "a+b%26c".
			String temp = new String(str.getBytes(), "UTF-8");
			return URLEncoder.encode(temp, "UTF-8");
		} catch (Exception e) {
			DcLogUtil.e("toURLEncoded error:" + e.getMessage());
		}

		return "";
	}

	/**
	 * URLDecoded编码
	 * 
	 * @param str
	 * @return String
	 */
	public static String toURLDecoded(String str) {
		if (str == null || str.equals("")) {
			DcLogUtil.d("toURLDecoded error:" + str);
			return "";
		}

		try {
			// Same round trip as toURLEncoded, then form decoding, so "a+b%26c" comes back as "a
			// b&c".
			String temp = new String(str.getBytes(), "UTF-8");
			return URLDecoder.decode(temp, "UTF-8");
		} catch (Exception e) {
			DcLogUtil.e("toURLDecoded error:" + e.getMessage());
		}

		return "";
	}

	/**
	 * 上报在线信息
	 * 
	 * @param userId
	 * @param username
	 * @param roleId
	 * @param roleLev
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param callback
	 */
	public static void pushEventLog(String userId, String username,
			String roleId, String roleLev, String roleName, String serverId,
			String serverName, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		// type is fixed to online, and the report goes to SDK_EVENT_HOST rather than the base
		// host.
		param.put("type", "online");
		param.put("user_id", userId);
		param.put("user_name", username);
		param.put("role_id", roleId);
		param.put("role_lev", roleLev);
		param.put("role_name", roleName);
		param.put("server_id", serverId);
		param.put("server_name", serverName);
		param.put("sign", createSign("UTF-8", param));

		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_ONLINE, param,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	/**
	 * 上报事件
	 * 
	 * @param type
	 * @param event
	 * @param ext1
	 * @param ext2
	 * @param callback
	 */
	public static void SdkEventLog(String type, String event, String ext1,
			String ext2, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("type", type);
		param.put("event", event);
		param.put("ext1", ext1);
		param.put("ext2", ext2);
		// Because of the ||, uid is added whenever PrileLorConfig.sUid is non-null, an empty
		// string included; only null leaves it out.
		if (PrileLorConfig.sUid != null || !TextUtils.isEmpty(PrileLorConfig.sUid)) {
			param.put("uid", PrileLorConfig.sUid);
		}
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_ONLINE, param, new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	/**
	 * 上报到达角色事件
	 * 
	 * @param type
	 * @param event
	 * @param userId
	 * @param username
	 * @param callback
	 */
	public static void SdkArriveRoleLog(String type, String event, String userId,
			String username, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("type", type);
		param.put("event", event);
		param.put("user_id", userId);
		param.put("user_name", username);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_ONLINE, param, new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	/**
	 * 上报在线信息
	 * 
	 * @param userId
	 * @param username
	 * @param roleId
	 * @param roleLev
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param callback
	 */
	public static void EventLog(String userId, String username, String roleId,
			String roleLev, String roleName, String serverId,
			String serverName, final HttpCallback callback) {
		// Builds the same fields as pushEventLog and posts them to the same endpoint.
		SortedMap<String, String> param = mapParam();
		param.put("type", "online");
		param.put("user_id", userId);
		param.put("user_name", username);
		param.put("role_id", roleId);
		param.put("role_lev", roleLev);
		param.put("role_name", roleName);
		param.put("server_id", serverId);
		param.put("server_name", serverName);
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_ONLINE, param,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	/**
	 * 上报崩溃信息
	 * 
	 * @param type
	 * @param event
	 * @param ext1
	 * @param ext2
	 * @param callback
	 */
	public static void SdkCrashEventLog(String type, String event,
			String ext1, String ext2,
			final HttpCallback callback) {
		// Same field set and uid rule as SdkEventLog, but posted to the crash method on the base
		// host.
		SortedMap<String, String> param = mapParam();
		param.put("type", type);
		param.put("event", event);
		param.put("ext1", ext1);
		param.put("ext2", ext2);
		if (PrileLorConfig.sUid != null || !TextUtils.isEmpty(PrileLorConfig.sUid)) {
			param.put("uid", PrileLorConfig.sUid);
		}
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_CRASHREPORT, param,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}
	/**
	 * 上报渠道事件
	 * 
	 * @param type
	 * @param event
	 * @param map
	 * @param callback
	 */
	public static void SdkEventChannelLog(String type, String event,
			SortedMap<String, String> map, final HttpCallback callback) {
		SortedMap<String, String> param = mapParam();
		param.put("type", type);
		param.put("event", event);
		// The caller's map is copied after type and event, so its entries can replace them and any
		// common field. The uid added next overrides a uid carried in the map.
		param.putAll(map);
		if (PrileLorConfig.sUid != null || !TextUtils.isEmpty(PrileLorConfig.sUid)) {
			param.put("uid", PrileLorConfig.sUid);
		}
		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_ONLINE, param,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	public static String getChannelId() {
		// Stored in the channelData preferences; when nothing has been saved the value is
		// official. mapParam sends it as ad_code.
		return SharePreferencesHelper.getInstance()
				.getCommonPreferences(x.app(), Context.MODE_PRIVATE, "channelData", "channelid",
						"official");
	}

	public static void setChannelId(String channelId) {
		// Takes effect for every request built after this call, since mapParam reads the
		// preference each time.
		SharePreferencesHelper.getInstance().setCommonPreferences(x.app(),
				Context.MODE_PRIVATE, "channelData", "channelid", channelId);
	}

	public static void paramJson(HttpCallback callback, JSONObject result) {
		if (callback != null) {
			// A missing state counts as 0 and so goes to the failure branch.
			int state = result.optInt("state", 0);
			switch (state) {
			case 1:
				JSONObject jo;
				JSONArray ja;
				try {
					// data is read as a string and re-parsed to find out whether it is an object
					// or an array. If it is neither, for example a plain number or text, no
					// onSuccess is called and only onComplete follows. A missing data key throws
					// and ends in onFail.
					Object json = new JSONTokener(result.getString("data"))
							.nextValue();
					if (json instanceof JSONObject) {

						// For an object, the reply's own data object is passed, which holds the
						// same content as the parsed value.
						jo = result.optJSONObject("data");
						callback.onSuccess(jo);

					} else if (json instanceof JSONArray) {
						ja = (JSONArray) json;
						callback.onSuccess(ja);

					}

				} catch (JSONException e) {
					e.printStackTrace();
					callback.onFail(result);
				}
				break;
			default:
				// Every state other than 1 reaches onFail with the whole reply. The message text
				// is then forwarded through onMessage except when code is 991; a missing code
				// reads as 0, so its message is still forwarded.
				int code = result.optInt("code");
				callback.onFail(result);
				switch (code) {
				case 991:// 自定义
					break;

				default:
					callback.onMessage(result.optString("message"));
				}
				break;
			}
			// Reached after every branch, including the JSONException path, so onComplete always
			// follows success or failure.
			callback.onComplete();
		}

	}

	public static void sendCreateBoxHasInstall(final HttpCallback callback) {
		// Sends only the common fields, signed.
		SortedMap<String, String> param = mapParam();

		param.put("sign", createSign("UTF-8", param));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				SDK_BOXHASINSTALL,
				param, new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}


	public static void SdkPush(SortedMap<String, String> param, String uid, String username,
							   DcRoleParam roleParam, final HttpCallback callback) {
		// The caller's extra fields go in first. user_id and user_name are then always written
		// from the arguments, replacing any value the map carried, and the role fields, when
		// roleParam is given, override any matching keys.
		SortedMap<String, String> mParam = mapParam();
		if (param != null) {
			mParam.putAll(param);
		}
		mParam.put("user_id", uid);
		mParam.put("user_name", username);
		if (roleParam != null) {
			mParam.put("role_id", roleParam.getRoleId());
			mParam.put("role_lev", roleParam.getRoleLevel() + "");
			mParam.put("role_name", roleParam.getRoleName());
			mParam.put("server_id", roleParam.getServerId());
			mParam.put("server_name", roleParam.getServerName());
		}
		mParam.put("sign", createSign("UTF-8", mParam));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_PUSH, mParam,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	public static void SdkPushSign(SortedMap<String, String> param, String uid, String username,
							   DcRoleParam roleParam, final HttpCallback callback) {
		SortedMap<String, String> mParam = mapParam();
		if (param != null) {
			mParam.putAll(param);
		}
		// Unlike SdkPush, user_id and user_name are only set when non-empty, so values supplied in
		// the caller's map survive.
		if (uid != null && !uid.equals("")) {
			mParam.put("user_id", uid);
		}
		if (username != null && !username.equals("")) {
			mParam.put("user_name", username);
		}
		if (roleParam != null) {
			mParam.put("role_id", roleParam.getRoleId());
			mParam.put("role_lev", roleParam.getRoleLevel() + "");
			mParam.put("role_name", roleParam.getRoleName());
			mParam.put("server_id", roleParam.getServerId());
			mParam.put("server_name", roleParam.getServerName());
		}
		mParam.put("sign", createSign("UTF-8", mParam));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_PUSHSIGN, mParam,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	public static void SdkAuthLogin(SortedMap<String, String> param,
			final HttpCallback callback) {
		SortedMap<String, String> map = mapParam();
		// The caller's entries are copied over the common fields before signing, so any key they
		// share takes the caller's value.
		map.putAll(param);
		map.put("sign", createSign("UTF-8", map));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_AUTHLOGIN, map,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	public static void SdkPartneridOrderId(SortedMap<String, String> param,
			DcPayParam payParam, final HttpCallback callback) {
		SortedMap<String, String> map = mapParam();
		if (param != null) {
			map.putAll(param);
		}
		// user_id comes from PrileLorConfig.sNewUid rather than an argument, and the payParam
		// fields below overwrite any matching keys from the map.
		map.put("user_id", PrileLorConfig.sNewUid);
		map.put("product_id", payParam.getProductId());
		map.put("product_name", payParam.getProductName());
		map.put("product_desc", payParam.getProductDesc());

		// The price is turned into text as getPrice returns it, with no rounding or formatting
		// here.
		map.put("money", payParam.getPrice() + "");

		map.put("role_id", payParam.getRoleId());
		map.put("role_name", payParam.getRoleName());
		map.put("cp_bill", payParam.getCpBill());
		map.put("extension", payParam.getExtension());
		map.put("server_id", payParam.getServerId());
		map.put("server_name", payParam.getServerName());
		map.put("sign", createSign("UTF-8", map));

		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, SDK_PARTNER_ORDERID,
				map, new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

	public static void SdkPartneridPay(SortedMap<String, String> param,
			String orderId, final HttpCallback callback) {
		SortedMap<String, String> map = mapParam();
		if (param != null) {
			map.putAll(param);
		}
		map.put("order_id", orderId);
		map.put("sign", createSign("UTF-8", map));
		// The URL path carries partner id and package: with partner id 7 and package abc it
		// becomes SDK_PARTNER_PAY followed by 7/abc/, i.e. .../partner/pay/7/abc/. These path
		// segments are not part of the signed map.
		String paturl = SDK_PARTNER_PAY + PlatformConfig.getInstance().getData("JYSL_PARTNERID", "") + "/"
				+ PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "") + "/";

		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST,
				paturl, map,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject json) {
						paramJson(callback, json);
					}
				});
	}

}
