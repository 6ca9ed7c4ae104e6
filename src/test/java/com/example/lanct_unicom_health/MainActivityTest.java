/*
 * Tests the version check the drugstore main screen runs at start, against the stub server's
 * seeded state. Each test logs in through DrugstoreSession, launches the main screen from the
 * recorded intent, and waits for the app to start a screen by itself. Some tests first change the
 * server's android version entry to cover forced and equal versions. The download test also
 * connects FileDownloader's service to Robolectric so the package is really fetched and written to
 * disk.
 */
package com.example.lanct_unicom_health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.ui.activity.UpdateDialogActivity;
import com.example.lib_network.util.FileUtils;
import com.example.lib_network.util.SPUtils;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The update check when the drugstore main screen starts, and the download it offers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        // A fresh server per test, so changes made through latest() do not carry over to the next
        // test.
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject latest() {
        // The forced and same-version tests add properties to this object before launching, to
        // change what the check receives.
        return server.state.getAsJsonObject("appVersions").getAsJsonObject("android");
    }

    private List<String> updateDialogTexts() throws Exception {
        // Logs in, launches the main screen, then waits for the dialog that the check's server
        // reply starts.
        AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        Intent update = DrugstoreSession.awaitStarted();
        assertEquals(UpdateDialogActivity.class.getName(), update.getComponent().getClassName());
        Activity dialog = AppRobot.launch(update);
        // Only the dialog's top area is read, in view order.
        return AppRobot.texts(dialog.findViewById(R.id.ll_top));
    }

    @Test
    public void newerVersionOpensTheUpdateDialogWithItsChangeLog() throws Exception {
        // Expected order: the version name, each change-log line, then the two button labels.
        assertEquals(Arrays.asList("1.1.13", "处方审核支持批量通过", "修复消息列表偶发重复的问题", "立即更新", "以后再说"),
                updateDialogTexts());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        latest().addProperty("is_forced", 1);
        // With is_forced set to 1, the last label of the normal dialog is absent.
        assertFalse(updateDialogTexts().contains("以后再说"));
    }

    @Test
    public void grantedStorageDownloadsTheApkAndOpensTheInstaller() throws Exception {
        byte[] apk = Files.readAllBytes(Paths.get("stubs/server/update-package.apk")); // the package the server holds
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front, so the download runs without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Android binds FileDownloader's download service; Robolectric is handed the one it creates.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        // Any bind to this intent now receives that binder, so the downloader talks to a service
        // running in the test process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
        AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        // No button is clicked: launching the update dialog is enough for the download and the
        // installer start that follow.
        AppRobot.launch(DrugstoreSession.awaitStarted());
        Intent install = null;
        // Polls for up to 20 s of wall time, advancing the looper clock 20 ms each round so the
        // downloader's delayed main-thread callbacks run. If nothing starts, install stays null
        // and the assertions below fail.
        for (long end = System.currentTimeMillis() + 20_000; install == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            AppRobot.advance(20);
            install = AppRobot.nextStarted();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name carries the new version, so the seeded 1.1.13 gives update_1.1.13.apk.
        assertTrue(install.getData().getPath().endsWith("/update_1.1.13.apk"));
        // The saved file must match, byte for byte, the package the server serves.
        assertArrayEquals(apk, Files.readAllBytes(FileUtils.getDiskCacheDir(app, "update_1.1.13.apk").toPath()));
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        // Giving the server the app's own version name means the check finds nothing newer.
        latest().addProperty("version_name", "1.1.12");
        Activity main = AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        RecyclerView cards = main.findViewById(R.id.rvMenu);
        // Waits for the workbench cards, so the screen's server calls have been answered.
        AppRobot.await(() -> cards.getAdapter().getItemCount() > 0);
        // Another half second of real time plus a drain gives a late reply the chance to start a
        // screen before the queue is asserted empty.
        Thread.sleep(500);
        AppRobot.idle();
        assertNull(AppRobot.nextStarted());
    }
}
