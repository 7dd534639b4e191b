/*
 * Checks the login screen's input rules, the server's error dialogs and SMS code auto-fill. The
 * server's stored codes and users show whether a request was made at all. `SmsStore` stands in for
 * the phone's SMS provider: an insert adds a message and notifies observers, and that lets the
 * login screen read the new message and fill in the code.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.user.state.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login screen's checks: phone and code formats, the server's error-code dialogs, the SMS code. */
public class LoginRulesTest extends UserScreenTest {

    @Test
    public void phoneAndCodeAreCheckedBeforeAnythingIsSent() throws Exception {
        Activity login = loginScreen();
        // Asking for a code with an empty phone field only shows a toast.
        click(login, R.id.validate_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.tel, "12800138000");
        click(login, R.id.validate_code);
        // A number that fails the format check is refused on the device.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No code was stored for the refused number, so no request was sent.
        assertNull(server.lastCode("12800138000"));

        ((EditText) login.findViewById(R.id.tel)).setText("");
        // The field was cleared first, so this number is not appended to the refused one.
        type(login, R.id.tel, "13900000201");
        click(login, R.id.validate_code);
        AppHost.settle(800);
        // A valid number gets a code from the server.
        assertNotNull(server.lastCode("13900000201"));
        assertEquals(View.GONE, login.findViewById(R.id.validate_code).getVisibility());
        // The send button is replaced by a countdown. After the short wait it reads 50 to 59
        // seconds.
        assertTrue(((TextView) login.findViewById(R.id.countdown)).getText().toString().matches("5\\d秒后重新获取"));

        type(login, R.id.verification_code, "123");
        click(login, R.id.ok);
        // A three-digit code is refused before login is attempted.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        AppHost.settle(500);
        assertFalse(login.isFinishing());
        // No loan user id was set, so nobody is logged in.
        assertFalse(UserManager.getInstance().hasLoanUserId());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneOfferCodeLogin() throws Exception {
        Activity login = loginScreen();
        // Switches to the password form.
        click(login, R.id.password);
        type(login, R.id.password_tel, "13800138000");
        type(login, R.id.new_password, "not-my-password");
        click(login, R.id.ok);
        AppHost.settle(1500);
        // A wrong password brings up the server's error message in a dialog.
        assertEquals("手机号或密码错误，可使用验证码登录", message(ShadowDialog.getLatestDialog()));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the dialog switches back to the code form.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_validate_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layout_login_password).getVisibility());

        click(login, R.id.password);
        ((EditText) login.findViewById(R.id.password_tel)).setText("");
        type(login, R.id.password_tel, "13900000299");
        click(login, R.id.ok);
        AppHost.settle(1500);
        // An unregistered number gets its own message.
        assertEquals("该手机号尚未注册，可使用验证码登录", message(ShadowDialog.getLatestDialog()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().hasLoanUserId());
        // The failed login did not create a user on the server.
        assertNull(server.userId("13900000299"));
    }

    @Test
    public void smsCodeFillsTheCodeField() throws Exception {
        Robolectric.buildContentProvider(SmsStore.class).create("sms");
        Activity login = loginScreen();
        type(login, R.id.tel, "13900000203");
        click(login, R.id.validate_code);
        AppHost.settle(800);
        String code = server.lastCode("13900000203");

        // The phone receives the gateway's message; its SMS store tells observers of content://sms/.
        ContentValues sms = new ContentValues();
        // The code is embedded in surrounding text, as a real message would be.
        sms.put("body", "您的验证码是" + code + "，10分钟内有效。");
        // Inserting into the inbox triggers the change notification the login screen listens for.
        login.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        AppHost.settle(500);

        // The code field now holds exactly the code the server issued.
        assertEquals(code, ((EditText) login.findViewById(R.id.verification_code)).getText().toString());
    }

    private static String message(android.app.Dialog dialog) {
        // The message text of a dialog is read from the platform's standard `message` view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The phone's SMS store (content://sms): received messages, newest first. */
    public static class SmsStore extends ContentProvider {
        /**
         * Message bodies in order of arrival. They live only in this provider instance.
         */
        private final List<String> bodies = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has a single `body` column. Projection, selection, args and sort order
            // are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
            // Walks from the end of the list, so the newest message comes first.
            for (int i = bodies.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[] {bodies.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            bodies.add(values.getAsString("body"));
            getContext().getContentResolver().notifyChange(uri, null);
            // The returned URI ends in the message's 1-based position.
            return Uri.withAppendedPath(uri, String.valueOf(bodies.size()));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes remove nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }
    }
}
