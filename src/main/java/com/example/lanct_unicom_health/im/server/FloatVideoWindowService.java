/*
 * Shows a draggable overlay window during a call, holding either a small remote-video view or an
 * audio call timer. onCreate inflates the overlay, adds it to the WindowManager, wires its views
 * and registers with EventBus. A bound client gets the instance through MyBinder and calls
 * initSurface to choose video or audio mode, then may call switch_video_to_audio or toggle the
 * cover image. Dragging moves the window; a tap posts a FloatVideoBean with code 2 on EventBus for
 * other subscribers to act on. onDestroy stops the timer, removes the overlay and detaches the
 * remote renderer.
 */
package com.example.lanct_unicom_health.im.server;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.lanct_unicom_health.R;
import com.netease.nim.avchatkit.FloatVideoBean;
import com.netease.nim.avchatkit.constant.CallStateEnum;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全局浮窗
 * 通过FloatVideoBean传递通话参数，点击浮窗返回通话页面
 */
public class FloatVideoWindowService extends Service {

    private ImageView smallSizePreviewCoverImg;
    private RelativeLayout fl_audio;
    private FrameLayout fl_video;
    private Chronometer time;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private LayoutInflater inflater;
    private View mFloatingLayout;
    /**
     * Last raw pointer position during a drag; each ACTION_MOVE resets it, so moves are applied as
     * small deltas.
     */
    private int mTouchStartX, mTouchStartY;
    private int mTouchCurrentX, mTouchCurrentY;
    private LinearLayout smallSizePreviewLayout;
    /**
     * Created lazily on the first video initSurface and reused afterwards; switch_video_to_audio
     * clears it once it is detached.
     */
    private AVChatSurfaceViewRenderer smallRender;
    private SessionTypeEnum mSessionTypeEnum;
    private String account;

    private static final String TAG = "FloatVideoWindowService";

    public FloatVideoWindowService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // initWindow must run first, because initFloating looks up views inside the
        // mFloatingLayout that initWindow inflates.
        initWindow();
        initFloating();
        // Registration works because of the @Subscribe method Event, since EventBus rejects
        // subscribers that have none.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (time!=null)
        time.stop();
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
        }
        EventBus.getDefault().unregister(this);
        // Passing null as the renderer unbinds the remote video for account from the small view
        // that is going away.
        AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
    }

    /**
     * Local binder: clients cast the IBinder from onBind to this class and call getService to
     * reach the public methods directly.
     */
    public class MyBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }



    /**
     * 初始化窗口，获取窗口参数
     */
    private void initWindow() {
        mWindowManager = (WindowManager) getApplicationContext()
                .getSystemService(WINDOW_SERVICE);
        wmParams = getParams_2();
        // With TOP|LEFT gravity, x and y are pixel offsets from the screen's top-left corner.
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        DisplayMetrics mDm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = mDm.widthPixels;
        Log.v(TAG, "screenWidth=" + screenWidth);

        int screenWidth_dip2px = ScreenUtil.dip2px(30);
        Log.v(TAG, "screenWidth_dip2px=" + screenWidth_dip2px);

        // Places the window three 30dp units from the right edge; for example, at density 3 on a
        // 1080px screen, 1080 - 90*3 = 810.
        wmParams.x = screenWidth - screenWidth_dip2px * 3;
        wmParams.y = 180;

        inflater = LayoutInflater.from(getApplicationContext());
        mFloatingLayout = inflater.inflate(R.layout.alert_float_video_layout, null);
        mWindowManager.addView(mFloatingLayout, wmParams);
    }

    /**
     * Also assigns the wmParams field itself. TYPE_APPLICATION_OVERLAY is the overlay type Android
     * O and later accept from apps; older releases use TYPE_PHONE.
     */
    private WindowManager.LayoutParams getParams_2() {
        wmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let keys and touches outside the overlay reach the app
        // underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return wmParams;
    }

    /**
     * 初始化全局悬浮框
     */
    private void initFloating() {

        smallSizePreviewLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.small_size_preview);
        smallSizePreviewCoverImg = (ImageView) mFloatingLayout.findViewById(R.id.smallSizePreviewCoverImg);
        fl_audio = (RelativeLayout) mFloatingLayout.findViewById(R.id.fl_audio);
        fl_video = (FrameLayout) mFloatingLayout.findViewById(R.id.fl_video);
        time =  mFloatingLayout.findViewById(R.id.avchat_video_timeaaa);

        mFloatingLayout.setOnTouchListener(new FloatingListener());
    }
    /**
     * Carries only code 2 and the session type; whatever subscribes to FloatVideoBean handles the
     * return to the call screen.
     */
    private void BackToAVActivity() {
        FloatVideoBean floatVideoBean = new FloatVideoBean();
        floatVideoBean.setCode(2);
        floatVideoBean.setmSessionTypeEnum(mSessionTypeEnum);
        EventBus.getDefault().post(floatVideoBean);
    }
    /**
     * 画中画窗口触摸事件监听类
     */
    private class FloatingListener implements View.OnTouchListener {

        /**
         * Where the gesture began; unlike mTouchStartX/Y it is not moved during the drag, so
         * ACTION_UP can measure the total travel.
         */
        private int mTouchStartX_d, mTouchStartY_d;

        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();

                    mTouchStartX_d = (int) event.getRawX();
                    mTouchStartY_d = (int) event.getRawY();

                    break;
                case MotionEvent.ACTION_MOVE:

                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Moves the window by how far the pointer travelled since the last event,
                    // keeping it under the finger.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;

                    break;
                case MotionEvent.ACTION_UP:

                    int endX = (int) (event.getRawX());
                    int endY = (int) event.getRawY();

                    // Counts as a tap if neither axis moved more than 5px in total, e.g. down at
                    // (100,200) and up at (103,198) gives max(3,2)=3.
                    if (Math.max(Math.abs(mTouchStartX_d - endX), Math.abs(mTouchStartY_d - endY)) <= 5) {
                        BackToAVActivity();
                    }

                    break;
            }
            // Consuming every event keeps the DOWN, MOVE, UP sequence coming to this listener.
            return true;
        }
    }

    /**
     * 开启全局Surface
     */
    public void initSurface(FloatVideoBean floatVideoBean, long startTime){
        // A null bean leaves the account, session type and visible mode as they were.
        if (floatVideoBean == null)
            return;
        account = floatVideoBean.getAccount();
        mSessionTypeEnum = floatVideoBean.getmSessionTypeEnum();
        if(floatVideoBean.getCallStateEnum() == CallStateEnum.VIDEO) {//视频
            fl_video.setVisibility(View.VISIBLE);
            fl_audio.setVisibility(View.GONE);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
            // Reusing one renderer across calls avoids stacking new surfaces in the preview
            // layout.
            if (smallRender == null){
                smallRender = new AVChatSurfaceViewRenderer(getApplicationContext());
            }

            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender, false, 2);
            addIntoSmallSizePreviewLayout(smallRender);
        } else {
            fl_video.setVisibility(View.GONE);
            fl_audio.setVisibility(View.VISIBLE);
            // Chronometer measures from an SystemClock.elapsedRealtime base, so startTime must be
            // in that time base for the shown duration to be right.
            time.setBase(startTime);
            time.start();
        }
    }
    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        // A View may have only one parent, so the renderer is detached from any earlier parent
        // before addView.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.addView(surfaceView);
        // Puts this surface above other surfaces in the window so the small video is not hidden.
        surfaceView.setZOrderMediaOverlay(true);
    }
    /**
     * 设置预加载页面ConverImage的可见性
     */
    public void setsmallSizePreviewCoverImgViewVISIBLE(boolean b){
        if (smallSizePreviewCoverImg != null){
            smallSizePreviewCoverImg.setVisibility(b ? View.VISIBLE:View.GONE);
        }
    }

    /**
     * 切换为audio
     */
    public void switch_video_to_audio(long startTime) {
        // The Handler is bound to the calling thread's Looper, so the switch runs on that thread
        // one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The renderer is dropped only when it is still attached; the audio views and
                // timer are switched on either way.
                if (smallRender.getParent() != null){
                    ((ViewGroup)smallRender.getParent()).removeView(smallRender);
                    smallRender = null;
                }

                fl_video.setVisibility(View.GONE);
                fl_audio.setVisibility(View.VISIBLE);
                time.setBase(startTime);
                time.start();
            }
        }, 1000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String s) {

    }
}
