package com.talderix.yxquoteprice.view.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web tabs, the in-app browser, the JS bridge and the token job, from the app's start. The
 * WebView of Robolectric runs no page: the tests read the URL the app asks it to load and play the
 * page's part by calling the WebViewClient as the WebView and the bridge script would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private static final String TEL = "13800138000";
    private static StandInServer server;
    private Activity main;
    private CityGroup.CityItem city;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    /** As in a fresh process (the app's singletons outlive each test's app): nobody signed in, no page handlers. */
    @Before
    public void freshProcess() {
        city = CityRepository.getInstance().getMyCity();
        UserManager.getInstance().clearUser();
        WebActionManager.getInstance().release();
        WebActionManager.getInstance().init();
    }

    /** The main screen stops listening to the app-wide bus, as when it is destroyed; sign out, city back. */
    @After
    public void closeMain() {
        if (main != null) {
            EventBus.getDefault().unregister(main);
        }
        UserManager.getInstance().clearUser();
        CityRepository.getInstance().setMyCity(city);
    }

    /** The view of the tab now shown. */
    static View shownTab(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getView();
            }
        }
        return null;
    }

    static CommonWebView shownWebView(Activity main) {
        return shownTab(main).findViewById(R.id.webView);
    }

    static String loaded(CommonWebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The WebView finished loading its page (the bridge script is injected then). */
    static void pageFinished(CommonWebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(web));
    }

    /**
     * The page's bridge script sends messages: it loads the queue signal, the app evaluates
     * _fetchQueue(), and the script answers with the queue as a return URL.
     */
    private static void pageSends(CommonWebView web, String messagesJson) throws Exception {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://///__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", loaded(web));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://///return////_fetchQueue/"
                + URLEncoder.encode(messagesJson, "UTF-8").replace("+", "%20"));
    }

    private Activity showTab(int tab) {
        main.findViewById(tab).performClick();
        AppHost.settle(300);
        return main;
    }

    /** The page on the given tab signs the user in through pushUser (tel + AES password). */
    private CommonWebView signInThroughPage(int tab) throws Exception {
        main = AppHost.launchToMain();
        CommonWebView web = shownWebView(showTab(tab));
        pageFinished(web);
        pageSends(web, "[{\"handlerName\":\"pushUser\",\"data\":{\"tel\":\"" + TEL + "\",\"token\":\""
                + StandInServer.encryptField("123456") + "\"},\"callbackId\":\"cb_1_1\"}]");
        AppHost.settle(2000);
        return web;
    }

    @Test
    public void webTabsLoadConfigPagesGoBackAndReloadAfterError() throws Exception {
        main = AppHost.launchToMain();
        String base = server.baseUrl();
        CommonWebView used = shownWebView(showTab(R.id.used_car_layout));
        assertEquals(base + "/h5/usedcar/beijing?from=app", loaded(used));
        assertEquals(base + "/h5/helploan?from=app&CityId=201", loaded(shownWebView(showTab(R.id.help_layout))));
        assertEquals(base + "/h5/kaizouba?from=app&CityId=201", loaded(shownWebView(showTab(R.id.owner_loan_layout))));

        // On the used-car tab a link loads in place; back goes through the web history, not out.
        showTab(R.id.used_car_layout);
        pageFinished(used);
        String link = base + "/h5/usedcar/beijing/list?page=2";
        assertFalse(shadowOf(used).getWebViewClient().shouldOverrideUrlLoading(used, link));
        shadowOf(used).pushEntryToHistory(base + "/h5/usedcar/beijing?from=app");
        shadowOf(used).pushEntryToHistory(link);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(used).getGoBackInvocations());
        assertFalse(main.isFinishing());

        // A failed load shows the error view; its reload button removes it and reloads the page.
        shadowOf(used).getWebViewClient().onReceivedError(used, -2, "net::ERR_NAME_NOT_RESOLVED", link);
        View reload = shownTab(main).findViewById(R.id.reload);
        assertTrue(reload.isShown());
        reload.performClick();
        assertFalse(reload.isShown());
        assertEquals(1, shadowOf(used).getReloadInvocations());
    }

    @Test
    public void usedCarPageFollowsTheLocatedCity() throws Exception {
        EventBus.getDefault().unregister(AppHost.launchToMain());
        System.setProperty("yx.location.city", "深圳市");
        try {
            main = AppHost.launchToMain();
        } finally {
            System.clearProperty("yx.location.city");
        }
        CommonWebView used = shownWebView(showTab(R.id.used_car_layout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1000);
        assertEquals(server.baseUrl() + "/h5/usedcar/shenzhen?from=app&cityId=502", loaded(used));
    }

    @Test
    public void pushUserSignsInAndLoanPageCarriesTokenUntilLogout() throws Exception {
        CommonWebView web = signInThroughPage(R.id.owner_loan_layout);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = bridge"));
        String token = TokenModel.getInstance().getTokenString();
        assertTrue(token.startsWith("Bearer "));
        String page = server.baseUrl() + "/h5/kaizouba?from=app&CityId=201";
        assertEquals(page + "&LoanUserID=" + server.userId(TEL) + "&AccessToken=" + token, loaded(web));

        // Logging out in the settings screen strips the user from the loan page.
        showTab(R.id.my_layout);
        shownTab(main).findViewById(R.id.right_layout).performClick();
        Activity settings = AppHost.follow(main);
        settings.findViewById(R.id.ok).performClick();
        AppHost.settle(300);
        assertFalse(UserManager.getInstance().hasLoanUserId());
        assertEquals(page, loaded(web));
    }

    @Test
    public void tokenJobFetchesMissingTokenForLoanPage() throws Exception {
        signInThroughPage(R.id.help_layout);
        String first = TokenModel.getInstance().getTokenString();
        // The token is dropped (as on a 400001 reply): the loan page opens without the user.
        TokenModel.getInstance().clear();
        CommonWebView loan = shownWebView(showTab(R.id.owner_loan_layout));
        String page = server.baseUrl() + "/h5/kaizouba?from=app&CityId=201";
        assertEquals(page, loaded(loan));

        // The next login event queues TokenRequestJob, which fetches a token for the loan page.
        EventBus.getDefault().post("event_main_activity_login_tag", new BaseResponseEvent());
        AppHost.settle(3000);
        String token = TokenModel.getInstance().getTokenString();
        assertTrue(token.startsWith("Bearer "));
        assertNotEquals(first, token);
        assertEquals(page + "&LoanUserID=" + server.userId(TEL) + "&AccessToken=" + token, loaded(loan));
    }

    @Test
    public void paidPageOfSignedInUserOpensOrderListWithItsOwnTitle() throws Exception {
        CommonWebView web = signInThroughPage(R.id.owner_loan_layout);
        pageSends(web, "[{\"handlerName\":\"payResultAction\",\"data\":\"goOrder\"}]");
        Intent started = shadowOf(main).peekNextStartedActivity();
        assertEquals(server.baseUrl() + "/h5/orderlist?from=app&cityId=201&LoanUserID=" + server.userId(TEL)
                + "&AccessToken=" + TokenModel.getInstance().getTokenString(), started.getStringExtra(WebViewActivity.KEY_URL));

        Activity browser = AppHost.follow(main);
        TextView title = browser.findViewById(R.id.title);
        assertEquals("车贷订单", title.getText().toString());
        CommonWebView orders = browser.findViewById(R.id.webView);
        pageFinished(orders);
        pageSends(orders, "[{\"handlerName\":\"getTitle\",\"data\":\"orderlist\"}]");
        assertEquals("车贷订单", title.getText().toString());
    }

    @Test
    public void loanPageLinkOpensBrowserWithPageTitleHistoryAndGoHome() throws Exception {
        main = AppHost.launchToMain();
        CommonWebView tab = shownWebView(showTab(R.id.owner_loan_layout));
        pageFinished(tab);
        String link = server.baseUrl() + "/h5/kaizouba/apply?car=10101";
        assertTrue(shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, link));
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(10001, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        assertTrue(started.getBooleanExtra(WebViewActivity.KEY_CAN_BACK, false));
        assertTrue(started.getBooleanExtra(WebViewActivity.KEY_CAR_LOAN_PAGE, false));

        Activity browser = AppHost.follow(main);
        CommonWebView web = browser.findViewById(R.id.webView);
        assertEquals(link, loaded(web));
        pageFinished(web);
        pageSends(web, "[{\"handlerName\":\"getTitle\",\"data\":\"申请车主贷\"}]");
        assertEquals("申请车主贷", ((TextView) browser.findViewById(R.id.title)).getText().toString());

        // After a second page the close button shows; back goes back in the page, close leaves.
        shadowOf(web).pushEntryToHistory(link);
        shadowOf(web).pushEntryToHistory(link + "&step=2");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.close).getVisibility());
        browser.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        pageSends(web, "[{\"handlerName\":\"goHome\",\"data\":\"\"}]");
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        browser.findViewById(R.id.close).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void bridgeAnswersDefaultMessagesAndRoutesPayAndErrorActions() throws Exception {
        main = AppHost.launchToMain();
        CommonWebView web = shownWebView(showTab(R.id.owner_loan_layout));
        pageFinished(web);

        pageSends(web, "[{\"data\":\"hello\",\"callbackId\":\"cb_2_1\"}]");
        assertEquals("javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + "'{\\\"callbackId\\\":\\\"cb_2_1\\\",\\\"responseData\\\":\\\"DefaultHandler response data\\\"}');", loaded(web));

        // Paying with nobody signed in asks for a login first; back on the loan tab the page hears of it.
        pageSends(web, "[{\"handlerName\":\"payResultAction\",\"data\":\"goOrder\"}]");
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginValidateCodeActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:nativeCallback('{type:\"closeLogin\"}')", loaded(web));

        // A page opened from the tab and closed with back leaves errorAction "goHome" working:
        // it returns to the new-car tab.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/h5/kaizouba/apply?car=10101"));
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        page.get().findViewById(R.id.back).performClick();
        page.pause().stop().destroy();
        AppHost.settle(300);
        pageSends(web, "[{\"handlerName\":\"errorAction\",\"data\":\"goHome\"}]");
        AppHost.settle(300);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1000, ((MainActivity) main).getCurrentTab());
    }

    @Test
    public void loanPageFileInputGetsAnImageFromTheGallery() throws Exception {
        main = AppHost.launchToMain();
        CommonWebView web = shownWebView(showTab(R.id.owner_loan_layout));
        List<Uri[]> chosen = new ArrayList<>();
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null));
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        AppHost.settle(300);
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, chosen.get(0)[0]);
    }
}
