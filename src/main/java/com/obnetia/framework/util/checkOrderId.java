/*
 * Keeps a local record of pending payment orders and asks a server for their status, feeding the
 * results back into that record. The record is one JSON object string kept under one key in a
 * private SharedPreferences file, keyed by order id, with each value a serialized DcPayParam.
 * Every reader parses it into a map and every writer commits the whole map back. checkState joins
 * all stored ids into a comma list and posts it through checkOrderIdStatus, whose response goes to
 * the listener held by DcCheckOrderIdCallback. checkOderIdStatus installs that listener only when
 * none is set: it reports paid orders through the SDK result callback and removes them, and
 * re-adds unpaid ones, which raises their retry count.
 */
package com.obnetia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.callback.DcCheckOrderIdCallback;
import com.obnetia.framework.utils.http.IHttpRequestJsonCallBack;
import com.obnetia.openapi.JyslSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class checkOrderId {
	
	/**
	 * 订单最大查询次数，达到后不再保存
	 */
	public static final int OrderIdRecordMax = 3;
	/**
	 * Name of the private preferences file, and of the key inside it that holds the whole order
	 * map as one JSON string; every method here uses this same pair.
	 */
	private static final String JYSL_WAPORDERIDINFO = "LOCALJYSLWapOrderInfo";
	private static final String JYSL_WAPALLRODERID = "LOCALAllWapOrderId";
	
	/**
	 * Adds a new order, or bumps the retry count when the id already exists. payParam is used only
	 * for new ids, so a null payParam with an unknown id leaves the map unchanged, though it is
	 * still rewritten.
	 */
	public static void addOrderId(Context context,String orderId,DcPayParam payParam) {
		SharedPreferences shardpfs = context.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shardpfs.edit();
		String items =  shardpfs.getString(JYSL_WAPALLRODERID,null);
		Map<String, String> mapList;
		// A missing value and the blank value written by removeAllOrderId both start from an empty
		// map instead of being parsed.
		if(items == null || "".equals(items)){
			mapList = new HashMap<String, String>();
		}else {
			mapList = UserDateCacheUtil.getMapForJson(items);
		}
		// 已存在，key覆盖，请求计数+1
		if(mapList.containsKey(orderId)){
			DcPayParam tempPayParam = new DcPayParam();
			// The stored JSON is read into a fresh object, so for a known id the caller's payParam
			// is ignored.
			tempPayParam.JsontoObj(mapList.get(orderId));
			tempPayParam.setRetryCount(tempPayParam.getRetryCount()+1);
			mapList.remove(orderId);
			//小于最大限制数，重新存进map
			if(tempPayParam.getRetryCount() < OrderIdRecordMax){
				mapList.put(orderId, tempPayParam.toJsonString());
			}
		}else {
			if(payParam != null)
			mapList.put(orderId, payParam.toJsonString());
		}
		// The whole map is rewritten each time, and commit writes synchronously, so a following
		// read sees the change.
		editor.putString(JYSL_WAPALLRODERID,new JSONObject(mapList).toString());
		editor.commit();
	}
	
	/**
	 * Clears the record by writing a blank string rather than removing the key; every reader
	 * treats blank as an empty map.
	 */
	public static void removeAllOrderId(Context context){
		SharedPreferences shardpfs = context.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shardpfs.edit();
		editor.putString(JYSL_WAPALLRODERID,"");
		editor.commit();
	}

	public static void removeOrderId(Context context,String orderId){
		SharedPreferences shardpfs = context.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shardpfs.edit();
		String items =  shardpfs.getString(JYSL_WAPALLRODERID, null);
		Map<String, String> mapList;
		if(items == null || "".equals(items)){
			mapList = new HashMap<String, String>();
		}else {
			mapList = UserDateCacheUtil.getMapForJson(items);
		}
		if(mapList.containsKey(orderId)){
			mapList.remove(orderId);
		}
		editor.putString(JYSL_WAPALLRODERID,new JSONObject(mapList).toString());
		editor.commit();
	}
	
	/**
	 * Never returns null: the DcPayParam is filled from the stored JSON only when the id exists,
	 * and is otherwise left unfilled.
	 */
	public static DcPayParam queryOrderId(Context context,String orderId){
		SharedPreferences shardpfs = context.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shardpfs.edit();
		String items =  shardpfs.getString(JYSL_WAPALLRODERID, null);
		Map<String, String> mapList;
		if(items == null || "".equals(items)){
			mapList = new HashMap<String, String>();
		}else {
			mapList = UserDateCacheUtil.getMapForJson(items);
		}
		DcPayParam payParam = new DcPayParam();
		if(mapList.containsKey(orderId)){
			payParam.JsontoObj(mapList.get(orderId));
		}
		return payParam;
	}
	
	/**
	 * 删除超过1天的订单
	 */
	public static void removeMoreThanoneDayOrder(){
		SharedPreferences shardpfs = JyslSDK.getInstance().getActivity()
				.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shardpfs.edit();
		String items =  shardpfs.getString(JYSL_WAPALLRODERID, null);
		Map<String, String> mapList;
		if(items == null || "".equals(items)){
			mapList = new HashMap<String, String>();
		}else {
			mapList = UserDateCacheUtil.getMapForJson(items);
		}
		DcPayParam payParam = new DcPayParam();
		Set<Map.Entry<String, String>> set = mapList.entrySet();
		// Entries are removed through the iterator, so the map can shrink while it is being walked
		// without a ConcurrentModificationException.
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			payParam.JsontoObj(entry.getValue());
			//判断时间是否超过1天
			long time = System.currentTimeMillis() - payParam.getCreateTime();
			// The limit is 1000 * 60 * 60 * 24 = 86,400,000 ms, so an entry created exactly one
			// day ago is kept.
			if(time > (1000 * 60 * 60 * 24)){
				it.remove();
			}
		}
		editor.putString(JYSL_WAPALLRODERID,new JSONObject(mapList).toString());
		editor.commit();
	}
	
	/**
	 * Throttle state for checkState, shared by all callers through static fields.
	 */
	private static long mTimeOut = 2000;  
    private static long mLastCheckOrderTime = 0;  

	public static void checkState(){
		// Example: a call 1,500 ms after the last accepted one is rejected and logged as 2
		// seconds, while one at 2,000 ms runs. The time is recorded before any work, so a call
		// that finds no orders still starts a new window.
		if(System.currentTimeMillis() - mLastCheckOrderTime < mTimeOut){  
            DcLogUtil.d((mTimeOut / 1000) + "秒钟之内调用过该onResume接口，无法继续调用");  
            return;  
        }  
        mLastCheckOrderTime = System.currentTimeMillis();  
    	SharedPreferences shardpfs = JyslSDK.getInstance().getActivity()
				.getSharedPreferences(JYSL_WAPORDERIDINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shardpfs.edit();
		//是否有订单号保存
		String items =  shardpfs.getString(JYSL_WAPALLRODERID, null);
		String orderIds = "";
		try {
			if (items != null) {
				// An empty string (left by removeAllOrderId) makes this constructor throw. The
				// empty catch then leaves orderIds as "", so no request is sent.
				JSONObject json = new JSONObject(items);
				// Only the keys (the order ids) are used. For ids a, b and c this builds "a,b,c",
				// in whatever order JSONObject yields them.
				Iterator iterator = json.keys();
				while (iterator.hasNext())
				{
					//拼接多个订单号
					if(orderIds.equals("")) {
						orderIds = iterator.next().toString();
					}else{
						orderIds = orderIds + "," + iterator.next().toString();
					}
				}
			}
		} catch (JSONException e) {
			
		}
		if(!orderIds.equals("")){
			// The single-order argument is "", so listener calls from this path carry an empty id
			// and the real ids must come from the response data.
			checkOrderIdStatus(JyslSDK.getInstance().getActivity(), "", orderIds);
		}
	}
	
	/**
	 * Sends the joined ids as order_id. The sign is computed over the sorted params before it is
	 * added, so it is not part of its own input. The listener is looked up when the response
	 * arrives. State 1 passes the JSON on; any other state passes null, a missing state counts as
	 * -2 and a JSON error as -3.
	 */
	public static void checkOrderIdStatus(final Activity act, final String orderId,final String orderIdInfo){
		SortedMap<String, String> params = DcHttp.mapParam();
		// 附加参数
		params.put("order_id", orderIdInfo);
		params.put("sign", DcHttp.createSign("UTF-8", params));
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, DcHttp.SDK_ORDERCHECK, params, new IHttpRequestJsonCallBack() {
			@Override
			public void callBack(JSONObject jsonObj) {
				DcCheckOrderIdCallback.onCheckOrderListener listener = DcCheckOrderIdCallback.getCheckOrderListener();
				try {
					//返回获取数据状态
		    		int state = jsonObj.has("state")? jsonObj.getInt("state") : -2;
		    		if(state == 1){
		    			//获取数据成功,回调返回
		    			if(listener!=null)listener.onFinished(state, orderId, jsonObj);
		    		}else{
		    			//请求失败
		    			if(listener!=null)listener.onFinished(state,orderId, null);
		    		}
				} catch (JSONException e) {
					if(listener!=null)listener.onFinished(-3,orderId, null);
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Builds a separate parameter map: game, partner and package values come from PlatformConfig,
	 * each defaulting to "". The sign is the MD5 of the order id joined by a colon to a fixed
	 * suffix.
	 */
	public static Map<String, String> createCheckOrderIdParams(String orderId){
		Map<String, String> map =new HashMap<String, String>();
		map.put("game_id", PlatformConfig.getInstance().getData("JYSL_GAMEID",""));
		map.put("partner_id", PlatformConfig.getInstance().getData("JYSL_PARTNERID",""));
		map.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
		map.put("order", orderId);
		String sign = MD5Util.getMd5(orderId+":SIGN_SALT_PLACEHOLDER");
		map.put("sign" , sign);
		return map;
	}
	
	/**
	 * 订单状态监听
	 */
	public static void checkOderIdStatus(){
		// Registers the default handler only when none is set, so an existing listener is kept and
		// repeated calls do nothing.
		if(DcCheckOrderIdCallback.getCheckOrderListener() == null){
			DcCheckOrderIdCallback.setCheckOrderListener(new DcCheckOrderIdCallback.onCheckOrderListener() {
				
				@Override
				public void onFinished(int state, String msg,JSONObject obj) {
					if(state == 1){
						try {
							JSONArray jsonArray;
							// 解析游戏json格式数据
							if(obj.has("data")){
								jsonArray = obj.getJSONArray("data");
							}else{
								jsonArray = new JSONArray();
							}
							for(int i = 0; i<jsonArray.length();i++){
								JSONObject tempObj = (JSONObject)jsonArray.get(i);
								// A missing status defaults to 0 and a missing order to "", so
								// such items fall to the default branch.
								int orderState = 0;
								String orderId = "";
								if (tempObj.has("status")) {
									orderState = tempObj.optInt("status");
								}
								if (tempObj.has("order")) {
									orderId = tempObj.optString("order");
								}
								switch (orderState) {
								//成功
								case 1:
									//成功回调支付
									PrileLorConfig.isPaySuccess = 1;
									// The cached params are read before removeOrderId deletes
									// them. For an id that is not cached, the fields below come
									// from an empty DcPayParam.
									DcHttpUtil.sendEvent("pay_close_by_auto_success", "event", "", "");
									//查询缓存存储的订单信息
									DcPayParam payParam = queryOrderId(JyslSDK.getInstance().getActivity(), orderId);
	    							//删除记录中的订单号
									removeOrderId(JyslSDK.getInstance().getActivity(), orderId);
									JSONObject object = new JSONObject();
									try {
										object.put("uid", PrileLorConfig.sUid);
										object.put("account", PrileLorConfig.sAccount);
										object.put("cpOrderNo", payParam.getCpBill());
										object.put("orderNo", payParam.getOrderID());
										object.put("amount", ""+payParam.getPrice());
										object.put("extension", payParam.getExtension());
										object.put("cpBill", payParam.getCpBill());
										object.put("productId", payParam.getProductId());
										object.put("productName", payParam.getProductName());
										object.put("price", (int)payParam.getPrice());
										object.put("payType", payParam.getPayType());
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Code 9 sends the order details to the SDK result callback;
									// if a put above throws, the partly filled object is still
									// sent.
									JyslSDK.getInstance().getResultCallback().onResult(9, object);
									break;
								default:
									// Passes a null payParam, which only bumps the retry count of
									// a known id, so repeated unpaid results drop the order once
									// it reaches OrderIdRecordMax.
									PrileLorConfig.isPaySuccess = 0;
									//失败,记录订单等待下次onResume查询
									addOrderId(JyslSDK.getInstance().getActivity(), orderId, null);
									break;
								}
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
}
