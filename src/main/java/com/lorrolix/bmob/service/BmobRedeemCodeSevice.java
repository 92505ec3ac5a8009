/*
 * Talks to a REST backend through libGDX's asynchronous HTTP client to look up, create and
 * invalidate redeem codes, and to look up and record per-user redemption history. Each public
 * method builds a request from the base URL stored under URL_KEY_REDEEM_CODE or
 * URL_KEY_REDEEM_HISTORY in BmobConfig.settings.urls and adds the application id and REST key
 * headers. It then returns at once, and the result reaches the caller later through the
 * BmobCallback. Every call makes its own CallbackData, preset to failure, which the anonymous
 * listener fills in before passing it on. Concurrent calls therefore share no mutable state
 * besides the static BmobConfig settings.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import app.service.api.BmobCallback;
import com.common.bmob.BmobCallback.CallbackData;
import app.service.api.BmobConfig;
import app.service.api.BmobService;
import com.lorrolix.bmob.entity.RedeemCode;
import com.lorrolix.bmob.entity.RedeemHistory;
import com.lorrolix.bmob.entity.resps.GetRedeemCodeResp;
import com.lorrolix.bmob.entity.resps.GetRedeemHistoryResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import static common.util.text.helper.StringHelper.describe;
import static common.util.text.helper.StringHelper.describeStatus;
import static common.util.text.helper.StringHelper.label;
import static common.util.text.helper.StringHelper.logError;
import static common.util.text.helper.StringHelper.logStatus;

/**
 * Holds no instance fields, so one instance can serve any number of overlapping requests.
 */
public class BmobRedeemCodeSevice implements BmobService {
    /**
     * Keys into BmobConfig.settings.urls. The redeem-code URL serves the lookup, the insert and
     * the per-object PUT in redeem, and the history URL serves the history lookup and insert.
     */
    public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
    public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

    /**
     * 从后台查询兑换码
     */
    public void findRedeemCode(final String redeemCodeObjectId, final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "findRedeemCode() - objectId=" + redeemCodeObjectId);
        // Builds the where filter as JSON. An id of abc becomes {"objectId":"abc"}, which
        // URLEncoder turns into %7B%22objectId%22%3A%22abc%22%7D before it is appended as the
        // where query parameter.
        Map criterias = new HashMap();
        criterias.put("objectId", redeemCodeObjectId);
        Gson json = new Gson();
        String where = json.toJson(criterias);
        // The base URL is read on every call, so a change to BmobConfig.settings.urls takes effect
        // on the next request. A missing key is concatenated as the text null at the start of the
        // URL.
        String url = BmobConfig.settings.urls.get(URL_KEY_REDEEM_CODE) + "?where=" + URLEncoder.encode(where);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restApiKey);
        // 10000 ms, so the request times out after 10 seconds, and the timeout is reported through
        // failed rather than handleHttpResponse.
        httpRequest.setTimeOut(10000);

        // Preset to failure with the message error, so each branch only overwrites what it learns.
        // The final local is captured by the listener, which runs after this method has returned.
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        // libGDX calls one of the three listener methods on a thread other than the render thread.
        // A callback that touches rendering state has to hand that work back, for example through
        // Gdx.app.postRunnable.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String body = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only 200 to 299 counts as success. A 200 or 201 parses the body, while a 404 or
                // 500 goes to the else branch with success still false.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        Gson json = new Gson();
                        GetRedeemCodeResp resp = json.fromJson(body, GetRedeemCodeResp.class);
                        Gdx.app.log("bmob-neon", "findRedeemCode() - resp=" + resp);
                        // success is set before the results are examined, so a query with no match
                        // is reported as success with data null. This lets callers tell a missing
                        // code apart from a failed request.
                        callbackData.success = true;
                        callbackData.message = "success";
                        if (resp == null || resp.getResults() == null || resp.getResults().size() <= 0) {
                            callbackData.data = null;
                        } else {
                            // Only the first match is passed on, and any further results of the
                            // query are ignored.
                            RedeemCode redeemCode = resp.getResults().get(0);
                            callbackData.data = redeemCode;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // Reached when the body cannot be parsed as GetRedeemCodeResp, for
                        // example. The message is replaced with a description of the exception,
                        // and data stays null.
                        logError(e, label("findRedeemCode() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = describe(e, label("failed,msg="));
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // The status code is logged and folded into the message, and data stays null.
                    logStatus("findRedeemCode() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message = describeStatus("failed,statusCode=", statusCode);
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                logError(t, label("findRedeemCode.failed() - t="), Gdx.app, "bmob-neon", t);
                // This path has no HTTP status, so the message carries only the throwable's
                // description.
                callbackData.message = describe(t, label("failed,msg="));
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findRedeemCode.cancelled()");
                // Cancellation still invokes the callback, so a caller waiting on a result always
                // hears back on this path.
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 从后台查询用户的兑换历史
     */
    public void findUserRedeemHistory(final String userId, final String redeemCodeObjectId, final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "findUserRedeemHistory() - userId=" + userId + ",redeemId=" + redeemCodeObjectId);
        // Both fields go into one where object. User u1 and code c9 give
        // {"userId":"u1","redeemId":"c9"}, with key order following HashMap iteration, so only
        // history rows matching both values come back.
        Map criterias = new HashMap();
        criterias.put("userId", userId);
        criterias.put("redeemId", redeemCodeObjectId);
        Gson json = new Gson();
        String where = json.toJson(criterias);
        // Same query pattern as findRedeemCode, sent against the history URL.
        String url = BmobConfig.settings.urls.get(URL_KEY_REDEEM_HISTORY) + "?where=" + URLEncoder.encode(where);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restApiKey);
        httpRequest.setTimeOut(10000);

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
                        GetRedeemHistoryResp resp = json.fromJson(body, GetRedeemHistoryResp.class);
                        Gdx.app.log("bmob-neon", "findUserRedeemHistory() - resp=" + resp);
                        // As in findRedeemCode, success with data null means this user has no
                        // history row for the code.
                        callbackData.success = true;
                        callbackData.message = "success";
                        if (resp == null || resp.getResults() == null || resp.getResults().size() <= 0) {
                            callbackData.data = null;
                        } else {
                            // The first row is used even when the query matched several.
                            RedeemHistory redeemHistory = resp.getResults().get(0);
                            callbackData.data = redeemHistory;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // A parse failure leaves success false and replaces the message with the
                        // exception's description.
                        logError(e, label("findUserRedeemHistory() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = describe(e, label("failed,msg="));
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // On a non-2xx status, data stays null and the message records the status
                    // code.
                    logStatus("findUserRedeemHistory() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message = describeStatus("failed,statusCode=", statusCode);
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                logError(t, label("findUserRedeemHistory.failed() - t="), Gdx.app, "bmob-neon", t);
                // Transport errors, including the 10 second timeout, end here with success still
                // false.
                callbackData.message = describe(t, label("failed,msg="));
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findUserRedeemHistory.cancelled()");
                // Reports cancellation to the caller with success false.
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Inserts redeemCode by POSTing its Gson serialization. On success, data holds the object id
     * returned in the insert response.
     */
    public void saveRedeemCode(final RedeemCode redeemCode, final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "saveRedeemCode() - redeemCode=" + redeemCode);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY_REDEEM_CODE));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restApiKey);
        // The body is JSON, so this header is set here. The GET lookups send no body and omit it.
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Gson json = new Gson();
        // Gson writes the entity's fields under their Java field names, or under any
        // @SerializedName values, so these must match the backend columns.
        String content = json.toJson(redeemCode);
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
                        // success is set before objectId is read. If the body parses to null,
                        // getObjectId throws and the catch below takes over.
                        callbackData.success = true;
                        callbackData.message = "success";
                        callbackData.data = resp.getObjectId();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // The reset is needed because success may already be true when getObjectId
                        // throws. This happens, for example, with an empty body, which Gson parses
                        // to null.
                        callbackData.success = false;
                        logError(e, label("saveRedeemCode() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = describe(e, label("failed,msg="));
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    logStatus("saveRedeemCode() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    // A rejected insert reports only the status code; data stays null.
                    callbackData.message = describeStatus("failed,statusCode=", statusCode);
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                logError(t, label("saveRedeemCode.failed() - t="), Gdx.app, "bmob-neon", t);
                // No object id is available on this path, so data stays null.
                callbackData.message = describe(t, label("failed,msg="));
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "saveRedeemCode.cancelled()");
                // A cancelled insert is reported as failure with the message cancelled.
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Same insert flow as saveRedeemCode, aimed at the history URL. On success, data is the new
     * history row's id.
     */
    public void saveRedeemHistory(final RedeemHistory redeemHistory, final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "saveRedeemHistory() - history=" + redeemHistory);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY_REDEEM_HISTORY));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restApiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Gson json = new Gson();
        // The serialized history entity becomes the whole request body.
        String content = json.toJson(redeemHistory);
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
                        // An empty body parses to null here, which makes the getObjectId call
                        // below throw.
                        InsertResp resp = json.fromJson(body, InsertResp.class);
                        callbackData.success = true;
                        callbackData.message = "success";
                        callbackData.data = resp.getObjectId();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // Undoes the success flag set above when getObjectId throws after it.
                        callbackData.success = false;
                        logError(e, label("saveRedeemHistory() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = describe(e, label("failed,msg="));
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    logStatus("saveRedeemHistory() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    // On a non-2xx status, the message records the code and data stays null.
                    callbackData.message = describeStatus("failed,statusCode=", statusCode);
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                logError(t, label("saveRedeemHistory.failed() - t="), Gdx.app, "bmob-neon", t);
                // A timeout or connection error leaves success false.
                callbackData.message = describe(t, label("failed,msg="));
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "saveRedeemHistory.cancelled()");
                // A cancelled insert is reported with the message cancelled.
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 兑换一个代码（将服务器端的兑换码设为无效）
     */
    public void redeem(String objectId, final BmobCallback callback) {
        Gdx.app.log("bmob-neon", "redeem() - objectId=" + objectId);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        // Targets a single object by appending /objectId to the code URL, so base/abc updates only
        // the row with id abc.
        String url = BmobConfig.settings.urls.get(URL_KEY_REDEEM_CODE) + "/" + objectId;
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.restApiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        Map m = new HashMap();
        // Only the valid field is sent, written by Gson as {"valid":0}; no other field of the code
        // is part of the body.
        m.put("valid", 0);
        Gson json = new Gson();
        httpRequest.setContent(json.toJson(m));

        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The response body is never read. A 2xx status alone marks success, and data
                // stays null.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.success = true;
                    callbackData.message = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    logStatus("redeem() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    // Any status outside 200 to 299, such as 404 for an unknown id, is reported as
                    // failure.
                    callbackData.message = describeStatus("failed,statusCode=", statusCode);
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                logError(t, label("redeem.failed() - t="), Gdx.app, "bmob-neon", t);
                // Transport errors, including the timeout, report failure without a status code.
                callbackData.message = describe(t, label("failed,msg="));
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "redeem.cancelled()");
                // The update may or may not have reached the server when cancellation is reported.
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
