/*
 * Drives the "my" tab's screens from the app's start, with the test server behind them, and checks
 * what the screens show and what the server stores. Each test signs in through a shared helper, or
 * drives the login screen itself, with its own mobile number. Screens opened for a result are
 * followed, and their result is handed back to the opener with the same request intent. Server
 * state is read back with form POSTs that carry the app's current token. The nested provider
 * serves the one gallery picture that the album test writes.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talderix.sqllite.dbManager.BrowsingHistoryDBUtils;
import com.talderix.sqllite.dbManager.EnquiryHistoryDBUtils;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.choosecar.Taps;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.util.AesUtils;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.view.clipimage.ClipImageActivity;
import com.talderix.yxquoteprice.view.webview.WebActionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import standin.host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "my" tab's jobs, one test each, from the app's start against the stand-in server. Every
 * test that signs in uses its own mobile number, so the server's accounts do not mix.
 */
public class UserJobsTest extends UserScreenTest {

    /**
     * Tapping a tool row while signed out goes to the login first, then opens that row's screen
     * once the login result comes back.
     */
    @Test
    public void myTabRowOpensLoginAndResumesAfterIt() throws Exception {
        myTab();
        // The list may hold more rows, so only the last five are compared.
        List<String> tools = AppHost.texts(main.findViewById(R.id.tools_view));
        assertEquals("[车贷订单, 我的询价, 浏览记录, 收藏夹, 反馈中心]", tools.subList(tools.size() - 5, tools.size()).toString());
        assertTrue(header().contains("点击登录"));

        row(4);
        // The request is peeked rather than taken, so follow can still start the login; the intent
        // is kept so the result can later reach main under the same request.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity login = AppHost.follow(main);
        loginByCode(login, "13900000101");
        assertTrue(login.isFinishing());
        // Only the result code is passed back, with no data; the main screen then opens the
        // feedback screen that row 4 asked for.
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), null);
        AppHost.settle(500);

        assertEquals(FeedbackActivity.class, AppHost.follow(main).getClass());
        // The header masks the number: 13900000101 keeps its first three and last four digits,
        // giving 139****0101.
        assertTrue(header().contains("账号：139****0101"));
    }

    @Test
    public void passwordLoginSignsInAndShowsTheProfile() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.password);
        type(login, R.id.password_tel, "13800138000");
        type(login, R.id.new_password, "123456");
        click(login, R.id.ok);
        // The wait lets the login request reach the server and its reply reach the header before
        // the checks.
        AppHost.settle(1500);

        assertTrue(login.isFinishing());
        assertFalse(TokenModel.getInstance().getTokenString().isEmpty());
        assertTrue(header().toString(), header().contains("试驾达人"));
        assertTrue(header().toString(), header().contains("账号：138****8000"));
        // The gender is read from the profile screen, which shows what the server returned for
        // this account.
        assertEquals("男", ((TextView) openProfile().findViewById(R.id.sex)).getText().toString());
    }

    @Test
    public void qqSignInWithABoundAccount() throws Exception {
        // The property supplies the id that the third-party sign-in reports; with it the login
        // closes without a binding screen.
        System.setProperty("yx.share.openid", "qq-openid-100001");
        Activity login = loginScreen();
        click(login, R.id.qq);
        AppHost.settle(1500);

        assertTrue(login.isFinishing());
        assertTrue(header().contains("试驾达人"));
    }

    @Test
    public void jdSignInOfANewAccountBindsAPhone() throws Exception {
        // Unlike the bound account above, this id leads on to a binding screen where a phone
        // number is verified.
        System.setProperty("yx.jd.uid", "jd-uid-110");
        Activity login = loginScreen();
        click(login, R.id.jd);
        Intent jdRequest = shadowOf(login).peekNextStartedActivityForResult().intent;
        Activity jd = AppHost.follow(login);
        WebView web = AppHost.find(jd.getWindow().getDecorView(), WebView.class);
        // JD's page signs the account in and redirects to the app's callback address.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the callback address stays in the Location header and can
        // be handed to the page's client.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // The client returns true for the callback address, meaning it handles the address itself
        // rather than letting the page load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
        AppHost.settle(1500);
        assertTrue(jd.isFinishing());
        // The sign-in screen's code and result intent go back to the login under the request it
        // was started with.
        shadowOf(login).receiveResult(jdRequest, shadowOf(jd).getResultCode(), shadowOf(jd).getResultIntent());
        AppHost.settle(1500);

        Activity bind = AppHost.follow(login);
        // Type 102 marks the binding flow; the forgotten-password verify uses 101, the settings
        // verify 103, and the reset after it 105.
        assertEquals(102, bind.getIntent().getIntExtra("type", 0));
        assertEquals("jd-uid-110", bind.getIntent().getStringExtra("openId"));
        loginByCode(bind, "13900000110");
        assertTrue(bind.isFinishing() && login.isFinishing());
        assertTrue(header().contains("账号：139****0110"));
    }

    @Test
    public void weiboAndBaiduSignInsOfNewAccountsBindAPhone() throws Exception {
        System.setProperty("yx.share.openid", "weibo-uid-116");
        Activity login = loginScreen();
        click(login, R.id.weibo);
        AppHost.settle(1500);
        Activity bind = AppHost.follow(login);
        // The binding screen gets thirdType 3 here and 7 for the second sign-in below, telling the
        // two providers apart.
        assertEquals(3, bind.getIntent().getIntExtra("thirdType", 0));
        assertEquals("weibo-uid-116", bind.getIntent().getStringExtra("openId"));
        // Only the binding screen is closed; the login stays open for the second sign-in.
        bind.finish();

        System.setProperty("yx.baidu.uid", "baidu-uid-117");
        click(login, R.id.baidu);
        AppHost.settle(1500);
        bind = AppHost.follow(login);
        assertEquals(7, bind.getIntent().getIntExtra("thirdType", 0));
        assertEquals("baidu-uid-117", bind.getIntent().getStringExtra("openId"));
        loginByCode(bind, "13900000117");
        assertTrue(bind.isFinishing() && login.isFinishing());
        assertTrue(header().contains("账号：139****0117"));
    }

    @Test
    public void forgottenPasswordIsVerifiedByCodeAndReset() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.password);
        click(login, R.id.forget_password);
        Activity verify = AppHost.follow(login);
        // The verify screen reuses the code login, so the same helper requests and submits its
        // code.
        assertEquals(101, verify.getIntent().getIntExtra("type", 0));
        loginByCode(verify, "13900000104");
        Activity reset = AppHost.follow(verify);
        type(reset, R.id.password, "newpass88");
        type(reset, R.id.password_again, "newpass88");
        click(reset, R.id.ok);
        AppHost.settle(1500);

        assertTrue(reset.isFinishing() && verify.isFinishing() && login.isFinishing());
        // The new password is checked by signing in to the server directly, not through the app.
        assertPasswordWorks("13900000104", "newpass88");
        assertTrue(header().contains("账号：139****0104"));
    }

    @Test
    public void settingsVersionAboutCallAndLogOut() throws Exception {
        Activity setup = settings("13900000105");
        assertEquals(SetupActivity.class, setup.getClass());
        click(setup, R.id.version_layout);
        AppHost.settle(1000);
        // The version check answers with a toast once the server has replied.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        click(setup, R.id.about_layout);
        assertEquals(AboutActivity.class, AppHost.follow(setup).getClass());
        click(setup, R.id.customer_service_layout);
        // The positive button of the customer service dialog places the call.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(setup).getNextStartedActivity();
        // Action and number are joined so one assertion checks both.
        assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getData());

        // An account without a password is offered to set one first; it logs out directly.
        click(setup, R.id.ok);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A short wait lets the logout reach the header before the checks.
        AppHost.settle(300);

        assertTrue(setup.isFinishing());
        // After logout the user manager holds no loan user id.
        assertFalse(UserManager.getInstance().hasLoanUserId());
        assertTrue(header().contains("点击登录"));
    }

    @Test
    public void passwordIsChangedFromSettingsAfterACode() throws Exception {
        Activity setup = settings("13900000114");
        click(setup, R.id.password_layout);
        Activity verify = AppHost.follow(setup);
        // Changing the password from settings starts with a code check of its own type.
        assertEquals(103, verify.getIntent().getIntExtra("type", 0));
        loginByCode(verify, "13900000114");
        Activity reset = AppHost.follow(verify);
        assertEquals(105, reset.getIntent().getIntExtra("type", 0));
        type(reset, R.id.password, "changed66");
        type(reset, R.id.password_again, "changed66");
        click(reset, R.id.ok);
        AppHost.settle(1500);

        assertTrue(reset.isFinishing() && verify.isFinishing());
        assertPasswordWorks("13900000114", "changed66");
    }

    @Test
    public void passwordIsSetBeforeLoggingOut() throws Exception {
        Activity setup = settings("13900000115");
        click(setup, R.id.ok);
        // For an account without a password, the positive button of the logout dialog leads to
        // setting one.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity password = AppHost.follow(setup);
        assertEquals(SetupPasswordActivity.class, password.getClass());
        type(password, R.id.password, "12345");
        // Five characters keep the button disabled.
        assertFalse(password.findViewById(R.id.ok).isEnabled());
        // The helper inserts at the cursor, so this appends to make "123456", six characters, and
        // the button is enabled.
        type(password, R.id.password, "6");
        click(password, R.id.ok);
        AppHost.settle(1500);

        assertTrue(password.isFinishing());
        // The tag is 1 once the account has a password.
        assertEquals(1, UserManager.getInstance().getUser().getSetPwdTag());
        assertPasswordWorks("13900000115", "123456");
    }

    @Test
    public void profileEditsAreSavedAndShownOnBack() throws Exception {
        Activity profile = profile("13900000106");
        // A new account's default name ends in the last four digits of its number.
        assertEquals("用户0106", ((TextView) profile.findViewById(R.id.name)).getText().toString());

        editField(profile, R.id.name_layout, "小明同学abcdefgh"); // replaces the whole name: 16 units, as many as fit
        assertEquals("小明同学abcdefgh", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        editField(profile, R.id.name_layout, "小明同学");

        click(profile, R.id.born_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero based, so 2 is March and the date shows as 1992-3-15.
        picker.getDatePicker().updateDate(1992, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1500);
        assertEquals("1992-3-15", ((TextView) profile.findViewById(R.id.born)).getText().toString());
        // An empty form with the current token reads back the stored profile; 15 March falls under
        // the sign stored as 双鱼座.
        String stored = post("/user/Api/User/GetUserInfo", "");
        assertTrue(stored, stored.contains("\"NickName\":\"小明同学\"") && stored.contains("\"Constellation\":\"双鱼座\""));

        // Going back from the profile refreshes the "my" tab's header with the saved name.
        click(profile, R.id.left_layout);
        AppHost.settle(1500);
        assertTrue(profile.isFinishing());
        assertTrue(header().contains("小明同学"));
    }

    @Test
    public void profileAddressSexAndCityAreSaved() throws Exception {
        Activity profile = profile("13900000118");

        editField(profile, R.id.residence_layout, "朝阳区望京街1号");

        click(profile, R.id.sex_layout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.woman));
        AppHost.settle(1500);

        click(profile, R.id.city_layout);
        Intent cityRequest = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity picker = AppHost.follow(profile);
        AppHost.settle(1000);
        // The city is chosen by its text among the hot cities.
        Taps.tap(picker.findViewById(R.id.hot), "上海");
        shadowOf(profile).receiveResult(cityRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.settle(1500);

        assertEquals("朝阳区望京街1号 女 上海", ((TextView) profile.findViewById(R.id.residence)).getText() + " "
                + ((TextView) profile.findViewById(R.id.sex)).getText() + " " + ((TextView) profile.findViewById(R.id.city)).getText());
        String stored = post("/user/Api/User/GetUserInfo", "");
        // The address is compared in its encrypted form, so this holds only when encrypting the
        // same text gives the same output each time.
        assertTrue(stored, stored.contains("\"Gender\":\"女\"") && stored.contains("\"CityID\":2401")
                && stored.contains("\"Address\":\"" + AesUtils.encryptBase64("朝阳区望京街1号") + "\""));
    }

    @Test
    public void avatarFromTheGalleryIsClippedAndUploaded() throws Exception {
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Activity profile = avatarDialog("13900000112", R.id.album);

        // The gallery answers with the picture the person chose.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 400 by 300 blue picture is written as a PNG to the path the provider's query reports.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(Gallery.picture(profile))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The provider ignores the address, so any media address with any id returns the picture
        // written above.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setDataAndType(Uri.parse("content://media/external/images/media/7"), "image/png"));
        AppHost.settle(300);

        clipAndUpload(profile, "13900000112");
        // The signed-in user also keeps the new avatar address, not only the server.
        assertTrue(UserManager.getInstance().getUser().getHeadPortrait().contains("/upload/avatar/"));
    }

    @Test
    public void avatarFromTheCameraIsClippedAndUploaded() throws Exception {
        Activity profile = avatarDialog("13900000113", R.id.photograph);

        // The camera writes its photo to the place the app asked for.
        Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app chose the output address; the test writes a 400 by 300 red JPEG through the
        // content resolver, where the camera would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = profile.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, because the photo is already at the output address.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, new Intent());
        AppHost.settle(300);

        clipAndUpload(profile, "13900000113");
    }

    /** Signs in and opens the settings from the "my" tab's title bar. */
    private Activity settings(String mobile) throws Exception {
        // Signs in first; the settings button exists only in the title bar that holds the header.
        signedIn(mobile);
        // The settings button is the right button in the header's parent, the title bar.
        click(((View) main.findViewById(R.id.header_view).getParent()).findViewById(R.id.right_layout));
        return AppHost.follow(main);
    }

    /** The server signs the account in with that password. */
    private void assertPasswordWorks(String mobile, String password) throws Exception {
        // The mobile is encrypted and the password sent as its MD5 hex, as a login form; status
        // 100 means the server accepted it.
        String reply = post("/user/Api/Login/ByPwd", "Mobile=" + StandInServer.encryptField(mobile)
                + "&Pwd=" + CommonUtils.md5Hex(password));
        assertTrue(reply, reply.contains("\"StatusCode\":\"100\""));
    }

    /** Signs in and opens the profile from the "my" tab's header. */
    private Activity profile(String mobile) throws Exception {
        // Signs in, then opens the profile through the header.
        signedIn(mobile);
        return openProfile();
    }

    /** Opens the profile from the "my" tab's header of the signed-in user. */
    private Activity openProfile() {
        // Tapping the header while signed in opens the profile rather than the login.
        main.findViewById(R.id.user_header_layout).performClick();
        Activity profile = AppHost.follow(main);
        // The wait lets the profile load its fields from the server.
        AppHost.settle(1000);
        return profile;
    }

    /** Opens a profile row's text editor, saves the text and hands the result back. */
    private static void editField(Activity profile, int row, String text) {
        click(profile, row);
        // The request is kept so the editor's result can be handed back to the profile under it.
        Intent request = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity editor = AppHost.follow(profile);
        EditText field = editor.findViewById(R.id.edit_text);
        field.getText().replace(0, field.length(), text); // typed over the whole text, as a user selects it and types
        // The title bar's right button saves and closes the editor.
        click(editor, R.id.right_layout);
        shadowOf(profile).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The wait lets the profile send the change and show it.
        AppHost.settle(1500);
    }

    /** Signs in, opens the profile and taps a choice of the avatar dialog. */
    private Activity avatarDialog(String mobile, int choice) throws Exception {
        // External storage is reported as mounted before the profile opens and its avatar choices
        // are used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity profile = profile(mobile);
        click(profile, R.id.header_layout);
        // The choice is a view in the avatar dialog, found by its id.
        click(ShadowDialog.getLatestDialog().findViewById(choice));
        return profile;
    }

    /** Confirms the clipper the profile opened and checks the upload reached the account. */
    private void clipAndUpload(Activity profile, String mobile) throws Exception {
        // The clipper was opened for a result after the picture came back, so its request is the
        // next one.
        Intent clipRequest = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity clip = AppHost.follow(profile);
        assertEquals(ClipImageActivity.class, clip.getClass());
        // The confirm button is found by its text and tapped.
        clickText(clip.getWindow().getDecorView(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The clipper's result intent goes back to the profile, which then uploads the avatar.
        shadowOf(profile).receiveResult(clipRequest, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        AppHost.settle(2000);

        String stored = post("/user/Api/User/GetUserInfo", "");
        // The stored avatar path holds the account's user id followed by a dash.
        assertTrue(stored, stored.contains("/upload/avatar/" + server.userId(mobile) + "-"));
    }

    @Test
    public void feedbackIsSentAndAnswered() throws Exception {
        signedIn("13900000107");
        row(4);
        Activity feedback = AppHost.follow(main);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加新能源车型");
        click(feedback, R.id.ok);
        AppHost.settle(1500);

        // The server keeps feedback in order, so the last entry is the one just sent.
        Map<String, String> sent = server.feedback().get(server.feedback().size() - 1);
        assertEquals("希望增加新能源车型", sent.get("question"));
        assertEquals(server.userId("13900000107"), sent.get("userId"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("感谢您的反馈"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void favouritesListDeleteAndOpen() throws Exception {
        signedIn("13900000108");
        // Each favourite is added on the server with the current token; "100" in the reply means
        // it was added.
        assertTrue(post("/quoteappopenapi/Api/home/addloanuserfavoritecar", "csid=101").contains("\"100\""));
        assertTrue(post("/quoteappopenapi/Api/home/addloanuserfavoritecar", "csid=201").contains("\"100\""));
        row(3);
        Activity favourites = AppHost.follow(main);
        AppHost.settle(1500);
        View series = page(favourites, 0);
        // Newest first: series 201 was added last and heads the list.
        assertEquals("[卡罗拉, 朗逸]", names(series, R.id.favorite_list_view).toString());

        // The title bar's right button puts the list into edit mode, where a row tap marks the row
        // for deletion.
        click(favourites, R.id.right_layout);
        tapRow(series, R.id.favorite_list_view, 0);
        click(series.findViewById(R.id.tv_delete));
        AppHost.settle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[朗逸]", names(series, R.id.favorite_list_view).toString());

        // After the title bar's right button is tapped again, the row tap opens the series instead
        // of marking it.
        click(favourites, R.id.right_layout);
        tapRow(series, R.id.favorite_list_view, 0);
        Intent summary = shadowOf(favourites).getNextStartedActivityForResult().intent;
        // The remaining row is series 101, passed to the summary as SerialId.
        assertEquals(101, summary.getIntExtra("SerialId", 0));
    }

    @Test
    public void browsingHistoryListDeleteAndOpen() throws Exception {
        myTab();
        BrowsingHistoryDBUtils history = BrowsingHistoryDBUtils.getInstance(main);
        // Both local tables are emptied first, so only the rows inserted here appear.
        history.clear();
        history.insertData(101, "朗逸", "9.99-15.39万", "");
        // The short pauses separate the three inserts in time; the list is expected in reverse
        // order of insertion.
        Thread.sleep(5);
        history.insertData(201, "卡罗拉", "10.98-15.98万", "");
        Thread.sleep(5);
        history.insertData(301, "思域", "12.99-16.99万", "");
        EnquiryHistoryDBUtils enquiries = EnquiryHistoryDBUtils.getInstance(main);
        enquiries.clear();
        // One enquiry record, shown on the second page of the screen.
        enquiries.insertData(true, "朗逸 1.5L 自动豪华版", "5001", "", "1", "北京运通兴宝大众", "北京市朝阳区", "11.2万", 1000L, 10102);
        row(2);
        Activity screen = AppHost.follow(main);
        View series = page(screen, 0);
        assertEquals("[思域, 卡罗拉, 朗逸]", names(series, R.id.car_series_list_view).toString());
        // The texts of the enquiry page are printed if the dealer is not found.
        assertTrue(AppHost.texts(page(screen, 1)).toString(), AppHost.texts(page(screen, 1)).contains("北京运通兴宝大众"));

        click(screen, R.id.right_layout);
        tapRow(series, R.id.car_series_list_view, 1);
        click(series.findViewById(R.id.tv_delete));
        // Deleting the middle row removes it from the list and from the database, which then holds
        // two rows.
        assertEquals("[思域, 朗逸]", names(series, R.id.car_series_list_view).toString());
        assertEquals(2, history.queryBrowsingHistory().size());

        click(screen, R.id.right_layout);
        tapRow(series, R.id.car_series_list_view, 1);
        // Opening a history row starts the summary directly rather than for a result.
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.talderix.yxquoteprice.summarize.ui.SummarizeActivity", summary.getComponent().getClassName());
    }

    @Test
    public void pushUserFromAWebPageSignsIn() throws Exception {
        myTab();
        // The action is looked up by name among the handlers bound to main.
        WebActionManager.getInstance().bindContext(main).get("pushUser")
                .handleAction("{\"tel\":\"13800138000\",\"token\":\"" + AesUtils.encrypt("123456") + "\"}", null);
        AppHost.settle(1500);

        // The action alone signs in, with no login screen.
        assertTrue(UserManager.getInstance().hasLoanUserId());
        assertFalse(TokenModel.getInstance().getTokenString().isEmpty());
        assertTrue(header().contains("试驾达人"));
    }

    /** The phone's media store (content://media): the one picture in its gallery, with its file path. */
    public static class Gallery extends ContentProvider {
        /**
         * The one file shared by the album test, which writes it, and query, which reports its
         * path.
         */
        static File picture(Context context) {
            return new File(context.getFilesDir(), "gallery-7.png");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column and one row holding the picture's path, whatever the address or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {picture(getContext()).getPath()});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserting stores nothing and returns null.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change no rows and return 0.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes remove no rows and return 0.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every address reports the PNG type that the album test writes.
            return "image/png";
        }
    }
}
