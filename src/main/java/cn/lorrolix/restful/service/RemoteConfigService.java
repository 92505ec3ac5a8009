/*
 * Fetches and creates remote configuration records over a REST endpoint resolved from ApiConfig by
 * URL_KEY, using libGDX's asynchronous HTTP API. Both methods attach the API key header, send the
 * request, return immediately, and later deliver a single CallbackData through the callback. That
 * object is preset to success=false and message "error", and it is delivered from whichever
 * listener path fires; a null callback skips delivery. Loading hands back the full record list,
 * and saving hands back the id the server reports for the new record.
 */
package cn.lorrolix.restful.service;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import app.api.ResponseCallback.CallbackData;

import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.resps.GetRemoteConfigResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import com.google.gson.Gson;

import java.util.List;

import app.util.Logger;

/**
 * 远程配置
 */
public class RemoteConfigService {
	
	/** HTTP接口地址的key */
	public static final String URL_KEY = "URL_REMOTE_CONFIG";
	
	/** 获取全部的远程配置 */
	public void loadAllRemoteConfigs(final ResponseCallback callback){
		Logger.debug("loadAllRemoteConfigs()");
		
        // No timeout is set on this request, unlike the save call, and no filter is added, so it
        // asks the endpoint for every record.
        HttpRequest request = new HttpRequest(HttpMethods.GET);
        request.setHeader("X-API-Key", ApiConfig.instance.apiKey);
        request.setUrl(ApiConfig.instance.getUrl(URL_KEY));
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
		
        Gdx.net.sendHttpRequest (request, new HttpResponseListener() {
            public void handleHttpResponse(HttpResponse httpResponse) {
            	
            	String resultText = httpResponse.getResultAsString();
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	if(statusCode < 200 || statusCode >= 300){
            		Logger.logStatus("loadAllRemoteConfigs() - statusCode=",statusCode);
            		callbackData.message = "failed,statusCode="+statusCode;
            		if(callback != null)callback.callback(callbackData);
            		return;
            	}
            	
            	try {
            		Gson gson = new Gson();
            		// Malformed JSON throws here before success is set, so the catch reports
            		// success=false with the exception text.
            		GetRemoteConfigResp resp = (GetRemoteConfigResp) gson.fromJson(resultText, GetRemoteConfigResp.class);
            		
            		Logger.debug("loadAllRemoteConfigs() - resp="+resp);
            		
            		// Success is true for any parseable reply, but message becomes "success" only
            		// when records exist. An empty or missing list leaves message at "error" with
            		// data null, so callers should test success and data rather than the message.
            		callbackData.success = true;
            		if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
            			callbackData.message = "success";
            			List<RemoteConfig> data = resp.getRecords();
            			// The whole record list from the response is passed on as data, not just
            			// the first entry as the redeem lookups do.
            			callbackData.data = data;
            		}else{
            			callbackData.data = null;
            		}
            		
            		if(callback != null)callback.callback(callbackData);
            		
            	} catch (Exception e) {
            		Logger.error("loadAllRemoteConfigs() - error=" + e.getMessage(),e);
            		callbackData.message = "failed,msg=" + e.getMessage();;
            		if(callback != null)callback.callback(callbackData);
            	}
                
            }
            
            // Reached when no HTTP response was obtained. The message embeds the Throwable's
            // message, which can be null.
            public void failed(Throwable t) {
            	Logger.logError("loadAllRemoteConfigs.failed() - t=",t.getMessage(),t);
            	callbackData.message = "failed,msg=" + t.getMessage();
            	if(callback != null)callback.callback(callbackData);
            }
            
            public void cancelled() {
            	Logger.info("loadAllRemoteConfigs.cancelled()");
            	callbackData.message = "cancelled";
            	if(callback != null)callback.callback(callbackData);
            }
        });
	}
	
	/** 创建远程配置，成功时返回新记录的id */
	public void saveRemoteConig(RemoteConfig bean,final ResponseCallback callback){
		Logger.debug("saveRemoteConig() - bean="+bean);
		
        HttpRequest request = new HttpRequest(HttpMethods.POST);
        request.setUrl(ApiConfig.instance.getUrl(URL_KEY));
        request.setHeader("X-API-Key", ApiConfig.instance.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
        Gson gson = new Gson();
        // Gson serializes the bean's fields into the JSON body of the POST, leaving out null
        // fields by default.
        String reqContent = gson.toJson(bean);
        request.setContent(reqContent);
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
		
        Gdx.net.sendHttpRequest (request, new HttpResponseListener() {
            public void handleHttpResponse(HttpResponse httpResponse) {
            	
            	String resultText = httpResponse.getResultAsString();
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	if(statusCode < 200 || statusCode >= 300){
            		Logger.logStatus("saveRemoteConig() - statusCode=",statusCode);
            		callbackData.message = "failed,statusCode="+statusCode;
            		if(callback != null)callback.callback(callbackData);
            		return;
            	}
            	
            	try {
            		// Success is set before parsing, so the catch must reset it. A body of "3"
            		// yields data 3, while a non-integer body yields success=false with the
            		// NumberFormatException message.
            		callbackData.success = true;
            		callbackData.message = "success";
            		int createId = Integer.parseInt(resultText);
            		callbackData.data = createId;
            		if(callback != null)callback.callback(callbackData);
				} catch (Exception e) {
					callbackData.success = false;
					callbackData.message = "failed,msg=" + e.getMessage();
					if(callback != null)callback.callback(callbackData);
				}

            }
            
            public void failed(Throwable t) {
            	Logger.logError("saveRemoteConig.failed() - t=",t.getMessage(),t);
            	callbackData.message = "failed,msg=" + t.getMessage();
            	if(callback != null)callback.callback(callbackData);
            }
            
            // Cancellation leaves success=false and sets the message "cancelled", the only way
            // callers can distinguish it from other failures.
            public void cancelled() {
            	Logger.info("saveRemoteConig.cancelled()");
            	callbackData.message = "cancelled";
            	if(callback != null)callback.callback(callbackData);
            }
        });
	}
	

}
