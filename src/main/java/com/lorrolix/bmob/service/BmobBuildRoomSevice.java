/*
 * Creates, lists and updates room records over a REST interface with libGDX asynchronous
 * networking and Gson. Single saves and queries go to the endpoint under URL_KEY, updates add the
 * objectId to that path, and batch saves go to the URL_BATCH endpoint with a body built by
 * parseToBatchReqObject. Every request carries the application id and REST key headers from
 * BmobConfig.config and a 10,000 ms timeout. Each call makes its own CallbackData, preset to
 * result false and message "error", and its listener passes it to the optional callback on
 * success, on a non-2xx status, on failure or on cancellation.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.bmob.entity.resps.BatchReq;
import com.lorrolix.bmob.entity.resps.BatchResp;
import com.lorrolix.bmob.entity.resps.GetBuildRoomResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.bmob.entity.resps.SingleReq;
import com.google.gson.Gson;

import app.service.api.BmobBuildRoomService;
import app.service.api.BmobCallback;
import app.service.api.BmobConfig;
import common.util.text.helper.StringHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间
 */
public class BmobBuildRoomSevice implements BmobBuildRoomService {

	/**
	 * Key into BmobConfig.config.urls for the room endpoint; find, save and update build their
	 * URLs from it, while the batch save does not.
	 */
	public static final String URL_KEY="URL_BUILD_ROOM";
	
	/**
	 * Wraps each room in a sub-request that POSTs it to the room class path, keeping list order so
	 * response entries line up with the input; an empty list gives an empty requests list.
	 */
	private BatchReq parseToBatchReqObject(List<BuildRoom> buildRooms) {
		BatchReq batchReq = new BatchReq();
		ArrayList<SingleReq> requests = new ArrayList<SingleReq>();
		for (BuildRoom buildRoom : buildRooms) {
			SingleReq singleReq = new SingleReq();
			singleReq.setBody(buildRoom);
			singleReq.setMethod("POST");
			singleReq.setPath("/1/classes/BuildRoom");
			requests.add(singleReq);
		}
		batchReq.setRequests(requests);
		return batchReq;
	}

	@Override
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms, final BmobCallback callback) {
		// The list must not be null: size() is called here, before any request is built, so a null
		// list throws in the caller's thread.
		Gdx.app.log("bmob-neon", StringHelper.newBuilder("batchSaveBuildRooms() - buildRooms.size=").append(buildRooms.size()).toString());
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		// The batch goes to its own endpoint, and each sub-request inside the body names the room
		// path itself.
		httpRequest.setUrl(BmobConfig.config.urls.get("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10 * 1000);
		BatchReq batchReqObject = this.parseToBatchReqObject(buildRooms);
		Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - batchReqObject="+batchReqObject);
		Gson jsonConverter = new Gson();
		String content = jsonConverter.toJson(batchReqObject);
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
						// The batch reply is expected as a JSON array with one entry per
						// sub-request, e.g. three rooms give three entries.
						BatchResp[] arr=jsonConverter.fromJson(responseStr, BatchResp[].class);
						Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - arr="+arr);
						List<String> objectIds=new ArrayList<String>();
						// An entry without a success part makes getSuccess() return null and the
						// chained call throw, which sends control to the catch block.
						for(BatchResp batchResp:arr){
							objectIds.add(batchResp.getSuccess().getObjectId());
						}
						// Result is set only after the loop finishes, so a throw partway through
						// leaves it false and no partial id list is ever delivered.
						callbackData.result=true;
						callbackData.message="success";
						callbackData.data=objectIds;
						if(callback!=null){
							callback.callback(callbackData);
						}
					}catch(Exception e){
						StringHelper.logAppended(e, StringHelper.newBuilder("batchSaveBuildRooms() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message=StringHelper.appendThrowable(e, StringHelper.newBuilder("failed,msg="));
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					StringHelper.logConcat("batchSaveBuildRooms() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message=StringHelper.concat("failed,statusCode=", statusCode);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				StringHelper.logAppended(t, StringHelper.newBuilder("batchSaveBuildRooms.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message=StringHelper.appendThrowable(t, StringHelper.newBuilder("failed,msg="));
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "batchSaveBuildRooms.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	@Override
	public void findBuildRooms(String userId, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findBuildRooms() - userId=" + userId);
		// Same where-filter scheme as the ad-game query, e.g. userId "u1" becomes {"userId":"u1"}
		// before URL-encoding.
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("userId", userId);
		Gson jsonConverter=new Gson();
		String json=jsonConverter.toJson(params);
		String url=BmobConfig.config.urls.get(URL_KEY)+"?where="+URLEncoder.encode(json);
		Net.HttpRequest httpRequest=new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setTimeOut(10 * 1000);
		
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
						GetBuildRoomResp buildRoomResp=jsonConverter.fromJson(responseStr, GetBuildRoomResp.class);
						Gdx.app.log("bmob-neon", "findBuildRooms() - resp="+buildRoomResp);
						callbackData.result=true;
						// A match-nothing query still reports result true, with data null and
						// message left as "error".
						if(buildRoomResp!=null && buildRoomResp.getResults()!=null && buildRoomResp.getResults().size()>0){
							callbackData.message="success";
							callbackData.data=buildRoomResp.getResults();
						}else{
							callbackData.data=null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					}catch(Exception e){
						StringHelper.logAppended(e, StringHelper.newBuilder("findBuildRooms() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message=StringHelper.appendThrowable(e, StringHelper.newBuilder("failed,msg="));
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					StringHelper.logConcat("findBuildRooms() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message=StringHelper.concat("failed,statusCode=", statusCode);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				StringHelper.logAppended(t, StringHelper.newBuilder("findBuildRooms.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message=StringHelper.appendThrowable(t, StringHelper.newBuilder("failed,msg="));
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "findBuildRooms.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	@Override
	public void saveBuildRoom(BuildRoom buildRoom, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveBuildRoom() - room="+buildRoom);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(BmobConfig.config.urls.get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10 * 1000);
		Gson jsonConverter=new Gson();
		String content = jsonConverter.toJson(buildRoom);
		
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
						// Result is reset because it was set true before getObjectId, which throws
						// when the body parses to null.
						callbackData.result=false;
						StringHelper.logAppended(e, StringHelper.newBuilder("saveBuildRoom() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message=StringHelper.appendThrowable(e, StringHelper.newBuilder("failed,msg="));
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				} else {
					StringHelper.logConcat("saveBuildRoom() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message=StringHelper.concat("failed,statusCode=", statusCode);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				StringHelper.logAppended(t, StringHelper.newBuilder("saveBuildRoom.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message=StringHelper.appendThrowable(t, StringHelper.newBuilder("failed,msg="));
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveBuildRoom.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	@Override
	public void updateBuildRoom(BuildRoom buildRoom, final BmobCallback callback){
		Gdx.app.log("bmob-neon", "updateBuildRoom() - room="+buildRoom);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		httpRequest.setUrl(BmobConfig.config.urls.get(URL_KEY)+"/"+buildRoom.getObjectId());
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10 * 1000);
		//------------------------设置参数---------------------------- 
		Map<String,Object> params=new HashMap<String, Object>();
		// Only non-null fields go into the body, e.g. a room with just roomName "A" sends
		// {"roomName":"A"}; a room with all five fields null sends {}.
		if(buildRoom.getRoomName()!=null){
			params.put("roomName", buildRoom.getRoomName());	
		}
		if(buildRoom.getUserId()!=null){
			params.put("userId", buildRoom.getUserId());	
		}
		if(buildRoom.getHistorySteps()!=null){
			params.put("historySteps", buildRoom.getHistorySteps());	
		}
		if(buildRoom.getCurrentSteps()!=null){
			params.put("currentSteps", buildRoom.getCurrentSteps());	
		}
		if(buildRoom.getLastModified()!=null){
			params.put("lastModified", buildRoom.getLastModified());	
		}
		//------------------------END--------------------------------
		Gson jsonConverter=new Gson();
		String content = jsonConverter.toJson(params);
		
		httpRequest.setContent(content);
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.result=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is not read at all: success just sets result true, and data
				// stays null.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.result=true;
					callbackData.message="success";
					if(callback!=null){
						callback.callback(callbackData);
					}
				} else {
					StringHelper.logConcat("updateBuildRoom() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message=StringHelper.concat("failed,statusCode=", statusCode);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				StringHelper.logAppended(t, StringHelper.newBuilder("updateBuildRoom.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message=StringHelper.appendThrowable(t, StringHelper.newBuilder("failed,msg="));
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			// A cancelled update reports message "cancelled" with result still false.
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "updateBuildRoom.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
}
