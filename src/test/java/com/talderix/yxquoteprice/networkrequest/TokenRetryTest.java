/*
 * Checks the token-refresh path. After a login stores a token, the StandInServer is told to expire
 * its tokens, and a version check answered 400001 must fetch a new token and resend, so that the
 * listener sees one success and no error. User and token state are cleared both before the test
 * and, in a finally block, after it, because UserManager and TokenModel are singletons that
 * outlive the test.
 */
package com.talderix.yxquoteprice.networkrequest;

import android.app.Application;

import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.networkrequest.subscribers.HttpSubscriber;
import com.talderix.yxquoteprice.networkrequest.subscribers.SubscriberOnNextListener;
import com.talderix.yxquoteprice.user.api.VersionCheckHttp;
import com.talderix.yxquoteprice.user.presenter.LoginPresenter;
import com.talderix.yxquoteprice.user.state.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** A call answered 400001 (token expired) fetches a new token once and is sent again. */
@RunWith(RobolectricTestRunner.class)
public class TokenRetryTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void expiredTokenIsFetchedAgainOnceAndTheCallSucceeds() {
        StandInServer server = AppHost.startServer();
        UserManager.getInstance().clearUser();
        TokenModel.getInstance().clear();
        try {
            signInAndCallWithAnExpiredToken(server);
        } finally {
            UserManager.getInstance().clearUser();
            TokenModel.getInstance().clear();
        }
    }

    private void signInAndCallWithAnExpiredToken(StandInServer server) {
        // The login runs asynchronously, so the settle is needed before the token can be read.
        new LoginPresenter().login("13800138000", "123456");
        AppHost.settle(1500);
        String first = TokenModel.getInstance().getTokenString();
        assertFalse(first.isEmpty());

        // From here on the server answers with the token-expired code until a new token is
        // fetched.
        server.expireTokens();
        final List<String> calls = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        VersionCheckHttp.getInstance().checkVersion(new HttpSubscriber(new SubscriberOnNextListener<Object>() {
            @Override
            public void onCompleted() {
                calls.add("completed");
            }

            @Override
            public void onNext(Object o) {
                calls.add("next " + o.getClass().getSimpleName());
            }

            @Override
            public void onError(String code, String message) {
                calls.add("error " + code + " " + message);
            }
        }, app), "1.1.1");
        // The settle covers the failed call, the token fetch and the resent call.
        AppHost.settle(2000);
        // A single onNext with no error entry means the expired answer never reached the listener
        // and the resent call succeeded.
        assertEquals("[next AppVersionBean, completed]", calls.toString());
        // The stored token was replaced by the refresh and is not empty.
        assertNotEquals(first, TokenModel.getInstance().getTokenString());
        assertFalse(TokenModel.getInstance().getTokenString().isEmpty());
    }
}
