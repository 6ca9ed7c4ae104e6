/*
 * Sets up the app process: a WeChat API handle, the NIM instant-messaging client with its
 * status-bar notification and storage options, and, in the main process only, the NIM UI kit,
 * session helper, AV chat kit and a login with the stored account. The saved boolean "is_first"
 * gates both NIMClient.init and the main-process IM setup, so with it false none of the IM parts
 * start. Stored "accid" and "acctoken" values supply the login data. showNotification shows an
 * in-app popup for an IM message. Its button opens a detail screen picked by the message action,
 * with check rights read from the stored "SP_MENU" permission list.
 */
package com.example.lanct_unicom_health.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.example.lanct_unicom_health.MainActivity
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.bean.IMMessageBean
import com.example.lanct_unicom_health.im.LogHelper
import com.example.lanct_unicom_health.im.NimSDKOptionConfig
import com.example.lanct_unicom_health.ui.activity.DetailActivity
import com.example.lanct_unicom_health.ui.activity.DetailApplyActivity
import com.example.lanct_unicom_health.ui.activity.DetailAuditActivity
import com.example.lanct_unicom_health.ui.activity.DetailOrderActivity
import com.example.lanct_unicom_health.widget.NotoficationWindow
import com.example.lib_network.bean.ServiceLoginBean
import com.example.lib_network.ui.BaseApplication
import com.example.lib_network.util.DeviceUtil
import com.example.lib_network.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.support.common.ActivityMgr
import com.netease.nim.avchatkit.AVChatKit
import com.netease.nim.avchatkit.config.AVChatOptions
import com.netease.nim.avchatkit.model.ITeamDataProvider
import com.netease.nim.avchatkit.model.IUserInfoProvider
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.common.util.log.sdk.wrapper.NimLog
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.im.ImCache
import com.netease.nim.uikit.im.LogoutHelper
import com.netease.nim.uikit.im.session.SessionHelper
import com.netease.nim.uikit.im.viewholder.NimDemoLocationProvider
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NotificationFoldStyle
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.netease.nimlib.sdk.util.NIMUtil
import com.takwolf.android.foreback.Foreback
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList

import razerdp.basepopup.BasePopupWindow

class AlvovanApplication : BaseApplication() {

    companion object {

        /**
         * Set by registerWeChat during onCreate; getWeChat returns null until that has run.
         */
        private var api: IWXAPI? = null
        fun getWeChat():IWXAPI?{
            return api
        }
    }
    /**
     * Holds the latest popup so showNotification can refuse to open a second one while it is still
     * showing.
     */
    private var popupWindow: NotoficationWindow? = null
    private var countDownTimer:CountDownTimer? = null
    private var splistView: View? = null

    /**
     * Starts empty and is replaced from the stored "SP_MENU" JSON each time the popup button is
     * tapped.
     */
    private var permission: List<ServiceLoginBean.Permission> = ArrayList<ServiceLoginBean.Permission>()

    override fun onCreate() {
        super.onCreate()

        registerWeChat()

        // This runs before the main-process check, so with the flag set NIMClient.init runs in
        // every process of the app. loginInfo returns null when no account or token is stored.
        if (SPUtils.getBoolean("is_first")) {

            NIMClient.init(this, loginInfo(), options())
        }
        ImCache.setContext(this)
        // Activity tracking, foreground tracking and all UI-kit setup happen only in the main
        // process.
        if (NIMUtil.isMainProcess(this)) {
            ActivityMgr.INST.init(this)
            Foreback.init(this)
            if (SPUtils.getBoolean("is_first")) {
                initUIKit()
                SessionHelper.init()
                registerWeChat()
                initAVChatKit()
                NimUIKit.setLocationProvider(NimDemoLocationProvider());
                // The login passes the stored accid as both the account and the token of
                // LoginInfo. SPUtils supplies "" when nothing is stored.
                var mAccount: String = SPUtils.getString("accid", "")
                NimUIKit.login(LoginInfo(mAccount, mAccount),
                    object : RequestCallback<LoginInfo?> {
                        // Only success has an effect: the account is cached in ImCache. Failure
                        // codes and exceptions are dropped without retry or logging.
                        override fun onSuccess(param: LoginInfo?) {
                            ImCache.setAccount(SPUtils.getString("accid"))
                        }

                        override fun onFailed(code: Int) {
                        }

                        override fun onException(exception: Throwable?) {
                        }
                    }
                )
            }
        }
    }

    /**
     * Both foreground and background hooks have empty bodies, so a change of app state triggers
     * nothing here.
     */
    override fun onApplicationEnterForeground(activity: Activity?) {
    }

    override fun onApplicationEnterBackground(activity: Activity?) {
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    /**
     * Returns at once while a popup is showing, so messages that arrive during those seconds get
     * no popup. Otherwise it builds a new window, shows it, fills in the message and button label,
     * wires the button and starts a 3-second dismiss timer.
     */
    fun showNotification(bean: IMMessageBean){
        if (popupWindow != null && popupWindow!!.isShowing){
            return
        }else {
            popupWindow = NotoficationWindow(this)
            popupWindow!!.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
            popupWindow!!.setBackground(0)
            popupWindow!!.showPopupWindow()
            popupWindow!!.isOutSideTouchable = true
            popupWindow!!.contentView.findViewById<TextView>(R.id.tvMsg).setText(bean.msg)
            val tvDeal = popupWindow!!.contentView.findViewById<TextView>(R.id.tvDeal)
            // The three order actions share one button label and the three prescription actions
            // share another. Any other action keeps the label from the layout, and its tap does
            // nothing.
            if (TextUtils.equals("CreateApplyOrder",bean.action)) {
                tvDeal.setText("立即处理")
            }else if (TextUtils.equals("OrderReviewer",bean.action)){
                tvDeal.setText("立即处理")
            }else if (TextUtils.equals("OrderPrepared",bean.action)){
                tvDeal.setText("立即处理")
            }else if (TextUtils.equals("PrescriptionProcess",bean.action)){
                tvDeal.setText("查看详情")
            }else if (TextUtils.equals("PrescriptionBlending",bean.action)){
                tvDeal.setText("查看详情")
            }else if (TextUtils.equals("PrescriptionCheck",bean.action)){
                tvDeal.setText("查看详情")
            }
            tvDeal.setOnClickListener {
                // The permission list is parsed at tap time, so it reflects the menu stored at
                // that moment. When "SP_MENU" is null, the list from an earlier tap (or the
                // initial empty list) is kept.
                val menu: String? = SPUtils.getString("SP_MENU")
                val gson = Gson()
                val type: Type =
                    object : TypeToken<List<ServiceLoginBean.Permission?>?>() {}.type
                if (null != menu) {
                    permission = gson.fromJson(menu, type)
                }
                if (TextUtils.equals("CreateApplyOrder",bean.action)){
                    // Starting an activity from the Application context needs
                    // FLAG_ACTIVITY_NEW_TASK. The apply id is sent under the "orderId" key.
                    var intent = Intent(this,DetailApplyActivity::class.java)
                    intent.putExtra("orderId",bean.applyId)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }else if (TextUtils.equals("OrderReviewer",bean.action)){
                    DetailAuditActivity.goIntent(this,bean.orderNo)
                }else if (TextUtils.equals("OrderPrepared",bean.action)){
                DetailOrderActivity.goIntent(this,bean.orderNo)
                }else if (TextUtils.equals("PrescriptionProcess",bean.action)){
                    // isCheck becomes true only if some permission has the code "STORE-APPROVAL".
                    // The other two prescription branches do the same with "STORE-DEPLOY" (step
                    // "2") and "STORE-CHECK" (step "3").
                    var isCheck = false
                    for (i in 0 until permission.size) {
                        if (TextUtils.equals(
                                permission.get(i).code,
                                "STORE-APPROVAL"
                            )
                        ) {
                            isCheck = true
                            break
                        }
                    }
                    DetailActivity.goIntent(this, bean.prescriptionId, "1", isCheck)
                }else if (TextUtils.equals("PrescriptionBlending",bean.action)){
                    var isCheck = false
                    for (i in 0 until permission.size) {
                        if (TextUtils.equals(
                                permission.get(i).code,
                                "STORE-DEPLOY"
                            )
                        ) {
                            isCheck = true
                            break
                        }
                    }
                    DetailActivity.goIntent(this, bean.prescriptionId, "2", isCheck)
                }
                else if (TextUtils.equals("PrescriptionCheck",bean.action)){
                    var isCheck = false
                    for (i in 0 until permission.size) {
                        if (TextUtils.equals(
                                permission.get(i).code,
                                "STORE-CHECK"
                            )
                        ) {
                            isCheck = true
                            break
                        }
                    }
                    DetailActivity.goIntent(this, bean.prescriptionId, "3", isCheck)
                }
            }

            // The ticks every 1000 ms do nothing. onFinish dismisses the popup 3000 ms after it
            // was shown, and each new popup gets its own timer.
            countDownTimer = object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    popupWindow!!.dismiss()
                }
            }
            countDownTimer!!.start()
        }

    }
    private fun registerWeChat(){
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false)
        api?.registerApp("YOUR_WECHAT_APP_ID")
    }
    /**
     * Builds the NIM SDK options. Tapping a notification opens MainActivity, the sound comes from
     * a raw resource URI, and the LED blinks green at 1000 ms on and 1500 ms off.
     */
    private fun options(): SDKOptions {
        val options = SDKOptions()
        options.animatedImageThumbnailEnabled = true
        // 状态栏配置
        val config = StatusBarNotificationConfig()
        config.notificationEntrance = MainActivity::class.java // 点击通知需要跳转到的界面
        config.notificationSmallIconId = R.mipmap.icon_logo
        config.notificationSound = "android.resource://com.example.lanct_unicom_health.service/raw/my_msg"

        config.notificationFolded = true
        config.downTimeEnableNotification = true
        config.titleOnlyShowAppName = true
        config.vibrate = true
        config.notificationFoldStyle = NotificationFoldStyle.EXPAND
        config.ledARGB = Color.GREEN
        config.ledOnMs = 1000
        config.ledOffMs = 1500
        config.showBadge = true
        config.notificationFolded = true
        options.statusBarNotificationConfig = config
        // getAppCacheDir always falls back to a path, so the SDK data lives under a "/nim"
        // subfolder of that path.
        options.sdkStorageRootPath = getAppCacheDir(this) + "/nim" // 配置数据库、SDK
        options.preloadAttach = true // 设置附件默认下载状态为预下载
        options.mixPushConfig = NimSDKOptionConfig.buildMixPushConfig()
        // Thumbnails are half the device width; for example, a 1080 px wide screen gives 540.
        options.thumbnailSize = DeviceUtil.deviceWidth(this) / 2
        return options
    }

    /**
     * 配置登陆信息
     */
    private fun loginInfo(): LoginInfo? {
        // Returns null when either accid or acctoken is missing. Otherwise it also records the
        // account in ImCache as a side effect, before NIMClient.init gets the result.
        if (TextUtils.isEmpty(SPUtils.getString("accid"))){
            return null
        }
        var account: String = SPUtils.getString("accid")
        var token: String = SPUtils.getString("acctoken")
        // 从本地读取上次登录成功时保存的用户登录信息
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null
        }
        // 构造 LoginInfo
        val info = LoginInfo(account, token)
        ImCache.setAccount(account)
        return info
    }


    /**
     * Prefers the canonical path of the app's external cache directory. If that directory is null
     * or resolving it throws IOException, the finally block substitutes the external storage root
     * plus "/" plus the package name. The returned path is therefore never null or empty.
     */
    fun getAppCacheDir(context: Context): String? {
        var storageRootPath: String? = null
        try { // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对数据缓存的重要性及生命周期来决定是否采用此缓存目录.
            // 该存储区在API 19以上不需要写权限，即可配置 <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" .../>
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir()!!.getCanonicalPath()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (TextUtils.isEmpty(storageRootPath)) { // SD卡应用公共存储区(APP卸载后，该目录不会被清除，下载安装APP后，缓存数据依然可以被加载。SDK默认使用此目录)，该存储区域需要写权限!
                storageRootPath = Environment.getExternalStorageDirectory()
                    .toString() + "/" + context.packageName
            }
        }
        return storageRootPath
    }

    /**
     * 初始化云信UI組件
     */
    private fun initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions())

        // 初始化日志
        NimLog.initDateNLog(
            null, StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG),
            "demo", 0, 0, 0, true,
            null
        )
        // 开启通知栏消息提醒
        NIMClient.toggleNotification(true)
    }

    /**
     * Registers the AV chat kit with MainActivity as its entrance and a logout callback that
     * delegates to LogoutHelper. The user-info and team display-name providers forward to NIM UI
     * kit helpers, which onCreate sets up just before this call.
     */
    private fun initAVChatKit() {
        val options: AVChatOptions = object : AVChatOptions() {
            override fun logout(context: Context) {
                LogoutHelper.logout()
            }
        }
        options.entranceActivity = MainActivity::class.java
        options.notificationIconRes = R.mipmap.icon_logo
        AVChatKit.init(options)

        // 初始化日志系统
        LogHelper.init()
        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(object : IUserInfoProvider() {
            override fun getUserInfo(account: String): UserInfo {
                return NimUIKit.getUserInfoProvider().getUserInfo(account)
            }

            override fun getUserDisplayName(account: String): String {
                return UserInfoHelper.getUserDisplayName(account)
            }
        })
        // 设置群组数据提供者
        AVChatKit.setTeamDataProvider(object : ITeamDataProvider() {
            override fun getDisplayNameWithoutMe(teamId: String, account: String): String {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account)
            }

            override fun getTeamMemberDisplayName(teamId: String, account: String): String {
                return TeamHelper.getTeamMemberDisplayName(teamId, account)
            }
        })
    }

    /**
     * The UI kit cache folder comes from NimSDKOptionConfig.getAppCacheDir, not from this class's
     * getAppCacheDir, with "/app" appended.
     */
    private fun buildUIKitOptions(): UIKitOptions {
        val options = UIKitOptions()
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app"
        return options
    }
}
