/*
 * Checks the patient's face login from the face fragment through the capture screen. The capture
 * screen's uploaded frame must make the server store one face, and the bind-phone screen must get
 * that face's id. LumaJpeg replaces YuvImage.compressToJpeg, so the JPEG is built on the host from
 * the frame's luma plane. The test grants permissions, runs the surface callbacks and fires the
 * autofocus and preview callbacks. Each step follows the order the capture screen asks for them.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.fragment.FaceFragment;
import com.example.lanct_unicom_health.ui.fragment.SMSFragmentTest;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The patient's face login: the front camera's frame is uploaded, and a face not yet bound goes to bind a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceIDActivityTest.LumaJpeg.class)
public class FaceIDActivityTest {
    private StubServer server;

    /**
     * The host's part Robolectric lacks: YuvImage's native JPEG encoder (README, stand-ins). The test starts
     * right after CaptureActivity3's compressToJpeg call: it gets the frame's luma plane as a grey JPEG.
     */
    @Implements(YuvImage.class)
    public static class LumaJpeg {
        /**
         * Robolectric injects the YuvImage being compressed, whose data and strides are read
         * below.
         */
        @RealObject
        private YuvImage yuv;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) throws IOException {
            // The output has the crop rectangle's size, with one grey sample per pixel.
            BufferedImage grey = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < rect.height(); y++) {
                for (int x = 0; x < rect.width(); x++) {
                    // Reads the luma plane only, using plane 0's stride; e.g. top 0, stride 640, y
                    // 2, x 5 gives index 1285. The & 0xff maps the signed byte to 0 to 255.
                    int luma = yuv.getYuvData()[(rect.top + y) * yuv.getStrides()[0] + rect.left + x] & 0xff;
                    grey.getRaster().setSample(x, y, 0, luma);
                }
            }
            // The result of writing the JPEG to the stream is returned as the compress result.
            return ImageIO.write(grey, "jpg", stream);
        }
    }

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void capturedFrameIsUploadedAndAnUnboundFaceGoesToBindAPhone() throws Exception {
        Fragment face = SMSFragmentTest.host(new FaceFragment());
        ((EditText) face.requireView().findViewById(R.id.face_et_name)).setText("王小明");
        ((EditText) face.requireView().findViewById(R.id.face_et_id)).setText("110101199003078515");
        // The agreement box is ticked before the face button is tapped.
        face.requireView().findViewById(R.id.chb_deal).performClick();
        face.requireView().findViewById(R.id.face_id).performClick();
        // Camera permission is granted before the next screen's button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRobot.launch(AppRobot.nextStarted()).findViewById(R.id.face_btn).performClick();
        CaptureActivity3 capture = (CaptureActivity3) AppRobot.launch(AppRobot.nextStarted());
        AppRobot.nextStarted(); // the storage permission asked on start, which the user grants
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(capture.sView).getFakeSurfaceHolder();
        // Each registered surfaceCreated is called by hand, so the activity's surface setup runs.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }

        capture.findViewById(R.id.shibie).performClick();
        // Moves the scheduler 2000 ms ahead so work the tap delays can run.
        AppRobot.advance(2000);
        Camera camera = capture.camera;
        // Reports autofocus as succeeded, before the frame is delivered.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer is sized for NV21: a full luma plane plus half that for chroma, e.g. 640x480
        // gives 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        AppRobot.await(() -> AppRobot.peekStarted() != null);

        Intent bind = AppRobot.nextStarted();
        assertEquals(AlvovanPhoneSeverActivity.class.getName(), bind.getComponent().getClassName());
        // The server must have stored exactly one face for the uploaded frame.
        assertEquals(1, server.state.getAsJsonObject("patientFaces").size());
        int faceId = server.state.getAsJsonObject("patientFaces").entrySet().iterator().next().getValue().getAsInt();
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(faceId, bind.getIntExtra("faceId", -1));
    }
}
