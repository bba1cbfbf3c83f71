/*
 * Serves a fake store listing from a local HttpServer whose address VersionChecker reads from a
 * system property. The first request is held back by a latch, so the test can see that the screen
 * is built before the check answers. A newer version opens an update dialog whose OK opens the
 * store. An older version, or a page with no version, opens nothing.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * The handler reads this when a request arrives, so each startWith decides what the next check
     * receives.
     */
    private String page;

    /** Holds the page back until the test lets it go. */
    private final CountDownLatch answer = new CountDownLatch(1);

    /** Serves page on this machine in place of the store listing and starts MainActivity. */
    private MainActivity startWith(String page) {
        this.page = page;
        // Clearing the log keeps waitForCheck from matching a line left by an earlier start.
        ShadowLog.clear();
        return Screen.start();
    }

    /** The check runs off the main thread: waits for its last log line, then runs what it posted. */
    private static void waitForCheck(String tag, String line) throws InterruptedException {
        // The loop polls up to 200 × 50 ms, about 10 s of real time, because the check runs on a
        // background thread.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag(tag).stream().noneMatch(log -> log.msg.contains(line)); i++) {
            Thread.sleep(50);
        }
        // This gives the check time to post its result after logging. idle then runs that result
        // on the main thread.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * VersionChecker's pattern finds the text after the label. Its lazy tag match keeps widening
     * past the closing div, the span and the inner div and span, because each of those is followed
     * by '<'. It stops before 1.04, which becomes the version.
     */
    private static String listing(String version) {
        return "<div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div><span class=\"htlgb\">"
                + "<div class=\"IQ1z0d\"><span class=\"htlgb\">" + version + "</span></div></span></div>";
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialogWhoseOkOpensTheStore() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The response waits until answer is counted down, or for 10 s at most.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("parcelmemo.versionUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/details");
        try {
            MainActivity activity = startWith(listing("1.04"));
            // The screen is up while the listing is still on its way.
            assertEquals(View.GONE, activity.findViewById(R.id.tmpview).getVisibility());
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            answer.countDown();
            // This waits for the check's log line under the tag test12 before looking for a
            // dialog.
            waitForCheck("test12", "1.");
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            assertEquals("App Update", ((TextView) update.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            ((AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The view intent is addressed to the Play Store app package.
            assertEquals("com.android.vending", store.getPackage());
            assertEquals("https://play.google.com/store/apps/details?id=com.syrovia.parcelmemo", store.getDataString());

            // The latch is already released, so this start is answered at once. A listing of 1.03
            // brings no update dialog, while 1.04 did.
            startWith(listing("1.03"));
            waitForCheck("test12", "1.");
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

            // With no version on the page, VersionChecker gives null. The app logs the error under
            // Answers, shows no dialog and still builds the screen.
            activity = startWith("<html>no version here</html>");
            waitForCheck("Answers", "버전 체크 오류");
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals(View.GONE, activity.findViewById(R.id.tmpview).getVisibility());
        } finally {
            // The server is stopped even when an assertion fails, which frees its port.
            server.stop(0);
        }
    }
}
