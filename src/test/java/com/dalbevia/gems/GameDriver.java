package com.dalbevia.gems;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Test helper: runs the real game in a Lwjgl3Application on its own thread (the window needs a
 * display, Xvfb in CI) and runs test code on the render thread between frames. Each call of run()
 * lands in a later frame than the call before it, so a touchDown and the touchUp after it are held
 * for at least one rendered frame, as a mouse press is.
 */
class GameDriver {
    static final File PREFS_DIR = new File("target/test-prefs");
    static final File PREFS_FILE = new File(PREFS_DIR, "NanoPreferences");

    final NanoGemsGame game = new NanoGemsGame();
    final Thread thread;
    volatile Lwjgl3Window window;
    volatile Throwable failure;

    /** Starts the game with no saved progress but the given key, value pairs. */
    static GameDriver launch(Object... prefs) throws IOException {
        Properties saved = new Properties();
        for (int i = 0; i < prefs.length; i += 2) saved.setProperty((String) prefs[i], String.valueOf(prefs[i+1]));
        PREFS_DIR.mkdirs();
        try (OutputStream out = new FileOutputStream(PREFS_FILE)) {
            saved.storeToXML(out, null);
        }
        return new GameDriver();
    }

    /** Starts the game again on the preferences that the last run left. */
    GameDriver() {
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 762);
        config.setForegroundFPS(0);
        config.useVsync(false);
        config.disableAudio(true);
        config.setPreferencesConfig(PREFS_DIR.getPath(), Files.FileType.Local);
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void created(Lwjgl3Window created) {
                window = created;
            }
        });
        thread = new Thread(() -> {
            try {
                new Lwjgl3Application(game, config);
            } catch (Throwable t) {
                failure = t;
            }
        }, "game");
        thread.setDaemon(true);
        thread.start();
        long end = System.currentTimeMillis() + 30000;
        while (window == null) {
            if (!thread.isAlive() || System.currentTimeMillis() > end) throw new AssertionError("the game did not start", failure);
            sleep(10);
        }
    }

    /** Runs task on the render thread before the next frame and returns its result. */
    <T> T run(Callable<T> task) {
        FutureTask<T> future = new FutureTask<T>(task);
        window.postRunnable(future);
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                return future.get(50, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (!thread.isAlive() || System.currentTimeMillis() > end) throw new AssertionError("the game stopped", failure);
            } catch (ExecutionException e) {
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw new AssertionError(e.getCause());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) run(() -> null);
    }

    /** Waits, at most the given number of frames, until the condition holds on the render thread. */
    void waitFor(String what, int maxframes, Callable<Boolean> condition) {
        for (int i = 0; i < maxframes; i++) {
            if (run(condition)) return;
        }
        throw new AssertionError("not within " + maxframes + " frames: " + what + " (status " + get("gamestatus") + ")");
    }

    void waitForStatus(String status, int maxframes) {
        waitFor("status " + status, maxframes, () -> status.equals(val("gamestatus")));
    }

    void down(int x, int y) {
        run(() -> game.touchDown(x, y, 0, 0));
    }

    void up() {
        run(() -> game.touchUp(0, 0, 0, 0));
    }

    void press(int x, int y) {
        down(x, y);
        up();
    }

    /** TAB, the desktop's back key. */
    void back() {
        run(() -> game.keyDown(Input.Keys.TAB));
    }

    /** Reads a field of the game; call it on the render thread, inside run(). */
    Object val(String name) {
        try {
            return field(name).get(game);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    int num(String name) {
        return ((Number) val(name)).intValue();
    }

    void set(String name, Object value) {
        try {
            field(name).set(game, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    Object get(String name) {
        return run(() -> val(name));
    }

    int[][] grid() {
        return (int[][]) val("field");
    }

    /** The saved preferences as the game flushed them to disk. */
    static Properties prefs() throws IOException {
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(PREFS_FILE)) {
            saved.loadFromXML(in);
        }
        return saved;
    }

    /** Ends the game the way the title screen's back key does, and waits for the thread. */
    void close() throws InterruptedException {
        if (thread.isAlive()) {
            window.postRunnable(() -> com.badlogic.gdx.Gdx.app.exit());
            thread.join(30000);
        }
    }

    private static Field field(String name) {
        try {
            Field f = NanoGemsGame.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
