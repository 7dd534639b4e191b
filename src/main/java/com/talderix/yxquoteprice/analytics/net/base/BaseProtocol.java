/*
 * Generic skeleton for a one-way JSON POST. Subclasses supply the parameters, URL and result
 * object, each created lazily on first access. request serializes the parameters with Gson,
 * enqueues them on the agent's shared client and only logs the outcome.
 */
package com.talderix.yxquoteprice.analytics.net.base;

import com.talderix.yxquoteprice.analytics.YXAnalyticsAgent;
import com.talderix.yxquoteprice.analytics.utils.LogUtil;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

public abstract class BaseProtocol<Param extends BaseParam, Result extends BaseResult> {

    private String mUrl;

    private Result mResult;

    private Param mParam;

    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    protected abstract Param initParam();

    protected abstract String initUrl();

    protected abstract Result initResult();

    public BaseProtocol() {

    }


    /**
     * 发起请求
     */
    public void request() {
        OkHttpClient client = YXAnalyticsAgent.getInstance().getClient();
        // Before YXAnalyticsAgent.init the client is null, and the event is dropped without error.
        if (client != null) {

            Gson gson = new Gson();
            // getParam() builds the parameters here if no caller has done so yet.
            String params = gson.toJson(getParam());
            LogUtil.i(params);
            RequestBody body = RequestBody.create(JSON, params);
            Request request = new Request.Builder()
                    .url(getUrl())
                    .post(body)
                    .build();
            // enqueue returns at once; these callbacks run later on an OkHttp worker thread, not
            // on the caller's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("" + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.i("" + response.code());
                    // Closing the body releases the connection back to the client's pool.
                    response.body().close();
                }
            });

        }

    }

    /**
     * Lazy getters: a field that is null, whether never set or set to null, is rebuilt by the
     * matching init method on its next access.
     */
    public Result getResult() {
        if (mResult == null) {
            mResult = initResult();
        }
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public Param getParam() {
        if (mParam == null) {
            mParam = initParam();
        }
        return mParam;
    }

    public void setParam(Param param) {
        mParam = param;
    }

    public String getUrl() {
        if (mUrl == null) {
            mUrl = initUrl();
        }
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
