package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.state.UserManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import standin.host.AppHost;
import standin.server.StandInServer;

/**
 * What the "my" tab's screen tests share: the stand-in server, a signed-out start for each test,
 * the app's start up to the "my" tab, and the taps and typing a person does on these screens.
 * The screen is tall enough for every row of the lists to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class UserScreenTest {

    protected StandInServer server;
    /** The main screen of the current test (closed after it). */
    protected Activity main;

    @Before
    public void startSignedOut() {
        server = AppHost.startServer();
        System.setProperty("yx.jd.oauth.base", server.baseUrl());
        // The session singletons outlive a test's Application: start each test as a fresh install.
        UserManager.getInstance().clearUser();
        TokenModel.getInstance().clear();
    }

    /** Closes the main screen, so its event-bus subscriptions do not outlive the test. */
    @After
    public void closeMain() {
        if (main != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        }
    }

    /** From the app's start to the "my" tab. */
    protected Activity myTab() throws Exception {
        main = AppHost.launchToMain();
        main.findViewById(R.id.my_layout).performClick();
        AppHost.settle(1000);
        return main;
    }

    /** The login screen, opened by tapping the "my" tab's header while signed out. */
    protected Activity loginScreen() throws Exception {
        myTab();
        main.findViewById(R.id.user_header_layout).performClick();
        return AppHost.follow(main);
    }

    /** The "my" tab after signing in with an SMS code through the header. */
    protected Activity signedIn(String mobile) throws Exception {
        loginByCode(loginScreen(), mobile);
        AppHost.settle(500);
        return main;
    }

    /** Requests a code on a login or verify screen, reads it from the server's SMS gateway and submits it. */
    protected void loginByCode(Activity screen, String mobile) {
        type(screen, R.id.tel, mobile);
        click(screen, R.id.validate_code);
        AppHost.settle(800);
        type(screen, R.id.verification_code, server.lastCode(mobile));
        screen.findViewById(R.id.ok).performClick();
        AppHost.settle(1500);
    }

    /** The texts of the "my" tab's header. */
    protected List<String> header() {
        return AppHost.texts(main.findViewById(R.id.header_view));
    }

    /** Taps one of the five tool rows of the "my" tab. */
    protected void row(int position) {
        ListView list = main.findViewById(R.id.user_center_list_view);
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.settle(300);
    }

    /** A form POST to the server with the app's current token (as the app's other screens send); the reply. */
    protected String post(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", TokenModel.getInstance().getTokenString());
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The view of a pager page (the tabs of the favourites and history screens). */
    protected static View page(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** The first text of each row of a list on a page. */
    protected static List<String> names(View page, int listId) {
        ListView list = page.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && !AppHost.texts(row).isEmpty()) {
                out.add(AppHost.texts(row).get(0));
            }
        }
        return out;
    }

    /** Taps the row at a position of a list on a page. */
    protected static void tapRow(View page, int listId, int position) {
        ListView list = page.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.settle(200);
    }

    /** Taps a view and lets the main looper run (ButterKnife's click debounce resets there). */
    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        AppHost.settle(200);
    }

    /** Taps the visible view that shows the given text. */
    protected static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Types text one key at a time, as the phone fields format themselves per key. */
    protected static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd() < 0 ? field.length() : field.getSelectionEnd(), String.valueOf(c));
        }
    }
}
