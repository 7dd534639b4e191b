/*
 * Background job that fetches an access token for the signed-in loan user and stores it in
 * TokenModel. onRun checks the network and the user, clears any old token, and then requestToken
 * posts the credentials built by buildTokenParams and reports success to the callback. Failures
 * are not retried: any throwable cancels the job's in-flight requests.
 */
package com.talderix.yxquoteprice.view.webview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.config.ApiConfig;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.AppLog;
import com.talderix.yxquoteprice.util.HttpClientHelper;
import com.talderix.yxquoteprice.util.JobUtils;
import com.talderix.yxquoteprice.util.JsonUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.data.User;

import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求Token
 */
public class TokenRequestJob extends Job {
    TokenCallback callback;

    public TokenRequestJob(TokenCallback aCallback) {
        super(new Params(JobUtils.DelayConstants.longDelay).addTags("token_request_tag"));
        callback = aCallback;
    }

    private boolean requestToken() throws Throwable {
        Map<String, String> params = buildTokenParams();
        if (params != null) {
            Response response = HttpClientHelper.getInstance().postWithCommonHeaders(ApiConfig.baseUrl + "/issuer/Issuer",
                    params, getClass());
            // Only a 200 response whose body parses to a Token with a non-empty access token
            // counts as success. Other status codes close the body and return false.
            if (response != null && response.code() == 200) {
                Token token = JsonUtils.fromJson(response.body().string(), Token.class);
                if (token != null && !StringUtils.isEmpty(token.getAccessToken())) {
                    TokenModel.getInstance().clear();
                    TokenModel.getInstance().setToken(token);
                    return true;
                }
            } else if (response != null) {
                response.body().close();
            }
        }
        return false;
    }

    private Map<String, String> buildTokenParams() {
        // Stays null when there is no user, which makes requestToken return false without sending
        // a request.
        Map<String, String> params = null;
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            params = new HashMap<>();
            // A loan user id of "0" is treated as absent, so client_id is left out for it.
            if (!StringUtils.isEmpty(user.getLoanUserId()) && !user.getLoanUserId().equals("0")) {
                params.put("client_id", String.valueOf(user.getLoanUserId()));
            }
            if (!StringUtils.isEmpty(user.getPwd())) {
                params.put("client_secret", user.getPwd());
            }
            params.put("scope", "http://localhost/");
            params.put("grant_type",
                    "client_credentials");
        }

        return params;
    }


    @Override
    public void onRun() throws Throwable {
        if (isCancelled()) {
            return;
        }

        // Offline runs show a toast and return. Like the missing loan user id case below, they end
        // without calling the callback.
        if (!YXQuotePriceApp.getInstance().isConnected()) {
            ToastUtils.show(YXQuotePriceApp.getAppContext(),
                    YXQuotePriceApp.getAppContext().getString(R.string.err_no_network));
            return;
        }
        if (!UserManager.getInstance().hasLoanUserId()) {
            return;
        }

        // The old token is cleared even when no callback is set, and in that case no request is
        // made at all.
        TokenModel.getInstance().clear();

        AppLog.log("tokenJob", "start request token!");

        if (callback != null) {
            callback.onResult(requestToken());
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable from onRun ends the job with no retry, after cancelling the HTTP requests
        // tagged with this class. The callback is not told.
        HttpClientHelper.getInstance().cancelRequests(getClass());
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // The same cancellation happens when the queue cancels the job.
        HttpClientHelper.getInstance().cancelRequests(getClass());
    }

    @Override
    public void onAdded() {

    }
}
