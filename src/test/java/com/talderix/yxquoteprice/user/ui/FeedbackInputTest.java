/*
 * Checks the feedback form. Whitespace-only text is refused before anything reaches the server,
 * and longer text is cut at 200 characters, both in the field and in what is sent. The number of
 * feedback entries the server has received is taken as a baseline, so earlier entries don't affect
 * the count.
 */
package com.talderix.yxquoteprice.user.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The feedback form: blank text is not sent; text stops at 200 characters. */
public class FeedbackInputTest extends UserScreenTest {

    @Test
    public void blankIsRefusedAndTextStopsAt200() throws Exception {
        signedIn("13900000207");
        // Row 4 of the user tab opens the feedback form.
        row(4);
        Activity feedback = AppHost.follow(main);
        EditText text = feedback.findViewById(R.id.et_feedback);
        // Baseline count of feedback already received by the server.
        int sent = server.feedback().size();

        // Spaces alone count as blank.
        text.setText("   ");
        click(feedback, R.id.ok);
        AppHost.settle(500);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Nothing was sent to the server.
        assertEquals(sent, server.feedback().size());
        // The form stays open after being refused.
        assertFalse(feedback.isFinishing());

        StringBuilder longText = new StringBuilder();
        // Each piece is 6 characters for i from 0 to 9 and 7 for i from 10 to 39, so 10×6 + 30×7 =
        // 270 characters in all, well past the limit.
        for (int i = 0; i < 40; i++) {
            longText.append("第").append(i).append("条建议。");
        }
        text.setText(longText);
        // The field keeps only the first 200 of the 270 characters.
        assertEquals(200, text.length());
        // The counter shows the length against the limit.
        assertEquals("200/200", ((TextView) feedback.findViewById(R.id.tv_number)).getText().toString());
        click(feedback, R.id.ok);
        AppHost.settle(1500);
        // The newest entry on the server holds exactly the first 200 characters.
        assertEquals(longText.substring(0, 200), server.feedback().get(server.feedback().size() - 1).get("question"));
    }
}
