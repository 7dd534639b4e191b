/*
 * Logs a user in with a phone number and an MD5 hex of the password, and switches the stored user
 * when the server returns a different one. login replaces any pending subscriber before it sends
 * the request. The inner listener compares the returned user's loan user id with the one
 * UserManager holds. Only when they differ does it update UserManager and post a login event on
 * EventBus.
 */
package com.talderix.yxquoteprice.networkrequest.presenter;

import com.talderix.yxquoteprice.networkrequest.base.BasePresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.PwdLoginHttp;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/******************************************
 * 类描述： 登录
 * <p/>
 * 推拉用户
 *******************************************/
public class PushUserPresenter extends BasePresenter {

    private HttpSubscriber loginProgressSubscriber;
    private void createLoginProgressSubscriber() {
        loginProgressSubscriber = new HttpSubscriber(new OnLoginClickListener(), getBaseView().getContext());
    }

    public void cancel(){
        if(loginProgressSubscriber!=null)
            loginProgressSubscriber.cancel();
    }
    /**
     * Each call leaves one live subscriber. A missing or already unsubscribed one is simply
     * replaced. A still-running one is cancelled first, so the earlier request is unsubscribed
     * before the new one starts.
     */
    public void login(String phone,String password){
        if (loginProgressSubscriber == null) {
            createLoginProgressSubscriber();
        } else if (loginProgressSubscriber.isUnsubscribed()) {
            createLoginProgressSubscriber();
        }else {
            loginProgressSubscriber.cancel();
            createLoginProgressSubscriber();
        }
        // The password is hashed with CommonUtils.md5Hex here, so PwdLoginHttp receives only the
        // hex digest.
        PwdLoginHttp.getInstance().loginByPwd(loginProgressSubscriber,phone, CommonUtils.md5Hex(password));
    }

    private class OnLoginClickListener implements SubscriberOnNextListener<User> {
        @Override
        public void onNext(User user) {
            if(user!=null){
                // equals is called on the returned user's id, so that id is expected to be
                // non-null; matching ids leave state and listeners untouched.
                if(user.getLoanUserId().equals(UserManager.getInstance().getLoanUserId())){
                    /**同一个用户,不会触发下面的方法*/
                }else{
                    UserManager.getInstance().updateUser(user);
                    // Posted after updateUser has run, so anything reacting to this tag can read
                    // the new user from UserManager.
                    EventBus.getDefault().post("event_main_activity_login_tag", new BaseResponseEvent());
                }
            }
        }

        @Override
        public void onCompleted() {

        }

        /**
         * Failures get no handling of their own here; the user-facing messages come from
         * HttpSubscriber.errorMsg.
         */
        @Override
        public void onError(String code, String message) {

        }
    }
}
