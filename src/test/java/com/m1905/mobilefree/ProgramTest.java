package com.m1905.mobilefree;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.stubserver.StubServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that run the program: a fresh server replacement for each test, the JVM's proxy pointed
 * at it, and the program's singletons set to this test's application, as in a freshly started process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProgramTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        Field instance = AppContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
        server = new StubServer().start();
        StubServer.setProxy(server.port());
    }

    @After
    public void stopServer() {
        StubServer.clearProxy();
        server.stop();
    }
}
