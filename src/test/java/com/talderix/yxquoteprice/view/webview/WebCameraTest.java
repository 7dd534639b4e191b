/*
 * Plays a loan page whose file input is answered by the camera. The test opens the in-app browser
 * from a loan-tab link and calls its chrome client's file chooser as the WebView would. It taps
 * the photograph option in the chooser dialog, then acts as the camera: it writes three bytes to
 * the output Uri of the capture intent and returns RESULT_OK. The chooser callback must then get
 * the file H5_temp_camera.jpg in DCIM_PATH, holding those bytes.
 */
package com.talderix.yxquoteprice.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talderix.yxquoteprice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's file input answered by the camera. A class of its own: FileChooserChromeClient.DCIM_PATH
 * is fixed when the class loads, while Robolectric gives each test another external storage folder.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCameraTest {

    @Test
    public void pageFileInputGetsAPhotoFromTheCamera() throws Exception {
        Activity main = AppHost.launchToMain();
        main.findViewById(R.id.owner_loan_layout).performClick();
        AppHost.settle(300);
        CommonWebView tab = WebJobsTest.shownWebView(main);
        WebJobsTest.pageFinished(tab);
        // The WebView would call this when the page follows a link; the app answers it by starting
        // the in-app browser.
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, AppHost.startServer().baseUrl() + "/h5/kaizouba/apply?car=10101");
        Activity browser = AppHost.follow(main);
        CommonWebView web = browser.findViewById(R.id.webView);
        // External storage is marked mounted before the chooser opens, because the photo file
        // lives under DCIM_PATH on that storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Uri[]> chosen = new ArrayList<>();
        // Each Uri[] the chooser delivers is collected in chosen; true means the client has taken
        // the request and will call back.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null));
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
        AppHost.settle(300);

        // The camera writes its photo to the place the page's chooser asked for.
        Intent capture = shadowOf(browser).getNextStartedActivityForResult().intent;
        try (OutputStream out = browser.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Three bytes, so the length check at the end shows the file is the one the camera
            // wrote.
            out.write(new byte[] {1, 2, 3});
        }
        // The result carries no data intent, so the app must find the photo at the output Uri it
        // chose itself.
        shadowOf(browser).receiveResult(capture, Activity.RESULT_OK, null);
        File photo = new File(chosen.get(0)[0].getPath());
        assertEquals(new File(FileChooserChromeClient.DCIM_PATH, "H5_temp_camera.jpg"), photo);
        assertEquals(3, photo.length());
    }
}
