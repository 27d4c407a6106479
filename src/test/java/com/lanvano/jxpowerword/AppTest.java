package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.dao.DowmFileTableDao;
import com.lanvano.jxpowerword.view.activity.LoadingActivity;
import com.lanvano.jxpowerword.view.activity.LoginActivity;
import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.UpdateTopicService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in backend on this machine, the app pointed at it, and the
 * steps every job starts with (splash, log in, the main screen's menu).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String STUDENT = "20260101";
    public static final String PASSWORD = "123456";
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            System.setProperty("jxpowerword.server", server.url());
        }
    }

    /**
     * ButterKnife ignores clicks until the main looper runs its re-enable task: idle it after each
     * test, so a click a test ends with doesn't block the next test's clicks.
     */
    @After
    public void idleAfterTest() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the stand-in answers on another thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The app's start: the splash, then the login screen. */
    public static LoginActivity start() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return next(loading, LoginActivity.class);
    }

    /** Logs in from the start and returns the main screen, once the lexicon that it updates is stored. */
    public static MainActivity login(String studentNo, String password) {
        LoginActivity login = start();
        type(login, R.id.edt_account, studentNo);
        type(login, R.id.edt_pw, password);
        click(login, R.id.btn_login);
        MainActivity main = next(login, MainActivity.class);
        DowmFileTableDao files = MyApplication.getDaoInstant().getDowmFileTableDao();
        waitFor(() -> files.queryBuilder().where(DowmFileTableDao.Properties.Mark.eq("WordFile")).count() > 0);
        return main;
    }

    public static MainActivity login() {
        return login(STUDENT, PASSWORD);
    }

    /** The question bank sync that the main screen started. */
    public static Intent bankSync() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateTopicService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the sync as the system runs its intent. */
    public static void sync(Intent intent) {
        Robolectric.buildIntentService(UpdateTopicService.class, intent).create().handleIntent();
    }

    /** Runs the question bank sync that the main screen started. */
    public static void syncBank() {
        sync(bankSync());
    }

    /** Opens an entry of the main screen's menu and returns the screen it starts. */
    public static <T extends Activity> T menu(MainActivity main, int entry, Class<T> type) {
        click(main, entry);
        return next(main, type);
    }
}
