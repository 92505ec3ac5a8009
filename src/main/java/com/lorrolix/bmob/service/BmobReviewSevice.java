/*
 * Sends a review as a JSON POST to a REST endpoint and reports the result through a callback.
 * saveReview builds the request from the shared BmobConfig instance: the URL looked up by URL_KEY,
 * plus the application id and REST key headers. It serializes the review and sends it
 * asynchronously through Gdx.net. One CallbackData object starts in a failed "error" state and is
 * filled in by whichever listener method fires. A 2xx reply is parsed for the new object id; other
 * statuses, a transport failure, cancellation or a parse exception leave success false with a
 * message naming the cause.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.Review;
import com.lorrolix.bmob.entity.resps.InsertResp;

import app.service.api.BmobCallback;
import app.service.api.BmobConfig;
import app.service.api.BmobService;
import d.e.d.i;

public class BmobReviewSevice implements BmobService{
    /**
     * Key under which the review endpoint is stored in BmobConfig.instance.urls.
     */
    public static final String URL_KEY = "URL_REVIEW";

    /**
     * 保存评论
     */
    public void saveReview(Review review, final BmobCallback callback) {

        Gdx.app.log("bmob-neon", "saveReview() - review="+review);

        final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobConfig.instance.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.instance.appId);   //应用id
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.instance.restKey); //restkey
        httpRequest.setHeader("Content-Type", "application/json");   //请求的内容格式
        // Timeout in milliseconds: 10000 is 10 seconds.
        httpRequest.setTimeOut(10000);

        // Convert the review to a JSON string.
        String json = new i().a(review);
        httpRequest.setContent(json);

        // Preset to failure so the failed and cancelled paths only have to set msg; it is final so
        // the anonymous listener can write to it.
        final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
        callbackData.success = false;
        callbackData.msg = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultAsString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();

                // Any 2xx code counts as success, so 201 passes, while 199 or 400 goes to the else
                // branch.
                if (statusCode >= 200 && statusCode < 300) {
                    // OK
                    try {
                        // Parsing sits inside the try, so a malformed body is reported to the
                        // callback as a failure instead of escaping the listener.
                        InsertResp insertResp = new i().a(resultAsString, InsertResp.class);

                        callbackData.success = true;
                        callbackData.msg = "success";
                        callbackData.objectId = insertResp.getObjectId();

                        // callback may be null; every branch checks before calling it, so the
                        // request can be sent with no listener.
                        if(callback != null) callback.callback(callbackData);
                    } catch (Exception e) {
                        callbackData.success = false;
                        Gdx.app.error("bmob-neon", "saveReview() - error, e="+e, e);
                        callbackData.msg = "failed,msg="+e;

                        if(callback != null) callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.log("bmob-neon", "saveReview() - statusCode="+statusCode);
                    callbackData.msg = "failed,statusCode="+statusCode;

                    if(callback != null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-neon", "saveReview.failed() - t="+t, t);
                callbackData.msg ="failed,msg="+t;
                if(callback != null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "saveReview.cancelled()");
                callbackData.msg = "cancelled";
                if(callback != null) callback.callback(callbackData);
            }


        });
    }



}
