/*
 * Gives each test its own running stub server and switches the app between it and a dead address
 * through the api.base.url system property. Tests call offline and online before the request they
 * want to fail or succeed, because the property is read when a request is made. The static await
 * drives the main looper while answers come back from IO threads, and fails the test after ten
 * seconds.
 */
package com.ralvotia.shoppingguide;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stub server for a test, and the wait for answers that come back through the IO thread.
 */
public class TestServer {
    /**
     * Starts listening in the constructor and stops in stop, which each test's teardown must call.
     */
    public final StubServer server;

    public TestServer() {
        try {
            server = StubServer.start();
        } catch (IOException e) {
            // The checked IOException is wrapped so the server can be made in a field initializer.
            throw new IllegalStateException(e);
        }
        // A new server starts online, so a test only has to call offline to make requests fail.
        online();
    }

    /** Points the app at the running stub server. */
    public void online() {
        System.setProperty("api.base.url", server.url());
    }

    /** Points the app at a loopback port where nothing listens, so every request fails. */
    public void offline() {
        // Port 0 picks a free port, and the socket closes when the try block ends, so connections
        // to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop();
        // Clearing the property keeps the next test from reaching a server that has stopped.
        System.clearProperty("api.base.url");
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The condition is checked after every idle, so one that already holds returns without
        // sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed check, so the condition always gets one
            // last look before the test fails.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The short sleep gives IO threads time to post their answers before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
