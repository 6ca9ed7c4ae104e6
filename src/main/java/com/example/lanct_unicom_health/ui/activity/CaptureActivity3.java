/*
 * Signs a user in by face. The front camera preview runs on a SurfaceView; a tap plays a scan
 * animation and, after a delay, asks the camera to autofocus. When focus succeeds, one preview
 * frame is turned into a JPEG, rotated, saved to a file and sent to the presenter's getValidate,
 * and the camera is released. If the presenter's reply has a mobile number, the session values are
 * stored in SPUtils and the IM login starts. Otherwise a phone-binding screen opens for a result,
 * and its returned JSON goes through the same store-and-login path. The screen also finishes when
 * either of two login-finish events arrives.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lib_network.bean.FaceIdResp;
import com.example.lib_network.mvp.Face.FaceIDContract;
import com.example.lib_network.mvp.Face.FaceIDPresenter;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.PermissionUtils;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.example.lib_network.util.ZipBitmapUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.im.ImCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class CaptureActivity3 extends BaseActivity implements FaceIDContract.View {

    SurfaceView sView;
    SurfaceHolder surfaceHolder;
    /**
     * The screen size in pixels is used as both the preview size and the picture size.
     */
    int screenWidth, screenHeight;
    Camera camera;//定义系统所用的照相机
    /**
     * Marks that preview has been started. surfaceDestroyed resets it, so the next surfaceCreated
     * restarts preview on the camera already held.
     */
    boolean isPreview = false;//是否在浏览中
    private FaceIDPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FaceIDPresenter();
        presenter.setVM(this);
        setContentView(R.layout.activity_capture2);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setImmersionBarColor(false);
        // Storage permission is requested up front, because frames are saved to files before
        // upload.
        PermissionUtils.checkAndApplyfPermissionActivity(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, 100);
        sView = findViewById(R.id.scanner_view);
        surfaceHolder = sView.getHolder();  //获得SurfaceHolder对象
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                initCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only stops the preview; the camera stays open, so initCamera can start the
                // preview again without reopening it.
                if (camera != null) {
                    camera.stopPreview();
                    isPreview = false;
                }
            }
        });
        initIv();
        // Either event closes this screen.
        rxManager.on("from_login_finish", new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        });
        rxManager.on("FROM_LOGIN_FINISH_CAREM", new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        });
    }

    // 设置激光动画
    private void initIv() {
        ImageView shibie = findViewById(R.id.shibie);
        shibie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shibie.setImageResource(R.mipmap.btn_p);
                ivShao();
                // Each tap posts another capture after 2000 ms, giving the animations time to run
                // first.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        capture();
                    }
                }, 2000);
            }
        });
    }

    private void ivShao() {
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.playAnimation();
        LottieAnimationView animationView1 = findViewById(R.id.animation_view1);
        animationView1.setVisibility(View.GONE);
        ImageView ivShao = findViewById(R.id.iv_shao);
        RelativeLayout layout = findViewById(R.id.rl);
        // The height is read at tap time, after layout, so the scan line moves down the full
        // height of the rl container. A repeat count of 1 with RESTART mode plays the sweep twice.
        int height = layout.getHeight();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, height);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(1);
        ivShao.startAnimation(translateAnimation);
    }



    /**
     * Only a successful focus installs the frame handler; after a failed focus nothing happens
     * until the user taps again.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                // This callback fires for every preview frame until closeCamera clears it. A frame
                // that throws or fails the permission check just lets the next frame try again.
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        Camera.Size size;
                        try {
                            size = camera.getParameters().getPreviewSize();
                            // Preview frames arrive as NV21 at the current preview size and are
                            // wrapped for JPEG compression.
                            YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                            if (image != null) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // The whole frame is compressed at quality 80 and decoded back
                                // into a Bitmap so it can be rotated.
                                image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream);
                                Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                                Bitmap bitmap = rotate(bmp, 270L);

                                // The permission is checked on every frame. If it is missing, a
                                // toast shows and the frame is dropped, but the callback stays
                                // installed.
                                if (!PermissionUtils.checkAndApplyfPermissionActivity(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100)) {
                                    ToastUtil.showToast("请到设置里面给予储存权限");
                                    return;
                                }
                                // The current millisecond time is added to the file name so that
                                // captures do not overwrite each other.
                                File file = ZipBitmapUtil.saveMyBitmap("alvovan_bitmap" + System.currentTimeMillis(), bitmap);
                                String img = file.getAbsolutePath();
                                stream.close();
                                if (!TextUtils.isEmpty(img)) {
                                    presenter.getValidate(new File(img));
                                    // Releasing the camera also clears the preview callback, so
                                    // only one frame is uploaded per focus.
                                    closeCamera();
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Camera PreviewFrame", "Error:" + ex.getMessage());
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera when the screen goes away, even if no frame was captured.
        stopPreviewAndFreeCamera();
    }

    private void stopPreviewAndFreeCamera() {

        if (camera != null) {
            // Call stopPreview() to stop updating the preview surface.
            camera.stopPreview();

            // Release the camera for use by other applications.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void initCamera() {

        // A camera that is still held is not opened a second time, for example on a repeated
        // surfaceCreated, and one closed after the upload stays closed.
        if (!isPreview && camera == null) {
            // Opens the front camera and rotates its display by 90 degrees for portrait.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            //对系统所用照相机进行参数初始化
            camera.setDisplayOrientation(90);
        }

        if (camera != null && !isPreview) {

            try {
                Camera.Parameters parameters = camera.getParameters();
                // Preview and picture sizes come from the screen size. A setup failure is caught
                // and printed, yet isPreview is still set true below, so no retry happens until
                // surfaceDestroyed resets it.
                parameters.setPreviewSize(screenWidth, screenHeight);//设置预览大小
                parameters.setPreviewFpsRange(4, 10);

                parameters.setPictureFormat(ImageFormat.JPEG);//照片格式
                parameters.set("jpeg-quality", 85);//照片质量
                parameters.setPictureSize(screenWidth, screenHeight);//照片大小
                camera.setPreviewDisplay(surfaceHolder);//绑定的
                camera.startPreview();//启动预览
            } catch (Exception e) {
                e.printStackTrace();
            }

            isPreview = true;
        }
    }

    public void capture() {
        if (camera != null) {
            camera.autoFocus(autoFocusCallback);
        }
    }
    private void closeCamera() {
        stopPreviewAndFreeCamera();
    }

    /**
     * Returns a new rotated bitmap from createBitmap with filtering on; the input bitmap is not
     * recycled here.
     */
    public Bitmap rotate(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return bitmap;
    }

    @Override
    public void successIDData(FaceIdResp resp) {
        // A reply without a mobile number goes to phone binding with the faceId; a reply with one
        // is stored and logged in directly.
        if (resp == null || TextUtils.isEmpty(resp.getMobile())) {
            Intent intent = new Intent(CaptureActivity3.this, AlvovanPhoneSeverActivity.class);
            intent.putExtra("faceId", resp.getFaceId());
            // Request code 10000 is matched in onActivityResult.
            startActivityForResult(intent, 10000);
        } else {
            SPUtils.put("token", resp.getToken());
            SPUtils.put("user_phone", resp.getMobile());
            SPUtils.put("sp_user_name", resp.getName());
            // pay_id is the id joined to an empty string, while user_id is the id encoded by Gson,
            // so a numeric id of 42 is stored as "42" in both.
            SPUtils.put("pay_id", "" + resp.getId());
            SPUtils.put("user_id", new Gson().toJson(resp.getId()));
            SPUtils.put("acctoken", resp.getAccountPassword());
            SPUtils.put("accid", resp.getAccountNo());
            startNimUIKit();
        }
    }

    @Override
    public void errorIDData(String token) {
        // On failure the token is set to a single space rather than removed; then the camera is
        // released and the screen closes.
        SPUtils.put("token", " ");
        ToastUtil.showToast(token);
        closeCamera();
        finish();
    }

    /**
     * Logs into the IM service with the account and password just stored. The main screen opens
     * once it answers: as on the other login screens, a failed IM login does not stop the login.
     */
    private void startNimUIKit() {
        NimUIKit.login(new LoginInfo(SPUtils.getString("accid"), SPUtils.getString("acctoken")), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {

                ImCache.setAccount(SPUtils.getString("accid"));

                ToastUtil.showCenterToast("登录成功");
                OpenActivityUtils.INSTANCE.startMainAc(CaptureActivity3.this);
                // The "from_login_finish" event is posted on EventBus for other listeners once the
                // main screen has been started.
                EventBus.getDefault().post("from_login_finish");
            }

            @Override
            public void onFailed(int i) {
                onException(null);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.showCenterToast("登录成功");
                OpenActivityUtils.INSTANCE.startMainAc(CaptureActivity3.this);
                EventBus.getDefault().post("from_login_finish");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 10000 that carries data continues the login. Any other return
        // clears the token and releases the camera, but leaves this screen open.
        if (requestCode == 10000 && data != null) {
            // The phone-binding screen returns the user as JSON under "USER_UPDATE_PHONE", and it
            // is parsed back into a FaceIdResp.
            FaceIdResp resp = new Gson().fromJson(data.getStringExtra("USER_UPDATE_PHONE"), FaceIdResp.class);
            getToLogin(resp);
        } else {
            SPUtils.put("token", " ");
            closeCamera();
        }
    }

    private void getToLogin(FaceIdResp resp) {
        // Unlike successIDData, this path does not store user_id. The main screen opens once the
        // IM login answers.
        SPUtils.put("token", resp.getToken());
        SPUtils.put("user_phone", resp.getMobile());
        SPUtils.put("sp_user_name", resp.getName());
        SPUtils.put("pay_id", "" + resp.getId());
        SPUtils.put("acctoken", resp.getAccountPassword());
        SPUtils.put("accid", resp.getAccountNo());
        startNimUIKit();
    }
}
