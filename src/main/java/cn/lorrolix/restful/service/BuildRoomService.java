/*
 * Talks to a REST endpoint for build rooms over libGDX's asynchronous HTTP client: batch and
 * single create by POST, lookup by owner with GET, and partial update by PUT. Each method builds
 * its request from the URL found under URL_KEY and the shared API key, sends JSON written by Gson,
 * and returns at once; the outcome arrives later through the ResponseCallback. Every method seeds
 * one CallbackData as failed with result "error", lets the listener branch that runs overwrite it,
 * and calls the callback once when it is non-null.
 */
package cn.lorrolix.restful.service;

import app.api.ApiConfig;
import app.api.ResponseCallback;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.resps.GetBuildRoomResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.time.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.Logger;

public class BuildRoomService {

	/**
	 * Key looked up in ApiConfig for the endpoint URL; all four methods use the same base, so
	 * pointing it elsewhere moves them together.
	 */
	public static final String URL_KEY = "URL_BUILD_ROOM";

	/**
	 * Stamps every room with the current time as both createdAt and updatedAt, overwriting any
	 * earlier values, then posts the whole list as one JSON array. On a 2xx reply the body is read
	 * as an array of ints, the new ids, handed back in data as a List<Integer>. An empty list is
	 * still sent, as [].
	 */
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms, final ResponseCallback callback) {
		Logger.debug("batchSaveBuildRooms() - buildRooms.size=" + buildRooms.size());
		for (BuildRoom buildRoom : buildRooms) {
			buildRoom.setCreatedAt(Clock.currentDate());
			buildRoom.setUpdatedAt(Clock.currentDate());
		}

		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(ApiConfig.instance.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", ApiConfig.instance.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		// Ten-second limit; libGDX counts this timeout in milliseconds.
		httpRequest.setTimeOut(10000);

		GsonBuilder gsonBuilder = new GsonBuilder();
		// Writes Date fields as year-month-day hour:minute:second text with no time zone, the same
		// pattern findBuildRooms uses to read them back; changing one side alone breaks parsing of
		// createdAt and updatedAt.
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String jsonStr = gson.toJson(buildRooms);
		Logger.info("batchSaveBuildRooms() - jsonStr=" + jsonStr);
		httpRequest.setContent(jsonStr);


		// Shared by the three listener methods; it starts as a failure with result "error", so
		// each branch changes only what differs and leaves the rest at these defaults.
		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.result = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void cancelled() {
				Logger.warn("batchSaveBuildRooms.cancelled()");
				callbackData.result = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("batchSaveBuildRooms.failed() - t=" + t.getMessage(), t);
				callbackData.result = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String jsonResponse = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				//http status code 2xx为成功
				if (statusCode >= 200 && statusCode < 300) {
					try {
						// A body of [7, 8] yields ids [7, 8], in the order the server returns
						// them; a body that is not a JSON int array throws, and the catch below
						// reports it with success still false.
						int[] arr = new Gson().fromJson(jsonResponse, int[].class);
						Logger.debug("batchSaveBuildRooms() - arr=" + arr);
						List<Integer> ids = new ArrayList<Integer>();
						for (int i : arr) {
							ids.add(i);
						}
						callbackData.success = true;
						callbackData.result = "success";
						callbackData.data = ids;
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Logger.error("batchSaveBuildRooms() - error, e=" + e.getMessage(), e);
						callbackData.result = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}

				} else {
					// A non-2xx status such as 404 becomes result "failed,statusCode=404" with
					// success still false and no data.
					Logger.debug("batchSaveBuildRooms() - statusCode=" + statusCode);
					callbackData.result = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}			
		});

	}

	public void findBuildRooms(int userId, final ResponseCallback callback) {
		Logger.debug("findBuildRooms() - userId=" + userId);
		// Asks the server only for rooms whose userId equals the argument, using the
		// filter=field,operator,value query form; for userId 12 the query is ?filter=userId,eq,12.
		String url = ApiConfig.instance.getUrl(URL_KEY) + "?filter=userId,eq," + userId;

		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ApiConfig.instance.apiKey);
		httpRequest.setTimeOut(10000);


		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.result = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void cancelled() {
				Logger.warn("findBuildRooms.cancelled()");
				callbackData.result = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("findBuildRooms.failed() - t=" + t.getMessage(), t);
				callbackData.result = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String jsonResponse = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				//http status code 2xx为成功
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GsonBuilder gsonBuilder = new GsonBuilder();
						gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson gson = gsonBuilder.create();
						GetBuildRoomResp resp = gson.fromJson(jsonResponse, GetBuildRoomResp.class);
						Logger.debug("findBuildRooms() - resp=" + resp);

						callbackData.success = true;
						// An empty answer still counts as success: success is true but result
						// keeps "error" and data is null, so callers must check data, not result,
						// to tell no rooms from rooms found.
						if (resp == null || resp.getRecords() == null || resp.getRecords().size() <= 0) {
							callbackData.data = null;
						} else {
							callbackData.result = "success";
							callbackData.data = resp.getRecords();
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Logger.error("findBuildRooms() - error, e=" + e.getMessage(), e);
						callbackData.result = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}

				} else {
					Logger.debug("findBuildRooms() - statusCode=" + statusCode);
					callbackData.result = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}

			}

		});


	}

	/**
	 * The caller's object is changed in place: both timestamps are set to now before it is
	 * serialized and posted.
	 */
	public void saveBuildRoom(BuildRoom newBuildRoom, final ResponseCallback callback) {
		BuildRoom buildRoom = newBuildRoom;
		buildRoom.setCreatedAt(Clock.currentDate());
		buildRoom.setUpdatedAt(Clock.currentDate());

		Logger.debug("saveBuildRoom() - room=" + buildRoom);
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(ApiConfig.instance.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", ApiConfig.instance.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String jsonStr = gson.toJson(buildRoom);
		httpRequest.setContent(jsonStr);


		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.result = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void cancelled() {
				Logger.warn("saveBuildRoom.cancelled()");
				callbackData.result = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("saveBuildRoom.failed() - t=" + t.getMessage(), t);
				callbackData.result = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String idStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				//http status code 2xx为成功
				if (statusCode >= 200 && statusCode < 300) {
					try {
						// success is set true before the body is parsed, so the catch must set it
						// back to false when the reply isn't an integer.
						callbackData.success = true;
						callbackData.result = "success";
						// The reply body is expected to be the new id alone, as in 42; surrounding
						// whitespace or JSON quoting makes parseInt throw.
						callbackData.data = Integer.parseInt(idStr);
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						callbackData.success = false;
						callbackData.result = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}

				} else {
					Logger.debug("saveBuildRoom() - statusCode=" + statusCode);
					callbackData.result = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

		});

	}


	/**
	 * Sends only the fields that are non-null, so setting a field to null leaves the stored value
	 * unchanged and cannot clear it; createdAt is never sent. The reply body is not read: a 2xx
	 * status alone means success, and data stays null.
	 */
	public void updateBuildRoom(BuildRoom newBuildRoom, ResponseCallback anCallback) {
		final ResponseCallback callback = anCallback;
		Logger.debug("updateBuildRoom() - room=" + newBuildRoom);

		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.PUT);
		// The room id is the last path segment, so for id 5 the URL is the base plus /5.
		httpRequest.setUrl(ApiConfig.instance.getUrl(URL_KEY) + "/" + newBuildRoom.getId());
		httpRequest.setHeader("X-API-Key", ApiConfig.instance.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);

		HashMap<String, Object> map = new HashMap<String, Object>();
		if (newBuildRoom.getRoomName() != null) {
			map.put("roomName", newBuildRoom.getRoomName());
		}
		if (newBuildRoom.getUserId() != null) {
			map.put("userId", newBuildRoom.getUserId());
		}

		if (newBuildRoom.getHistorySteps() != null) {
			map.put("historySteps", newBuildRoom.getHistorySteps());
		}
		if (newBuildRoom.getCurrentSteps() != null) {
			map.put("currentSteps", newBuildRoom.getCurrentSteps());
		}
		if (newBuildRoom.getLastModified() != null) {
			map.put("lastModified", newBuildRoom.getLastModified());
		}
		// updatedAt comes from Clock.currentTime() rather than a Date, and this Gson has no date
		// format, so the value goes out as whatever that call returns, unlike the formatted dates
		// the POST methods send.
		map.put("updatedAt", Clock.currentTime());

		Gson gson = new Gson();
		String json = gson.toJson(map);
		httpRequest.setContent(json);


		final ResponseCallback.CallbackData callbackData = new ResponseCallback.CallbackData();
		callbackData.success = false;
		callbackData.result = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void cancelled() {
				Logger.warn("updateBuildRoom.cancelled()");
				callbackData.result = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("updateBuildRoom.failed() - t=" + t.getMessage(), t);
				callbackData.result = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.result = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					Logger.debug("updateBuildRoom() - statusCode=" + statusCode);
					callbackData.result = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

		});

	}
}
