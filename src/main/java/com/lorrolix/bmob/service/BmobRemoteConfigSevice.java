/*
 * Reads and writes remote configuration rows on the same REST backend through libGDX's
 * asynchronous HTTP client. loadAllRemoteConfigs fetches the list from the URL stored under
 * URL_KEY in BmobConfig.settings.urls and passes the whole results list on. saveRemoteConig POSTs
 * one RemoteConfig and hands back the new object id. Each call builds its own CallbackData, preset
 * to failure, and fills it in from whichever listener method libGDX invokes. It then passes that
 * data to the callback if one was given.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import app.service.api.BmobCallback;
import com.common.bmob.BmobCallback.CallbackData;
import app.service.api.BmobConfig;
import com.lorrolix.bmob.entity.RemoteConfig;
import com.lorrolix.bmob.entity.resps.GetRemoteConfigResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.google.gson.Gson;

import static common.util.text.helper.StringHelper.describe;
import static common.util.text.helper.StringHelper.describeStatus;
import static common.util.text.helper.StringHelper.label;
import static common.util.text.helper.StringHelper.logError;
import static common.util.text.helper.StringHelper.logStatus;

/**
 * Holds no instance state, so a single instance can serve overlapping requests.
 */
public class BmobRemoteConfigSevice {
    /**
     * Key into BmobConfig.settings.urls. Loading and saving use the same URL and differ only in
     * HTTP method.
     */
    public static final String URL_KEY = "URL_REMOTE_CONFIG";

    /**
     * 加载所有的config
     */
    public void loadAllRemoteConfigs(final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "loadAllRemoteConfigs()");
        // No where parameter is sent, so the request carries no filter and asks for the rows at
        // this URL as a whole.
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restApiKey);
        httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY));

        // Preset to failure; each listener branch overwrites only the fields it learns.
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        // The listener runs off the render thread, after this method has returned.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String body = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only 200 to 299 counts as success; a 404 or 500 goes to the else branch with
                // success still false.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        Gson json = new Gson();
                        GetRemoteConfigResp resp = json.fromJson(body, GetRemoteConfigResp.class);
                        Gdx.app.log("bmob-neon", "loadAllRemoteConfigs() - resp=" + resp);
                        // success is true for any 2xx body that parses. data is the results list
                        // when it has entries, and null when it is empty or missing.
                        callbackData.success = true;
                        if (resp == null || resp.getResults() == null || resp.getResults().size() <= 0) {
                            callbackData.data = null;
                        } else {
                            callbackData.message = "success";
                            // The list from the response is passed through as is, so the callback
                            // receives GetRemoteConfigResp's own results list.
                            callbackData.data = resp.getResults();
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // Reached on a body that does not parse as GetRemoteConfigResp, for
                        // example. The message is replaced with the exception's description.
                        logError(e, label("loadAllRemoteConfigs() - error="), Gdx.app, "bmob-neon", e);
                        callbackData.message = describe(e, label("failed,msg="));
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    logStatus("loadAllRemoteConfigs() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    // The status code is logged and folded into the message, and data stays null.
                    callbackData.message = describeStatus("failed,statusCode=", statusCode);
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                logError(t, label("loadAllRemoteConfigs.failed() - t="), Gdx.app, "bmob-neon", t);
                // Transport errors arrive here; this path has no HTTP status.
                callbackData.message = describe(t, label("failed,msg="));
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "loadAllRemoteConfigs.cancelled()");
                // Cancellation still invokes the callback, with success false and the message
                // cancelled.
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 保存一个配置项
     */
    public void saveRemoteConig(final RemoteConfig bean, final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "saveRemoteConig() - bean=" + bean);
        // The insert mirrors the redeem-code save: a JSON body, a 10 second timeout, and data set
        // to the returned object id.
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restApiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Gson json = new Gson();
        // Gson writes the bean's fields under their Java names or any @SerializedName values.
        String content = json.toJson(bean);
        httpRequest.setContent(content);

        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String body = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        Gson json = new Gson();
                        InsertResp resp = json.fromJson(body, InsertResp.class);
                        // success is set before objectId is read, so a body that parses to null
                        // throws on the next lines.
                        callbackData.success = true;
                        callbackData.message = "success";
                        callbackData.data = resp.getObjectId();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // Undoes the success flag when reading objectId throws after it was set.
                        callbackData.success = false;
                        logError(e, label("saveRemoteConig() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = describe(e, label("failed,msg="));
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    logStatus("saveRemoteConig() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    // A rejected insert reports only the status code; data stays null.
                    callbackData.message = describeStatus("failed,statusCode=", statusCode);
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                logError(t, label("saveRemoteConig.failed() - t="), Gdx.app, "bmob-neon", t);
                // Timeout and connection errors leave success false and data null.
                callbackData.message = describe(t, label("failed,msg="));
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "saveRemoteConig.cancelled()");
                // A cancelled save is reported as failure with the message cancelled.
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

}
