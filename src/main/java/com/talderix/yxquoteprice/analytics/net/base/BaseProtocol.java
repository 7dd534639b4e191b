package com.talderix.yxquoteprice.analytics.net.base;

import com.talderix.yxquoteprice.analytics.YXAnalyticsAgent;
import com.talderix.yxquoteprice.analytics.utils.LogUtil;
import com.google.gson.Gson;

import d.aa;
import d.ab;
import d.e_2;
import d.f_2;
import d.u;
import d.w;
import d.z;

import java.io.IOException;

public abstract class BaseProtocol<Param extends BaseParam, Result extends BaseResult> {

    private String mUrl;

    private Result mResult;

    private Param mParam;

    public final static u JSON = u.a("application/json; charset=utf-8");


    protected abstract Param initParam();

    protected abstract String initUrl();

    protected abstract Result initResult();

    public BaseProtocol() {

    }


    /**
     * 发起请求
     */
    public void request() {
        w client = YXAnalyticsAgent.getInstance().getClient();
        if (client != null) {

            Gson gson = new Gson();
            String params = gson.toJson(getParam());
            LogUtil.i(params);
            aa body = aa.create(JSON, params);
            z request = new z.a_2()
                    .a(getUrl())
                    .a(body)
                    .a();
            client.a(request).a(new f_2() {
                @Override
                public void onFailure(e_2 call, IOException e) {
                    LogUtil.i("" + e.toString());
                }

                @Override
                public void onResponse(e_2 call, ab response) throws IOException {
                    LogUtil.i("" + response.c());
                    response.h().close();
                }
            });

        }

    }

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
