package com.app.Rm_Online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.api.Retrofitbuilder;
import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.helper.PreferencesManager;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import stubserver.GameServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers the tests share: the server stand-in, waiting for its answers, and users made on it.
 */
class TestSupport {
    /**
     * Numbers the usernames user1, user2 and so on, so each newUser call registers a name not yet
     * used in this JVM.
     */
    private static int users;

    static GameServer server() {
        try {
            // An IOException is turned into an unchecked exception so that callers need not
            // declare it.
            return GameServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, as the app's answers arrive.
     */
    static void waitFor(Callable<Boolean> condition) {
        try {
            // 250 rounds with 20 ms sleeps allow about 5 seconds. Each idle runs the callbacks the
            // app posted to the main thread, such as network answers.
            for (int i = 0; i < 250; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupt, ends the wait at once.
            throw new IllegalStateException(e);
        }
        fail("the app did not get its answer in time");
    }

    /**
     * Runs the steps with every request of the app answered by HTTP 500 with no body, as a failing
     * server answers, then points the app back at the stand-in.
     */
    static void duringServerError(Runnable steps) {
        // Saved so the finally block can restore it, even when a step fails.
        String standIn = System.getProperty("api.server");
        HttpServer broken;
        try {
            // Port 0 lets the system choose a free port.
            broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        broken.createContext("/", exchange -> {
            // A length of -1 means no body is sent.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        System.setProperty("api.server", "http://127.0.0.1:" + broken.getAddress().getPort());
        try {
            steps.run();
        } finally {
            // This expects api.server to have been set before the call, since System.setProperty
            // throws on a null value.
            System.setProperty("api.server", standIn);
            broken.stop(0);
        }
    }

    /**
     * Runs the main looper until the app has had every answer it asked for.
     */
    static void allAnswered() {
        // This is the OkHttpClient behind the Retrofit that getClient gives for BASE_URL. Its
        // dispatcher counts the app's running requests.
        final OkHttpClient client = (OkHttpClient) Retrofitbuilder.getClient(ApiUtils.BASE_URL).callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // One more idle delivers callbacks posted as the last call finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Arguments come as key, value, key, value. An odd count throws on the last key, and for a
     * repeated key the later value wins.
     */
    static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    /**
     * Registers a new user on the stand-in with the password "secret" and gives its userdetails.
     */
    static JsonObject newUser(String accountType) {
        // Every user shares the same mobile and bank fields. Only the name and account type
        // differ.
        return server().answer("api/register", form("username", "user" + (++users), "password", "secret",
                "mobile_no", "9876543210", "account_type", accountType, "ac_no", "12345",
                "bank_name", "State Bank", "bank_ifsc", "SBIN0001", "ac_holder_name", "Holder"))
                .getAsJsonObject().getAsJsonObject("userdetails");
    }

    /**
     * A new user on the stand-in, stored in the app as after a login.
     */
    static UserDetail loggedIn(String accountType) {
        UserDetail user = UserDetail.fromUserDetails(newUser(accountType));
        user.save();
        // Sets ISCHECKFORLOGIN as a login would, so screens opened afterwards treat the user as
        // logged in.
        PreferencesManager.setPreferenceBooleanByKey(RuntimeEnvironment.getApplication(), "ISCHECKFORLOGIN", true);
        return user;
    }

    static void deposit(UserDetail user, int amount) {
        server().answer("api/wdeposit", form("user_id", user.user_id, "request_amt", String.valueOf(amount), "deposit_widthdro", "d"));
    }

    /**
     * The row at position of a list, scrolled to and laid out.
     */
    static View row(RecyclerView list, int position) {
        // Runs pending adapter updates first, so the position scrolled to exists.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        // The measure and layout are forced so the row scrolled to gets bound.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and
        // .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the answer dialog that follows a progress dialog and gives it.
     */
    static AlertDialog answerDialog() {
        // ProgressDialog is a subclass of AlertDialog, so a progress dialog still showing as the
        // latest dialog is skipped until the answer dialog replaces it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Installs an activity that opens the WhatsApp links the app sends.
     */
    static void whatsappInstalled() {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Both the activity and an https VIEW filter are registered, so a view intent for an https
        // link resolves to this activity.
        packageManager.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(whatsapp, filter);
    }
}
