/*
 * Logs in with a telephone number and password, then fetches an access token in one Rx chain. If
 * the login call returns a User whose loan user id differs from the cached one, that User is
 * written to UserManager. The token request then takes the id and password read back from
 * UserManager. The chain passes through TokenRefresher's transformer and ends in a HttpSubscriber,
 * whose TokenListener stores the Token in TokenModel and posts a login event.
 */
package com.talderix.yxquoteprice.user.presenter;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.http.TokenHttpMethods;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.PwdLoginHttp;
import com.talderix.yxquoteprice.user.contract.SettingsPresenter;
import com.talderix.yxquoteprice.user.contract.SettingsView;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.TokenRefresher;

import rx.Observable;
import rx.functions.Func1;

  /**
   * 登录P层
   */
  public class LoginPresenter extends BasePresenter<SettingsView> implements SettingsPresenter {
    /**
     * Holds the subscriber of the latest login chain, which cancel() stops and the next login
     * replaces.
     */
    private HttpSubscriber subscriber;

    private void initSubscriber() {
      // Built with the application context, not a view's context.
      subscriber = new HttpSubscriber<>(new TokenListener(), YXQuotePriceApp.getAppContext());
    }

    public void login(String telephone, String md5Hex) {
      // A still-active earlier login is cancelled before it is replaced, so only the newest chain
      // is tracked.
      if (subscriber == null) {
        initSubscriber();
      } else {
        if (subscriber.isUnsubscribed()) {
          initSubscriber();
        } else {
          subscriber.cancel();
          initSubscriber();
        }
      }
      // The second argument is hashed with CommonUtils.md5Hex before it is sent.
      PwdLoginHttp.getInstance().loginByPwdObservable(telephone, CommonUtils.md5Hex(md5Hex))
          // 生成Token Observable
          .flatMap(new Func1<User, Observable<?>>() {
            @Override
            public Observable<?> call(User user) {
              if (user != null) {
                // Only a changed loan user id triggers an update; logging in again as the same
                // user keeps the cached record.
                if (!user.getLoanUserId().equals(UserManager.getInstance().getLoanUserId())) {
                  UserManager.getInstance().updateUser(user);
                }
                // The token request uses UserManager's readLoanUserId and readPassword, not the
                // login arguments, so it depends on the update above having run.
                return TokenHttpMethods.getInstance().
                    getObservable(String.valueOf(UserManager.getInstance().readLoanUserId()), UserManager.getInstance().readPassword());
              }
              return null;
            }
          })
          .compose(TokenRefresher.getTransformer())
          // 订阅Token
          .subscribe(subscriber);
    }

    @Override
    public void cancel() {
      if (subscriber != null) {
        subscriber.cancel();
      }
    }

    /**
     * TokenSubscriber
     */
    private class TokenListener implements SubscriberOnNextListener {
      @Override
      public void onNext(Object data) {
        handleToken((Token) data);
      }

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(String errorMsg, String errorCode) {

      }

      public void handleToken(Token token) {
        // A null token is ignored: nothing is stored and no event is posted.
        if (token != null) {
          TokenModel.getInstance().setToken(token);
          // Posts a BaseResponseEvent with the "event_main_activity_login_tag" tag only after the
          // token is stored, so receivers can already read it from TokenModel.
          org.greenrobot.eventbus.EventBus.getDefault().post("event_main_activity_login_tag", new BaseResponseEvent());
        }
      }
    }
  }
