/*
 * Static helpers that drive the app under Robolectric for the tests and the start command. They
 * start activities through their full lifecycle and drain or advance the paused main looper so
 * posted and delayed work runs. They also poll for conditions that background network replies make
 * true, and read screens as visible text or PNG files. All of it acts on the single Robolectric
 * application and its main looper.
 */
package com.example.lanct_unicom_health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Does the host's part for the start command and the tests: starts screens, waits, reads them. */
public class AppRobot {

    /** Builds the activity an intent names, through its whole start. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. The named class must be an Activity,
        // otherwise asSubclass throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist and can be read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs main-thread work the activity posted while starting.
        idle();
        return activity;
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Takes the intent off Robolectric's recorded queue, so each start is returned once.
        // peekStarted leaves it there.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app asked to start, left in place for nextStarted(). */
    public static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Runs what the main thread has queued now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, as the delays of the app wait for it. */
    public static void advance(long millis) {
        // Moves the looper clock forward and runs every task due in that span. For example,
        // advance(4000) runs a postDelayed of 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Waits, at most 20 s, for a condition that a server reply makes true. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time because replies arrive on real threads. Each round
        // sleeps for real, then drains the main looper.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            // Idling after the sleep delivers results that background threads posted to the main
            // thread before the condition is checked again.
            idle();
        }
    }

    /**
     * ShadowDialog records every dialog ever shown, so only those still showing are kept, in
     * recorded order.
     */
    public static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint. An empty field with a hint is listed as the hint in brackets,
            // for example [Name].
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        // Depth-first, children in index order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints a screen's visible text and saves a PNG of it. */
    public static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        for (String text : texts(root)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        // The folder comes from the screens.dir system property when it is set.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // A view that has not been laid out has size 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Unpainted areas come out white instead of transparent.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png.getPath() + ")");
    }
}
