/*
 * Saves one purchase record by POSTing it as JSON to the endpoint stored under URL_PURCHASE in
 * BmobConfig.config.urls. The request carries the application id and REST key headers and a 10,000
 * ms timeout and is sent asynchronously through Gdx.net. A per-call CallbackData, preset to result
 * false and message "error", is filled in by the listener and passed to the optional callback.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.Purchase;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.google.gson.Gson;

import app.service.api.BmobCallback;
import app.service.api.BmobConfig;
import app.service.api.BmobPurchaseService;
import common.util.text.helper.StringHelper;

/**
 * 保存支付信息
 */
public class BmobPurchaseSevice implements BmobPurchaseService {
	
	public static final String URL_KEY="URL_PURCHASE";

	/**
	 * On a 2xx reply the objectId from the insert response becomes data; every other branch only
	 * replaces message.
	 */
	@Override
	public void savePurchase(Purchase purchase, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "savePurchase() - purchase="+purchase);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(BmobConfig.config.urls.get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10 * 1000);
		Gson jsonConverter=new Gson();
		String content = jsonConverter.toJson(purchase);
		
		httpRequest.setContent(content);
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.result=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try{
						Gson jsonConverter=new Gson();
						InsertResp insertResp=jsonConverter.fromJson(responseStr, InsertResp.class);
						callbackData.result=true;
						callbackData.message="success";
						callbackData.data=insertResp.getObjectId();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}catch(Exception e){
						// Reset needed because result was set true before getObjectId, which
						// throws when the body parses to null.
						callbackData.result=false;
						StringHelper.logAppended(e, StringHelper.newBuilder("savePurchase() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message=StringHelper.appendThrowable(e, StringHelper.newBuilder("failed,msg="));
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					StringHelper.logConcat("savePurchase() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message=StringHelper.concat("failed,statusCode=", statusCode);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				// Transport errors keep result false, and the message carries the throwable text
				// after "failed,msg=".
				StringHelper.logAppended(t, StringHelper.newBuilder("savePurchase.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message=StringHelper.appendThrowable(t, StringHelper.newBuilder("failed,msg="));
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "savePurchase.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

}
