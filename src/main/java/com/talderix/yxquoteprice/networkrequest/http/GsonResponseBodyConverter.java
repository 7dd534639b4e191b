/*
 * Retrofit converter that reads a response body into a string and deserializes it into the
 * declared target type. convert hands the parsing to JsonUtils. When that yields null, it parses
 * the same text as a BaseHttpResult and returns that instead, cast to the target type, so a caller
 * may get an envelope object rather than the type it asked for. The private helper builds org.json
 * objects directly for JSONObject and JSONArray targets and uses the injected Gson for everything
 * else.
 */
package com.talderix.yxquoteprice.networkrequest.http;

import com.talderix.yxquoteprice.networkrequest.base.BaseHttpResult;
import com.talderix.yxquoteprice.util.AppLog;
import com.talderix.yxquoteprice.util.JsonUtils;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Description：GsonResponseBodyConverter  描述：JSON转换器
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @SuppressWarnings({"unchecked"})
    private T getResponseBody(String value) {
        // Only raw Class types are checked, so parameterized types such as List<Foo> go straight
        // to Gson. A failed org.json parse is swallowed, and Gson is then tried on the same text.
        if (type instanceof Class<?>) {
            // 定义的返回数据类型Class   例如Object/List/Subject等
            final Class<?> clazz = (Class<?>) type;
            if (clazz.equals(JSONObject.class)) {
                try {
                    return (T) new JSONObject(value);
                } catch (JSONException e) {
                }
            }
            if (clazz.equals(JSONArray.class)) {
                try {
                    return (T) new JSONArray(value);
                } catch (JSONException e) {
                }
            }
        }
        return gson.fromJson(value, type);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T t = null;
        String resoutBodyString = null;
        if (value != null) {
            // ResponseBody.string() consumes the body, so the text is kept in a local and reused
            // for the fallback parse.
            resoutBodyString = value.string();
            t = JsonUtils.fromJson(resoutBodyString,type);
            if (t == null) {
                //解析异常，返回错误
                AppLog.log("GsonResponseBodyConverter", "                 t == null");
                // Parses the same text again with a plain default Gson as the shared envelope. If
                // that is also null, execution falls through and null is returned.
                BaseHttpResult tmpBaseHttpResult = new Gson().fromJson(resoutBodyString, BaseHttpResult.class);
                if(tmpBaseHttpResult != null) {
                    return (T)tmpBaseHttpResult;
                }
            }
        }
        // Null when the body itself was null or when both parses gave null.
        return t;
    }
}
