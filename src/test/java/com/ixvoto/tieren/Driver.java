package com.ixvoto.tieren;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoto.tieren.user.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user does, against the server stand-in started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Driver {

    /** A user of the stand-in's seed data, with a complete profile. */
    protected static final String PHONE = "13800138000", PASSWORD = "123456";
    /** The main screen's bottom tabs, left to right. */
    protected static final String[] TABS = {"首页", "健康档案", "轨迹", "积分商城", "我的"};

    @BeforeClass
    public static void server() {
        StandInServer.start(Integer.getInteger("standin.port"));
    }

    /** The permissions a user accepting the app's dialogs grants. */
    @Before
    public void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // a phone's external storage is mounted; Robolectric's is not unless a run says so
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, with time for the app's background requests, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app to start the given screen, then opens it with the intent it was given. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent started = shadowOf(app()).getNextStartedActivity();
            while (started != null && (started.getComponent() == null
                    || !screen.getName().equals(started.getComponent().getClassName()))) {
                started = shadowOf(app()).getNextStartedActivity();
            }
            next[0] = started;
            return started != null;
        });
        return open(screen, next[0]);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("view " + screen.getResources().getResourceEntryName(id), view);
        click(view);
    }

    /** A tap; the looper runs after it, so ButterKnife's debounce lets the next one through. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to the row and returns its view. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the toolbar's only menu item. */
    protected static void menu(Activity screen, String title) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(title, toolbar.getMenu().getItem(0).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app shows the toast. */
    protected static void toast(String expected) {
        waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the main screen's bottom tab, after checking its label. */
    protected static void tab(MainActivity main, int index) {
        TextView label = (TextView) ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(index);
        assertEquals(TABS[index], label.getText().toString());
        click(label);
    }

    /** The page the main screen shows. */
    protected static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.tabContent);
    }

    /** Runs the steps with the server down, then starts it again from its seed data. */
    protected static void offline(Runnable steps) {
        StandInServer.start(Integer.getInteger("standin.port")).stop();
        try {
            steps.run();
        } finally {
            StandInServer.start(Integer.getInteger("standin.port"));
        }
    }

    /** Checks in the server's log that the path was asked for, never with a password in the URL. */
    protected static void passwordOutOfUrls(String path) {
        List<String> requests = StandInServer.start(Integer.getInteger("standin.port")).requests();
        requests.removeIf(request -> !request.contains(path + "?"));
        assertFalse(path, requests.isEmpty());
        for (String request : requests) {
            assertFalse(request, request.contains("password="));
        }
    }

    /** Logs in on the login screen and returns the main screen it opens. */
    protected static MainActivity login(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edtAccount, phone);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnLogin);
        MainActivity main = follow(MainActivity.class);
        assertEquals(phone, com.ixvoto.tieren.user.ClientManager.getClientUser().account);
        return main;
    }
}
