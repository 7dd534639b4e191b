/*
 * Request base whose subclass fields become parameters: toMap serializes the object to JSON, then
 * reads it back as string pairs. Gson leaves out mUrl because it is transient.
 */
package com.talderix.yxquoteprice.networkrequest.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class BaseRequest{
    protected transient String mUrl = null;

    public BaseRequest() {
    }
    public Map<String,String> toMap(){
        String json = new Gson().toJson(this);
        Type type = new TypeToken<Map<String,String>>(){}.getType();
        return  new Gson().fromJson(json,type);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
