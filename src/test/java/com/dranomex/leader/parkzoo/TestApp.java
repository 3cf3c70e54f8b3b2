package com.dranomex.leader.parkzoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranomex.leader.parkzoo.service.ServiceDranomexApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.StubServer;

/**
 * Runs the app as a user would under Robolectric: against the stub API server on this machine,
 * with the service intents the app starts run to their end.
 */
public final class TestApp {

    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0, Paths.get("stubs"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private TestApp() {
    }

    public static void pointAtStub() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("api_host", "http://127.0.0.1:" + SERVER.getPort()).commit();
    }

    public static MainActivity start() {
        pointAtStub();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runServices();
        return activity;
    }

    /**
     * Runs every service start recorded so far, and waits until each sync has ended and its end
     * has reached the screens.
     */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger completed = new AtomicInteger();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.incrementAndGet();
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(ServiceDranomexApi.ACTION_SYNC_COMPLETED));
        int started = 0;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(ServiceDranomexApi.class, intent).create().startCommand(0, ++started);
        }
        long deadline = System.currentTimeMillis() + 20000;
        while (completed.get() < started && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for work handed back to the main thread from a background one, such as an answer of
     * the server.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            sleep(20);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
