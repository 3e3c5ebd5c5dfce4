package com.m1905.mobilefree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.download.DownloadNotifier;
import com.m1905.mobilefree.download.DownloadService;
import com.m1905.mobilefree.util.FileCipher;
import com.m1905.stubserver.StubServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that run the program: a fresh server replacement for each test, the JVM's proxy pointed
 * at it, and the program's singletons set to this test's application or cleared, as in a freshly started process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProgramTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        set(AppContext.class, "instance", RuntimeEnvironment.getApplication());
        // the host is a phone with an IMEI, whatever network interfaces the machine running the tests has
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        set(DownloadService.class, "downloadManager", null);
        set(FileCipher.class, "instance", null);
        set(DownloadNotifier.class, "instance", null);
        server = new StubServer().start();
        StubServer.setProxy(server.port());
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
        // what the program still has in flight fails now, while this test's application is still there
        AppRunner.idle(300);
        StubServer.clearProxy();
    }
}
