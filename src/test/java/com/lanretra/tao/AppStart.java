package com.lanretra.tao;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shop.server.LocalShop;

/**
 * README's start command, {@code mvn -B test -Dtest=AppStart} (its name keeps it out of the test suite): starts the
 * shop stand-in server, lets Robolectric create CouponApplication, launches the manifest's launcher activity and
 * follows the activities it starts, then writes target/app-start.png and prints the texts on the screen.
 * The app's preferences are kept in target/app-preferences between runs, so the first run shows the welcome pages
 * and the next one the home tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final File PREFERENCES = new File("target/app-preferences");
    private static final File SHOT = new File("target/app-start.png");

    @Test
    public void start() throws Exception {
        LocalShop.start();
        restorePreferences();
        Activity screen = launch().get();
        savePreferences();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(SHOT)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getSimpleName() + " (" + SHOT + "):");
        for (String text : texts(root, new ArrayList<>())) System.out.println("  " + text);
    }

    /**
     * Launches the launcher activity the manifest declares and follows the activities it starts up to MainActivity,
     * as Android runs them: one that finishes in onCreate is never started, one that finishes later stops once the
     * next one shows. Lets the main looper and the IO threads finish; returns the screen it ends on.
     */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        while (intent != null) {
            ActivityController<? extends Activity> next = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            if (next.get().isFinishing()) {
                next.destroy();
            } else {
                next.start().postCreate(null).resume().visible();
                if (screen != null && screen.get().isFinishing()) screen.pause().stop().destroy();
                screen = next;
            }
            settle();
            intent = screen != null && screen.get() instanceof MainActivity ? null : shadowOf(app).getNextStartedActivity();
        }
        return screen;
    }

    /** Runs the main looper until it and the IO threads have had nothing to do for a while (10 s at most). */
    public static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 30 && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            quiet = ioRunning() || !shadowOf(getMainLooper()).isIdle() ? 0 : quiet + 1;
            Thread.yield();
        }
    }

    private static boolean ioRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("RxCachedThreadScheduler") && thread.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tao", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    private static void restorePreferences() throws Exception {
        if (!PREFERENCES.exists()) return;
        SharedPreferences.Editor editor = preferences().edit();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(PREFERENCES))) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) in.readObject()).entrySet()) {
                if (e.getValue() instanceof Integer) editor.putInt(e.getKey(), (Integer) e.getValue());
                else editor.putString(e.getKey(), (String) e.getValue());
            }
        }
        editor.commit();
    }

    private static void savePreferences() throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(PREFERENCES))) {
            out.writeObject(new HashMap<>(preferences().getAll()));
        }
    }
}
