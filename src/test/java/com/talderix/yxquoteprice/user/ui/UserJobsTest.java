package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.sqllite.dbManager.BrowsingHistoryDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.view.clipimage.ClipImageActivity;
import com.talderix.yxquoteprice.view.webview.WebActionHandler;
import com.talderix.yxquoteprice.view.webview.WebActionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "my" tab's jobs, each from the app's start against the stand-in server. Every test that
 * signs in uses its own mobile number, so the server's accounts do not leak between tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppHost.startServer();
        System.setProperty("yx.jd.oauth.base", server.baseUrl());
        // The session singletons outlive a test's Application: start each test as a fresh install.
        UserManager.getInstance().clearUser();
        TokenModel.getInstance().clear();
    }

    @Test
    public void myTabRowOpensLoginAndResumesAfterIt() throws Exception {
        Activity main = myTab();
        List<String> shown = AppHost.texts(main.findViewById(R.id.tools_view));
        assertEquals("[车贷订单, 我的询价, 浏览记录, 收藏夹, 反馈中心]", shown.subList(shown.size() - 5, shown.size()).toString());
        assertTrue(AppHost.texts(main.findViewById(R.id.header_view)).contains("点击登录"));

        row(main, 4);
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity login = AppHost.follow(main);
        loginByCode(login, "13900000101");
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), null);
        AppHost.settle(500);

        Activity feedback = AppHost.follow(main);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        assertTrue(AppHost.texts(main.findViewById(R.id.header_view)).contains("账号：139****0101"));
    }

    @Test
    public void passwordLoginSignsInAndShowsTheProfile() throws Exception {
        Activity main = myTab();
        main.findViewById(R.id.user_header_layout).performClick();
        Activity login = AppHost.follow(main);
        click(login, R.id.password);
        type(login, R.id.password_tel, "13800138000");
        type(login, R.id.new_password, "123456");
        login.findViewById(R.id.ok).performClick();
        AppHost.settle(1500);

        assertTrue(login.isFinishing());
        assertFalse(TokenModel.getInstance().getTokenString().isEmpty());
        List<String> header = AppHost.texts(main.findViewById(R.id.header_view));
        assertTrue(header.toString(), header.contains("试驾达人"));
        assertTrue(header.toString(), header.contains("账号：138****8000"));
    }

    @Test
    public void settingsLogOutAfterOfferingToSetAPassword() throws Exception {
        Activity main = signedIn("13900000105");
        View title = main.findViewById(R.id.tools_view).getRootView();
        ((View) main.findViewById(R.id.header_view).getParent()).findViewById(R.id.right_layout).performClick();
        Activity setup = AppHost.follow(main);
        assertEquals(SetupActivity.class, setup.getClass());

        setup.findViewById(R.id.ok).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle(300);

        assertTrue(setup.isFinishing());
        assertFalse(UserManager.getInstance().hasLoanUserId());
        assertTrue(AppHost.texts(main.findViewById(R.id.header_view)).contains("点击登录"));
    }

    @Test
    public void feedbackIsSentAndAnswered() throws Exception {
        Activity main = signedIn("13900000107");
        row(main, 4);
        Activity feedback = AppHost.follow(main);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加新能源车型");
        feedback.findViewById(R.id.ok).performClick();
        AppHost.settle(1500);

        Map<String, String> sent = server.feedback().get(server.feedback().size() - 1);
        assertEquals("希望增加新能源车型", sent.get("question"));
        assertEquals(server.userId("13900000107"), sent.get("userId"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("感谢您的反馈"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void favouritesListDeleteAndOpen() throws Exception {
        Activity main = signedIn("13900000108");
        addFavourite("csid=101");
        addFavourite("csid=201");
        row(main, 3);
        Activity favourites = AppHost.follow(main);
        AppHost.settle(1500);
        View series = page(favourites, 0);
        assertEquals("[卡罗拉, 朗逸]", names(series, R.id.favorite_list_view).toString());

        click(favourites, R.id.right_layout);
        ListView list = series.findViewById(R.id.favorite_list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        series.findViewById(R.id.tv_delete).performClick();
        AppHost.settle(1500);
        assertEquals("[朗逸]", names(series, R.id.favorite_list_view).toString());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        click(favourites, R.id.right_layout);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.settle(300);
        Intent summary = shadowOf(favourites).getNextStartedActivityForResult().intent;
        assertEquals(101, summary.getIntExtra("SerialId", 0));
    }

    @Test
    public void browsingHistoryListDeleteAndOpen() throws Exception {
        Activity main = myTab();
        BrowsingHistoryDBUtils history = BrowsingHistoryDBUtils.getInstance(main);
        history.clear();
        history.insertData(101, "朗逸", "9.99-15.39万", "");
        history.insertData(201, "卡罗拉", "10.98-15.98万", "");
        history.insertData(301, "思域", "12.99-16.99万", "");
        row(main, 2);
        Activity screen = AppHost.follow(main);
        View series = page(screen, 0);
        assertEquals("[思域, 卡罗拉, 朗逸]", names(series, R.id.car_series_list_view).toString());

        click(screen, R.id.right_layout);
        ListView list = series.findViewById(R.id.car_series_list_view);
        list.performItemClick(list.getChildAt(1), 1, 1);
        series.findViewById(R.id.tv_delete).performClick();
        AppHost.settle(300);
        assertEquals("[思域, 朗逸]", names(series, R.id.car_series_list_view).toString());
        assertEquals(2, history.queryBrowsingHistory().size());

        click(screen, R.id.right_layout);
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppHost.settle(300);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals("SummarizeActivity", summary.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void qqSignInWithABoundAccount() throws Exception {
        System.setProperty("yx.share.openid", "qq-openid-100001");
        Activity main = myTab();
        main.findViewById(R.id.user_header_layout).performClick();
        Activity login = AppHost.follow(main);
        click(login, R.id.qq);
        AppHost.settle(1500);

        assertTrue(login.isFinishing());
        assertTrue(AppHost.texts(main.findViewById(R.id.header_view)).contains("试驾达人"));
    }

    @Test
    public void jdSignInOfANewAccountBindsAPhone() throws Exception {
        System.setProperty("yx.jd.uid", "jd-uid-110");
        Activity main = myTab();
        main.findViewById(R.id.user_header_layout).performClick();
        Activity login = AppHost.follow(main);
        click(login, R.id.jd);
        Intent jdRequest = shadowOf(login).peekNextStartedActivityForResult().intent;
        Activity jd = AppHost.follow(login);
        android.webkit.WebView web = AppHost.find(jd.getWindow().getDecorView(), android.webkit.WebView.class);
        // The JD page signs in and redirects to the app's callback address.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
        AppHost.settle(1500);
        assertTrue(jd.isFinishing());
        shadowOf(login).receiveResult(jdRequest, shadowOf(jd).getResultCode(), shadowOf(jd).getResultIntent());
        AppHost.settle(1500);

        Activity bind = AppHost.follow(login);
        assertEquals(102, bind.getIntent().getIntExtra("type", 0));
        assertEquals("jd-uid-110", bind.getIntent().getStringExtra("openId"));
        loginByCode(bind, "13900000110");
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(AppHost.texts(main.findViewById(R.id.header_view)).contains("账号：139****0110"));
    }

    @Test
    public void forgottenPasswordIsVerifiedByCodeAndReset() throws Exception {
        Activity main = myTab();
        main.findViewById(R.id.user_header_layout).performClick();
        Activity login = AppHost.follow(main);
        click(login, R.id.password);
        click(login, R.id.forget_password);
        Activity verify = AppHost.follow(login);
        assertEquals(101, verify.getIntent().getIntExtra("type", 0));
        loginByCode(verify, "13900000104");
        Activity reset = AppHost.follow(verify);
        type(reset, R.id.password, "newpass88");
        type(reset, R.id.password_again, "newpass88");
        click(reset, R.id.ok);
        AppHost.settle(1500);

        assertTrue(reset.isFinishing() && verify.isFinishing() && login.isFinishing());
        String reply = post("/user/Api/Login/ByPwd", "Mobile=" + StandInServer.encryptField("13900000104")
                + "&Pwd=" + CommonUtils.md5Hex("newpass88"));
        assertTrue(reply, reply.contains("\"StatusCode\":\"100\""));
        assertTrue(AppHost.texts(main.findViewById(R.id.header_view)).contains("账号：139****0104"));
    }

    @Test
    public void profileEditsAreSavedAndShownOnBack() throws Exception {
        Activity main = signedIn("13900000106");
        main.findViewById(R.id.user_header_layout).performClick();
        Activity profile = AppHost.follow(main);
        AppHost.settle(1000);
        assertEquals("用户0106", ((TextView) profile.findViewById(R.id.name)).getText().toString());

        click(profile, R.id.name_layout);
        Intent nameRequest = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity name = AppHost.follow(profile);
        ((EditText) name.findViewById(R.id.edit_text)).setText("小明同学");
        click(name, R.id.right_layout);
        shadowOf(profile).receiveResult(nameRequest, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        AppHost.settle(1500);

        click(profile, R.id.born_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(1992, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1500);
        assertEquals("1992-3-15", ((TextView) profile.findViewById(R.id.born)).getText().toString());
        String stored = post("/user/Api/User/GetUserInfo", "");
        assertTrue(stored, stored.contains("\"NickName\":\"小明同学\"") && stored.contains("\"Constellation\":\"双鱼座\""));

        click(profile, R.id.left_layout);
        AppHost.settle(1500);
        assertTrue(profile.isFinishing());
        assertTrue(AppHost.texts(main.findViewById(R.id.header_view)).contains("小明同学"));
    }

    @Test
    public void avatarFromTheCameraIsClippedAndUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = signedIn("13900000112");
        main.findViewById(R.id.user_header_layout).performClick();
        Activity profile = AppHost.follow(main);
        AppHost.settle(1000);
        click(profile, R.id.header_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
        AppHost.settle(300);

        // The camera app writes its photo to the file it was given and answers RESULT_OK.
        Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo.getPath())) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);
        AppHost.settle(300);

        Intent clipRequest = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity clip = AppHost.follow(profile);
        assertEquals(ClipImageActivity.class, clip.getClass());
        for (View v = AppHost.find(clip.getWindow().getDecorView(), android.widget.LinearLayout.class); v != null; v = null) {
            ((android.view.ViewGroup) v).getChildAt(1).performClick(); // 确定
        }
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        shadowOf(profile).receiveResult(clipRequest, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        AppHost.settle(2000);

        String stored = post("/user/Api/User/GetUserInfo", "");
        assertTrue(stored, stored.contains("/upload/avatar/" + server.userId("13900000112") + "-"));
        assertTrue(UserManager.getInstance().getUser().getHeadPortrait().contains("/upload/avatar/"));
    }

    @Test
    public void pushUserFromAWebPageSignsIn() throws Exception {
        Activity main = myTab();
        WebActionHandler pushUser = WebActionManager.getInstance().bindContext(main).get("pushUser");
        pushUser.handleAction("{\"tel\":\"13800138000\",\"token\":\"" + AesUtils.encrypt("123456") + "\"}", null);
        AppHost.settle(1500);

        assertTrue(UserManager.getInstance().hasLoanUserId());
        assertFalse(TokenModel.getInstance().getTokenString().isEmpty());
        assertTrue(AppHost.texts(main.findViewById(R.id.header_view)).contains("试驾达人"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** From the app's start to the "my" tab. */
    private static Activity myTab() throws Exception {
        Activity main = AppHost.launchToMain();
        main.findViewById(R.id.my_layout).performClick();
        AppHost.settle(1000);
        return main;
    }

    /** The "my" tab after signing in with an SMS code through the header. */
    private Activity signedIn(String mobile) throws Exception {
        Activity main = myTab();
        main.findViewById(R.id.user_header_layout).performClick();
        loginByCode(AppHost.follow(main), mobile);
        AppHost.settle(500);
        return main;
    }

    /** Requests a code on the login screen, reads it from the server's SMS gateway and signs in. */
    private void loginByCode(Activity login, String mobile) {
        type(login, R.id.tel, mobile);
        login.findViewById(R.id.validate_code).performClick();
        AppHost.settle(1000);
        type(login, R.id.verification_code, server.lastCode(mobile));
        login.findViewById(R.id.ok).performClick();
        AppHost.settle(1500);
    }

    /** Taps one of the five tool rows. */
    static void row(Activity main, int position) {
        ListView list = main.findViewById(R.id.user_center_list_view);
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.settle(300);
    }

    /** Adds a favourite for the signed-in user, as the car screens do, through the server's API. */
    private void addFavourite(String form) throws Exception {
        assertTrue(post("/quoteappopenapi/Api/home/addloanuserfavoritecar", form).contains("\"100\""));
    }

    /** A form POST to the server with the app's current token; the reply text. */
    private String post(String path, String form) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", TokenModel.getInstance().getTokenString());
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.getBytes("UTF-8"));
        return new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The view of the pager's page at the given index. */
    static View page(Activity screen, int index) {
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index);
        return page.getView();
    }

    /** The first text of each row shown in a list. */
    static List<String> names(View page, int listId) {
        ListView list = page.findViewById(listId);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && !AppHost.texts(row).isEmpty()) {
                out.add(AppHost.texts(row).get(0));
            }
        }
        return out;
    }

    /** Taps a view and lets the main looper run (ButterKnife's click debounce resets there). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppHost.settle(200);
    }

    /** Types text one key at a time, as the phone fields format themselves per key. */
    static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd() < 0 ? field.length() : field.getSelectionEnd(), String.valueOf(c));
        }
    }
}
