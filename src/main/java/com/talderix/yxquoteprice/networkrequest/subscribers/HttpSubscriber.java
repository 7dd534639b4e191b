/*
 * Bridges an Rx request to a SubscriberOnNextListener and turns failures into user feedback when a
 * context is set. onNext and onCompleted pass straight through to the listener if one exists.
 * onError goes to errorMsg, which sorts the Throwable by type into a toast and a warning event on
 * EventBus, then reports the failure to the listener. Messages of other exception types are read
 * as a code and text separated by a bar. Some codes go straight to the listener, an expired-token
 * code clears TokenModel and requests a new token, and errSwitch decides whether the remaining
 * codes are forwarded with their own code.
 */
package com.talderix.yxquoteprice.networkrequest.subscribers;

import android.content.Context;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.config.ResultCode;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.networkrequest.http.TokenHttpMethods;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.AppLog;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.ToastUtils;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.exceptions.OnErrorFailedException;

/******************************************
 * 类描述：网络请求订阅者，统一处理请求错误
 * 调用者自己对请求数据进行处理
 *******************************************/
public class HttpSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "HttpSubscriber";
    protected SubscriberOnNextListener mSubscriberOnNextListener;
    protected Context context;
    /**有的需要进行二次处理*/
    protected boolean errSwitch = false;

    /**
     * Either argument may be null: a null listener drops results, and a null context means
     * errorMsg only logs and shows no toast, posts no event and calls no listener.
     */
    public HttpSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
    }

    /**
     * With errSwitch true, errors of other types reach the listener with the code and text split
     * from the message, rather than the generic ERROR code used at the end of errorMsg.
     */
    public HttpSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean errSwitch) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        this.errSwitch = errSwitch;
    }

    /**
     * Repeated calls are harmless; unsubscribe runs only while still subscribed.
     */
    public void cancel(){
        if(!isUnsubscribed())
            unsubscribe();
    }
    /**
     * 显示错误消息
     */
    protected void errorMsg(Throwable e) {
        // Logging happens whatever the context; everything after it needs a non-null context.
        AppLog.logError(TAG, e.getMessage());
        String message = e.getMessage();
        String errDetail = "";
        if (context != null) {
            // The instanceof chain runs from specific to general. SocketTimeoutException,
            // ConnectException, UnknownHostException, SocketException and SSLHandshakeException
            // are all IOException subclasses, so the IOException branch near the end only catches
            // the remaining IO failures. Timeouts use the err_timeout text and most network
            // failures use err_no_network.
            if (e instanceof SocketTimeoutException) {
                errDetail = "SocketTimeoutException";
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_timeout));
            } else if (e instanceof ConnectException) {
                errDetail = "ConnectException";
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_no_network));
            } else if (e instanceof HttpException) {//HTTP错误
                HttpException httpException = (HttpException) e;
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_no_network));
                errDetail = "HttpException";
            } else if (e instanceof NullPointerException) {//空指针错误
                errDetail = "NullPointerException";
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_timeout));
            } else if (e instanceof OnErrorFailedException) {
                errDetail = "OnErrorFailedException";
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_timeout));
            } else if (e instanceof UnknownHostException) {
                errDetail = "UnknownHostException";
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_no_network));
            } else if (e instanceof SocketException) {
                errDetail = "SocketException";
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_no_network));
            } else if (e instanceof JsonParseException||e instanceof JSONException|| e instanceof ParseException) {
                if (e instanceof JsonParseException) {
                    errDetail = "JsonParseException";
                } else if (e instanceof JSONException) {
                    errDetail = "JSONException";
                } else if (e instanceof ParseException) {
                    errDetail = "ParseException";
                }
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_no_network));
            }else if (e instanceof SSLHandshakeException) {
                errDetail = "SSLHandshakeException";
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_no_network));
            }else if (e instanceof IOException) {
                errDetail = "IOException";
                ToastUtils.showToast(YXQuotePriceApp.getAppContext(), YXQuotePriceApp.getAppContext().getString(R.string.err_no_network));
            } else {
                // Any other type is read as a server-reported failure whose message begins with a
                // result code.
                errDetail = "未知错误";
                // The warning event for this branch is posted here, before parsing, and the check
                // near the end skips a second post.
                postWarningMessageEvent("未知错误", message);
                String mes = e.getMessage() == null ? "" : e.getMessage();
                String[] s = mes.split("\\|");
                // split drops trailing empty strings. A message made only of bars, such as "||",
                // yields an empty array and goes to the else branch, which toasts the raw message.
                // An empty or null message still yields one empty element and passes this test.
                if (s.length > 0) {
                    if (!CommonUtils.isBlankString(s[0])) {
                        // These five codes go to the listener with no toast. It receives s[0] and
                        // s[1], or the generic ERROR code with s[0] as the message when no text
                        // follows. With no listener they fall through to the toast and shared tail
                        // below.
                        if (s[0].equals(ResultCode.NO_DATA.toString()) || s[0].equals(ResultCode.PASSWORD_ERROR.toString()) || s[0].equals(ResultCode.PHONE_ERROR.toString()) || s[0].equals(ResultCode.ORDER_HAS_PAYBACK_ERROR.toString()) || s[0].equals(ResultCode.REPEAT_COMMIT.toString())) {
                            if (mSubscriberOnNextListener != null) {
                                if (s.length > 1) {
                                    mSubscriberOnNextListener.onError(s[0], s[1]);
                                } else {
                                    mSubscriberOnNextListener.onError(ResultCode.ERROR.toString(), s[0]);
                                }
                                return;
                            }
                        } else if (s[0].equals(ResultCode.TOKEN_EXPIRE.toString())) {
                            //清除token
                            TokenModel.getInstance().clear();
                            // token失效，重新获取token
                            TokenHttpMethods.getInstance().getToken(new HttpSubscriber(null,
                                    context), UserManager.getInstance().readLoanUserId(), UserManager.getInstance().readPassword());
                            // After the token is cleared and a new one requested through a
                            // listener-less subscriber, the caller gets ERROR with the whole
                            // unsplit message, and no toast is shown for this code.
                            if (mSubscriberOnNextListener != null) {
                                mSubscriberOnNextListener.onError(ResultCode.ERROR.toString(), e.getMessage());
                            }
                            return;
                        }

                        // Codes not handled above show their text part, so "X|Some text" toasts
                        // "Some text"; a code with no text shows nothing here.
                        if (s.length > 1) {
                            ToastUtils.showToast(YXQuotePriceApp.getAppContext(), s[1]);
                        }
                    }
                    // Without errSwitch, or with no listener, control reaches the shared tail,
                    // which reports ERROR with the whole message.
                    if (errSwitch) {
                        if (mSubscriberOnNextListener != null) {
                            if (s.length > 1) {
                                mSubscriberOnNextListener.onError(s[0], s[1]);
                            } else {
                                mSubscriberOnNextListener.onError(ResultCode.ERROR.toString(), s[0]);
                            }
                            return;
                        }
                    }
                } else {
                    ToastUtils.showToast(context, mes);
                    return;
                }
            }
            // Known exception types post their warning event here, after their toast.
            if (!"未知错误".equals(errDetail)) {
                postWarningMessageEvent(errDetail, message);
            }

            // The shared tail tells the listener only that an error occurred, passing the raw
            // exception message.
            if (mSubscriberOnNextListener != null) {
                mSubscriberOnNextListener.onError(ResultCode.ERROR.toString(), e.getMessage());
            }
        }
    }

    /**
     * The error detail travels as the event's error code and the raw exception message as its
     * message; the object returned by setMessage is what gets posted.
     */
    private void postWarningMessageEvent(String title, String content) {
        BaseResponseEvent event = new BaseResponseEvent();
        event.setErrorCode(title);
        EventBus.getDefault().post("event_main_activity_warning_message_tag", event.setMessage(content));
    }

    @Override
    public void onCompleted() {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onCompleted();
        }
    }

    /**
     * Every failure goes through errorMsg; subclasses needing extra steps, such as closing a
     * dialog, override this and still call errorMsg.
     */
    @Override
    public void onError(Throwable e) {
        errorMsg(e);
    }

    @Override
    public void onNext(T t) {
        // A null listener silently drops each result.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }
}
