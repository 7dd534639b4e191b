/*
 * Holds one message passed to or from the page's JavaScript bridge. It converts a JSON array of
 * messages into objects and turns one object back into JSON. parseMessages turns the page's queued
 * messages into a list, and toJsonString serializes one message for sending. Each field is a plain
 * string that is set either by parsing or by callers.
 */
package com.talderix.yxquoteprice.view.webview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    /**
     * Each array element must be an object, and any of the five keys may be missing, in which case
     * that field stays null. For example, [{"handlerName":"a","data":"x"}] yields one message with
     * handlerName "a", data "x" and the other three fields null, while "[]" yields an empty list.
     */
    public static List<BridgeMessage> parseMessages(String messageJson) {
        List<BridgeMessage> messageList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(messageJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                BridgeMessage bridgeMessage = new BridgeMessage();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String handlerName = jsonObject.has("handlerName") ? jsonObject.getString("handlerName") : null;
                bridgeMessage.setHandlerName(handlerName);

                String callbackId = jsonObject.has("callbackId") ? jsonObject.getString("callbackId") : null;
                bridgeMessage.setCallbackId(callbackId);

                String responseData = jsonObject.has("responseData") ? jsonObject.getString("responseData") : null;
                bridgeMessage.setResponseData(responseData);

                String responseId = jsonObject.has("responseId") ? jsonObject.getString("responseId") : null;
                bridgeMessage.setResponseId(responseId);

                String data = jsonObject.has("data") ? jsonObject.getString("data") : null;
                bridgeMessage.setData(data);
                messageList.add(bridgeMessage);

            }
        } catch (JSONException e) {
            // On a parse error the exception is only printed, so the caller gets the messages read
            // before the failing element, or an empty list if the text was not a JSON array.
            e.printStackTrace();
        }
        return messageList;
    }


    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * org.json drops a key whose value is null, so only the fields that are set appear in the
     * output. The result is null only if a put throws.
     */
    public String toJsonString() {
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callbackId", getCallbackId());
            jsonObject.put("data", getData());
            jsonObject.put("handlerName", getHandlerName());
            jsonObject.put("responseData", getResponseData());
            jsonObject.put("responseId", getResponseId());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
