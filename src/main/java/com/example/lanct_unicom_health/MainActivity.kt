/*
 * Runs the app's main screen: four bottom tabs that switch fragments, an update check and a
 * patient-info call at start, and routing of notification or deep-link intents to detail screens.
 * Tab indices 0 to 3 are shared by the click handlers, switchTab, switchFragment and the order of
 * getFragments. Three NIM observers are registered while the bottom bar is built and removed in
 * onDestroy, and each of them ends up hiding the unread badge or forcing a re-login. EventBus
 * FloatVideoBean events drive the call's floating window: binding FloatVideoWindowService,
 * returning to the call screen, showing a notification fallback and unbinding again.
 */
package com.example.lanct_unicom_health

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSON
import com.example.lanct_unicom_health.bean.IMMessageBean
import com.example.lanct_unicom_health.im.TeamAVChatActivityForSH
import com.example.lanct_unicom_health.im.server.FloatVideoWindowService
import com.example.lanct_unicom_health.ui.activity.AboutActivity
import com.example.lanct_unicom_health.ui.activity.BaseFragmentActivity
import com.example.lanct_unicom_health.ui.activity.ChangePwdActivity
import com.example.lanct_unicom_health.ui.activity.DetailActivity
import com.example.lanct_unicom_health.ui.activity.DetailApplyActivity
import com.example.lanct_unicom_health.ui.activity.DetailAuditActivity
import com.example.lanct_unicom_health.ui.activity.DetailOrderActivity
import com.example.lanct_unicom_health.ui.activity.GlobaldialogActivity
import com.example.lanct_unicom_health.ui.activity.UpdateDialogActivity
import com.example.lanct_unicom_health.ui.dialog.OperateDialog
import com.example.lanct_unicom_health.ui.factory.ChannelIntentFactory
import com.example.lanct_unicom_health.ui.fragment.DataFragment2
import com.example.lanct_unicom_health.ui.fragment.HomeFragment
import com.example.lanct_unicom_health.ui.fragment.IMMessageFragment
import com.example.lanct_unicom_health.ui.fragment.MyFragment
import com.example.lanct_unicom_health.util.BatteryManagementUtil
import com.example.lanct_unicom_health.util.OpenActivityUtils
import com.example.lanct_unicom_health.widget.ScaleTextView
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.Protocols
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.ServiceLoginBean
import com.example.lib_network.bean.UpdataBean
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nim.avchatkit.FloatVideoBean
import com.netease.nim.avchatkit.TeamAVChatProfile
import com.netease.nim.avchatkit.activity.AVChatActivity
import com.netease.nim.uikit.im.ImCache
import com.netease.nim.uikit.im.extension.VipServiceAttachment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.takwolf.android.foreback.Foreback

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * The host base class receives the fragment array from getFragments and the container from
 * getFragmentViewId, and switchFragment is called with the same index that switchTab highlights.
 */
class MainActivity : BaseFragmentActivity() {

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so event codes 4 and 5 do
     * nothing while no service is bound.
     */
    private var binder: FloatVideoWindowService.MyBinder? = null

    /**
     * Stored by event code 1, then passed to initSurface and read by goBackAVChatUIActivity to
     * choose between the P2P and team call screens.
     */
    var currentFloatVideoBean: FloatVideoBean? = null

    //小窗口标志位
    private var isFloatVideoWindow = false

    //音视频 全局FloatWindowVideo小窗口使用
    //开始时间
    private var startTime: Long? = 0L

    /**
     * Starts at 0, so the first back press is always more than 1000 ms after it and only shows the
     * toast.
     */
    private var mLastBackTime: Long = 0
    /**
     * Assigned only in event code 9, so the safe call in code 3 cancels nothing if no fallback
     * notification was ever posted.
     */
    private var manager:NotificationManager? = null

    /**
     * Stays -1 until the first switchStatusAndFragment, then holds the last tab index.
     */
    private var currentIndex = -1;
    /**
     * Filled as one, four, two, thr, which is the order of tab indices 0 to 3. setReset walks it
     * to clear every tab.
     */
    private val viewList = ArrayList<ScaleTextView>()
    /**
     * Parsed from the SP_MENU preference in onCreate and stays empty when that preference is null.
     * onParseIntent scans it for store permission codes.
     */
    var permission: List<ServiceLoginBean.Permission> = ArrayList()


    /**
     * These two fragments are fields so that onCreate and onStop control the same instances that
     * getFragments hands to the host.
     */
    private val homeFragment = HomeFragment()
    private val dataFragment2 = DataFragment2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The SP_MENU value is a JSON array read through a TypeToken so Gson keeps the List
        // element type.
        val sp = SPUtils.getString("SP_MENU");
        val gson = Gson()
        val userType = object : TypeToken<List<ServiceLoginBean.Permission>>() {}.type
        if (sp != null) {
            permission = gson.fromJson(sp, userType)
        }
        initBottomView()
        switchStatusAndFragment(0)
        // The key is the user id with a suffix: id "42" gives "42SP_SYSTEM_MSG-isShow".
        SPUtils.put(SPUtils.getString("id") + "SP_SYSTEM_MSG-isShow", "1")
        inClick()
        startNetWork()
        // Any "closed_main" event on the base class's rxManager closes this screen.
        rxManager.on("closed_main") { message -> finish() }


        // pay_id is stored as a string and converted with toInt. A value that is not a decimal
        // integer throws NumberFormatException here and ends onCreate.
        SPUtils.put("family_id", SPUtils.getString("pay_id").toInt())
        SPUtils.put("SP_main_ID", SPUtils.getString("pay_id").toInt())
        updatePatientInfo()
        // This overrides the switch to tab 0 above. Tab 2 (scale_two, homeFragment) is the one the
        // user actually sees first. Tab 0's fragment must be added by then, or it is not hidden.
        supportFragmentManager.executePendingTransactions()
        switchStatusAndFragment(2)
        // currentIndex is 2 after the line above, so this always takes the else branch here and
        // stops the data fragment's auto refresh.
        if (currentIndex == 1) dataFragment2.restartAutoRefreshDelay() else dataFragment2.finishAutoRefresh()
        // The launch intent may carry a NIM notification payload, and onParseIntent opens the
        // matching detail screen for it.
        onParseIntent()

        // Handles a deep link with a type query parameter: "1" opens About and any other number
        // opens ChangePwd. A non-numeric value throws in toInt.
        intent?.let {
            it?.let {
                if (it.getData() != null&&it.getData().getQueryParameter("type") != null){
                    val type = intent.getData().getQueryParameter("type")
                    if (type.toInt() == 1){ // 关于
                        startActivity(Intent(activity, AboutActivity::class.java))
                    }else{
                        startActivity(Intent(activity, ChangePwdActivity::class.java))
                    }
                }

            }
        }
    }


    /**
     * setIntent has to run first, because onParseIntent reads the activity's intent and would
     * otherwise see the original launch intent again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        onParseIntent()
    }
    /**
     * Only the first message of the notification list is examined, and only when its attachment is
     * a VipServiceAttachment. The attachment JSON has a "data" field holding a second JSON string,
     * which becomes an IMMessageBean. Its action picks the detail screen, and an unknown action
     * opens nothing.
     */
    private fun onParseIntent() {
        if(intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")){
            val serializable: Serializable = getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")!!
            val messages = serializable as ArrayList<IMMessage>
            if (messages.size > 0) {
                var canModify = false
                if (messages[0].getAttachment() is VipServiceAttachment) {
                    val vipServiceAttachment = messages[0].getAttachStr();

                    val jsonObject = JSON.parseObject(vipServiceAttachment)
                    val clazz = jsonObject.getString("data")
                    val bean = Gson().fromJson(clazz,IMMessageBean::class.java)
                    if (TextUtils.equals("CreateApplyOrder", bean.action ))  { // 创建申请单
                        DetailApplyActivity.goIntent(activity,bean.getApplyId())
                    } else if (TextUtils.equals("OrderReviewer", bean.action )) { // 待审核
                        DetailAuditActivity.goIntent(activity,bean.getOrderNo())
                    } else if ( TextUtils.equals("OrderPrepared", bean.action )) { // 待制剂
                        DetailOrderActivity.goIntent(activity,bean.getOrderNo())
                    } else if (TextUtils.equals("PrescriptionCheck", bean.action) ||
                        TextUtils.equals("PrescriptionBlending", bean.action) ||
                        TextUtils.equals("PrescriptionProcess", bean.action)
                    ) {
                        // A prescription action can be edited if any permission matches one of
                        // three store codes. For example, [STORE-VIEW, STORE-DEPLOY] stops at the
                        // second entry with canModify true, and an empty list leaves it false.
                        for(er in permission){
                            if(TextUtils.equals(er.code,"STORE-CHECK")||
                                TextUtils.equals(er.code,"STORE-DEPLOY")||
                                TextUtils.equals(er.code,"STORE-APPROVAL")){
                                canModify = true;
                                break;
                            }
                        }
                        DetailActivity.goIntent(activity,bean.getPrescriptionId(),"3",canModify)
                    }
                }
            }
            return
        }
    }


    /**
     * Only defers to the superclass, so permission results are handled there or by fragments.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * The array order fixes the tab indices: 0 is messages, 1 is dataFragment2, 2 is homeFragment
     * and 3 is MyFragment. The first and last are newly built on every call.
     */
    override fun getFragments(): Array<Fragment> {
        return arrayOf(IMMessageFragment(), dataFragment2, homeFragment, MyFragment())
    }


    /**
     * Posts the platform and a fixed version string as JSON to the version endpoint. A non-zero
     * is_update opens the update dialog, with the whole data object serialized into
     * "up_dialog_data".
     */
    private fun startNetWork() {
        val requstMaps = HashMap<String, String>()
        requstMaps.put("sys_type", "android")
        requstMaps.put("version", "1.1.12")
        val jsonObject = JSONObject(requstMaps as Map<*, *>)
        val jsonString = jsonObject.toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString)
        Network.getInstance().latestVersion("https://update.health.example/api/appVersion/latestVersion", requestBody)
            .compose(RxSchedulersUtils.io_main()).subscribe(object : HttpResultSubscriber<UpdataBean>() {
                override fun success(t: HttpResult<UpdataBean>) {
                    if (t.data != null) {
                        if (t.data != null && t.data!!.is_update() != 0) {
                            val componentName = ComponentName(
                                "com.example.lanct_unicom_health.service",
                                "com.example.lanct_unicom_health.ui.activity.UpdateDialogActivity"
                            )
                            val intent = Intent(activity, UpdateDialogActivity::class.java)
                            intent.putExtra("up_dialog_data", Gson().toJson(t.data))
                            // Setting component replaces the class given to the Intent
                            // constructor, so the dialog is resolved by the package and class
                            // named in componentName.
                            intent.component = componentName
                            startActivity(intent)
                        }
                    }
                }
            })
    }

    /**
     * The result is ignored. The call exists only for its server-side effect and runs once per
     * onCreate.
     */
    fun updatePatientInfo() {
        Network.getInstance().updatePatientInfo("https://patient.health.example/api/takeWith/updatePatientInfo")
            .compose(RxSchedulersUtils.io_main()).subscribe(object : HttpResultSubscriber<Any?>() {
                override fun success(t: HttpResult<Any?>) {}
            })
    }

    /**
     * Each tab gets two icon resources through initScaleTextView. The observers registered here
     * with true must be unregistered with the same instances in onDestroy, or NIM keeps calling
     * into a finished activity.
     */
    private fun initBottomView() {
        val bottomOne = findViewById<ScaleTextView>(R.id.scale_one)
        bottomOne.initScaleTextView(R.mipmap.icon_heal_unselsect, R.mipmap.icon_heal_lian_selsect)
        val bottomTwo = findViewById<ScaleTextView>(R.id.scale_two)
        bottomTwo.initScaleTextView(R.mipmap.icon_rep_unselect, R.mipmap.icon_rep_yi_select)
        val bottomFor = findViewById<ScaleTextView>(R.id.scale_four)
        bottomFor.initScaleTextView(R.mipmap.icondate_nor, R.mipmap.icon_date_pre)
        val bottomThr = findViewById<ScaleTextView>(R.id.scale_thr)
        bottomThr.initScaleTextView(R.mipmap.icon_yu_unselect, R.mipmap.icon_yu_yi_select)
        viewList.add(bottomOne)
        viewList.add(bottomFor)
        viewList.add(bottomTwo)
        viewList.add(bottomThr)
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage(messageObserver, true)
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(commandObserver, true)
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(onlineStatusObserver, true)

    }

    /**
     * The ids do not follow index order: scale_four opens index 1 and scale_thr opens index 3.
     */
    private fun inClick() {
        findViewById<ScaleTextView>(R.id.scale_one).setOnClickListener(View.OnClickListener {
            switchStatusAndFragment(0)
        })
        findViewById<ScaleTextView>(R.id.scale_two).setOnClickListener(View.OnClickListener {
            switchStatusAndFragment(2)
        })
        findViewById<ScaleTextView>(R.id.scale_thr).setOnClickListener(View.OnClickListener {
            switchStatusAndFragment(3)
        })
        findViewById<ScaleTextView>(R.id.scale_four).setOnClickListener(View.OnClickListener {
            switchStatusAndFragment(1)
        })
    }

    // 华为推送点击跳转配置
    private fun appendPushConfig(
        message: IMMessage,
        nickname: String?,
        sessionTypeEnum: SessionTypeEnum?,
        type: Int
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            String.format(
                "pushscheme://com.huawei.codelabpush/deeplink?sessionID=%s&sessionType=%s&type=%s",
                nickname,
                sessionTypeEnum,
                type
            )
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The view intent, flags included, is flattened to an intent: URI string so it can travel
        // inside the push payload.
        val payload = intent.toUri(Intent.URI_INTENT_SCHEME)
        val pushPayload: MutableMap<String, Any> = HashMap()
        val clickAction = JSONObject()
        val hwField = JSONObject()
        try {
            clickAction.putOpt("type", 1).putOpt("intent", payload)
            hwField.putOpt("click_action", clickAction)
            pushPayload["hwField"] = hwField
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The payload nests click_action (type 1 plus the intent string) under hwField. If the
        // JSON calls throw, the map is still set, just without hwField.
        message.setPushPayload(pushPayload)
    }

    /**
     * Tab highlight and fragment change first, then currentIndex records the new tab for later
     * checks such as the one in onCreate.
     */
    private fun switchStatusAndFragment(index: Int) {
        switchTab(index)
        switchFragment(index, null)
        currentIndex = index
    }

    /**
     * setReset clears all four tabs first, so exactly one stays selected. An index outside 0 to 3
     * leaves none selected.
     */
    private fun switchTab(index: Int) {
        setReset()
        when (index) {
            0 -> {
                findViewById<ScaleTextView>(R.id.scale_one).showSelected(true)
                findViewById<ScaleTextView>(R.id.scale_one).setFocusable(true)
            }
            1 -> {
                findViewById<ScaleTextView>(R.id.scale_four).showSelected(true)
                findViewById<ScaleTextView>(R.id.scale_four).setFocusable(true)
            }
            2 -> {
                findViewById<ScaleTextView>(R.id.scale_two).showSelected(true)
                findViewById<ScaleTextView>(R.id.scale_two).setFocusable(true)
            }
            3 -> {
                findViewById<ScaleTextView>(R.id.scale_thr).showSelected(true)
                findViewById<ScaleTextView>(R.id.scale_thr).setFocusable(true)
            }
        }
    }

    /**
     * Asks to ignore battery optimization each time it runs. On API 26 and above, a dialog whose
     * button opens notification settings appears only when notifications are off.
     */
    fun checkPermission() {
        BatteryManagementUtil.ignoreBatteryOptimization(activity)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!manager.areNotificationsEnabled()) {
                OperateDialog.build(this, "温馨提示", "通知权限已关闭，请开启通知权限", "去开启") { v ->
                    openNotificationSettings()
                }
            }
        }
    }

    fun openNotificationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
        // The package extra makes the settings screen open on this app's notification page.
        startActivity(intent)
    }

    private fun setReset() { // 重置底部导航选中状态
        for (item in viewList) {
            item.setFocusable(false)
            item.showSelected(false)
        }
    }

    /**
     * Presses at 5000 and 5600 ms exit, since the gap of 600 is under 1000. Presses at 5000 and
     * 6200 ms only show the toast again and move mLastBackTime to 6200.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // 如果两次按键时间间隔不小于1000毫秒，则不退出
        if (currentTime - mLastBackTime < (1000)) {
            super.onBackPressed()
        } else {
            ToastUtil.showToast("再按一次退出应用")
            // 更新mLastBackTime
            mLastBackTime = currentTime
        }
    }

    /**
     * The binder is saved at once, but initSurface waits 1000 ms. The runnable checks binder again
     * because a disconnect within that second sets it to null.
     */
    val mVideoServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            binder = service as FloatVideoWindowService.MyBinder
            //延时1秒再初始化悬浮窗
            val handler = Handler()
            handler.postDelayed(Runnable {
                if (binder != null) {
                    if (binder!!.getService() != null) {
                        binder!!.getService()?.initSurface(currentFloatVideoBean, startTime!!)
                    }
                }
            }, 1000)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            binder = null
        }
    }

    /**
     * Only results carrying REQUEST_CODE_SCAN and RESULT_OK are handled. An empty scan string is
     * ignored, while missing data shows a rescan toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                val content = data.getStringExtra("codedContent")
                if(!TextUtils.isEmpty(content)){
                    ChannelIntentFactory.createIntent(this, "START_WEB",content,"")
                }
            } else {
                ToastUtil.showCenterToast("结果有误，请重新扫码")
            }
        }
    }

    /**
     * On Android 6.0 and above, the window needs overlay permission, and GlobaldialogActivity is
     * shown instead when it is not granted. Older versions bind the service directly.
     */
    private fun openFloatVideoWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0动态权限申请
            if (Settings.canDrawOverlays(this)) {
                //开启服务加载悬浮窗
                doFloatVideoWindow()
            } else {
                startActivity(Intent(this,GlobaldialogActivity::class.java))
            }
        } else {
            //开启服务加载悬浮窗
            doFloatVideoWindow()
        }
    }


    /**
     * The flag is set before binding so that event code 3 knows unbindService is needed.
     * BIND_AUTO_CREATE starts the service if it is not yet running.
     */
    private fun doFloatVideoWindow() {
        isFloatVideoWindow = true
        bindService(
            Intent(
                this,
                FloatVideoWindowService::class.java
            ),
            mVideoServiceConnection,
            BIND_AUTO_CREATE)
    }
    /**
     * Only a P2P session returns to AVChatActivity. Any other type, or no stored bean, goes to the
     * team call screen with SINGLE_TOP.
     */
    private fun goBackAVChatUIActivity() {
        if (currentFloatVideoBean?.getmSessionTypeEnum() === SessionTypeEnum.P2P) {
            val intent = Intent()
            intent.setClass(this, AVChatActivity::class.java)
            intent.addFlags(0)
            startActivity(intent)
        } else {
            val intent = Intent()
            intent.setClass(this, TeamAVChatActivityForSH::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }

    }
    /**
     * Event codes: 1 shows the floating window, 2 returns to the call, 3 closes the window, 4 and
     * 5 toggle the preview cover image, 8 binds the service without checking overlay permission,
     * and 9 posts a notification instead of the window. Other codes do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: FloatVideoBean) {
        when (messageEvent.getCode()) {
            // 显示悬浮窗
            1 -> {
                currentFloatVideoBean = messageEvent
                startTime = messageEvent.startTime
                // A start time of 0 means the call has just begun, so the current elapsedRealtime,
                // for example 123456, becomes the base that initSurface receives.
                if (messageEvent.startTime == 0L) {
                     startTime = SystemClock.elapsedRealtime()
                }
                openFloatVideoWindow()
            }
            // 回到通话界面
            2 -> if (Foreback.isApplicationInTheBackground()) {
                // From the background, this activity is brought forward with a go_back_av extra.
                // Only the vivo branch omits FLAG_ACTIVITY_NEW_TASK.
                if ("vivo" == Build.MANUFACTURER) {
                    val mIntent = Intent(this, MainActivity::class.java)
                    mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    mIntent.putExtra("go_back_av", "go_back_av")
                    startActivity(mIntent)
                } else {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("go_back_av", "go_back_av")
                    startActivity(intent)
                }
            } else {
                // In the foreground, the call screen opens after 500 ms instead.
                Handler().postDelayed({
                    goBackAVChatUIActivity()
                }, 500)
            }
            // 关闭悬浮窗
            3 -> {

                    // 999 is the id used by code 9's notification.
                    manager?.cancel(999)
                    // Without this flag check, unbindService on a connection that was never bound
                    // throws IllegalArgumentException.
                    if (isFloatVideoWindow) {
                        isFloatVideoWindow = false
                        unbindService(mVideoServiceConnection)
                    }
            }
            4 ->
                if (binder!=null&&binder!!.getService()!=null) {
                    binder!!.getService()?.setsmallSizePreviewCoverImgViewVISIBLE(true)
                }
            5 ->
                if (binder!=null&&binder!!.getService()!=null) {
                    binder!!.getService()?.setsmallSizePreviewCoverImgViewVISIBLE(false)
                }
            8 -> {
                doFloatVideoWindow()
            }
            // 无悬浮窗权限时改用通知栏
            9 ->{
                ToastUtil.showCenterToast("没有开通相应的权限，暂不支持窗口最小化")
                manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                var resultIntent = Intent()
                resultIntent.setClass(this, AVChatActivity::class.java)
                // An active team call replaces the P2P target chosen above.
                if (TeamAVChatProfile.sharedInstance().isTeamAVChatting()) {
                        resultIntent.setClass(this, TeamAVChatActivityForSH::class.java)
                }
                resultIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // FLAG_UPDATE_CURRENT, together with request code 111, makes a repeated code 9
                // update the existing PendingIntent rather than create a second one.
                val resultPending =
                    PendingIntent.getActivity(this, 111, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel id must equal the builder's "okdownload". Creating an existing
                    // channel again leaves it in place.
                    val channel = NotificationChannel(
                        "okdownload",
                        "晨曦医生消息",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    manager?.createNotificationChannel(
                        channel
                    )
                }
                var builder = NotificationCompat.Builder(this, "okdownload")
                builder.setContentIntent(resultPending)
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                builder.setOngoing(false)
                builder.setAutoCancel(true) //  点击后，消息抽屉取消
                builder.setPriority(NotificationCompat.PRIORITY_HIGH) //设置高优先级
                builder.setContentTitle(ImCache.getContext().getString(R.string.avchat_call))
                    .setContentText("正在音视频通话中,点击继续")
                    .setSmallIcon(R.mipmap.notification_phone_call)
                // The same id 999 means a repeated code 9 replaces the notification, and code 3
                // can cancel it.
                manager?.notify(999,builder.build())
            }

        }
    }



    /**
     * Marks IM_IS_ACTIVITY as "-1" and hides the badge each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        SPUtils.put("IM_IS_ACTIVITY", "-1")
        requestMessageUnreadCount()
    }
    override fun onStop() {
        super.onStop()
        // Matches the restartAutoRefreshDelay and finishAutoRefresh calls in onCreate, so the data
        // fragment does not refresh while the screen is stopped.
        dataFragment2.finishAutoRefresh()
    }

    /**
     * 隐藏消息未读提示
     */
    private fun requestMessageUnreadCount() {
        // Every observer below calls this, so incoming messages and custom notifications hide the
        // badge rather than show a count.
        val top = findViewById<View>(R.id.main_msg)
        top.setVisibility(View.GONE)
    }

    /**
     * Any custom notification hides the badge, whatever its content.
     */
    private val commandObserver = Observer<CustomNotification> {
        requestMessageUnreadCount()
    }

    /**
     * A status that will not log in again on its own ends this screen. The toast reports a login
     * on another device, and the remembered-password setting chooses which startLoginAc overload
     * runs.
     */
    private val onlineStatusObserver = Observer<StatusCode> { code: StatusCode ->
        if (code.wontAutoLogin()) {
            startActivity(Intent(this, MainActivity::class.java))
            ToastUtil.showCenterToast("您的" + "账号已在其它设备登录")
            if (SPUtils.getBoolean("SP_REMEMBER_PWD")) {
                OpenActivityUtils.startLoginAc(this, "")
            } else {
                OpenActivityUtils.startLoginAc(this)
            }
            finish()
        }
    }

    /**
     * shouldFilter always returns false, so a non-empty batch hides the badge once per message.
     */
    private val messageObserver = Observer<List<IMMessage>> { messages ->
        if (messages != null) {
            for (message in messages) {
                if (!shouldFilter(message)) {
                    requestMessageUnreadCount()
                }
            }
        }
    }

    /**
     * Clears the shared family info and unregisters the same three observer instances that
     * initBottomView registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        Protocols.FAMILY_INFO = ""
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage(messageObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(commandObserver, false)
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(onlineStatusObserver, false)
    }

    /**
     * No message is filtered, so every received message reaches requestMessageUnreadCount.
     */
    private fun shouldFilter(message: IMMessage): Boolean {
            return false
    }
    /**
     * onActivityResult compares against this value, and results with any other request code are
     * ignored there.
     */
    private val REQUEST_CODE_SCAN = 100
    /**
     * The container that the host fills with the fragments from getFragments.
     */
    override fun getFragmentViewId(): Int {
        return R.id.main_fl_content
    }
}
