package com.veltafen.fengshuicompass;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the stub backend (stubs/server) runs on this machine, at the address
 * of the string resource home.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static final int PORT = 18765;
    static final File LOG = new File("target/backend.log");
    private static Process backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend != null || portOpen()) {
            return;
        }
        backend = new ProcessBuilder("python3", "stubs/server/backend.py", String.valueOf(PORT))
                .redirectErrorStream(true).redirectOutput(LOG).start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        for (int i = 0; i < 100 && !portOpen(); i++) {
            Thread.sleep(100);
        }
    }

    /** FileProvider keeps its roots in a static cache, but each test has its own files folder. */
    @Before
    public void freshFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static boolean portOpen() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, as network callbacks arrive on it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last one-time code that the backend printed on its console. */
    static String lastCode() throws Exception {
        List<String> lines = Files.readAllLines(LOG.toPath());
        for (int i = lines.size() - 1; i >= 0; i--) {
            String line = lines.get(i);
            if (line.startsWith("OTP ")) {
                return line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return null;
    }
}
