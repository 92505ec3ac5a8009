/*
 * Queries and updates player records on a Bmob REST backend through libGDX asynchronous HTTP, and
 * reports every outcome to a BmobCallback as a CallbackData holding a success flag, a message and
 * data. Each request method builds its URL from the endpoint in BmobConfig.settings.urls under
 * URL_KEY and adds the application id and REST key headers from the same settings. It then hands
 * Gdx.net a listener that fills a CallbackData preset to failure and "error". The rank lookup
 * chains three count queries, each started from the previous one's callback, and sums their
 * totals. The crack value written by setCrack is what the count and leaderboard filters test when
 * called with crack false.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.bmob.entity.resps.CountResp;
import com.lorrolix.bmob.entity.resps.GetSocializeUserResp;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import app.service.api.BmobCallback;
import d.d.a.BmobCallback.CallbackData;
import app.service.api.BmobConfig;
import app.service.api.BmobService;
import d.e.d.i;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state: every call reads BmobConfig.settings when it runs, so a change to the
 * settings takes effect on the next request built, while requests already sent keep their old URL
 * and headers.
 */
public class BmobUserSevice implements BmobService {
	/**
	 * Key looked up in BmobConfig.settings.urls for the base endpoint. Every method except the
	 * cloud rank overload appends a query string or an object id to it.
	 */
	public static final String URL_KEY="URL_USER";
	
	/**
	 * First term of the rank sum in getUserRankPosition: counts records whose passLevel is
	 * strictly greater than the given one. count=1 and limit=0 ask the service for a total without
	 * any rows. On success, data is the Integer from CountResp.getCount().
	 */
	private void getCountByPassLevel(final int passLevel,boolean crack,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "getCountByPassLevel() - passLevel="+passLevel);
		// With passLevel 4 the filter is where={"passLevel":{"$gt":4}}, so players tied at 4 are
		// not counted here; they are split further by the next two queries.
		String where="where={\"passLevel\":{\"$gt\":"+passLevel+"}}";
		// When crack is false the filter also requires crack not equal to 1, which leaves out
		// records that setCrack marked with 1; the two other count queries apply the same
		// exclusion.
		if(!crack){
			where="where={\"passLevel\":{\"$gt\":"+passLevel+"},\"crack\":{\"$ne\":1}}";
		}
		where+="&count=1&limit=0";
		//应用id、REST API key、url
		String restUrl=BmobConfig.settings.urls.get(URL_KEY)+"?"+where;
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(restUrl);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		// The timeout is in milliseconds, so a request waits at most 10 seconds; every method in
		// this class uses the same value.
		httpRequest.setTimeOut(10000);
		// Starts as a failure with message "error"; only the listener branches below overwrite it,
		// so any path that never sets success leaves the caller with a failure.
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	final String resp = httpResponse.getResultAsString();
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	// Only 2xx statuses are parsed; any other code is reported as a failure whose
            	// message is "failed,statusCode=" followed by the code, for example
            	// "failed,statusCode=404".
            	if(statusCode>=200 && statusCode<300){
            		try{
            			i jc=new i();
            			// The response text and CountResp.class are handed to jc.a; anything it
            			// throws lands in the catch below and becomes a failure whose message
            			// carries the exception text.
            			CountResp countResp=jc.a(resp, CountResp.class);
            			Gdx.app.log("bmob-neon", "getCountByPassLevel() - resp="+countResp);
    					// success is set before the null check, so a null countResp still reports
    					// success, with data null and message left as "error"; callers must check
    					// data as well as success.
    					callbackData.success=true;
    					if(countResp!=null){
	    					callbackData.message="success";
    						callbackData.data=countResp.getCount();
    					}else{
    						callbackData.data=null;
    					}
	            		// callback may be null; the request is still sent and its outcome is only
	            		// logged.
	            		if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}catch(Exception e){
            			Gdx.app.error("bmob-neon", "getCountByPassLevel() - error, e="+e,e);
            			callbackData.message="failed,msg="+e;
            			if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "getCountByPassLevel() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            // Reached when the request is cancelled instead of completed; the caller gets a
            // failure with message "cancelled".
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "getCountByPassLevel.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            // Requests that end without any HTTP response arrive here instead of in
            // handleHttpResponse, so there is no status code to report, only the Throwable's text.
            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "getCountByPassLevel.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}
	
	/**
	 * Second term of the rank sum: counts records on exactly the same passLevel whose
	 * challengeLevel is strictly greater. Its result is read by challengeLevelCallback in
	 * getUserRankPosition.
	 */
	private void getCountByPassLevelAndChallengeLevel(final int passLevel,final int challengeLevel,boolean crack,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevel() - passLevel="+passLevel+",challengeLevel="+challengeLevel);
		// With passLevel 4 and challengeLevel 7 this gives
		// where={"passLevel":4,"challengeLevel":{"$gt":7}}; equal challengeLevel values fall
		// through to the score query.
		String where="where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"}}";
		// Same crack exclusion as getCountByPassLevel, so all three counts of one rank lookup
		// filter the same records.
		if(!crack){
			where="where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"},\"crack\":{\"$ne\":1}}";
		}
		where+="&count=1&limit=0";
		//应用id、REST API key、url
		String restUrl=BmobConfig.settings.urls.get(URL_KEY)+"?"+where;
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(restUrl);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setTimeOut(10000);
		// Same outcome rules as getCountByPassLevel: failure unless a 2xx response is parsed
		// without an exception.
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	final String resp = httpResponse.getResultAsString();
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	if(statusCode>=200 && statusCode<300){
            		try{
            			i jc=new i();
            			CountResp countResp=jc.a(resp, CountResp.class);
            			Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevel() - resp="+countResp);
    					// As in the first count query, success is true even for a null CountResp,
    					// in which case data is null.
    					callbackData.success=true;
    					if(countResp!=null){
	    					callbackData.message="success";
    						callbackData.data=countResp.getCount();
    					}else{
    						callbackData.data=null;
    					}
	            		if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}catch(Exception e){
            			Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel() - error, e="+e,e);
            			callbackData.message="failed,msg="+e;
            			if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevel.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}
	
	/**
	 * Third term: counts records with equal passLevel and challengeLevel and a strictly higher
	 * score. Records tied on all three fields are never counted, so tied players share the same
	 * rank.
	 */
	private void getCountByPassLevelAndChallengeLevelAndScore(final int passLevel,final int challengeLevel,final int score,boolean crack,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - passLevel="+passLevel+",challengeLevel="+challengeLevel);
		// With 4, 7 and score 1200 the filter becomes
		// where={"passLevel":4,"challengeLevel":7,"score":{"$gt":1200}}.
		String where="where={\"passLevel\":"+passLevel+",\"challengeLevel\":"+challengeLevel+",\"score\":{\"$gt\":"+score+"}}";
		if(!crack){
			where="where={\"passLevel\":"+passLevel+",\"challengeLevel\":"+challengeLevel+",\"score\":{\"$gt\":"+score+"},\"crack\":{\"$ne\":1}}";
		}
		where+="&count=1&limit=0";
		//应用id、REST API key、url
		String restUrl=BmobConfig.settings.urls.get(URL_KEY)+"?"+where;
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(restUrl);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setTimeOut(10000);
		
		// Same outcome rules as the other count queries; the result reaches scoreLevelCallback,
		// which builds the final rank.
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	final String resp = httpResponse.getResultAsString();
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	if(statusCode>=200 && statusCode<300){
            		try{
            			i jc=new i();
            			CountResp countResp=jc.a(resp, CountResp.class);
            			Gdx.app.log("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - resp="+countResp);
    					// A null CountResp still reports success here with data null, like the two
    					// other count queries.
    					callbackData.success=true;
    					if(countResp!=null){
	    					callbackData.message="success";
    						callbackData.data=countResp.getCount();
    					}else{
    						callbackData.data=null;
    					}
	            		if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}catch(Exception e){
            			Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - error, e="+e,e);
            			callbackData.message="failed,msg="+e;
            			if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "getCountByPassLevelAndChallengeLevelAndScore.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}
	
	/**
	 * Looks up the record whose channalUserId equals the given id and returns the first match as a
	 * SocializeUser in data.
	 */
	public void findUser(final String channalUserId,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "findUser() - channalUserId="+channalUserId);
		Map<String, Object> map=new HashMap<String, Object>();
		// The filter is built as a map with a single equality entry, so the query matches
		// channalUserId exactly.
		map.put("channalUserId", channalUserId);
		i jc=new i();
		// The text returned by jc.a for the map is URL-encoded before it is put after where=.
		// URLEncoder.encode without a charset uses the platform default encoding.
		String where=jc.a(map);
		where=URLEncoder.encode(where);
		//应用id、REST API key、url
		String restUrl=BmobConfig.settings.urls.get(URL_KEY)+"?where="+ where ;
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		// Same headers and 10-second timeout as every other request in this class.
		httpRequest.setUrl(restUrl);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setTimeOut(10000);
		
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	final String resp = httpResponse.getResultAsString();
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	// Non-2xx statuses and listener cancellation or failure report success false with
            	// the status or exception in message, as in the count queries.
            	if(statusCode>=200 && statusCode<300){
            		try{
            			i jc=new i();
            			GetSocializeUserResp getSocializeUserResp=jc.a(resp, GetSocializeUserResp.class);
            			Gdx.app.log("bmob-neon", "findUser() - resp="+getSocializeUserResp);
    					callbackData.success=true;
    					// Only the first element of results is returned, and any further matches
    					// are dropped. A null response, null list or empty list still reports
    					// success, with data null and message left as "error".
    					if(getSocializeUserResp!=null && getSocializeUserResp.getResults()!=null && getSocializeUserResp.getResults().size()>0){
    						SocializeUser socializeUser=getSocializeUserResp.getResults().get(0);
	    					callbackData.message="success";
    						callbackData.data=socializeUser;
    					}else{
    						callbackData.data=null;
    					}
	            		if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}catch(Exception e){
            			Gdx.app.error("bmob-neon", "findUser() - error, e="+e,e);
            			callbackData.message="failed,msg="+e;
            			if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "findUser() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "findUser.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
            	Gdx.app.error("bmob-neon", "findUser.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
	 * Fetches one record by objectId, which is appended to the endpoint as a path segment.
	 */
	public void getUser(final String objectId,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "getUser() - objectId="+objectId);
		Map<String, Object> map=new HashMap<String, Object>();
		//应用id、REST API key、url
		String restUrl=BmobConfig.settings.urls.get(URL_KEY)+"/"+objectId ;
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		// objectId is concatenated as is, so a null id yields a path ending in "null".
		httpRequest.setUrl(restUrl);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setTimeOut(10000);
		
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	final String resp = httpResponse.getResultAsString();
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	if(statusCode>=200 && statusCode<300){
            		try{
            			i jc=new i();
            			SocializeUser socializeUser=jc.a(resp, SocializeUser.class);
            			Gdx.app.log("bmob-neon", "getUser() - resp="+socializeUser);
    					// Unlike the list queries, success is set only when the parsed
    					// SocializeUser is non-null, so a null parse reports failure with message
    					// "error".
    					if(socializeUser!=null){
	    					callbackData.success=true;
		    				callbackData.message="success";
	    					callbackData.data=socializeUser;
    					}
	            		if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}catch(Exception e){
            			Gdx.app.error("bmob-neon", "getUser() - error, e="+e,e);
        				callbackData.message="failed,msg="+e;
            			if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "getUser() - statusCode="+statusCode);
	            	callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "getUser.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
    			Gdx.app.error("bmob-neon", "getUser.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
	 * Computes a 1-based rank as the number of records ahead of the given standing plus one. It
	 * runs three count queries one after another, and each stage's callback starts the next query
	 * only if its own query succeeded. Standing compares passLevel first, then challengeLevel,
	 * then score, with higher being better in each. This matches the sort order that
	 * getUserTopRank requests.
	 */
	public void getUserRankPosition(final int passLevel,final int challengeLevel,final int score,final boolean crack,final BmobCallback finalCallback){
		// Holds the three partial counts: slot 0 for higher passLevel, slot 1 for higher
		// challengeLevel, slot 2 for higher score. It is an array because anonymous classes can
		// only capture effectively final variables, and each slot is written by a different
		// callback.
		final int[] total=new int[3];
		// Shared by every stage and left as a failure until the score stage succeeds, so
		// finalCallback sees success only when all three counts came back; message is never set
		// here.
		final CallbackData finalCallbackData=new CallbackData();
		finalCallbackData.success=false;
		
		// Last stage. Example: 5 records on a higher passLevel, 3 on the same passLevel with a
		// higher challengeLevel and 2 tied on both with a higher score give a count of 5+3+2+1 =
		// 11.
		final BmobCallback scoreLevelCallback=new BmobCallback() {
			@Override
			public void callback(CallbackData result) {
				if(result.success){
					// The cast expects the count query to have put the Integer from CountResp into
					// data.
					int c=(Integer)result.data;
					total[2]=c;
					finalCallbackData.success=true;
					GetUserRankPositionResp resp=new GetUserRankPositionResp();
					resp.setPassLevel(passLevel);
					resp.setChallengeLevel(challengeLevel);
					resp.setScore(score);
					resp.setCount(total[0]+total[1]+total[2]+1);
					finalCallbackData.data=resp;
				}
				// Reached on both success and failure of the score stage, so finalCallback is
				// called once whenever the chain gets this far.
				if(finalCallback!=null){
        			finalCallback.callback(finalCallbackData);
        		}
			}
		};
		// Second stage: stores the challengeLevel count and starts the score query. On failure it
		// passes the still-failed shared result to finalCallback and ends the chain.
		final BmobCallback challengeLevelCallback=new BmobCallback() {
			@Override
			public void callback(CallbackData result) {
				if(result.success){
					int c=(Integer)result.data;
					total[1]=c;
					getCountByPassLevelAndChallengeLevelAndScore(passLevel, challengeLevel, score,crack,scoreLevelCallback);
				}else{
					if(finalCallback!=null){
	        			finalCallback.callback(finalCallbackData);
	        		}
				}
			}
		};
		// First stage: stores the passLevel count and starts the challengeLevel query, or reports
		// failure and stops the chain.
		BmobCallback passLevelCallback=new BmobCallback() {
			@Override
			public void callback(CallbackData result) {
				if(result.success){
					int c=(Integer)result.data;
					total[0]=c;
					getCountByPassLevelAndChallengeLevel(passLevel, challengeLevel, crack,challengeLevelCallback);
				}else{
					if(finalCallback!=null){
	        			finalCallback.callback(finalCallbackData);
	        		}
				}
			}
		};
		// Only the first query starts here. This method returns before any count is known, and the
		// rank arrives later through finalCallback.
		this.getCountByPassLevel(passLevel,crack,passLevelCallback);
	}
	
	/**
	 * Fetches one page of the leaderboard as a list of SocializeUser. Each order key carries a
	 * leading minus for descending order, so records sort by passLevel, then challengeLevel, then
	 * score, highest first.
	 */
	public void getUserTopRank(int pageNum,int pageSize,boolean crack,final BmobCallback callback){
		//应用id、REST API key、url
		String url=BmobConfig.settings.urls.get(URL_KEY)+"?";
		// The trailing & lets the order parameter follow the filter directly; with crack true no
		// where clause is sent and marked records are included.
		if(!crack){
			url+="where={\"crack\":{\"$ne\":1}}"+"&";
		}
		// pageNum is 1-based: pageNum 3 with pageSize 20 gives limit=20&skip=40, which is the 41st
		// to 60th records. pageNum 1 gives skip 0.
		url+="order="+ URLEncoder.encode("-passLevel,-challengeLevel,-score") + "&limit="+pageSize+"&skip="+((pageNum-1)*pageSize);
		Gdx.app.log("bmob-neon", "getUserTopRank() - pageNum"+pageNum+",pageSize="+pageSize+",crack="+crack+", url="+url);
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setTimeOut(10000);
		httpRequest.setUrl(url);
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	final String resp = httpResponse.getResultAsString();
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	if(statusCode>=200 && statusCode<300){
            		try{
            			i jc=new i();
            			GetSocializeUserResp getSocializeUserResp=jc.a(resp, GetSocializeUserResp.class);
            			Gdx.app.log("bmob-neon", "getUserTopRank() - resp="+getSocializeUserResp);
    					// success and "success" are set before the results are checked, so a page
    					// past the end still reports success, and a missing list gives null data.
    					callbackData.success=true;
    					callbackData.message="success";
    					if(getSocializeUserResp!=null && getSocializeUserResp.getResults()!=null){
	    					// data is the results list itself, in the order the server returned.
	    					callbackData.data=getSocializeUserResp.getResults();
    					}else{
    						callbackData.data=null;
    					}
	            		if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}catch(Exception e){
            			Gdx.app.error("bmob-neon", "getUserTopRank() - error, e="+e,e);
            			callbackData.message="failed,msg="+e;
            			if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "getUserTopRank() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "getUserTopRank.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
    			Gdx.app.error("bmob-neon", "getUserTopRank.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
	 * Creates a record by POSTing user with Content-Type application/json. On success, data is the
	 * objectId from InsertResp, which getUser, setCrack and updateUser later take to address this
	 * record.
	 */
	public void saveUser(SocializeUser user,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "saveUser() - user="+user);
		//应用id、REST API key、url
		String url=BmobConfig.settings.urls.get(URL_KEY);
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// The body is whatever jc.a returns for the user, sent as is.
		i jc=new i();
		String content=jc.a(user);
		httpRequest.setContent(content);
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	final String resp = httpResponse.getResultAsString();
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	if(statusCode>=200 && statusCode<300){
            		try{
            			i jc=new i();
            			InsertResp insertResp=jc.a(resp, InsertResp.class);
    					callbackData.success=true;
    					callbackData.message="success";
    					// If insertResp is null this line throws, and the catch below turns the
    					// call into a failure.
    					callbackData.data=insertResp.getObjectId();
	            		if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}catch(Exception e){
            			// success must be reset here because it was set true above before
            			// getObjectId could throw.
            			callbackData.success=false;
            			Gdx.app.error("bmob-neon", "saveUser() - error, e="+e,e);
            			callbackData.message="failed,msg="+e;
            			if(callback!=null){
	            			callback.callback(callbackData);
	            		}
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "saveUser() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "saveUser.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
    			Gdx.app.error("bmob-neon", "saveUser.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
	 * Marks or unmarks a record by PUTting a map with crack set to 1 or 0. The count queries and
	 * getUserTopRank leave out records marked 1 when they are called with crack false.
	 */
	public void setCrack(String objectId,boolean crack,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "setCrack() - objectId="+objectId+",crack="+crack);
		//应用id、REST API key、url
		String restUrl=BmobConfig.settings.urls.get(URL_KEY)+"/"+objectId ;
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		httpRequest.setUrl(restUrl);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		Map<String, Object> map=new HashMap<String, Object>();
		// The boolean is stored as 1 or 0 because the query filters compare crack against the
		// number 1.
		map.put("crack", (crack ? 1 : 0));
		i jc=new i();
		String content=jc.a(map);
		httpRequest.setContent(content);
		
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	// The response body is never read: a 2xx status alone counts as success, and data
            	// stays unset.
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	if(statusCode>=200 && statusCode<300){
					callbackData.success=true;
					callbackData.message="success";
            		if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "setCrack() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "setCrack.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
    			Gdx.app.error("bmob-neon", "setCrack.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
	 * Sends a partial PUT to the record named by user.getObjectId(). Only fields that are non-null
	 * on user go into the body, so a null field is simply not sent. user must be non-null and
	 * carry its objectId, since both are used before the request is built.
	 */
	public void updateUser(SocializeUser user,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "updateUser() - user="+user);
		//应用id、REST API key、url
		String restUrl=BmobConfig.settings.urls.get(URL_KEY)+"/"+user.getObjectId() ;
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.PUT);
		httpRequest.setUrl(restUrl);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// If every listed field is null the map stays empty and the request is still sent; fields
		// not listed here, such as channalUserId, are never sent.
		Map<String, Object> map=new HashMap<String, Object>();
		if(user.getScore()!=null){
			map.put("score", user.getScore());
		}
		if(user.getPassLevel()!=null){
			map.put("passLevel", user.getPassLevel());
		}
		if(user.getChallengeLevel()!=null){
			map.put("challengeLevel", user.getChallengeLevel());
		}
		if(user.getCoin()!=null){
			map.put("coin", user.getCoin());
		}
		if(user.getSavingCoin()!=null){
			map.put("savingCoin", user.getSavingCoin());
		}
		if(user.getStar()!=null){
			map.put("star", user.getStar());
		}
		if(user.getBoosterInfo()!=null){
			map.put("boosterInfo", user.getBoosterInfo());
		}
		if(user.getChannalCode()!=null){
			map.put("channalCode", user.getChannalCode());
		}
		if(user.getGender()!=null){
			map.put("gender", user.getGender());
		}
		if(user.getHeadPicFileName()!=null){
			map.put("headPicFileName", user.getHeadPicFileName());
		}
		if(user.getUsername()!=null){
			map.put("username", user.getUsername());
		}
		if(user.getDisplayName()!=null){
			map.put("displayName", user.getDisplayName());
		}
		if(user.getRemoveAd()!=null){
			map.put("removeAd", user.getRemoveAd());
		}
		if(user.getBeginnerPack()!=null){
			map.put("beginnerPack", user.getBeginnerPack());
		}
		if(user.getOnlineTime()!=null){
			map.put("onlineTime", user.getOnlineTime());
		}
		if(user.getSuccTimes()!=null){
			map.put("succTimes", user.getSuccTimes());
		}
		if(user.getFailTimes()!=null){
			map.put("failTimes", user.getFailTimes());
		}
		if(user.getTotalTimes()!=null){
			map.put("totalTimes", user.getTotalTimes());
		}
		if(user.getVip()!=null){
			map.put("vip", user.getVip());
		}
		// The map is handed to jc.a and the returned text becomes the request body.
		i jc=new i();
		String content=jc.a(map);
		httpRequest.setContent(content);
		
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	// As in setCrack, success depends only on the status code; no data is returned.
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	if(statusCode>=200 && statusCode<300){
					callbackData.success=true;
					callbackData.message="success";
            		if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}else{
    				Gdx.app.error("bmob-neon", "updateUser() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "updateUser.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
    			Gdx.app.error("bmob-neon", "updateUser.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}
	
	
	/**
	 * Asks a server-side cloud function under BmobConfig.settings.cloudPath for the rank of the
	 * record with this objectId, instead of counting on the client like the overload above.
	 */
	public void getUserRankPosition(String objectId,final BmobCallback callback){
		//应用id、REST API key、url
		String restUrl="http://cloud.bmob.cn/"+BmobConfig.settings.cloudPath+"/getUserRankPosition";
		//生成http请求
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(restUrl);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restKey);
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
		// The objectId goes into the form-encoded body without URL encoding.
		httpRequest.setContent("objectId="+objectId);
		httpRequest.setTimeOut(10000);
		
		final CallbackData callbackData=new CallbackData();
		callbackData.success=false;
		callbackData.message="error";
		//发送http请求
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
            	final String resp = httpResponse.getResultAsString();
    			// The raw response is logged before the status is checked, so bodies of error
    			// responses also reach the log.
    			Gdx.app.log("bmob-neon", "getUserRankPosition() - objectId="+objectId+",resp="+resp);
            	final int statusCode=httpResponse.getStatus().getStatusCode();
            	if(statusCode>=200 && statusCode<300){
	            	try{
	            		i jc=new i();
	            		// Whatever jc.a returns, null included, is passed on as data with success
	            		// true; only an exception turns the call into a failure.
	            		GetUserRankPositionResp getUserRankPositionResp = jc.a(resp, GetUserRankPositionResp.class);
	        			Gdx.app.log("bmob-neon", "getUserRankPosition() - resp="+getUserRankPositionResp);
    					callbackData.success=true;
    					callbackData.message="success";
    					callbackData.data=getUserRankPositionResp;
	            		if(callback!=null){
	            			callback.callback(callbackData);
	            		}
					}catch(Exception e){
	        			Gdx.app.error("bmob-neon", "getUserRankPosition() - error, e="+e,e);
	            		callbackData.message="failed,msg="+e;
            			if(callback!=null){
	            			callback.callback(callbackData);
	            		}
					}
            	}else{
    				Gdx.app.error("bmob-neon", "getUserRankPosition() - statusCode="+statusCode);
            		callbackData.message="failed,statusCode="+statusCode;
        			if(callback!=null){
            			callback.callback(callbackData);
            		}
            	}
            }
            
            @Override
            public void cancelled(){
    			Gdx.app.error("bmob-neon", "getUserRankPosition.cancelled()");
            	callbackData.message="cancelled";
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
            
            @Override
            public void failed(Throwable t) {
    			Gdx.app.error("bmob-neon", "getUserRankPosition.failed() - t="+t, t);
            	callbackData.message="failed,msg="+t;
    			if(callback!=null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

}
