/*
 * Base class for Robolectric tests that run the app against a StandInServer and drive screens by
 * view id. Before each test a new server starts on the port chosen the first time, and the
 * siyang.api property points the app at it. The helpers pump the main looper, because HTTP replies
 * come back on other threads, and they wait in short sleeps until a condition holds or time runs
 * out. login goes through the login screen end to end with the SMS code the server recorded.
 */
package com.garvorix.siyang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.control.SiYangLoginActivity;
import com.garvorix.siyang.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in server on the same loopback port (siyang.api). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Stays 0 until the first server starts; being static, it then stays fixed for the rest of the
     * JVM run, across test classes.
     */
    private static int port;
    protected static StandInServer server;

    @Before
    public void startServer() {
        // Stops the previous test's server so that each test sees a fresh one.
        if (server != null) server.stop();
        server = StandInServer.start(port);
        if (port == 0) {
            port = Integer.parseInt(server.base().replaceAll(".*:(\\d+)/$", "$1"));
            // Set only once; later servers reuse the port, so the property stays correct.
            System.setProperty("siyang.api", server.base());
        }
    }

    @After
    public void idleAfter() throws Exception {
        // Lets replies still in flight from the test finish before the next server starts.
        settle(5);
    }

    /** Idles the main looper `rounds` times, 20 ms apart, so replies still in flight are handled. */
    protected static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            idle();
            // The sleep gives background threads time to post their results.
            Thread.sleep(20);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (HTTP replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 250 rounds of 20 ms, about 5 seconds plus the idle time, before failing.
        for (int i = 0; i < 250; i++) {
            idle();
            // Boolean.TRUE.equals treats a null result as false.
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void click(View v) {
        v.performClick();
        // Runs the work that the click handler posted.
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Logs a seeded or new user in through the login screen; returns the started intent. */
    protected static Intent login(String mobile) throws Exception {
        SiYangLoginActivity a = start(SiYangLoginActivity.class);
        type(a, R.id.mobile, mobile);
        click(a.findViewById(R.id.send));
        // Waits until the server has issued a code for this number.
        waitFor(() -> server.smsCodeFor(mobile) != null);
        type(a, R.id.code, server.smsCodeFor(mobile));
        click(a.findViewById(R.id.login));
        Intent[] started = new Intent[1];
        // An array holds the intent because the lambda can only capture effectively final locals;
        // an intent with a null component, such as an implicit one, keeps the wait going.
        waitFor(() -> (started[0] = nextStarted(a)) != null && started[0].getComponent() != null);
        return started[0];
    }

    protected static MainActivity main() {
        return start(MainActivity.class);
    }

    protected static void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }
}
