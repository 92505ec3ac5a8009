/*
 * Wraps the redeem-code and redeem-history REST endpoints with libGDX's asynchronous HTTP API and
 * reports each outcome through a ResponseCallback. Every method builds its URL from
 * ApiConfig.instance using one of the two keys below, adds the API key header, sends the request
 * and returns at once. The result arrives later in an anonymous listener. Each call prepares one
 * CallbackData preset to success=false and message "error". Every listener path (non-2xx status,
 * parsed body, exception, transport failure, cancellation) rewrites that object and hands it to
 * the callback, which is skipped when null.
 */
package cn.lorrolix.restful.service;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import app.api.ResponseCallback.CallbackData;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.resps.GetRedeemCodeResp;
import cn.lorrolix.restful.entity.resps.GetRedeemHistoryResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;

/**
 * 兑换码
 */
public class RedeemCodeService {
	/** HTTP接口地址的key */
	public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
	/**
	 * Key for the history endpoint, used by findUserRedeemHistory and saveRedeemHistory.
	 * URL_KEY_REDEEM_CODE serves the code lookup, the PUT in redeem and the POST in
	 * saveRedeemCode.
	 */
	public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";
	
	/** 获取兑换码 */
	public void findRedeemCode(int redeemId, final ResponseCallback callback){
		Logger.debug("findRedeemCode() - id=" + redeemId);
		// Builds a filter query on the id column: for redeemId 42 the URL is the configured base
		// followed by "?filter=id,eq,42". The int is appended as is, so zero or negative ids are
		// sent unchanged.
		String url = ApiConfig.instance.getUrl(URL_KEY_REDEEM_CODE) +"?filter=id,eq," +redeemId;
		
        HttpRequest request = new HttpRequest(HttpMethods.GET);
        request.setUrl(url);
        request.setHeader("X-API-Key", ApiConfig.instance.apiKey);
        // libGDX takes the timeout in milliseconds, so this allows 10 seconds; the same value is
        // used by every method in this class.
        request.setTimeOut(10000);
        // These defaults mean any path that rewrites only the message still reports failure. Only
        // the parse branch below sets success to true.
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
		
        Gdx.net.sendHttpRequest (request, new HttpResponseListener() {
            public void handleHttpResponse(HttpResponse httpResponse) {
            	
            	// The body is read before the status is checked, but on a non-2xx status it is
            	// discarded.
            	String resultText = httpResponse.getResultAsString();
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	// Any status outside 200–299 ends here. For example, 404 gives message
            	// "failed,statusCode=404", success=false and no data.
            	if(statusCode < 200 || statusCode >= 300){
            		Logger.logStatus("findRedeemCode() - statusCode=",statusCode);
            		callbackData.message = "failed,statusCode="+statusCode;
            		if(callback != null)callback.callback(callbackData);
            		return;
            	}
            	
            	try {
            		Gson gson = new Gson();
            		// Gson maps the JSON body onto GetRedeemCodeResp. Malformed JSON throws before
            		// success is set, so the catch reports success=false with the exception text.
            		GetRedeemCodeResp resp = (GetRedeemCodeResp) gson.fromJson(resultText, GetRedeemCodeResp.class);
            		
            		Logger.debug("findRedeemCode() - resp="+resp);
            		
            		// Success is set before the records are inspected, so a well-formed reply with
            		// an empty or missing record list still counts as a successful lookup. In that
            		// case data null means no code matched the id.
            		callbackData.success = true;
            		callbackData.message = "success";
            		if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
            			// Only the first record is delivered; if the filter matched several, the
            			// others are ignored.
            			RedeemCode rc = resp.getRecords().get(0);
            			callbackData.data = rc;
            		}else{
            			callbackData.data = null;
            		}
            		
            		if(callback != null)callback.callback(callbackData);
            		
            	} catch (Exception e) {
            		Logger.error("findRedeemCode() - error, e="+e.getMessage(),e);
            		callbackData.message = "failed,msg=" + e.getMessage();;
            		if(callback != null)callback.callback(callbackData);
            	}
                
            }
            
            // Called when no HTTP response was obtained. The message embeds the Throwable's
            // message, which can be null and then yields "failed,msg=null".
            public void failed(Throwable t) {
            	Logger.logError("findRedeemCode.failed() - t=",t.getMessage(),t);
            	callbackData.message = "failed,msg=" + t.getMessage();
            	if(callback != null)callback.callback(callbackData);
            }
            
            // A cancelled request keeps success=false, so callers can tell it apart from an error
            // only by the message "cancelled".
            public void cancelled() {
            	Logger.info("findRedeemCode.cancelled()");
            	callbackData.message = "cancelled";
            	if(callback != null)callback.callback(callbackData);
            }
        });
	}
	
	/** 获取指定用户的兑换历史记录 */
	public void findUserRedeemHistory(int userProfileId, int redeemId, final ResponseCallback callback){
		Logger.debug("findUserRedeemHistory() - userId=" + userProfileId +",redeemId="+redeemId);
		// Two filter parameters are sent together. For userProfileId 7 and redeemId 42 the query
		// is "?filter=userId,eq,7&filter=redeemId,eq,42".
		String url = ApiConfig.instance.getUrl(URL_KEY_REDEEM_HISTORY) +"?" 
				+ "filter=" +"userId" +"," +"eq," +userProfileId
				+ "&filter=" +"redeemId"+",eq," +redeemId;
		
        HttpRequest request = new HttpRequest(HttpMethods.GET);
        request.setUrl(url);
        request.setHeader("X-API-Key", ApiConfig.instance.apiKey);
        request.setTimeOut(10000);
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
		
        Gdx.net.sendHttpRequest (request, new HttpResponseListener() {
            public void handleHttpResponse(HttpResponse httpResponse) {
            	
            	String resultText = httpResponse.getResultAsString();
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	if(statusCode < 200 || statusCode >= 300){
            		Logger.logStatus("findUserRedeemHistory() - statusCode=",statusCode);
            		callbackData.message = "failed,statusCode="+statusCode;
            		if(callback != null)callback.callback(callbackData);
            		return;
            	}
            	
            	try {
            		Gson gson = new Gson();
            		// A parse error here reaches the catch before success is set, giving
            		// success=false and "failed,msg=" plus the exception text.
            		GetRedeemHistoryResp resp = (GetRedeemHistoryResp) gson.fromJson(resultText, GetRedeemHistoryResp.class);
            		
            		Logger.debug("findUserRedeemHistory() - resp="+resp);
            		
            		callbackData.success = true;
            		callbackData.message = "success";
            		// As in findRedeemCode, a successful reply with no records yields success=true
            		// and data null, meaning no history row matched this user and code. Otherwise
            		// only the first match is returned.
            		if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
            			RedeemHistory rc = resp.getRecords().get(0);
            			callbackData.data = rc;
            		}else{
            			callbackData.data = null;
            		}
            		
            		if(callback != null)callback.callback(callbackData);
            		
            	} catch (Exception e) {
            		Logger.error("findUserRedeemHistory() - error, e="+e.getMessage(),e);
            		callbackData.message = "failed,msg=" + e.getMessage();;
            		if(callback != null)callback.callback(callbackData);
            	}
                
            }
            
            public void failed(Throwable t) {
            	Logger.logError("findUserRedeemHistory.failed() - t=",t.getMessage(),t);
            	callbackData.message = "failed,msg=" + t.getMessage();
            	if(callback != null)callback.callback(callbackData);
            }
            
            public void cancelled() {
            	Logger.info("findUserRedeemHistory.cancelled()");
            	callbackData.message = "cancelled";
            	if(callback != null)callback.callback(callbackData);
            }
        });
	}
	
	/** 兑换，并标记此兑换码已经失效 */
	public void redeem(int objectId, final ResponseCallback callback){
		
		Logger.debug("redeem() - objectId=" + objectId);
		
        // Sends a PUT to the single record's path, the base URL plus "/" plus objectId; for
        // objectId 7 the path ends in "/7".
        HttpRequest request = new HttpRequest(HttpMethods.PUT);
        request.setUrl(ApiConfig.instance.getUrl(URL_KEY_REDEEM_CODE) +"/"+objectId );
        request.setHeader("X-API-Key", ApiConfig.instance.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
        
        // The body holds only the valid field, serialized by Gson as {"valid":0}, so only that
        // field is sent in the update.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("valid", 0);
        Gson gson = new Gson();
        String reqContent = gson.toJson(map);
        request.setContent(reqContent);
        
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
		
        Gdx.net.sendHttpRequest (request, new HttpResponseListener() {
            public void handleHttpResponse(HttpResponse httpResponse) {
            	
            	// The response body is never read. Any 2xx status alone counts as success, and
            	// data stays null.
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	if(statusCode < 200 || statusCode >= 300){
            		Logger.logStatus("redeem() - statusCode=",statusCode);
            		callbackData.message = "failed,statusCode="+statusCode;
            		if(callback != null)callback.callback(callbackData);
            		return;
            	}
            	
            	callbackData.success = true;
        		callbackData.message = "success";
        		
        		if(callback != null)callback.callback(callbackData);

            }
            
            public void failed(Throwable t) {
            	Logger.logError("redeem.failed() - t=",t.getMessage(),t);
            	callbackData.message = "failed,msg=" + t.getMessage();
            	if(callback != null)callback.callback(callbackData);
            }
            
            public void cancelled() {
            	Logger.info("redeem.cancelled()");
            	callbackData.message = "cancelled";
            	if(callback != null)callback.callback(callbackData);
            }
        });
	}
	
	/** 创建或者保存兑换码，成功时返回新记录的id */
	public void saveRedeemCode(RedeemCode code, final ResponseCallback callback){
		
		Logger.debug("saveRedeemCode() - redeemCode=" + code);
		
        // POSTs to the collection URL. The body is the whole RedeemCode serialized by Gson, which
        // leaves out null fields by default.
        HttpRequest request = new HttpRequest(HttpMethods.POST);
        request.setUrl(ApiConfig.instance.getUrl(URL_KEY_REDEEM_CODE));
        request.setHeader("X-API-Key", ApiConfig.instance.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
        Gson gson = new Gson();
        String reqContent = gson.toJson(code);
        request.setContent(reqContent);
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
		
        Gdx.net.sendHttpRequest (request, new HttpResponseListener() {
            public void handleHttpResponse(HttpResponse httpResponse) {
            	
            	String resultText = httpResponse.getResultAsString();
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	if(statusCode < 200 || statusCode >= 300){
            		Logger.logStatus("saveRedeemCode() - statusCode=",statusCode);
            		callbackData.message = "failed,statusCode="+statusCode;
            		if(callback != null)callback.callback(callbackData);
            		return;
            	}
            	
            	try {
            		// Success is set before parsing, so the catch below must reset it to false.
            		// Otherwise a body that is not an integer would be reported as a success.
            		callbackData.success = true;
            		callbackData.message = "success";
            		// The body must be the bare new id: "15" becomes data 15. A JSON object, an
            		// empty body or surrounding whitespace such as " 15" makes parseInt throw
            		// NumberFormatException.
            		int createId = Integer.parseInt(resultText);
            		callbackData.data = createId;
            		if(callback != null)callback.callback(callbackData);
				} catch (Exception e) {
					// Reports the parse failure with the exception message. For a body "abc" the
					// message is "failed,msg=For input string: \"abc\"".
					callbackData.success = false;
					callbackData.message = "failed,msg=" + e.getMessage();
					if(callback != null)callback.callback(callbackData);
				}

            }
            
            public void failed(Throwable t) {
            	Logger.logError("saveRedeemCode.failed() - t=",t.getMessage(),t);
            	callbackData.message = "failed,msg=" + t.getMessage();
            	if(callback != null)callback.callback(callbackData);
            }
            
            public void cancelled() {
            	Logger.info("saveRedeemCode.cancelled()");
            	callbackData.message = "cancelled";
            	if(callback != null)callback.callback(callbackData);
            }
        });
	}
	

	/** 保存兑换历史记录，成功时返回服务器的响应内容 */
	public void saveRedeemHistory(RedeemHistory history, final ResponseCallback callback){
		
		Logger.debug("saveRedeemHistory() - history=" + history);
		
        HttpRequest request = new HttpRequest(HttpMethods.POST);
        request.setUrl(ApiConfig.instance.getUrl(URL_KEY_REDEEM_HISTORY));
        request.setHeader("X-API-Key", ApiConfig.instance.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
        Gson gson = new Gson();
        // The history record is serialized whole by Gson, the same way saveRedeemCode serializes a
        // code.
        String reqContent = gson.toJson(history);
        request.setContent(reqContent);
        final CallbackData callbackData = new CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
		
        Gdx.net.sendHttpRequest (request, new HttpResponseListener() {
            public void handleHttpResponse(HttpResponse httpResponse) {
            	
            	String resultText = httpResponse.getResultAsString();
            	int statusCode = httpResponse.getStatus().getStatusCode();
            	if(statusCode < 200 || statusCode >= 300){
            		Logger.logStatus("saveRedeemHistory() - statusCode=",statusCode);
            		callbackData.message = "failed,statusCode="+statusCode;
            		if(callback != null)callback.callback(callbackData);
            		return;
            	}

        		callbackData.success = true;
        		callbackData.message = "success";
        		// Unlike saveRedeemCode, the body is passed through as the raw String without
        		// parsing, so the caller receives exactly what the server returned.
        		callbackData.data = resultText;
        		if(callback != null)callback.callback(callbackData);
            }
            
            public void failed(Throwable t) {
            	Logger.logError("saveRedeemHistory.failed() - t=",t.getMessage(),t);
            	callbackData.message = "failed,msg=" + t.getMessage();
            	if(callback != null)callback.callback(callbackData);
            }
            
            public void cancelled() {
            	Logger.info("saveRedeemHistory.cancelled()");
            	callbackData.message = "cancelled";
            	if(callback != null)callback.callback(callbackData);
            }
        });
	}
	
}
