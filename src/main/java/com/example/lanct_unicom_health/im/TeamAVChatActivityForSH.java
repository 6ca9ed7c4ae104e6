/*
 * Runs a team audio or video call in one room, from ringing or waiting through the live call to
 * teardown. startActivity packs the call details into an Intent, and onCreate reads them back and
 * shows either the incoming screen (ring, accept, reject) or the outgoing screen. startRtc runs
 * after the permission check. It enables the engine, registers state and control-command
 * observers, and joins the room; remote joins then switch the UI to the live call and bind the
 * video renderers. Custom notifications, online-status changes, an RxBus event, timeouts and
 * buttons all end in hangup(), which the destroyRTC flag guards so the engine is torn down once.
 * Going to the background posts a FloatVideoBean over EventBus and moves the task back, and
 * onRestart rebuilds the video surfaces.
 */
package com.example.lanct_unicom_health.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.SysInfoUtil;
import com.netease.nim.avchatkit.FloatVideoBean;
import com.netease.nim.avchatkit.TeamAVChatProfile;
import com.netease.nim.avchatkit.common.activity.UI;
import com.netease.nim.avchatkit.common.imageview.HeadImageView;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.netease.nim.avchatkit.common.permission.MPermission;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.avchatkit.common.util.NetworkUtil;
import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.netease.nim.avchatkit.common.widgets.ToggleListener;
import com.netease.nim.avchatkit.common.widgets.ToggleState;
import com.netease.nim.avchatkit.common.widgets.ToggleView;
import com.netease.nim.avchatkit.constant.CallStateEnum;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.avchatkit.teamavchat.TeamAVChatNotification;
import com.netease.nim.avchatkit.teamavchat.TeamAVChatVoiceMuteDialog;
import com.netease.nim.avchatkit.teamavchat.module.SimpleAVChatStateObserver;
import com.netease.nim.avchatkit.ui.AVChatVideoUI;
import com.netease.nim.uikit.im.ImCache;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.takwolf.android.foreback.Foreback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 音视频通话界面
 */
public class TeamAVChatActivityForSH extends UI implements View.OnClickListener, ToggleListener {
    private static final String TAG = "TeamAVChat";
    // constant
    private static final int AUTO_REJECT_CALL_TIMEOUT = 45 * 1000; // 来电超时时间
    /**
     * Compared with the "extraMessage" field of incoming custom notifications; for the current
     * room it means the callee is busy.
     */
    public static final String CALL_ACK_BUSY_OWNER = "call_ack_busy_owner";
    /**
     * Written into "extraMessage" by setRefusCustomNotification and notifyHangup, and matched on
     * receipt to end the call for the same room.
     */
    private static final String CALL_REFUSE = "call_refuse";
    /**
     * Matched against the "action" field; for the current room it stops the engine here without
     * leaving the room through hangup().
     */
    private static final String CALL_PC = "callpc";
    // constant
    private static final String KEY_ROOM_ID = "roomid";
    /**
     * startActivity writes these keys as string literals with the same values, except isJoin,
     * which it never sets, so isjoin reads false for intents built there.
     */
    private static final String KEY_RECEIVED_CALL = "call";
    private static final String KEY_TEAM_ID = "teamid";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_ISAUDIO = "isAudio";
    private static final String KEY_ISJOIN = "isJoin";
    private static final String KEY_TNAME = "teamName";
    private static final String KEY_SHANGHAI_TILTE = "shanghai_tilte";

    /**
     * Static entry point for callers that may not be an Activity. Every argument becomes an extra
     * that onIntent reads back. accounts must hold at least one id, because the profile,
     * float-window and hang-up code read accounts.get(0).
     */
    public static void startActivity(boolean isAudio, Context context, boolean receivedCall, String teamId, String room,
                                     ArrayList<String> accounts, String teamName, String shanghaiTitle) {
        // onIntent later overwrites this static from the "finish" extra, and this method never
        // sets that extra, so such a launch reaches the full onCreate path.
        needFinish = false;
        Intent intent = new Intent();
        // NEW_TASK is required when context is not an Activity. SINGLE_TOP means an instance
        // already at the top of the task gets this intent instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP); // 注意本行的FLAG设置
        intent.setClass(context, TeamAVChatActivityForSH.class);
        intent.putExtra("call", receivedCall);
        intent.putExtra("roomid", room);
        intent.putExtra("teamid", teamId);
        // Stored as a Serializable ArrayList, matching the getSerializableExtra cast in onIntent.
        intent.putExtra("accounts", accounts);
        intent.putExtra("teamName", teamName);
        intent.putExtra("isAudio", isAudio);
        intent.putExtra(KEY_SHANGHAI_TILTE, shanghaiTitle);
        context.startActivity(intent);
    }

    /**
     * 基本权限管理
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x100;
    /**
     * Set from the join callback's AVChatData; every sendControlCommand uses it, so it stays 0
     * until joinRoom2 succeeds.
     */
    private long chatId;
    private String roomId; // 多人通话房间号
    private boolean receivedCall; // true表示是来电
    private String teamId; // 讨论组Id
    private String teamName;
    private String accid;
    private ArrayList<String> accounts; // 被邀请Id

    /**
     * Shared by all instances. onIntent assigns it and onCreate reads it to decide whether to
     * close at once; onDestroy sets it back to true.
     */
    private static boolean needFinish = true;

    private String teamNameStr = "";

    /**
     * Created in onInit on the main looper. Every timeout and delayed finish goes through it, so
     * onDestroy can drop them all with one removeCallbacksAndMessages(null).
     */
    private Handler mainHandler;
    /**
     * Becomes true after hangup() or the "callpc" branch stops the engine. Once set, hangup()
     * returns at once, so the engine is torn down at most once per instance.
     */
    private boolean destroyRTC;
    /**
     * Created lazily by startAutoRejectTask and reused, so cancelAutoRejectTask can remove it by
     * identity.
     */
    private Runnable autoRejectTask;

    // notification
    private TeamAVChatNotification notifier;
    private TextView notifyTV;
    private TextView wifiUnavailableNotifyTV;
    private HeadImageView headImg;
    private TextView nickNameTV;
    private Chronometer time;
    private LinearLayout receiveTV;
    private LinearLayout refuseTV;
    private ImageView mFloatwindow;
    private View root;
    private View surfaceRoot;

    private Context context;
    // state
    private TextView departmentNameTv, hospitalNameTv;

    // video
    private AVChatSurfaceViewRenderer smallRender;
    private AVChatSurfaceViewRenderer largeRender;

    // data
    private String smallAccount;
    private String largeAccount;
    private ImageView ivReject;
    private ImageView ivReceive;
    private TextView tvReceive;
    private TextView tvReject;
    // audio control panel

    private View rootView;

    private View middleRoot;

    // video control panel
    private View bottomRoot;

    private View refuse_receive;

    /**
     * Local on/off states for the settings-button listener: video muted, microphone muted, speaker
     * on.
     */
    boolean videoMute = false;
    boolean microphoneMute = false;
    boolean speakerMode = true;

    // record time
    private boolean timerisSet = false;

    // state
    private boolean callRefuse = false;
    /**
     * Set when the call was taken on another device; onDestroy then skips hangup() because the
     * engine was already stopped.
     */
    private boolean isPcCalled = false;
    /**
     * Elapsed seconds counter advanced by timerTask.
     */
    private int seconds;

    // view to control audio
    private View mute_speaker_hangup;
    private ToggleView muteToggle;
    private ToggleView speakerToggle;
    // video
    // view to control audio
    ToggleView switchCameraToggle;
    ToggleView closeCameraToggle;
    ToggleView muteToggle2;
    private AVChatCameraCapturer mVideoCapturer;
    /**
     * TimerTask that advances seconds and formats it as minutes and seconds.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            seconds++;
            // Example: seconds = 125 gives minutes 2 and second 5, which format as "02:05".
            final int minutes = seconds / 60;
            final int second = seconds % 60;
            final String time = String.format(Locale.CHINA, "%02d:%02d", minutes, second);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };
    private View hangup;
    /**
     * Consumes every touch on the touch zone and reports only ACTION_UP to touchZoneCallback, and
     * only when one is set.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && touchZoneCallback != null) {
                touchZoneCallback.onTouch();
            }
            return true;
        }
    };
    private View touchLayout;
    private AVChatVideoUI.TouchZoneCallback touchZoneCallback;
    /**
     * Dispatches the settings buttons by view id. The mute and speaker branches flip a local flag,
     * push it to the engine, then pick the matching background.
     */
    private View.OnClickListener settingBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.avchat_switch_camera) {
                mVideoCapturer.switchCamera();
            } else if (id == R.id.avchat_enable_video) {
                openVideo(view);
            } else if (id == R.id.avchat_enable_audio) {
                // The engine state follows the flag, so a tap with microphoneMute false mutes the
                // microphone and shows the muted icon.
                microphoneMute = !microphoneMute;
                AVChatManager.getInstance().muteLocalAudio(microphoneMute);
                view.setBackgroundResource(microphoneMute ? R.drawable.t_avchat_microphone_mute_selector : R.drawable.t_avchat_microphone_selector);
            } else if (id == R.id.avchat_volume) {
                speakerMode = !speakerMode;
                AVChatManager.getInstance().setSpeaker(speakerMode);
                view.setBackgroundResource(speakerMode ? R.drawable.t_avchat_speaker_selector : R.drawable.t_avchat_speaker_mute_selector);
            } else if (id == R.id.avchat_shield_user) {
                // 禁用其他用户的音频流
                disableUserAudio();
            } else if (id == R.id.hangup) {
                // Leaves the room, then sends the refusal notice to every invited account, then
                // closes the screen.
                hangup();
                setRefusCustomNotification();
                finish();
            }
        }
    };
    private boolean isAudio;
    private boolean isjoin;
    /**
     * Ends the call when the SDK reports a login state it will not recover from by itself: the
     * ring stops, the engine is released and the screen closes.
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                AVChatSoundPlayer.instance().stop();
                hangup();
                finish();
            }
        }
    };
    /**
     * Handles JSON custom notifications from the other side. Each branch acts only when the room
     * id in the message equals roomId, so notices for other calls are ignored.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        // 在onCreate中注册该observer，在onDestroy中取消注册
        private CustomNotificationConfig config;
        private ArrayList<String> sendAccs;

        @Override
        public void onEvent(CustomNotification notification) {
            // Empty payloads are dropped before parsing.
            if (TextUtils.isEmpty(notification.getContent())) {
                return;
            }
            Log.i(TAG, notification.getContent());
            String content = notification.getContent();

            try {
                JSONObject json = new JSONObject(content);
                String action = json.optString("action");
                String actionId = json.optString("actionid");
                String extraMessage = json.optString("extraMessage");
                String room = json.optString("room");
                // Refusal for this room: the ring stops and checkAllHangUp closes the call 200 ms
                // later.
                if (extraMessage.equals(CALL_REFUSE) && room.equals(roomId)) {
                    AVChatSoundPlayer.instance().stop();
                    onAVChatUserLeave();
                    return;
                } else if (extraMessage.equals(CALL_ACK_BUSY_OWNER) && room.equals(roomId)) {
                    Toast.makeText(context, R.string.avchat_peer_busy, Toast.LENGTH_LONG).show();
                    hangup();
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);
                    return;
                } else if (action.equals("callstatus") && actionId.equals(roomId)) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hangup();
                            finish();
                            AVChatSoundPlayer.instance().stop();
                        }
                    }, 1200);
                }
                // Call taken on a PC: the engine is stopped here without leaveRoom2, and
                // isPcCalled and destroyRTC then keep hangup() and onDestroy from repeating the
                // teardown.
                if (action.equals(CALL_PC) && actionId.equals(roomId)) {
                    isPcCalled = true;
                    AVChatSoundPlayer.instance().stop();
                    try {
                        AVChatManager.getInstance().stopVideoPreview();
                        AVChatManager.getInstance().disableVideo();
                        AVChatManager.getInstance().disableRtc();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    destroyRTC = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * App-level foreground and background listener, registered in onCreate and removed in
     * onDestroy.
     */
    private Foreback.Listener mListener = new Foreback.Listener() {
        @Override
        public void onApplicationEnterForeground(Activity activity) {

        }

        @Override
        public void onApplicationEnterBackground(Activity activity) {
            String name = activity.getClass().getSimpleName();
            Log.i(TAG, "前台进入到后台=" + name);
            // The floating window opens only when this screen itself went to the background, is
            // not finishing and the screen is on. Going to the background by locking the device
            // therefore leaves the call as it is.
            if (!TextUtils.isEmpty(name)) {
                if (name.equals("TeamAVChatActivityForSH")) {
                    if (!isFinishing()) {
                        if (SysInfoUtil.isScreenOn(TeamAVChatActivityForSH.this)) {
                            openFloatVideoWindow();
                        }
                    }
                }
            }

        }
    };
    /**
     * Raw screen position of the last ACTION_DOWN, used to measure how far the finger moved.
     */
    private int lastX;
    private int lastY;
    /**
     * Screen margins the dragged preview must keep, built on first drag.
     */
    private Rect paddingRect;
    /**
     * Finger offset inside the preview at ACTION_DOWN, so the preview keeps its grab point while
     * it moves.
     */
    private int inX;
    private int inY;
    /**
     * Drags the small preview around the screen, or treats a touch that barely moved as a tap that
     * swaps the large and small streams.
     */
    private View.OnTouchListener smallPreviewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = rawX;
                    lastY = rawY;
                    // 获取相对View的坐标，即以此View左上角为原点
                    int[] location = new int[2];
                    // Screen location of the preview's top-left corner, used to turn the raw touch
                    // into an offset inside the view.
                    smallSizePreviewFrameLayout.getLocationOnScreen(location);
                    inX = rawX - location[0];
                    inY = rawY - location[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distance is the larger of the two axis deltas from the down point, not the
                    // straight-line distance.
                    int dx = lastX - rawX;
                    int dy = lastY - rawY;
                    int distance = Math.max(Math.abs(dx), Math.abs(dy));
                    // Moves shorter than TOUCH_SLOP (10 px) from the down point leave the preview
                    // where it is.
                    if (distance < TOUCH_SLOP) {
                        return true;
                    }
                    if (paddingRect == null) {
                        // Margins of 10 dp left and right, 20 dp top and 70 dp bottom.
                        paddingRect = new Rect(ScreenUtil.dip2px(10), ScreenUtil.dip2px(20), ScreenUtil.dip2px(10), ScreenUtil.dip2px(70));
                    }
                    int maxWidth = ScreenUtil.screenWidth;
                    int maxHeight = ScreenUtil.screenHeight;
                    // Clamps the new left edge to the range from paddingRect.left to screenWidth −
                    // width − paddingRect.right. Example: screen 1080 px, preview 300 px, right
                    // margin 30 px. A drag that would put the left edge at 800 gives 800 + 300 ≥
                    // 1050, so x becomes 750.
                    int x = rawX - inX <= paddingRect.left ? paddingRect.left : (rawX - inX + v.getWidth() >= maxWidth - paddingRect.right ? maxWidth
                            - v.getWidth() - paddingRect.right
                            : rawX - inX);
                    // Same clamp vertically, with the top and bottom margins.
                    int y = rawY - inY <= paddingRect.top ? paddingRect.top : (rawY - inY + v.getHeight() >= maxHeight - paddingRect.bottom ? maxHeight
                            - v.getHeight() - paddingRect.bottom
                            : rawY - inY);
                    FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // NO_GRAVITY makes the margins count from the parent's top-left corner, so
                    // leftMargin and topMargin are the absolute position.
                    l.gravity = Gravity.NO_GRAVITY;
                    l.leftMargin = x;
                    l.topMargin = y;
                    v.setLayoutParams(l);
                    break;
                case MotionEvent.ACTION_UP:
                    dx = lastX - rawX;
                    dy = lastY - rawY;
                    distance = Math.max(Math.abs(dx), Math.abs(dy));
                    // A release within 5 px of the down point counts as a tap. Moves of 6 to 9 px
                    // neither drag (slop is 10) nor swap.
                    if (distance <= 5) {
                        // 大小屏幕切换
                        if (largeAccount == null || smallAccount == null) {
                            return true;
                        }
                        // The current small account is passed as the new large one; the fields are
                        // then swapped to match the renderers.
                        switchRender(smallAccount, largeAccount);
                        // 大屏小屏的数据切换
                        String temp = largeAccount;
                        largeAccount = smallAccount;
                        smallAccount = temp;
                        // 大屏小屏的画面切换
                        switchAndSetLayout();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    // render
    private boolean localPreviewInSmallSize = true;
    /**
     * Whether the peer has announced its camera off; used again after swaps and surface rebuilds
     * to put the cover back.
     */
    private boolean isPeerVideoOff = false;
    private boolean isLocalVideoOff = false;
    /**
     * Set by switchRender to whether the local stream is on the large surface.
     */
    private boolean localVideoIsBig = false;

    /**
     * Kept so startRtc and onDestroy can unregister the previous control-command observer.
     */
    private Observer<AVChatControlEvent> notificationObserver;
    /**
     * True between onPause and onResume. While true, peer camera commands are also sent to the
     * floating window over EventBus.
     */
    private boolean hasOnPause = false;
    /**
     * Becomes true once a remote user joins. Hanging up before that sends a refusal notice, and
     * onRestart rebuilds surfaces only after it.
     */
    private boolean isCallEstablished = false;

    /**
     * onIntent must run before the needFinish check because it sets that flag. EventBus registers
     * before the early finish because onDestroy unregisters in every case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onIntent();
        EventBus.getDefault().register(this);
        if (needFinish) {
            finish();
            return;
        }
        this.context = this;
        // Lets the call show over the lock screen and wake the display.
        dismissKeyguard();
        // Reports the launch to the shared team-call profile.
        TeamAVChatProfile.sharedInstance().activityLaunched();
        setContentView(R.layout.team_avchat_activity_for_shanghai);
        // mainHandler must exist before showViews, which may start the auto-reject timeout.
        onInit(); // 初始化
        initNotification();
        // Views must be bound before showViews reads them.
        findLayouts();

        showViews();
        // Marks the profile as in a team call for this room until onDestroy clears it.
        setChatting(true);
        isCallEstablished = false;
        // Online-status and custom-notification observers are registered here and removed at the
        // end of onDestroy.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
        // 注册自定义通知的广播接收者
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
        Foreback.registerListener(mListener);
        // A "CLOSED_HIDDED" event ends the call and closes the screen after 200 ms.
        rxManager.on("CLOSED_HIDDED", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if ("CLOSED_HIDDED".equals(o.toString())) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hangup();
                            finish();
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by the control-command observer to decide whether to notify the floating window.
        hasOnPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the display on while the call screen is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasOnPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a code-3 FloatVideoBean with its toast flag set; onRestart posts the same code
        // without the flag.
        FloatVideoBean floatVideoBean = new FloatVideoBean();
        floatVideoBean.setCode(3);
        floatVideoBean.setIsshowToast(true);
        EventBus.getDefault().post(floatVideoBean);
        Foreback.unregisterListener(mListener);
        EventBus.getDefault().unregister(this);
        // Restores the static flag's default for the next instance.
        needFinish = true;
        // Unregisters the engine observers so they stop calling into this destroyed screen.
        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }
        if (notificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(notificationObserver, false);
        }
        // Drops pending timeouts and delayed hangups so none of them runs after destruction.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // After a "callpc" notice the engine was already stopped there; otherwise the room is left
        // here. hangup() is a no-op if it already ran.
        if (!isPcCalled) {
            hangup();
        }
        // Turns off the ongoing-call notification.
        activeCallingNotifier(false);
        setChatting(false);
        // 取消登陆状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        // 取消自定义通知的监听
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
    }

    /**
     * Empty on purpose in effect: the back key does not leave the call, so only the hang-up
     * controls or the float button leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i(TAG, "TeamAVChatActivity onSaveInstanceState");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String msg) {
    }

    private void dismissKeyguard() {
        // Shows over the keyguard, dismisses it, turns the screen on and keeps it on.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void onInit() {
        // Bound to the main looper so delayed tasks can touch views and call finish().
        mainHandler = new Handler(getMainLooper());
    }

    private void onIntent() {
        Intent intent = getIntent();
        receivedCall = intent.getBooleanExtra(KEY_RECEIVED_CALL, false);
        // Only an explicit "finish" extra of true closes the new instance in onCreate; when it is
        // missing, this reads false.
        needFinish = intent.getBooleanExtra("finish", false);
        roomId = intent.getStringExtra(KEY_ROOM_ID);
        teamId = intent.getStringExtra(KEY_TEAM_ID);
        // Unchecked cast of the serialized list; null when the extra is absent.
        accounts = (ArrayList<String>) intent.getSerializableExtra(KEY_ACCOUNTS);
        teamName = intent.getStringExtra(KEY_TNAME);
        isAudio = intent.getBooleanExtra(KEY_ISAUDIO, false);
        isjoin = intent.getBooleanExtra(KEY_ISJOIN, false);
        // Id of the logged-in account.
        accid = ImCache.getAccount();
    }

    private void findLayouts() {
        // notification
        mFloatwindow = (ImageView) findViewById(R.id.iv_float_window);
        // First bound in the activity layout; findViews later rebinds this field inside
        // surfaceRoot.
        largeSizePreviewCoverLayout = findViewById(R.id.notificationLayout);
        wifiUnavailableNotifyTV = (TextView) findViewById(R.id.avchat_audio_wifi_unavailable);
        notifyTV = (TextView) findViewById(R.id.avchat_audio_notify);

        // audio control panel
        mute_speaker_hangup = findViewById(R.id.avchat_audio_mute_speaker_huangup);
        View muteBtn = mute_speaker_hangup.findViewById(R.id.avchat_audio_mute);
        // ToggleView reports changes to this activity's toggleOn and toggleOff, which forward to
        // onClick by view id.
        muteToggle = new ToggleView(muteBtn, ToggleState.OFF, this);

        View speakerBtn = mute_speaker_hangup.findViewById(R.id.avchat_audio_speaker);
        speakerToggle = new ToggleView(speakerBtn, ToggleState.OFF, this);

        headImg = (HeadImageView) findViewById(R.id.avchat_audio_head);
        if (!TextUtils.isEmpty(SPUtils.getString("user_account_header"))) {
            Glide.with(context).load(SPUtils.getString("user_account_header"));
        }
        nickNameTV = (TextView) findViewById(R.id.avchat_audio_nickname);
        departmentNameTv = (TextView) findViewById(R.id.tv_department);
        hospitalNameTv = (TextView) findViewById(R.id.tv_hospital);
        time = (Chronometer) findViewById(R.id.avchat_audio_time);
        hangup = mute_speaker_hangup.findViewById(R.id.avchat_audio_hangup);
        // The audio hang-up button shares onClick with the video hang-up.
        hangup.setOnClickListener(this);
        root = findViewById(R.id.avchat_video_layout);
        surfaceRoot = findViewById(R.id.avchat_surface_layout);
        // Both renderers are built once and moved between layouts; switchRender changes which
        // stream each one shows.
        smallRender = new AVChatSurfaceViewRenderer(context);
        largeRender = new AVChatSurfaceViewRenderer(context);
        // 初始化按键的点击监听器
        // audio control panel
        rootView = findViewById(R.id.avchat_audio_layout);
        mFloatwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFloatVideoWindow();
            }
        });
        refuse_receive = findViewById(R.id.avchat_audio_refuse_receive);
        ivReject = (ImageView) findViewById(R.id.iv_reject);
        // The reject and receive icons and labels are set in code here.
        ivReject.setImageResource(R.drawable.voice_hangup);
        tvReject = (TextView) findViewById(R.id.tv_reject);
        tvReject.setText(R.string.nrtc_avchat_hangout);
        ivReceive = (ImageView) findViewById(R.id.iv_receive);
        ivReceive.setImageResource(R.drawable.voice_receivebg);
        tvReceive = (TextView) findViewById(R.id.tv_receive);
        tvReceive.setText(R.string.avchat_pickup);
        ivReject.setOnClickListener(this);
        ivReceive.setOnClickListener(this);
        middleRoot = findViewById(R.id.avchat_video_middle_control);
        bottomRoot = findViewById(R.id.avchat_video_bottom_control);
        // Video hang-up button, handled in onClick with the audio one.
        hangUpImg = (ImageView) bottomRoot.findViewById(R.id.avchat_video_logout);
        hangUpImg.setOnClickListener(this);
        View switchCameraBtn = bottomRoot.findViewById(R.id.avchat_switch_camera);
        // The video toggles start disabled; enableToggle turns them on after a remote user joins a
        // video call.
        switchCameraToggle = new ToggleView(switchCameraBtn, ToggleState.DISABLE, this);
        View closeCameraBtn = bottomRoot.findViewById(R.id.avchat_close_camera);
        closeCameraToggle = new ToggleView(closeCameraBtn, ToggleState.DISABLE, this);
        View muteBtn2 = bottomRoot.findViewById(R.id.avchat_video_mute);
        muteToggle2 = new ToggleView(muteBtn2, ToggleState.DISABLE, this);
    }

    private void initNotification() {
        // Sets up the call notification for this team, later switched off by
        // activeCallingNotifier.
        notifier = new TeamAVChatNotification(this);
        notifier.init(teamId, teamName);
    }

    private void showViews() {
        // Incoming calls ring and wait for the user; outgoing calls start the engine at once.
        if (receivedCall) {
            inComingCalling();
        } else {
            outgoingCalling();
        }
    }

    // 设置通话中
    private void setChatting(boolean chatting) {
        // Publishes whether a team call is active and its room, with an empty room name once the
        // call ends.
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(chatting);
        TeamAVChatProfile.sharedInstance().setTeamAVroomName(chatting ? roomId : "");
    }

    private void inComingCalling() {
        // Starts the ring and the 45-second timeout; accepting or rejecting stops both.
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        startAutoRejectTask();
        // 接听
        if (isAudio) {
            // Audio and video invites build the same screen and differ only in the request text.
            surfaceRoot.setVisibility(View.GONE);
            showProfile();
            showNotify(R.string.avchat_audio_call_request);
            setMuteSpeakerHangupControl(false);
            setRefuseReceive(true);
            setRoot(true);
        } else {
            surfaceRoot.setVisibility(View.GONE);
            showProfile();
            showNotify(R.string.avchat_video_call_request);
            setMuteSpeakerHangupControl(false);
            setRefuseReceive(true);
            setRoot(true);
        }
    }

    /**
     * Sends one online-only P2P custom notification to every invited account. Each carries this
     * room, id 4 and CALL_REFUSE, which a receiving instance matches in
     * customNotificationObserver. accounts must be non-null.
     */
    private void setRefusCustomNotification() {
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        for (String account : accounts) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(account);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setConfig(config);
            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put("room", roomId);
            json.put("id", 4);
            json.put("extraMessage", CALL_REFUSE);
            json.put("comefrom", "android");
            notification.setContent(json.toString());
            notification.setSendToOnlineUserOnly(true);
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }

    /**
     * Joins the non-empty names of the members with commas. A comma follows each named member
     * except at the last index, so names "A", "", "B" give "A,B". An empty list gives "".
     */
    private String obtainMemberName(List<NimUserInfo> member) {
        String body = "";
        for (int i = 0; i < member.size(); i++) {
            NimUserInfo info = member.get(i);
            if (!TextUtils.isEmpty(info.getName())) {
                body += info.getName();
                if (i != member.size() - 1) {
                    body += ",";
                }
            }
        }
        return body;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission routes the result to the methods annotated with
        // BASIC_PERMISSION_REQUEST_CODE below.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void outgoingCalling() {
        // Audio shows the profile with the mute, speaker and hang-up bar. Video shows the middle
        // profile panel and the bottom controls.
        if (isAudio) {
            surfaceRoot.setVisibility(View.GONE);
            showProfile();
            showNotify(R.string.avchat_wait_recieve);
            setWifiUnavailableNotifyTV(true);
            setMuteSpeakerHangupControl(true);
            setRefuseReceive(false);
            setRoot(true);
        } else {
            surfaceRoot.setVisibility(View.GONE);
            showProfileVideo();
            showNotify(R.string.avchat_wait_recieve);
            setRefuseReceive(false);
            setMiddleRoot(true);
            setBottomRoot(true);
            root.setVisibility(View.VISIBLE);
        }
        // Outgoing calls check permissions right away and start the engine once that finishes;
        // incoming calls reach the check only from the receive button.
        checkPermission();
    }

    /**
     * Basic权限管理
     */
    private void checkPermission() {
        // An empty list means every permission the engine needs is already granted, so the engine
        // starts at once.
        List<String> lackedPermission = AVChatManager.getInstance().checkPermission(this);
        if (lackedPermission.isEmpty()) { // 说明权限都已经通过，可以做你想做的事情去
            onBasicPermissionSuccess();
        } else { // 请求权限，回调时会触发{@link #onRequestPermissionsResult(int, java.lang.String[], int[])}

            // Copies the list into the array form MPermission takes.
            String[] permissions = new String[lackedPermission.size()];
            for (int i = 0; i < lackedPermission.size(); i++) {
                permissions[i] = lackedPermission.get(i);
            }

            MPermission.with(this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }
    }

    /**
     * Runs when every requested permission was granted.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        onPermissionChecked();
    }

    /**
     * Runs on denial or "never ask again". A toast warns that some features may not work, and the
     * engine is still started.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        onPermissionChecked();
    }

    private void onPermissionChecked() {
        // Both permission outcomes end here, so the engine starts whether or not every permission
        // was granted.
        startRtc();
    }

    // 开启音视频引擎
    private void startRtc() {
        // 打开网络通话功能
        AVChatManager.getInstance().enableRtc();

        // 打开VIDEO模块
        AVChatManager.getInstance().enableVideo();

        // Engine and video module are on; the capturer and observers are set up next.
        LogUtil.i(TAG, "start rtc done");

        // The capturer is kept in mVideoCapturer for the camera-switch buttons.
        mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        // 监听音视频事件
        if (stateObserver != null) {
            // Drops an observer left from an earlier startRtc, so a second start does not deliver
            // state events twice.
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }

        // State observer whose callbacks lead to join handling, the live-call UI and the teardown
        // on leave.
        stateObserver = new SimpleAVChatStateObserver() {

            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
                // 200 from the engine means this device joined; any other code goes to the failure
                // toast.
                if (code == 200) {
                    onJoinRoomSuccess();
                } else {
                    onJoinRoomFailed(code, null);
                }
                // Audio calls still join a video room, so local video is muted right after joining
                // and the peers are told it is off.
                if (isAudio) {
                    AVChatManager.getInstance().muteLocalVideo(true);
                    videoMute = true;
                    AVChatManager.getInstance().sendControlCommand(chatId, AVChatControlCommand.NOTIFY_VIDEO_OFF, null);
                }
            }

            @Override
            public void onUserJoined(String account) {
                // 对方加入会话，开始计时
                if (!receivedCall) {
                    // For outgoing calls the first remote join cancels the timeout started in
                    // onJoinRoomSuccess.
                    cancelAutoRejectTask(); // 取消超时任务
                }
                // The float-window button appears only once someone has joined.
                mFloatwindow.setVisibility(View.VISIBLE);
                onAVChatUserJoined(account);
                // startTime is recorded at the first remote join only, so later joins do not reset
                // the call duration sent to the floating window.
                if (!timerisSet) {
                    startTimer();// 对方同意，那么开始计时
                    timerisSet = true;
                }
                isCallEstablished = true;
            }

            @Override
            public void onUserLeave(String account, int event) {
                // Any remote user leaving ends the call here.
                onAVChatUserLeave();
            }

            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
            }
        };

        AVChatManager.getInstance().observeAVChatState(stateObserver, true);
        LogUtil.i(TAG, "observe rtc state done");

        // 监听来自对方的控制指令
        if (notificationObserver != null) {
            // Same clean-up as for stateObserver, for the control-command observer.
            AVChatManager.getInstance().observeControlNotification(notificationObserver, false);
        }

        // Shows or hides the peer camera covers on VIDEO_ON and VIDEO_OFF commands.
        notificationObserver = new Observer<AVChatControlEvent>() {
            @Override
            public void onEvent(AVChatControlEvent event) {
                String account = event.getAccount();
                //处理各种Control指令
                if (AVChatControlCommand.NOTIFY_VIDEO_ON == event.getControlCommand()) {
                    // 对方打开了摄像头
                    peerVideoOn();
                } else if (AVChatControlCommand.NOTIFY_VIDEO_OFF == event.getControlCommand()) {
                    // 对方关闭了摄像头
                    peerVideoOff();
                }
                // While paused, the command goes to the floating window as code 5 for VIDEO_ON and
                // code 4 for any other command.
                if (hasOnPause) {
                    FloatVideoBean floatVideoBean = new FloatVideoBean();
                    floatVideoBean.setAccount(account);
                    floatVideoBean.setCode(AVChatControlCommand.NOTIFY_VIDEO_ON == event.getControlCommand() ? 5 : 4);
                    EventBus.getDefault().post(floatVideoBean);
                }
            }
        };
        AVChatManager.getInstance().observeControlNotification(notificationObserver, true);
        // 音视频通话的一些参数设置
        final int userRole = 0;
        // Multi-party user role set to 0 before joining.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, userRole);
        // Turns on speaker reports, which arrive in onReportSpeaker.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true); // 开启会议的话音主动上报
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 0); // 裁剪视频画面四边
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_QUALITY, 2);

        // 加入视频房间
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            // chatId comes only from here; control commands sent before this callback use 0.
            @Override
            public void onSuccess(AVChatData data) {
                chatId = data.getChatId();
                LogUtil.i(TAG, "join room success, roomId=" + roomId + ", chatId=" + chatId);
            }

            @Override
            public void onFailed(int code) {
                // Async join failures share the toast logic with the code from onJoinedChannel.
                onJoinRoomFailed(code, null);
                LogUtil.i(TAG, "join room failed, code=" + code + ", roomId=" + roomId);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions go in as code -1, so the toast shows the exception message.
                onJoinRoomFailed(-1, exception);
                LogUtil.i(TAG, "join room failed, e=" + exception.getMessage() + ", roomId=" + roomId);
            }
        });

        LogUtil.i(TAG, "start join room, roomId=" + roomId);
    }

    /**
     * For outgoing calls the 45-second timeout starts once this device has joined, and the first
     * remote join cancels it.
     */
    private void onJoinRoomSuccess() {
        if (!receivedCall) {
            startAutoRejectTask(); // 启动超时任务
        }

        LogUtil.i(TAG, "team avchat running..., roomId=" + roomId);
    }

    private void onJoinRoomFailed(int code, Throwable e) {
        // 404 and 9 show the same "room does not exist" text: 404 as a short toast, 9 as a long
        // one. Any other code shows the raw code and message. The screen stays open either way.
        if (code == 404) {
            showToast(getString(R.string.t_avchat_join_fail_not_exist));
        } else if (code == 9) {
            Toast.makeText(this, R.string.t_avchat_join_fail_not_exist, Toast.LENGTH_LONG).show();
        } else {
            showToast("join room failed, code=" + code + ", e=" + (e == null ? "" : e.getMessage()));
        }
    }

    /**
     * Switches from the waiting screen to the live call when a remote user joins.
     */
    public void onAVChatUserJoined(String account) {
        // 连接成功
        if (isAudio) {
            // Audio: clears the Wi-Fi warning and the notify text, starts the visible chronometer
            // and shows the call controls.
            setWifiUnavailableNotifyTV(false);
            showProfile();
            setTime(true);
            hideNotify();
            setMuteSpeakerHangupControl(true);
            setRefuseReceive(false);
        } else {
            // Video: shows the surfaces and hides the profile panel.
            surfaceRoot.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);
            middleRoot.setVisibility(View.GONE);
            LogUtil.i(TAG, "on user joined, account=" + account);
            // Only a remote join binds surfaces: that user goes to the large surface and the local
            // camera to the small one.
            if (!account.equals(ImCache.getAccount())) {
                initLargeSurfaceView(account);
                initSmallSurfaceView(ImCache.getAccount());
            }
            // Enables the camera and mute toggles.
            enableToggle();
        }
    }

    public void onAVChatUserLeave() {
        // Any single departure ends the call after 200 ms.
        checkAllHangUp();
    }

    public void onAVChatUserBusy(String account) {
        // A busy user is handled the same way as one who left.
        checkAllHangUp();
    }

    public void onAVChatUserWaiting(String account) {
    }

    private void startTimer() {
        // elapsedRealtime is monotonic and ignores wall-clock changes, so the floating window can
        // measure elapsed time from it.
        startTime = SystemClock.elapsedRealtime();
    }

    private void startAutoRejectTask() {
        // The runnable is built once, so removeCallbacks in cancelAutoRejectTask matches every
        // post of it.
        if (autoRejectTask == null) {
            autoRejectTask = new Runnable() {
                @Override
                public void run() {
                    // 超时后停止铃声并离开
                    AVChatSoundPlayer.instance().stop();
                    // On timeout only the ring stops and the screen closes; onDestroy then leaves
                    // the room.
                    finish();
                }
            };
        }

        // Fires AUTO_REJECT_CALL_TIMEOUT (45,000 ms) after posting unless cancelled first.
        mainHandler.postDelayed(autoRejectTask, AUTO_REJECT_CALL_TIMEOUT);
    }

    private void cancelAutoRejectTask() {
        if (autoRejectTask != null) {
            // removeCallbacks removes every pending post of this runnable, even if it was posted
            // more than once.
            mainHandler.removeCallbacks(autoRejectTask);
        }
    }

    private void checkAllHangUp() {
        // Leaves the room and closes the screen 200 ms later, on the main thread.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hangup();
                finish();
            }
        }, 200);
    }

    private void activeCallingNotifier(boolean active) {
        if (notifier != null) {
            // The notification is forced off when the engine was stopped, the call was refused, it
            // was taken on a PC, or the profile reports a selection in progress. Otherwise it
            // follows the argument; onDestroy passes false.
            if (destroyRTC || callRefuse || isPcCalled || TeamAVChatProfile.sharedInstance().isTeamAVSelecting()) {
                notifier.activeCallingNotification(false);
            } else {
                notifier.activeCallingNotification(active);
            }
        }
    }

    /**
     * 控制终端控制模块操作
     *
     * @param view
     */
    public void openVideo(View view) {
        // Flips the local video mute, tells the peers with the matching command (using chatId) and
        // updates the button icon.
        videoMute = !videoMute;
        AVChatManager.getInstance().muteLocalVideo(videoMute);
        byte command = videoMute ? AVChatControlCommand.NOTIFY_VIDEO_OFF : AVChatControlCommand.NOTIFY_VIDEO_ON;
        AVChatManager.getInstance().sendControlCommand(chatId, command, null);
        view.setBackgroundResource(videoMute ? R.drawable.t_avchat_camera_mute_selector : R.drawable.t_avchat_camera_selector);
    }

    /**
     * 关闭和开启指定用户的音频
     */
    private void disableUserAudio() {
        // The dialog gets an empty list for this team.
        ArrayList<Pair<String, Boolean>> users = new ArrayList<>();
        final TeamAVChatVoiceMuteDialog dialog = new TeamAVChatVoiceMuteDialog(this, teamId, users);
        dialog.setTeamVoiceMuteListener(new TeamAVChatVoiceMuteDialog.TeamVoiceMuteListener() {
            @Override
            public void onVoiceMuteChange(List<Pair<String, Boolean>> state) {
                if (state != null) {
                    for (Pair<String, Boolean> item : state) {
                        // Each pair is an account and its mute flag, applied to that user's remote
                        // audio.
                        AVChatManager.getInstance().muteRemoteAudio(item.first, item.second);
                    }
                }
            }
        });

        // 显示话筒禁用列表
        dialog.show();
    }

    /**
     * ************************************************ 通话处理 *************************************************
     */

    // state
    private long startTime;
    /**
     * Kept so a later startRtc or onDestroy can unregister it.
     */
    private AVChatStateObserver stateObserver;

    private void showToast(String content) {
        // Short toast; onJoinRoomFailed uses it for most codes.
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the call to the floating window as a code-1 FloatVideoBean for the first account, with
     * team session type, startTime and audio or video mode. moveTaskToBack then sends the whole
     * task behind other apps while this activity stays alive. startTime is 0 if no remote user has
     * joined yet.
     */
    private void openFloatVideoWindow() {
        FloatVideoBean bean = new FloatVideoBean();
        bean.setAccount(accounts.get(0));
        bean.setFamousDoctor(true);
        bean.setCode(1);
        bean.setmSessionTypeEnum(SessionTypeEnum.Team);
        bean.setStartTime(startTime);
        bean.setCallStateEnum(isAudio ? CallStateEnum.AUDIO : CallStateEnum.VIDEO);
        EventBus.getDefault().post(bean);
        this.moveTaskToBack(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Tells the floating window the full screen is back (code 3).
        FloatVideoBean bean = new FloatVideoBean();
        bean.setCode(3);
        EventBus.getDefault().post(bean);
        // Only an established video call rebuilds its surfaces. Renders are detached now and reattached
        // 1300 ms later, then the peer cover is shown again if the peer's camera is off.
        if (isCallEstablished && !isAudio) {
            // The first account's stream and the local stream are unbound now and rebound by
            // initAllSurfaceView below.
            clearAllSurfaceView(accounts.get(0));
            // This Handler uses the looper of the thread running onRestart, which is the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rebinding also reapplies the saved camera state; the peer cover returns only
                    // if the peer's camera was announced off.
                    initAllSurfaceView(accounts.get(0));
                    if (isPeerVideoOff)
                        peerVideoOff();
                }
            }, 1300);
        }
    }

    /**
     * 切换大小屏幕显示的用户
     *
     * @param largeAcc
     * @param smallAcc
     */
    private void switchRender(String largeAcc, String smallAcc) {
        // bigger
        if (ImCache.getAccount().equals(largeAcc)) {
            // Both accounts are first unbound from any renderer, then rebound below, so no surface
            // is left attached to two streams.
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(largeAcc, null, false, 0);
        }

        // smaller
        if (ImCache.getAccount().equals(smallAcc)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(smallAcc, null, false, 0);
        }

        Log.e(TAG, "smallAccount=" + smallAccount);
        AVChatSurfaceViewRenderer sv1, sv2;
        // On a tap, largeAcc equals the current smallAccount, so it goes to largeRender and the
        // former large account goes to smallRender. The SurfaceViews stay in their layouts and
        // only the streams move.
        if (largeAcc.equals(smallAccount)) {
            sv1 = largeRender;
            sv2 = smallRender;
        } else {
            sv1 = smallRender;
            sv2 = largeRender;
        }

        // bigger
        if (largeAcc.equals(ImCache.getAccount())) {
            // The local stream on the large surface uses mode 0, like initLargeSurfaceView.
            localVideoIsBig = true;
            AVChatManager.getInstance().setupLocalVideoRender(sv1, false, 0);
        } else {
            localVideoIsBig = false;
            AVChatManager.getInstance().setupRemoteVideoRender(largeAcc, sv1, false, 0);
        }

        // smaller
        if (smallAcc.equals(ImCache.getAccount())) {
            // The small surface uses mode 2 for local or remote streams, like
            // initSmallSurfaceView.
            AVChatManager.getInstance().setupLocalVideoRender(sv2, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(smallAcc, sv2, false, 2);
        }
    }

    /**
     * 切换大小屏幕的View
     */
    private void switchAndSetLayout() {
        // Flips which side holds the local preview and hides both covers, then reapplies any
        // camera-off cover for the new layout. Example: peer camera off with local small; after a
        // tap localPreviewInSmallSize is false, so peerVideoOff covers the small surface that now
        // shows the peer.
        localPreviewInSmallSize = !localPreviewInSmallSize;
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
        smallSizePreviewCoverImg.setVisibility(View.GONE);

        if (isPeerVideoOff) {
            peerVideoOff();
        }
        if (isLocalVideoOff) {
            localVideoOff();
        }

    }

    /**
     * 语音/视频页面的几个按键
     */
    private ImageView hangUpImg;

    /**
     * 页面顶部提示
     */
    private View largeSizePreviewCoverLayout;
    /**
     * Containers for the two renderers, looked up lazily by findViews.
     */
    private LinearLayout largeSizePreviewLayout, smallSizePreviewLayout;
    private ImageView smallSizePreviewCoverImg;
    private FrameLayout smallSizePreviewFrameLayout;

    /**
     * 是否已经布局
     */
    private boolean init = false;

    /**
     * Binds both surfaces and applies the saved camera choice, telling peers VIDEO_OFF or
     * VIDEO_ON. The preference "SP_IS_OPEN_TEAM_CAMERA" holds true when closeCamera last turned
     * the camera off.
     */
    public void initAllSurfaceView(String account) {
        initLargeSurfaceView(account);
        initSmallSurfaceView(ImCache.getAccount());
        int userRole = AVChatControlCommand.NOTIFY_VIDEO_ON;
        if (SPUtils.getBoolean("SP_IS_OPEN_TEAM_CAMERA", false)) {
            AVChatManager.getInstance().muteLocalVideo(true);
            isClosedCamera = true;
            userRole = AVChatControlCommand.NOTIFY_VIDEO_OFF;
            localVideoOff();
        } else {
            AVChatManager.getInstance().muteLocalVideo(false);
            isClosedCamera = false;
            userRole = AVChatControlCommand.NOTIFY_VIDEO_ON;
            localVideoOn();
        }
        // Needs a valid chatId, so it is meant to run after the join succeeded.
        AVChatManager.getInstance().sendControlCommand(chatId, (byte) userRole, null);
    }

    public void initLargeSurfaceView(String userId) {
        // Records which account the large surface shows, for the tap swap.
        largeAccount = userId;
        // The surface views must be found before the render is added to them.
        findViews();
        // set video render
        if (ImCache.getAccount().equals(userId)) {
            // The local account uses the local render API; any other account uses the remote one
            // by id.
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(userId, largeRender, false, 0);
        }
        addIntoLargeSizePreviewLayout(largeRender);
    }

    public void initSmallSurfaceView(String userId) {
        smallAccount = userId;
        findViews();
        // Shows the small preview container before a stream is placed in it.
        smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
        // check if need a open local preview
        if (ImCache.getAccount().equals(userId)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
            // The camera preview starts only when the local account takes the small surface.
            AVChatManager.getInstance().startVideoPreview();
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(userId, smallRender, false, 2);
        }
        addIntoSmallSizePreviewLayout(smallRender);
        // Keeps the small preview drawn above the large layout in their shared parent.
        smallSizePreviewFrameLayout.bringToFront();
    }

    private void findViews() {
        // Looks up and wires the surface views once.
        if (init) {
            return;
        }
        if (surfaceRoot != null) {
            // The touch listeners for the tap zone and the draggable small preview are attached
            // here.
            touchLayout = surfaceRoot.findViewById(R.id.touch_zone);
            touchLayout.setOnTouchListener(touchListener);
            smallSizePreviewFrameLayout = (FrameLayout) surfaceRoot.findViewById(R.id.small_size_preview_layout);
            smallSizePreviewLayout = (LinearLayout) surfaceRoot.findViewById(R.id.small_size_preview);
            smallSizePreviewCoverImg = (ImageView) surfaceRoot.findViewById(R.id.smallSizePreviewCoverImg);
            smallSizePreviewFrameLayout.setOnTouchListener(smallPreviewTouchListener);
            largeSizePreviewLayout = (LinearLayout) surfaceRoot.findViewById(R.id.large_size_preview);
            largeSizePreviewLayout.setBackgroundColor(context.getResources().getColor(R.color.black));
            // Rebinds the cover to the view inside surfaceRoot, which the camera-off covers use
            // from then on.
            largeSizePreviewCoverLayout = surfaceRoot.findViewById(R.id.notificationLayout);
            init = true;
        }
    }

    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        // addView throws if the view already has a parent, so the renderer is detached first; this
        // lets it move between the two layouts.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreviewLayout.addView(surfaceView);
        // Not a media overlay, so the small surface, marked as overlay, draws above this one.
        surfaceView.setZOrderMediaOverlay(false);
        // Adding a stream hides any camera-off cover on the large side.
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        // The small side's camera-off cover is hidden when a stream is added.
        smallSizePreviewCoverImg.setVisibility(View.GONE);
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示对方信息
     */

    private void showProfile() {
        // Shows the first invited account's avatar and name, or a fixed placeholder when the user
        // info or its name is missing.
        String account = accounts.get(0);
        headImg.loadBuddyAvatar(account);
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                nickNameTV.setText(userInfo.getName());
            } else {
                nickNameTV.setText("未知患者用户");
            }
        } else {
            nickNameTV.setText("未知患者用户");
        }
    }

    private void showProfileVideo() {

        // Rebinds the shared profile and notify fields to the video panel's views, so later
        // showNotify and hideNotify change the video panel text.
        headImg = (HeadImageView) middleRoot.findViewById(R.id.avchat_video_head);
        notifyTV = (TextView) middleRoot.findViewById(R.id.avchat_video_notify);
        departmentNameTv = (TextView) middleRoot.findViewById(R.id.tv_department);
        hospitalNameTv = (TextView) middleRoot.findViewById(R.id.tv_hospital);
        nickNameTV = (TextView) middleRoot.findViewById(R.id.avchat_video_nickname);
        String account = accounts.get(0);
        headImg.loadBuddyAvatar(account);
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                nickNameTV.setText(userInfo.getName());
            } else {
                nickNameTV.setText("未知患者用户");
            }
        } else {
            nickNameTV.setText("未知患者用户");
        }
    }

    private void showNotify(int textResId) {
        // Writes to whichever notify view is currently bound, the audio one or the video one.
        notifyTV.setText(textResId);
        notifyTV.setVisibility(View.VISIBLE);
    }

    /**
     * Pixel distance a drag must cover before the small preview moves.
     */
    private static final int TOUCH_SLOP = 10;
    /**
     * Type codes accepted by showNotificationLayout; any other value shows nothing.
     */
    private static final int AUDIO_TO_VIDEO_WAIT = 2;
    private static final int PEER_CLOSE_CAMERA = 0;
    private static final int LOCAL_CLOSE_CAMERA = 1;
    /**
     * Local camera state toggled by closeCamera and set from the preference in initAllSurfaceView.
     */
    private boolean isClosedCamera = false;

    private void setWifiUnavailableNotifyTV(boolean show) {
        // if音频接通中/请求等待中 & wifi网络不可用 => show else hide
        if (show && !NetworkUtil.isWifi(ImCache.getContext())) {
            wifiUnavailableNotifyTV.setVisibility(View.VISIBLE);
        } else {
            wifiUnavailableNotifyTV.setVisibility(View.GONE);
        }
    }

    private void setMuteSpeakerHangupControl(boolean show) {
        // Shows or hides the audio mute, speaker and hang-up bar.
        mute_speaker_hangup.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both hang-up buttons leave the room, close the screen and stop the ring. Before any
        // remote user has joined, the first invitee also gets a refusal notice.
        if (i == R.id.avchat_audio_hangup || i == R.id.avchat_video_logout) {
            hangup();
            finish();
            AVChatSoundPlayer.instance().stop();
            if (!isCallEstablished) {
                notifyHangup();
            }
        } else if (i == R.id.refuse || i == R.id.iv_reject) {
            // 拒绝接听
            notifyHangup();
            // Reject sends the refusal first; the room is left later in onDestroy.
            AVChatSoundPlayer.instance().stop();
            cancelAutoRejectTask();
            finish();
        } else if (i == R.id.receive || i == R.id.iv_receive) {
            // 接听
            AVChatSoundPlayer.instance().stop();
            // Accepting stops the timeout and goes through the permission check to startRtc, which
            // joins the room.
            cancelAutoRejectTask();
            checkPermission();
        } else if (i == R.id.avchat_audio_mute) {
            // Reads the engine's current mute state and sets the opposite.
            if (!AVChatManager.getInstance().isLocalAudioMuted()) {
                AVChatManager.getInstance().muteLocalAudio(true);
            } else {
                AVChatManager.getInstance().muteLocalAudio(false);
            }
        } else if (i == R.id.avchat_audio_speaker) {
            // Flips the speaker using the engine's current state.
            AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
        } else if (i == R.id.avchat_switch_camera) {
            // mVideoCapturer is created in startRtc, so this must not run before the engine has
            // started.
            mVideoCapturer.switchCamera();
        } else if (i == R.id.avchat_close_camera) {
            closeCamera();
        } else if (i == R.id.avchat_video_mute) {
            // The video panel's mute toggle flips local audio the same way as the audio panel's
            // button.
            if (!AVChatManager.getInstance().isLocalAudioMuted()) {
                AVChatManager.getInstance().muteLocalAudio(true);
            } else {
                AVChatManager.getInstance().muteLocalAudio(false);
            }
        }
    }

    /**
     * Sends one online-only refusal notice to the first invited account, with room, id 4 and
     * CALL_REFUSE but no "comefrom" field.
     */
    private void notifyHangup() {
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(accounts.get(0));
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setConfig(config);
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("room", roomId);
        json.put("id", 4);
        json.put("extraMessage", CALL_REFUSE);
        notification.setContent(json.toString());
        notification.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    //视频
    public void closeCamera() {
        // Flips the local camera, stores the choice so initAllSurfaceView applies it after a
        // rebuild, updates the covers and tells peers VIDEO_OFF or VIDEO_ON. Example: with
        // isClosedCamera false, a tap stores true, mutes video and sends VIDEO_OFF.
        int userRole = AVChatControlCommand.NOTIFY_VIDEO_OFF;
        if (!isClosedCamera) {
            SPUtils.put("SP_IS_OPEN_TEAM_CAMERA", true);
            AVChatManager.getInstance().muteLocalVideo(true);
            isClosedCamera = true;
            userRole = AVChatControlCommand.NOTIFY_VIDEO_OFF;
            localVideoOff();
        } else {
            SPUtils.put("SP_IS_OPEN_TEAM_CAMERA", false);
            AVChatManager.getInstance().muteLocalVideo(false);
            isClosedCamera = false;
            userRole = AVChatControlCommand.NOTIFY_VIDEO_ON;
            localVideoOn();
        }
        AVChatManager.getInstance().sendControlCommand(chatId, (byte) userRole, null);
    }

    /**
     * 设置拒绝、接听按钮是否显示
     *
     * @param show
     */
    private void setRefuseReceive(boolean show) {
        // Shows or hides the reject and receive buttons of an incoming call.
        refuse_receive.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    private void setRoot(boolean show) {
        // Shows or hides the audio call layout.
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * ************************************* 监听器 **************************************
     */

    @Override
    public void toggleOn(View toggle) {
        // Toggle changes in either direction go to onClick, which branches on the view id rather
        // than the new state.
        onClick(toggle);
    }

    @Override
    public void toggleOff(View toggle) {
        onClick(toggle);

    }

    /**
     * Changes to the disabled state are ignored.
     */
    @Override
    public void toggleDisable(View toggle) {

    }

    private void hangup() {
        // Skips a second teardown once destroyRTC is set.
        if (destroyRTC) {
            return;
        }
        try {
            // Stops the preview and video, leaves the room, then turns off the engine. Any
            // exception is printed and the engine still counts as destroyed.
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().leaveRoom2(roomId, null);
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even after an exception, so later calls do not try again.
        destroyRTC = true;
        LogUtil.i(TAG, "destroy rtc & leave room, roomId=" + roomId);
    }

    private void setTime(boolean show) {
        time.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Sets the base to now, so the chronometer counts from 00:00 at the moment a remote
            // user joins.
            time.setBase(SystemClock.elapsedRealtime());
            time.start();
        }
    }

    private void hideNotify() {
        // Hides whichever notify view is currently bound.
        notifyTV.setVisibility(View.GONE);
    }

    /**
     * The peer stream sits on the large surface while the local preview is small, and on the small
     * surface otherwise; the cover on that side is hidden.
     */
    public void peerVideoOn() {
        isPeerVideoOff = false;
        if (localPreviewInSmallSize) {
            largeSizePreviewCoverLayout.setVisibility(View.GONE);
        } else {
            smallSizePreviewCoverImg.setVisibility(View.GONE);
        }
    }

    /**
     * Remembers the state for later swaps and rebuilds, then covers the peer's side: the large
     * text cover or the small cover image.
     */
    public void peerVideoOff() {
        isPeerVideoOff = true;
        if (localPreviewInSmallSize) {
            showNotificationLayout(PEER_CLOSE_CAMERA);
        } else {
            closeSmallSizePreview();
        }
    }

    /**
     * Clears the local camera-off cover on whichever side the local preview is on.
     */
    public void localVideoOn() {
        isLocalVideoOff = false;
        if (localPreviewInSmallSize) {
            smallSizePreviewCoverImg.setVisibility(View.GONE);
        } else {
            largeSizePreviewCoverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Covers the local side: the small cover image, or the large text cover when local is large.
     */
    public void localVideoOff() {
        isLocalVideoOff = true;
        if (localPreviewInSmallSize) {
            closeSmallSizePreview();
        } else {
            showNotificationLayout(LOCAL_CLOSE_CAMERA);
        }
    }

    /**
     * 设置大屏提示
     *
     * @param type type 值来源于 PEER_CLOSE_CAMERA LOCAL_CLOSE_CAMERA AUDIO_TO_VIDEO_WAIT
     */
    private void showNotificationLayout(int type) {
        // The cover is unbound until findLayouts runs, and nothing is shown then.
        if (largeSizePreviewCoverLayout == null) {
            return;
        }
        // Casts the cover to TextView, so the view bound to notificationLayout must be one.
        TextView tv = (TextView) largeSizePreviewCoverLayout;
        switch (type) {
            case PEER_CLOSE_CAMERA:
                tv.setText(R.string.avchat_peer_close_camera);
                break;
            case LOCAL_CLOSE_CAMERA:
                tv.setText(R.string.avchat_local_close_camera);
                break;
            case AUDIO_TO_VIDEO_WAIT:
                tv.setText(R.string.avchat_audio_to_video_wait);
                break;
            default:
                // Unknown type codes return without showing the cover.
                return;
        }

        largeSizePreviewCoverLayout.setVisibility(View.VISIBLE);
    }

    private void closeSmallSizePreview() {
        // Shows the image over the small surface that marks its camera as off.
        smallSizePreviewCoverImg.setVisibility(View.VISIBLE);
    }

    private void setMiddleRoot(boolean show) {
        // Shows or hides the video profile panel.
        middleRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setBottomRoot(boolean show) {
        // Shows or hides the video control bar.
        bottomRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void enableToggle() {
        // Only switching the camera needs a second camera.
        if (AVChatCameraCapturer.hasMultipleCameras()) {
            // Devices with a single camera keep the switch toggle disabled.
            switchCameraToggle.enable();
        }
        // The close-camera and mute toggles are always enabled once a remote user joins a video
        // call.
        closeCameraToggle.enable();
        muteToggle2.enable();
    }

    public void clearAllSurfaceView(String account) {
        // Unbinds the given remote account and the local stream from any renderer.
        AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
    }

}
