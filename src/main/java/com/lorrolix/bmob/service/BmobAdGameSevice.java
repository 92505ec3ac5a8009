/*
 * Queries and inserts ad-game records over a REST interface, using libGDX asynchronous networking
 * and Gson for JSON. Both methods build an HTTP request with the application id and REST key
 * headers from BmobConfig.config and a 10,000 ms timeout, then hand it to Gdx.net with an
 * anonymous listener. Each call creates its own CallbackData, preset to result false and message
 * "error". The listener fills it in and passes it to the optional callback in each of its four
 * branches: 2xx response, other status, transport failure or cancellation.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.AdGame;
import com.lorrolix.bmob.entity.resps.GetAdGameResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.google.gson.Gson;

import app.service.api.BmobAdGameService;
import app.service.api.BmobCallback;
import app.service.api.BmobConfig;
import common.util.text.helper.StringHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BmobAdGameSevice implements BmobAdGameService {
	
	/**
	 * Key into BmobConfig.config.urls for the ad-game endpoint; the query and the insert both use
	 * it.
	 */
	public static final String URL_KEY="URL_AD_GAME";

	/**
	 * Filters records by platform through a URL "where" parameter, so the request has no body and
	 * needs no Content-Type header.
	 */
	@Override
	public void findAdGames(String platform, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findAdGames()");
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setTimeOut(10 * 1000);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("platform", platform);
		Gson jsonConverter = new Gson();
		String json = jsonConverter.toJson(params);
		// The filter map is turned into JSON and then URL-encoded, e.g. platform "android" gives
		// {"platform":"android"}, appended as where=%7B%22platform%22%3A%22android%22%7D.
		String url = BmobConfig.config.urls.get(URL_KEY)+"?where="+URLEncoder.encode(json);
		httpRequest.setUrl(url);
		// The presets cover every failure branch, which then only overwrite message; the variable
		// is final so the anonymous listener can capture it.
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.result=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Statuses 200 to 299 count as success, e.g. 201; a 404 goes to the else branch
				// with message "failed,statusCode=404".
				if (statusCode >= 200 && statusCode < 300) {
					try{
						Gson jsonConverter=new Gson();
						GetAdGameResp getAdGameResp=jsonConverter.fromJson(responseStr, GetAdGameResp.class);
						Gdx.app.log("bmob-neon", "findAdGames() - resp="+getAdGameResp);
						// Result is true even when nothing matched: data is then null and message
						// keeps its preset "error", so callers tell an empty match from a hit by
						// data, not by message.
						callbackData.result=true;
						if(getAdGameResp!=null && getAdGameResp.getResults()!=null && getAdGameResp.getResults().size()>0){
							callbackData.message="success";
							callbackData.data=getAdGameResp.getResults();
						}else{
							callbackData.data=null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					}catch(Exception e){
						// A body Gson cannot parse lands here, and the message carries the
						// exception text after "failed,msg=".
						StringHelper.logAppended(e, StringHelper.newBuilder("findAdGames() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message=StringHelper.appendThrowable(e, StringHelper.newBuilder("failed,msg="));
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					StringHelper.logConcat("findAdGames() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message=StringHelper.concat("failed,statusCode=", statusCode);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				StringHelper.logAppended(t, StringHelper.newBuilder("findAdGames.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message=StringHelper.appendThrowable(t, StringHelper.newBuilder("failed,msg="));
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "findAdGames.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Posts the whole ad game, serialized by Gson, as the JSON body; on success data holds the
	 * objectId string read from the insert response.
	 */
	@Override
	public void saveAdGame(AdGame adGame, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveAdGame() - game="+adGame);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(BmobConfig.config.urls.get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10 * 1000);
		Gson jsonConverter=new Gson();
		String content = jsonConverter.toJson(adGame);
		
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
						// Result must be reset because it was set true before getObjectId runs,
						// and that call throws when the body parses to null, e.g. an empty
						// response string.
						callbackData.result=false;
						StringHelper.logAppended(e, StringHelper.newBuilder("saveAdGame() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message=StringHelper.appendThrowable(e, StringHelper.newBuilder("failed,msg="));
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					StringHelper.logConcat("saveAdGame() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message=StringHelper.concat("failed,statusCode=", statusCode);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				StringHelper.logAppended(t, StringHelper.newBuilder("saveAdGame.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message=StringHelper.appendThrowable(t, StringHelper.newBuilder("failed,msg="));
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			
			// Cancellation keeps result false and reports only the message "cancelled".
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveAdGame.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

}
