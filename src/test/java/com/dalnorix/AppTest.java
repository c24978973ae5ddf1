package com.dalnorix;

import android.os.Looper;

import com.dalnorix.common.ApplicationHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Security;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, which starts once for the whole run; the app's
 * address settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static StubServer server;

    protected static StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("dalnorix.server", server.url());
            System.setProperty("dalnorix.imageHost", server.url());
        }
        return server;
    }

    @Before
    public void startServer() throws IOException {
        server();
    }

    /** The device's key store, where PreferenceStore keeps the key of the saved password; one for each test. */
    @Before
    public void installKeyStore() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** Robolectric makes a new application for every test of one process; ApplicationHolder takes one a process. */
    @After
    public void forgetApplication() throws Exception {
        Field field = ApplicationHolder.class.getDeclaredField("application");
        field.setAccessible(true);
        ((AtomicReference<?>) field.get(null)).set(null);
    }

    /**
     * Runs the main looper until the condition holds, while the network and timers work in the background. A
     * condition that throws (a row not laid out yet) counts as not met; the last throw is reported at the end.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            RuntimeException thrown = null;
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException e) {
                thrown = e;
            }
            if (System.currentTimeMillis() > end && thrown != null) {
                throw thrown;
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
