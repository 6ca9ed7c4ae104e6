/*
 * Runs the app from its launcher intent against a fresh stub server and follows the screens it
 * opens on its own. Each step launches the recorded intent, then prints and saves the screen and
 * every showing dialog. It then advances the clock four seconds so timed starts fire, and takes
 * the next start. The run stops when nothing is started or after eight screens, and the server is
 * stopped either way.
 */
package com.example.lanct_unicom_health;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (README): runs the app as its host does, with the back-end stand-in: the
 * manifest's Application and launcher activity, then each screen the app opens by itself. Prints
 * each screen's visible text and saves a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== Application " + app.getClass().getName() + ", back ends at " + server.url());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int step = 1; intent != null && step <= 8; step++) {
                Activity activity = AppRobot.launch(intent);
                // Names are prefixed with the step number, so the files sort in the order the
                // screens appeared.
                String name = step + "-" + activity.getClass().getSimpleName();
                AppRobot.show(name, activity.getWindow().getDecorView());
                int n = 0;
                for (Dialog dialog : AppRobot.dialogs()) {
                    // Dialogs get a running number under the screen's name, for example
                    // 2-Name-dialog1.
                    AppRobot.show(name + "-dialog" + (++n), dialog.getWindow().getDecorView());
                }
                // Lets starts the app scheduled within four seconds happen before the next start
                // is taken.
                AppRobot.advance(4000);
                intent = AppRobot.nextStarted();
            }
        } finally {
            server.stop();
        }
    }
}
