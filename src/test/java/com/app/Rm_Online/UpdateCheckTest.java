/*
 * Checks that a logged-in MainActivity shows an update prompt when the listing names a newer
 * version, and that accepting it opens the app's store listing. The listing page is built in
 * memory and served by a local HttpServer. A URLStreamHandlerFactory sends the JVM's https
 * requests there. The test waits for the prompt, clicks its positive button and inspects the
 * started intent.
 */
package com.app.Rm_Online;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check reads the store listing over https, which can't be reached here: for this test
 * the JVM's https connections go to a local page that lists a newer version, "1.0.1" beside the
 * installed "1.0"; they fail afterwards, as they do with no network.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void newerListedVersionAsksForUpdate() throws Exception {
        StringBuilder page = new StringBuilder("<html><body>");
        // Builds eight div/span blocks. Only the last one (i == 7) holds 1.0.1; the others hold
        // filler text.
        for (int i = 0; i < 8; i++) {
            page.append("<div class=\"hAyfc\"><span class=\"htlgb\">").append(i == 7 ? "1.0.1" : "detail " + i).append("</span></div>");
        }
        final byte[] listing = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        final HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/store/apps/details", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The exact length is sent because the whole page is already in the byte array.
            exchange.sendResponseHeaders(200, listing.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(listing);
            }
        });
        store.start();
        final int port = store.getAddress().getPort();
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
        // second call, so this factory stays for the rest of the run. Returning null for other
        // protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (store.getAddress() == null) {
                    throw new IOException("no network");
                }
                // Keeps the path and query of the https URL and swaps only scheme, host and port,
                // so the /store/apps/details context matches.
                return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
            }
        });
        try {
            // Saves a user and the login flag first, so MainActivity starts as it does after a
            // login.
            TestSupport.loggedIn("B");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // String.valueOf copes with a null message on another dialog shown first, such as a
            // progress dialog.
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "Please Update Your App!!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent listingIntent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, listingIntent.getAction());
            // The started intent points at the real listing for the app's package, not at the
            // local page.
            assertEquals("https://play.google.com/store/apps/details?id=com.app.Rm_Online", listingIntent.getDataString());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            store.stop(0);
        }
    }
}
