/*
 * Wraps a remote REST user store. Each public method builds one libGDX HTTP request against a base
 * URL that ApiConfig looks up by key, adds the shared X-API-Key header and a ten-second timeout,
 * and sends it asynchronously. Results never come back as return values: each call fills a fresh
 * ResponseCallback.CallbackData, which starts as success false with message error, and hands it to
 * the optional callback from the listener's response, failure or cancel path. A 2xx status counts
 * as success, and some methods then read the body as an integer, a single SocializeUser or a
 * GetSocializeUserResp record list, using the date pattern yyyy-MM-dd HH:mm:ss. The class keeps no
 * state between calls, so the methods can be called in any order.
 */
package cn.lorrolix.restful.service;

import app.api.ApiConfig;
import app.api.ResponseCallback;

import app.util.StringUtils;

import app.util.PathUtil;

import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.restful.entity.resps.GetSocializeUserResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.time.Clock;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;

public class UserService {
	/**
	 * ApiConfig key for the base URL of the user collection; every method except
	 * getUserRankPosition builds its URL from it.
	 */
	public static final String URL_KEY = "URL_USER";
	/**
	 * ApiConfig key for the separate rank endpoint, used only by getUserRankPosition.
	 */
	public static final String URL_RANK = "URL_RANK";
	
	/**
	 * 保存用户信息,返回用户id
	 * 
	 * @param callback {@link ResponseCallback.CallbackData#data} 返回的是保存的ID，Integer类型  
	 */
	public void saveUser(SocializeUser socializeUser,ResponseCallback callback){
		Logger.debug("saveUser() - user="+socializeUser);
		// The id is cleared before serialization so the body never carries a caller-chosen id.
		// This changes the caller's object, which still holds a null id after the save, because
		// the new id reaches the caller only through callbackData.data.
		socializeUser.setId(null);
		socializeUser.setCreatedAt(Clock.currentDate());
		socializeUser.setUpdatedAt(Clock.currentDate());
		
		// POST goes to the bare collection URL with no id segment.
		final String url = ApiConfig.instance.getUrl(URL_KEY);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
		httpRequest.setHeader("Content-Type","application/json");
		// The timeout is in milliseconds, so this is ten seconds; every request in this class uses
		// the same value.
		httpRequest.setTimeOut(10000);
		
	    // Dates are written in the yyyy-MM-dd HH:mm:ss pattern instead of Gson's default format,
	    // so createdAt and updatedAt go out as plain text. getUser, findUser and getUserTopRank
	    // read them back with the same pattern.
	    GsonBuilder gsonBuilder = new GsonBuilder();
	    gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
	    Gson gson = gsonBuilder.create();
		String json = gson.toJson(socializeUser);
		httpRequest.setContent(json);

		// These are the failure defaults: any path that does not overwrite them reports success
		// false with message error. The object is final so the anonymous listener below can fill
		// it in.
		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		// The call returns before the response arrives, so a caller learns the outcome only when
		// the callback runs.
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				// Any status from 200 to 299 counts as success. For example, 201 takes this branch
				// and 404 goes to the else branch.
				if(status>=200 && status<300){
					try{
						// success is set before the body is parsed, which is why the catch block
						// has to reset it to false. The body must be the bare new id: a body of 57
						// gives data 57, while a JSON object throws NumberFormatException and is
						// reported as failed,msg=...
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data=Integer.parseInt(content);
						if(callback!=null)callback.callback(callbackData);
					}catch(Exception e){
						callbackData.success = false;
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback!=null)callback.callback(callbackData);
					}
				}else{
					// A non-2xx status leaves success false, does not set data, and puts the code
					// in the message, e.g. failed,statusCode=500.
					Logger.logStatus("saveUser() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// This path runs when no HTTP response was received at all, so there is no status
				// code to report, only the throwable's message.
				Logger.logError("saveUser.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("saveUser.cancelled()");
				// Cancellation also reaches the callback, with success still false, so the caller
				// is told of this outcome as well.
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * 修改用户信息
	 * 
	 * @param socializeUser 待修改的用户，必须包含用户Id
	 */
	public void updateUser(SocializeUser socializeUser,ResponseCallback callback){
		Logger.debug("updateUser() - user="+socializeUser);
		
		// The target id goes in the path, so the user must already carry an id. A null id would be
		// concatenated as the literal text null.
		final String url = ApiConfig.instance.getUrl(URL_KEY) + "/" + socializeUser.getId();
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
		httpRequest.setHeader("Content-Type","application/json");
		httpRequest.setTimeOut(10000);
		
	    // Only non-null fields go into the body, so one call can change a subset of fields. For
	    // example, a user with only score 300 set sends just score and updatedAt. Fields the
	    // caller leaves null are not sent at all.
	    Map<String,Object> p = new HashMap<>();
	    if(socializeUser.getScore()!=null)p.put("score", socializeUser.getScore());
	    if(socializeUser.getPassLevel()!=null)p.put("passLevel", socializeUser.getPassLevel());
	    if(socializeUser.getChallengeLevel()!=null)p.put("challengeLevel", socializeUser.getChallengeLevel());
	    if(socializeUser.getCoin()!=null)p.put("coin", socializeUser.getCoin());
	    if(socializeUser.getSavingCoin()!=null)p.put("savingCoin", socializeUser.getSavingCoin());
	    if(socializeUser.getStar()!=null)p.put("star", socializeUser.getStar());
	    if(socializeUser.getBoosterInfo()!=null)p.put("boosterInfo", socializeUser.getBoosterInfo());
	    if(socializeUser.getChannalCode()!=null)p.put("channalCode", socializeUser.getChannalCode());
	    if(socializeUser.getGender()!=null)p.put("gender", socializeUser.getGender());
	    if(socializeUser.getHeadPicFileName()!=null)p.put("headPicFileName", socializeUser.getHeadPicFileName());
	    if(socializeUser.getUsername()!=null)p.put("username", socializeUser.getUsername());
	    if(socializeUser.getDisplayName()!=null)p.put("displayName",socializeUser.getDisplayName());
	    if(socializeUser.getRemoveAd()!=null)p.put("removeAd", socializeUser.getRemoveAd());
	    if(socializeUser.getBeginnerPack()!=null)p.put("beginnerPack", socializeUser.getBeginnerPack());
	    if(socializeUser.getOnlineTime()!=null)p.put("onlineTime",socializeUser.getOnlineTime());
	    if(socializeUser.getSuccTimes()!=null)p.put("succTimes",socializeUser.getSuccTimes());
	    if(socializeUser.getFailTimes()!=null)p.put("failTimes",socializeUser.getFailTimes());
	    if(socializeUser.getTotalTimes()!=null)p.put("totalTimes",socializeUser.getTotalTimes());
	    // updatedAt is always sent, even when no other field is set, and it comes from
	    // Clock.currentTimestamp() rather than the Date that saveUser uses.
	    p.put("updatedAt", Clock.currentTimestamp());
	    
		// A plain Gson serializes the map, without the date pattern that saveUser applies.
		Gson gson = new Gson();
		String json = gson.toJson(p);
		httpRequest.setContent(json);

		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int status = httpResponse.getStatus().getStatusCode();
				// The body is not read: a 2xx status alone means success, and data is not set.
				if(status>=200 && status<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback!=null)callback.callback(callbackData);
				}else{
					Logger.logStatus("updateUser() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.logError("updateUser.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("updateUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * 删除用户
	 */
	public void deleteUser(int userId,ResponseCallback callback){
		Logger.debug("deleteUser() - id="+userId);
		
		// The id is an int here, so the path segment is always a number. No body is sent, and so
		// no Content-Type header either.
		final String url = ApiConfig.instance.getUrl(URL_KEY) + "/" + userId;
		HttpRequest httpRequest = new HttpRequest(HttpMethods.DELETE);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
		httpRequest.setTimeOut(10000);
		
		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int status = httpResponse.getStatus().getStatusCode();
				// As in updateUser, only the status decides the outcome; the response body is
				// ignored.
				if(status>=200 && status<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback!=null)callback.callback(callbackData);
				}else{
					Logger.logStatus("deleteUser() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.logError("deleteUser.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("deleteUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * 读取用户信息
	 * 
	 * @param callback {@link ResponseCallback.CallbackData#data} 返回的是SocializeUser
	 */
	public void getUser(int userId,ResponseCallback callback){
		Logger.debug("getUser() - id="+userId);
		
		// GET on base URL plus /id fetches a single record, unlike findUser, which filters the
		// collection.
		final String url = ApiConfig.instance.getUrl(URL_KEY) + "/" + userId;
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
		httpRequest.setTimeOut(10000);
		
		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				if(status>=200 && status<300){
					try{
				    	// Gson is built with the same date pattern used when saving, so date
				    	// fields in the body parse back into Date values.
				    	GsonBuilder gsonBuilder = new GsonBuilder();
				    	gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
				    	Gson gson = gsonBuilder.create();
						SocializeUser socializeUser = (SocializeUser) gson.fromJson(content, SocializeUser.class);
						Logger.debug("getUser() - resp="+socializeUser);
						// Gson returns null for an empty body. In that case success stays false,
						// and the callback still fires with message error and no data.
						if(socializeUser!=null){
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data=socializeUser;
						}
						if(callback!=null)callback.callback(callbackData);
					}catch(Exception e){
						// Malformed JSON, or JSON that does not fit SocializeUser, lands here with
						// success still false.
						Logger.error("getUser() - error, e="+e.getMessage(),e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback!=null)callback.callback(callbackData);
					}
				}else{
					Logger.logStatus("getUser() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.logError("getUser.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("getUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * 查找用户信息
	 * 
	 * @param callback {@link ResponseCallback.CallbackData#data} 返回的是找到的第一个SocializeUser，未找到时为null
	 */
	public void findUser(String openId,ResponseCallback callback){
		Logger.debug("findUser() - channalUserId="+openId);
		
		// Filters the collection to records whose channalUserId equals openId. openId is appended
		// exactly as given, with no URL encoding, so it must already be safe inside a query
		// string.
		final String url = StringUtils.concat(ApiConfig.instance.getUrl(URL_KEY), "?filter=channalUserId,eq,", openId);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
		httpRequest.setTimeOut(10000);
		
		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				if(status>=200 && status<300){
					try{
				    	GsonBuilder gsonBuilder = new GsonBuilder();
				    	gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
				    	Gson gson = gsonBuilder.create();
				    	// The response is expected to wrap matches in a records list rather than
				    	// return a bare array, so the result is read as GetSocializeUserResp.
				    	GetSocializeUserResp findResponse = (GetSocializeUserResp) gson.fromJson(content, GetSocializeUserResp.class);
						Logger.debug("findUser() - resp="+findResponse);
						
						// success is true for any 2xx body that parses, even when nothing matched.
						// In that case data is null and message keeps its initial value, so
						// callers have to test data to tell found from not found.
						callbackData.success = true;
						// When several records share the same channalUserId, only the first one in
						// the server's order is returned.
						if(findResponse!=null && findResponse.getRecords()!=null && findResponse.getRecords().size()>0){
							callbackData.message = "success";
							callbackData.data=findResponse.getRecords().get(0);
						}else{
							callbackData.data=null;
						}
						
						if(callback!=null)callback.callback(callbackData);
					}catch(Exception e){
						Logger.error("findUser() - error, e="+e.getMessage(),e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback!=null)callback.callback(callbackData);
					}
				}else{
					Logger.logStatus("findUser() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.logError("findUser.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("findUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	public void setCrack(int userId,boolean crack,ResponseCallback callback){
		Logger.debug("setCrack() - id="+userId+",crack="+crack);
		
		// Same per-id URL as updateUser, but the body carries only the crack flag and updatedAt.
		final String url = ApiConfig.instance.getUrl(URL_KEY) + "/" + userId;
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
		httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);

	    Map<String,Object> p = new HashMap<>();
	    // The flag is sent as 1 or 0 rather than a JSON boolean. getUserTopRank's filter
	    // crack,neq,1 matches this numeric form.
	    p.put("crack", crack?1:0);
	    p.put("updatedAt", Clock.currentTimestamp());
	    
		Gson gson = new Gson();
		String json = gson.toJson(p);
        httpRequest.setContent(json);
		
		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int status = httpResponse.getStatus().getStatusCode();
				if(status>=200 && status<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback!=null)callback.callback(callbackData);
				}else{
					Logger.logStatus("setCrack() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.logError("setCrack.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("setCrack.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	public void setVip(int userId,int vip,ResponseCallback callback){
		Logger.debug("setVip() - id="+userId+",vip="+vip);
		
		// PUT to base URL plus /id; unlike setCrack, no Content-Type header is set here.
		final String url = ApiConfig.instance.getUrl(URL_KEY) + "/" + userId;
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
        httpRequest.setTimeOut(10000);

	    Map<String,Object> p = new HashMap<>();
	    // vip is sent exactly as given, with no range check.
	    p.put("vip", vip);
	    p.put("updatedAt", Clock.currentTimestamp());
	    
		Gson gson = new Gson();
		String json = gson.toJson(p);
        httpRequest.setContent(json);
		
		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int status = httpResponse.getStatus().getStatusCode();
				if(status>=200 && status<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback!=null)callback.callback(callbackData);
				}else{
					Logger.logStatus("setVip() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.logError("setVip.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("setVip.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	public void getUserRankPosition(int userId,boolean crack,ResponseCallback callback){
		Logger.debug("getUserRankPosition() - id="+userId+",crack="+crack);
		
		// Read with %20 as spaces, the path segment orders by passLevel, then challengeLevel, then
		// score, all descending, the same keys getUserTopRank sorts by, and the user id follows as
		// the last segment.
		final String url = ApiConfig.instance.getUrl(URL_RANK) + "/passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC"+ "/" + userId;
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
		httpRequest.setTimeOut(10000);

		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				if(status>=200 && status<300){
					try{
						callbackData.success = true;
						callbackData.message = "success";
						// The body must be a bare integer position; anything else fails to parse,
						// and the catch block resets success to false.
						callbackData.data = Integer.parseInt(content);
						if(callback!=null)callback.callback(callbackData);
					}catch(Exception e){
						callbackData.success = false;
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback!=null)callback.callback(callbackData);
					}
				}else{
					Logger.logStatus("getUserRankPosition() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.logError("getUserRankPosition.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("getUserRankPosition.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
	public void getUserTopRank(int pageNumber,int pageSize,boolean crack,ResponseCallback callback){
		// The query string is built step by step. Unless crack is true, users with crack 1 are
		// filtered out; then three sort keys and the page are appended. Each step ends with ? or
		// &, so the next parameter can follow directly.
		String url = PathUtil.join(ApiConfig.instance.getUrl(URL_KEY), "?");
		if(!crack)url =  PathUtil.join(url,"filter=crack,neq,1&");
		// page takes number,size, so pageNumber 2 with pageSize 20 appends page=2,20. Both values
		// are sent as given, with no check for zero or negative numbers.
		url += "order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page="+pageNumber+","+pageSize;
		
		Logger.debug("getUserTopRank() - pageNum"+pageNumber+",pageSize="+pageSize+",crack="+crack+", url="+url);
		
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setHeader("X-API-Key",ApiConfig.instance.apiKey);
		httpRequest.setTimeOut(10000);
		// The URL is set after the headers here; the order does not matter because nothing is sent
		// until sendHttpRequest.
		httpRequest.setUrl(url);
		
		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				if(status>=200 && status<300){
					try{
				    	GsonBuilder gsonBuilder = new GsonBuilder();
				    	gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
				    	Gson gson = gsonBuilder.create();
						GetSocializeUserResp getSocializeUserResp = (GetSocializeUserResp) gson.fromJson(content, GetSocializeUserResp.class);
						Logger.debug("getUserTopRank() - resp="+getSocializeUserResp);
						
						callbackData.success = true;
						callbackData.message = "success";
						// data is the whole records list of the page, which may be empty, or null
						// if the body has no list. success and message are set to success in
						// either case.
						if(getSocializeUserResp!=null && getSocializeUserResp.getRecords()!=null){
							callbackData.data=getSocializeUserResp.getRecords();
						}else{
							callbackData.data=null;
						}
						// The callback runs on every path, so callers always receive a result for
						// this request.
						if(callback!=null)callback.callback(callbackData);
					}catch(Exception e){
						Logger.error("getUserTopRank() - error, e="+e.getMessage(),e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if(callback!=null)callback.callback(callbackData);
					}
				}else{
					Logger.logStatus("getUserTopRank() - statusCode=",status);
					callbackData.message = "failed,statusCode=" + status;
					if (callback != null)callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.logError("getUserTopRank.failed() - t=", t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if(callback!=null)callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.info("getUserTopRank.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null)callback.callback(callbackData);
			}
		});
	}
	
}
