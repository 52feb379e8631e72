/*
 * Builds, for each test, a libGDX environment in the static Gdx fields and a MainGame on top of
 * it, then drives it frame by frame. frame drains the queued runnables and renders once; run
 * repeats it for a span of simulated time, and frameUntil repeats it until a condition holds. Each
 * new host overwrites the static Gdx fields, so only the most recently built host is live.
 * Preferences are created lazily per name and cached, backed by Android shared preferences or by a
 * file in a fresh temporary directory.
 */
package com.bravoro.game.redwhiteblock.android;

import static org.junit.Assume.assumeNoException;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFileHandle;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host a libGDX backend would be, for tests: application, graphics (with the frame delta the
 * test sets), GL, input and audio mocked, real files, libGDX's natives loaded. Runnables posted
 * through Gdx.app run before the next frame, as on a real backend.
 */
public final class GameHost {
    /**
     * The mocked Graphics reads this at each call, so a change takes effect on the next frame; run
     * also steps by it.
     */
    public float delta = 1 / 60f;
    public final Application app = mock(Application.class);
    public final Input input = mock(Input.class);
    public final Music music = mock(Music.class);
    /**
     * Filled by the mocked Audio: each newSound call makes a fresh Sound mock keyed by the file's
     * name, such as error.wav, and a later sound of the same name replaces the earlier one.
     */
    public final Map<String, Sound> sounds = new HashMap<String, Sound>();
    public final MainGame game;
    /**
     * postRunnable may be called from any thread, hence the synchronized list; frame swaps it out
     * under its lock.
     */
    private final List<Runnable> posted = Collections.synchronizedList(new ArrayList<Runnable>());
    /**
     * Shared by app.getPreferences and preferences(name), so the game and the test see the same
     * object for each name.
     */
    private final Map<String, Preferences> preferences = new HashMap<String, Preferences>();

    private GameHost(Application.ApplicationType type) {
        try {
            // Loading fails on a machine with no libGDX native build; assumeNoException then skips
            // the test rather than failing it.
            GdxNativesLoader.load();
        } catch (Throwable natives) {
            assumeNoException("libGDX has no native library for this machine", natives);
        }
        when(app.getType()).thenReturn(type);
        when(app.getPreferences(anyString())).thenAnswer(i -> preferences((String) i.getArgument(0)));
        // postRunnable only queues the runnable; nothing runs until the next frame call.
        doAnswer(i -> posted.add(i.getArgument(0))).when(app).postRunnable(any(Runnable.class));
        Gdx.app = app;
        Gdx.files = new LwjglFiles();
        Gdx.input = input;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getDeltaTime()).thenAnswer(i -> delta);
        when(graphics.getRawDeltaTime()).thenAnswer(i -> delta);
        // A fixed 1920 by 1080 screen size.
        when(graphics.getWidth()).thenReturn(1920);
        when(graphics.getHeight()).thenReturn(1080);
        Gdx.graphics = graphics;
        GL20 gl = mock(GL20.class);
        // Shaders and programs get handle 1, and every status query writes 1 into slot 0 of its
        // buffer, so compile and link checks read as success.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        // Each active attribute or uniform query answers with one fixed name.
        when(gl.glGetActiveAttrib(anyInt(), anyInt(), any(), any())).thenReturn("a_position");
        when(gl.glGetActiveUniform(anyInt(), anyInt(), any(), any())).thenReturn("u_projTrans");
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Audio audio = mock(Audio.class);
        when(audio.newMusic(any(FileHandle.class))).thenReturn(music);
        when(audio.newSound(any(FileHandle.class))).thenAnswer(i -> {
            Sound sound = mock(Sound.class);
            sounds.put(((FileHandle) i.getArgument(0)).name(), sound);
            return sound;
        });
        Gdx.audio = audio;
        // The Android host passes the Robolectric application as context; the desktop host uses
        // the no-argument constructor, as DesktopLauncher does.
        game = type == Application.ApplicationType.Android
                ? new MainGame(RuntimeEnvironment.getApplication()) : new MainGame();
    }

    /** A desktop host, its preferences kept as libGDX's desktop backend keeps them. */
    public static GameHost desktop() {
        return new GameHost(Application.ApplicationType.Desktop);
    }

    /** An Android host, its preferences kept as on a device. */
    public static GameHost android() {
        return new GameHost(Application.ApplicationType.Android);
    }

    /**
     * The application type picks Android shared preferences in mode 0 (private), or a desktop file
     * named after the preferences in a new temporary directory, so no host sees another host's
     * saved values.
     */
    public Preferences preferences(String name) {
        if (!preferences.containsKey(name)) {
            preferences.put(name, app.getType() == Application.ApplicationType.Android
                    ? new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences(name, 0))
                    : new LwjglPreferences(new LwjglFileHandle(new File(tempDir(), name), Files.FileType.Absolute)));
        }
        return preferences.get(name);
    }

    private static File tempDir() {
        try {
            return java.nio.file.Files.createTempDirectory("prefs").toFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the posted runnables and renders one frame, as a backend's loop does. */
    public void frame() {
        List<Runnable> run;
        synchronized (posted) {
            // Copied and cleared under the lock, then run outside it, so anything posted while
            // they run waits for the following frame and posting threads are not held up.
            run = new ArrayList<Runnable>(posted);
            posted.clear();
        }
        for (Runnable runnable : run) {
            runnable.run();
        }
        game.render();
    }

    /** Renders frames for the given seconds. */
    public void run(float seconds) {
        // The frame count is about seconds divided by delta: 0.5 s at 1/60 gives about 30 frames,
        // one more if float rounding leaves t just under 0.5.
        for (float t = 0; t < seconds; t += delta) {
            frame();
        }
    }

    /** Renders frames, as the game's own threads post their work, until done holds (at most 10 s). */
    public void frameUntil(BooleanSupplier done) {
        // Wall-clock limit of 10 s; on timeout it returns without failing, so the caller's next
        // assertion has to catch it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            frame();
            try {
                // The sleep gives the game's background threads time to finish and post their
                // work.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Sends only keyDown, with no keyUp; a current screen that is not an InputProcessor throws
     * ClassCastException.
     */
    public void key(int keycode) {
        ((InputProcessor) game.getScreen()).keyDown(keycode);
    }

    /** A private field of the game's own code, read as a test would see it on screen. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class, so a field declared in a
            // superclass throws NoSuchFieldException, wrapped below.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked; a wrong expected type fails with ClassCastException only
            // where the caller uses the value.
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
