/*
 * Bridges a game framework's lifecycle, login, payment and role-report requests to CyvaTixSDK and
 * turns that SDK's callbacks into result codes for JyslSDK. applicationOnCreate must run before
 * initChannelSDK, because it loads the appId, appKey and Game_Type values that the init call and
 * the h5 relogin checks read. A successful channel login stores the channel token fields, then
 * loginVerifyToken checks the token with the server; pay and uploadUserInfo later reuse those
 * stored fields. For h5 games, a logout, a cancelled or failed login, a failed verification and a
 * failed logout all start a new login.
 */
package com.prilelor.game6kw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.recharge.DcPayChannelInfo;
import com.obnetia.framework.recharge.DcPayChannelList;
import com.obnetia.framework.recharge.DcRechargeSelectActivity;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.StringUtil;
import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.game6kw.plugin.ProxyPayPlugin;
import com.prilelor.game6kw.util.ExitGameDailog;
import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter between the game framework and CyvaTixSDK. It forwards lifecycle, login, pay and
 * role-report calls to the channel SDK. It reports back through JyslSDK's result callback with
 * these codes: 1 init ok, 2 init failed, 7 logged out or login failed, 8 logout failed, 9 pay
 * succeeded, 11 pay failed or cancelled.
 */
public class ProxyPluginSDK {

	/**
	 * Lazily created singleton: volatile plus the second null check inside the synchronized block
	 * make sure only one instance is built and published when threads race on getInstance.
	 */
	private static volatile ProxyPluginSDK instance;

	public static ProxyPluginSDK getInstance() {
		if (instance == null) {
			synchronized (ProxyPluginSDK.class) {
				if (instance == null) {
					instance = new ProxyPluginSDK();
				}
			}
		}
		return instance;
	}
	private  final String TAG="6KWSDK";
	/**
	 * Captured from JyslSDK in initChannelSDK and null until then, so onExit and the exit dialog
	 * do nothing before init, and the pay flow hands null to ProxyPayPlugin and the channel
	 * picker.
	 */
	private Activity mActivity;
	/**
	 * Copied from PrileLorConfig only when server verification succeeds; every logout or
	 * login-failure report sends these values, so they are empty strings before the first success.
	 */
	private String mUid = "", mAccount = "";
	/**
	 * Empty until applicationOnCreate loads them; initChannelSDK passes whatever is held here to
	 * wdInital.
	 */
	private String appId="",appKey="";
	/**
	 * Defaults to "h5" when Game_Type is absent; only "h5" makes the failure and logout paths
	 * start a new login.
	 */
	private String gameType="";

	private ProxyPluginSDK() {

	}

	public void applicationOnCreate(Context application) {
		this.appId=PlatformConfig.getInstance().getData("appId","");
		this.appKey=PlatformConfig.getInstance().getData("appKey","");
		this.gameType=PlatformConfig.getInstance().getData("Game_Type","h5");
	}

	public void attachBaseContext(Context base) {

	}

	/**
	 * The listener is registered before wdInital so that it is already in place when the init
	 * result arrives through onInit or onResult(-10).
	 */
	public void initChannelSDK() {
		DcLogUtil.d(TAG,"init start");

		mActivity = JyslSDK.getInstance().getActivity();
		//初始化监听器回调
		initListener();

		CyvaTixSDK.getInstance().wdInital(mActivity,true,appId,appKey
		);
	}




	/**
	 * 调用SDK注销函数
	 */
	public void logout() {
		DcLogUtil.d( TAG,"logout start");
		// The outcome arrives through the listener: onLogout on success, onResult(-70) on failure.
		CyvaTixSDK.getInstance().wdLogout();
	}

	/**
	 * 初始化SDK时的回调监听器
	 */
	private void initListener() {
		// An exception while registering the listener is only printed; initChannelSDK still goes
		// on to call wdInital afterwards.
		try {
			CyvaTixSDK.getInstance().wdSetSdkListener(new CyvaTixListener() {
				// Finishes the activity captured at init; no result code is sent to JyslSDK for
				// this exit.
				public void onExit() {
					DcLogUtil.d(TAG, "退出游戏！！！");
					if (mActivity != null) {
						mActivity.finish();
					}
				}

				/**
				 * 初始化成功回调
				 */
				public void onInit(){
					DcLogUtil.d( TAG, "SDK初始化成功！！！");
					// The init flag is set before the payload is built, so it stays true even if
					// building the JSON throws and code 1 is never sent.
					PrileLorConfig.getInstance().setIsInit(true);
					JSONObject j = new JSONObject();
					try {
						j.put("game_id", PrileLorConfig.JYSL_GAMEID);
						j.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
						j.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
						j.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
						//返回初始化成功
						JyslSDK.getInstance().getResultCallback().onResult(1, j);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				public void onLoginResult(SDKToken token) {
					DcLogUtil.d(TAG, "登录回调---登录成功！！！");
					// A null token is logged as a success but leaves the stored fields unchanged
					// and starts no verification.
					if (token != null) {
						// These four fields outlive the callback: uid and token feed payOrderId,
						// and user name and extension feed uploadUserInfo.
						uid_6kw = token.getUserID();
						useName_6kw = token.getUsername();
						extension_6kw = token.getExtension();
						token_6kw = token.get6kToken();
						// A TreeMap satisfies loginVerifyToken's SortedMap parameter; only
						// channel_token is sent for verification.
						SortedMap<String, String> params = new TreeMap<String, String>();
						params.put("channel_token", token.get6kToken());
						loginVerifyToken(params);
					}
				}
				public void onPayResult(String msg) {
					DcLogUtil.d(TAG, "支付成功！！！" );
					// The msg from the channel is ignored; code 9 carries fixed success text.
					JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
				}
				public void onLogout() {
					// The flag change, the code 7 report and the h5 relogin are handed to
					// wdRunOnMainThread instead of running on the callback's own thread.
					CyvaTixSDK.getInstance().wdRunOnMainThread(new Runnable() {
						public void run() {
							DcLogUtil.d(TAG, "注销成功！！！" );
							PrileLorConfig.getInstance().setIsLogin(false);
							JSONObject j = new JSONObject();
							try {
								j.put("uid", mUid);
								j.put("account", mAccount);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JyslSDK.getInstance().getResultCallback().onResult(7, j);
							//H5游戏重新拉起登录
							if(PlatformConfig.getInstance().getData("Game_Type","h5").equals("h5")){
								login();
							}
						}
					});

				}

				/**
				 * 通用回调：
				 *     -70: 注销失败
				 *     -50: 支付失败
				 *     -30: 登录失败
				 *     -10: 初始化失败
				 *      40: 取消登录
				 *      60: 支付取消
				 */
				public void onResult(int code, String msg) {
					DcLogUtil.d( TAG,"回调监听：code："+ code + "，msg："+ msg);
					// Codes not listed in this switch produce only the log line above and no
					// result for JyslSDK.
					switch (code) {
						// A cancelled login is reported with the same code 7 as a logout, so the
						// game cannot tell them apart by code alone.
						case 40:
							DcLogUtil.e( TAG, "登录回调---取消登录！！！");
							PrileLorConfig.getInstance().setIsLogin(false);
							JSONObject j = new JSONObject();
							try {
								j.put("uid", mUid);
								j.put("account", mAccount);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JyslSDK.getInstance().getResultCallback().onResult(7, j);
							//H5游戏重新拉起登录
							if(gameType.equals("h5")){
								login();
							}
							break;
						case -30:
							DcLogUtil.e( TAG, "登录回调---登录失败！！！" +
									"msg is："+ msg);
							PrileLorConfig.getInstance().setIsLogin(false);
							JSONObject loginFailData = new JSONObject();
							try {
								loginFailData.put("uid", mUid);
								loginFailData.put("account", mAccount);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JyslSDK.getInstance().getResultCallback().onResult(7, loginFailData);
							//H5游戏重新拉起登录
							if(gameType.equals("h5")){
								login();
							}
							break;
						// -50 and 60 both map to code 11 and differ only in the message text.
						case -50:
							DcLogUtil.e( TAG,"支付失败！！！"+
									"msg is："+ msg);
							JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
							break;
						case 60:
							DcLogUtil.e( TAG,"支付取消！！！"+
									"msg is："+ msg);
							JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付取消'}"));
							break;
						// Mirrors onInit with the same four ids, but it clears the init flag and
						// reports code 2.
						case -10:
							DcLogUtil.e( TAG, "SDK初始化失败:"+msg );
							PrileLorConfig.getInstance().setIsInit(false);
							JSONObject initFailData = new JSONObject();
							try {
								initFailData.put("game_id", PrileLorConfig.JYSL_GAMEID);
								initFailData.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
								initFailData.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
								initFailData.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
								//返回初始化失败
								JyslSDK.getInstance().getResultCallback().onResult(2, initFailData);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						// Even a failed logout clears the login flag and, for h5, starts a new
						// login; the result code here is 8.
						case -70:
							DcLogUtil.e( TAG, "注销失败：" + msg);

							PrileLorConfig.getInstance().setIsLogin(false);
							JSONObject j_onlogout = new JSONObject();
							try {
								j_onlogout.put("uid", mUid);
								j_onlogout.put("account", mAccount);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JyslSDK.getInstance().getResultCallback().onResult(8, j_onlogout);
							//H5游戏重新拉起登录
							if(gameType.equals("h5")){
								login();
							}
							break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Called right after wdExit in onQuitGame; confirming finishes the captured activity, while
	 * cancel, or back since the dialog is cancelable, only dismisses it.
	 */
	private void showExitGameDialog() {
		if (this.mActivity != null) {
			final ExitGameDailog dialog = new ExitGameDailog(this.mActivity);
			dialog.setCommitButtonMsgColor("prilelor_gray_666666");
			dialog.setCancelButtonMsgColor("prilelor_orange_FA9601");
			dialog.replaceResource("", "退出游戏", "继续游戏");
			dialog.setMessage("您确定要退出游戏么？");
			dialog.setDialogListener(new ExitGameDailog.GameDialogListener() {
				public void onCancelclick() {
					DcLogUtil.e(TAG, "点击了继续游戏");
					if (dialog != null) {
						dialog.dismiss();
					}
				}

				public void onclick() {
					DcLogUtil.e(TAG, "点击了退出游戏");
					if (mActivity != null) {
						mActivity.finish();
					}

				}
			});
			dialog.setCancelable(true);
			dialog.setCancelButtonShow(true);
			dialog.show();
		}
	}

	/**
	 * Filled by onLoginResult and not cleared on logout; they hold empty strings before the first
	 * channel login.
	 */
	private String token_6kw="", uid_6kw="", useName_6kw="",extension_6kw="";
	/**
	 * Only starts the channel login; the result comes back through onLoginResult, or through
	 * onResult with 40 or -30.
	 */
	public void login() {
		DcLogUtil.d(TAG,"开始登录");
		CyvaTixSDK.getInstance().wdLogin();
	}

	/**
	 * 登陆校验
	 */
	public void loginVerifyToken(SortedMap<String, String> params) {
		// On failure, uid and account are reported from the last successful verify, or as empty
		// strings before any. On success they are copied from PrileLorConfig.sUid and sAccount, which
		// this method does not set itself.
		DcHttpUtil.authLogin(params, new DcHttpUtil.SuccessCallback() {
			// Follows the SDK's login-failure path: it clears the login flag, reports code 7 with
			// the cached ids and, for h5, starts login again.
			@Override
			public void onFaile(String msg) {
				//登陆失败
				DcLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);
				PrileLorConfig.getInstance().setIsLogin(false);
				JSONObject j = new JSONObject();
				try {
					j.put("uid", mUid);
					j.put("account", mAccount);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JyslSDK.getInstance().getResultCallback().onResult(7, j);
				//H5游戏重新拉起登录
				if(gameType.equals("h5")){
					login();
				}
			}
			@Override
			public void onSuccess(JSONObject data) {
				//登陆成功
				DcLogUtil.d("loginVerifyToken", "onSuccess data: " + data);
				// No result code is sent to JyslSDK on success; only the cached ids and the login
				// flag change.
				mUid = PrileLorConfig.sUid;
				mAccount = PrileLorConfig.sAccount;
				PrileLorConfig.getInstance().setIsLogin(true);
			}
		});
	}

	/**
	 * 支付
	 */
	public void pay(final DcPayParam param) {
		//未登录状态，执行登录
		if(TextUtils.isEmpty(PrileLorConfig.sUid) || TextUtils.isEmpty(PrileLorConfig.sToken)
				){
			// An empty sUid or sToken counts as not logged in: login is started and this purchase
			// is dropped, so the game has to call pay again after logging in.
			login();
		}else {
			DcLogUtil.d(TAG, "start get orderId");
			// uid_6kw and token_6kw are the channel values from onLoginResult, and sUid comes from
			// PrileLorConfig; a failure here is only logged and sends no code 11.
			ProxyPayPlugin.payOrderId(mActivity,uid_6kw,token_6kw,"", "", PrileLorConfig.sUid, param, new DcHttpUtil.SuccessCallback() {
				@Override
				public void onFaile(String error) {
					DcLogUtil.e(TAG, "get orderId failed - Exception: " + error);
				}

				@Override
				public void onSuccess(JSONObject data) {
					DcLogUtil.d(TAG, "get orderId success");
					try {
						// A missing orderId becomes an empty string, and a missing payType falls
						// back to 1, which pays directly through HG6KWPay.
						String orderId = data.has("orderId") ? data.getString("orderId") : "";
						param.setOrderID(orderId);
						int payType;
						if (data.has("payType")) {
							payType = data.getInt("payType");
						} else {
							payType = 1;
						}
						DcLogUtil.d(TAG, "payType = " + payType);

						String callbackUrl = data.has("callback_url") ? data.getString("callback_url") : "";
						DcLogUtil.d(TAG, "get orderId => get callback_url is success? => " + (TextUtils.isEmpty(callbackUrl) ? false : true));

						param.setPayNotifyUrl(callbackUrl);
						// 3 does nothing, 2 shows a server-supplied channel picker, and 1 or any
						// other value pays through HG6KWPay; for example {"payType":5} reaches
						// default and pays directly.
						switch (payType) {
							case 3:

								break;
							case 1:
								HG6KWPay(param);
								break;
							case 2://由服务端下发的支付渠道列表中选择
							{
								DcLogUtil.d(data.toString());
								ArrayList<DcPayChannelInfo> tempList = new ArrayList<>();
								try {
									JSONArray array = data.has("pay_type_info") ? data.getJSONArray("pay_type_info") : new JSONArray();
									// An empty or absent pay_type_info shows a toast and returns,
									// and no pay result code is sent.
									if(array.length()==0){
										ToastUtil.showToast(mActivity,"获取支付渠道失败！");
										return;
									}
									// Each entry needs name, ico and pay strings; one missing key
									// throws JSONException, which skips the whole picker.
									for (int i = 0; i < array.length(); i++) {
										JSONObject channelJson = array.getJSONObject(i);
										DcPayChannelInfo channelInfo = new DcPayChannelInfo();
										channelInfo.name = channelJson.getString("name");
										channelInfo.ico = channelJson.getString("ico");
										channelInfo.pay = channelJson.getString("pay");
										tempList.add(i, channelInfo);
									}
									DcPayChannelList.setServerPayList(tempList, mActivity);
									DcRechargeSelectActivity dcRechargeSelectActivity = new DcRechargeSelectActivity(mActivity);
									// The param, now carrying the orderId and notify URL, is
									// handed over through a static setter before the picker is
									// shown.
									DcRechargeSelectActivity.setDcPayParam(param);
									dcRechargeSelectActivity.show();
								} catch (JSONException e) {
									DcLogUtil.e(TAG, "PayChannels is null");
									e.printStackTrace();
								}
							}
							break;
							default:
								HG6KWPay(param);
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Copies the framework order into PayParams with the quantity fixed at 1 and the role level as
	 * a string; when reached from pay it carries the server orderId and notify URL, and the result
	 * arrives through onPayResult or onResult with -50 or 60.
	 */
	public void HG6KWPay(DcPayParam param) {
		DcLogUtil.d(TAG, "start pay");

		PayParams payParams = new PayParams();
		payParams.setProductID(param.getProductId());
		payParams.setProductName(param.getProductName());
		payParams.setProductDesc(param.getProductDesc());
		payParams.setPrice(param.getPrice());
		payParams.setBuyNum(1);
		payParams.setRoleID(param.getRoleId());
		payParams.setRoleName(param.getRoleName());
		payParams.setRoleLevel(String.valueOf(param.getRoleLevel()));
		payParams.setServerID(param.getServerId());
		payParams.setServerName(param.getServerName());
		payParams.setPayNotifyUrl(param.getPayNotifyUrl());
		payParams.setExtension(param.getExtension());
		payParams.setOrderID(param.getOrderID());

		CyvaTixSDK.getInstance().wdPay(payParams,true);
	}

	/**
	 * 创建角色
	 */
	public void createRole() {
		DcLogUtil.d(TAG,"创建角色日志上报");
		// Nothing is sent when onCreateRoleInfo is null; enterGame and roleUpLevel apply the same
		// rule to their own fields.
		if(PrileLorConfig.onCreateRoleInfo!=null){
			uploadUserInfo("2",PrileLorConfig.onCreateRoleInfo);
		}
	}

	/**
	 * 进入游戏
	 */
	public void enterGame() {
		DcLogUtil.d(TAG,"进入游戏日志上报");
		if(PrileLorConfig.onEnterRoleInfo!=null){
			uploadUserInfo("3",PrileLorConfig.onEnterRoleInfo);
		}
	}

	/**
	 * 角色升级
	 */
	public void roleUpLevel() {
		DcLogUtil.d(TAG,"角色升级日志上报");
		if(PrileLorConfig.onLevelUpRoleInfo!=null){
			uploadUserInfo("4",PrileLorConfig.onLevelUpRoleInfo);
		}


	}

	/**
	 * 角色数据上报
	 * @param type 数据类型：2 创建角色，3 进入游戏，4 角色升级
	 * @param info 角色信息
	 */
	public void uploadUserInfo(String type,DcRoleParam info) {
		// Skipped when JyslSDK has no activity; info must not be null because its getters are
		// called directly.
		if (JyslSDK.getInstance().getActivity() != null) {
			UserExtraData extraData = new UserExtraData();
			extraData.setDataType(type);
			// User id, name and extension come from the last channel login, so they are empty
			// strings before one.
			extraData.setUserID(uid_6kw);
			extraData.setUserName(useName_6kw);

			extraData.setRoleID(info.getRoleId());
			extraData.setRoleName(info.getRoleName());
			extraData.setRoleLevel((String.valueOf(info.getRoleLevel())));
			extraData.setRoleCTime(info.getRoleCreateTime());
			extraData.setServerID(info.getServerId());
			extraData.setServerName(info.getServerName());
			extraData.setExtension(extension_6kw);
			CyvaTixSDK.getInstance().wdSubmitExtraData(extraData);
		}
	}

	/**
	 * Most lifecycle forwards are skipped when JyslSDK has no activity, but
	 * onConfigurationChanged, onNewIntent and onSaveInstanceState forward without that check.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DcLogUtil.d(TAG, "onActivityResult");
		if (JyslSDK.getInstance().getActivity() != null) {
			CyvaTixSDK.getInstance().wdonActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		DcLogUtil.d(TAG, "onConfigurationChanged");
		CyvaTixSDK.getInstance().wdonConfigurationChanged(newConfig);
	}

	public void onCreate() {
		DcLogUtil.d(TAG, "onCreate");
		if (JyslSDK.getInstance().getActivity() != null) {
			CyvaTixSDK.getInstance().wdonCreate(JyslSDK.getInstance().getActivity());
		}
	}

	public void onDestroy() {
		DcLogUtil.d(TAG, "onDestroy");
		if (JyslSDK.getInstance().getActivity() != null) {
			CyvaTixSDK.getInstance().wdonDestroy(JyslSDK.getInstance().getActivity());
		}

		// After the channel SDK is told about destroy, the process is ended, so this method does
		// not return normally.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void onNewIntent(Intent intent) {
		DcLogUtil.d(TAG, "onNewIntent");
		CyvaTixSDK.getInstance().wdonNewIntent(intent);
	}

	public void onPause() {
		DcLogUtil.d(TAG, "onPause");
		if (JyslSDK.getInstance().getActivity() != null) {
			CyvaTixSDK.getInstance().wdonPause(JyslSDK.getInstance().getActivity());
		}
	}

	public void onRestart() {
		DcLogUtil.d(TAG, "onRestart");
		if (JyslSDK.getInstance().getActivity() != null) {
			CyvaTixSDK.getInstance().wdonRestart(JyslSDK.getInstance().getActivity());
		}
	}

	public void onResume() {
		DcLogUtil.d(TAG, "onResume");
		if (JyslSDK.getInstance().getActivity() != null) {
			CyvaTixSDK.getInstance().wdonResume(JyslSDK.getInstance().getActivity());
		}
	}

	public void onSaveInstanceState(Bundle outStates) {
		DcLogUtil.d(TAG, "onSaveInstanceState");
		CyvaTixSDK.getInstance().wdonSaveInstanceState(outStates);
	}

	public void onStart() {
		DcLogUtil.d(TAG, "onStart");
		if (JyslSDK.getInstance().getActivity() != null) {
			CyvaTixSDK.getInstance().wdonStart(JyslSDK.getInstance().getActivity());
		}
	}

	public void onStop() {
		DcLogUtil.d(TAG, "onStop");
		if (JyslSDK.getInstance().getActivity() != null) {
			CyvaTixSDK.getInstance().wdonStop(JyslSDK.getInstance().getActivity());
		}
	}

	/**
	 * @return 始终返回true，退出流程由渠道SDK和退出对话框处理
	 */
	public boolean onBackPressed() {
		onQuitGame();
		return true;
	}
	public void onQuitGame() {
		DcLogUtil.d(TAG, "退出游戏");
		// wdExit is called and the local dialog is shown right away without waiting for a channel
		// response; the listener's onExit can also finish the activity.
		CyvaTixSDK.getInstance().wdExit();
		showExitGameDialog();
	}
}
