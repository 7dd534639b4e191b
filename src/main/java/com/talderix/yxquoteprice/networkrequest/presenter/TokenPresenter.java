/*
 * Fetches a token for the current user and stores it in TokenModel. getToken reads the loan user
 * id and stored password from UserManager and sends them through TokenHttpMethods. The inner
 * listener hands the returned Token to TokenModel.setToken, while failure and completion do
 * nothing here.
 */
package com.talderix.yxquoteprice.networkrequest.presenter;

import android.content.Context;

import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.http.TokenHttpMethods;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.data.User;

/******************************************
 * 类描述： token
 *******************************************/
public class TokenPresenter {

    private HttpSubscriber tokenSubscriber;

    private Context context;
    public TokenPresenter(Context context){
        this.context = context;
    }
    private void createTokenSubscriber() {
        tokenSubscriber = new HttpSubscriber(new OnTokenListener(), context);
    }

    /**
     * Each call builds a new subscriber and does not cancel an earlier one. Two calls in flight
     * each deliver a token, and the later arrival is the one kept.
     */
    public void getToken(){
        createTokenSubscriber();
        // getUser() is expected to return a user here; its id is sent as a string and its stored
        // pwd is sent unchanged.
        User user = UserManager.getInstance().getUser();
        TokenHttpMethods.getInstance().getToken(tokenSubscriber,String.valueOf(user.getLoanUserId()),user.getPwd());
    }

    private class OnTokenListener implements SubscriberOnNextListener<Token> {
        @Override
        public void onNext(Token worksListResp) {
            // Replaces whatever token TokenModel held with the one the server returned.
            TokenModel.getInstance().setToken(worksListResp);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String code,String message) {

        }
    }
}
