/*
 * Shows a splash screen that either asks the user to accept a privacy dialog or goes straight to
 * routing. Accepting the dialog sets up the IM SDK with options() and loginInfo(). It then sets up
 * the UI kit, session helper, audio/video call kit and location provider, starts an IM login with
 * the stored accid and calls start(). start() reads the stored login type, remember-password flag
 * and tokens from SPUtils. After three seconds it opens the login page, the main page or the
 * hospital main page and finishes the splash. getAppCacheDir supplies the storage root that
 * options() hands to the SDK.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import com.example.lanct_unicom_health.MainActivity
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.dialog.PrivacyDialog
import com.example.lanct_unicom_health.im.LogHelper
import com.example.lanct_unicom_health.im.NimSDKOptionConfig
import com.example.lanct_unicom_health.util.OpenActivityUtils
import com.example.lib_network.util.ActivityUtil
import com.example.lib_network.util.DeviceUtil
import com.example.lib_network.util.SPUtils
import com.netease.nim.avchatkit.AVChatKit
import com.netease.nim.avchatkit.config.AVChatOptions
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import com.netease.nim.uikit.common.util.log.sdk.wrapper.NimLog
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.im.ImCache
import com.netease.nim.uikit.im.session.SessionHelper
import com.netease.nim.uikit.im.viewholder.NimDemoLocationProvider
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NotificationFoldStyle
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.LoginInfo
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.splash_activity.*
import java.io.IOException

//页面加载
class SplashActivity : RxAppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        // The dialog appears whenever the stored is_first flag is not true, including when it was
        // never stored; otherwise routing starts at once and no IM setup happens here.
        if  (SPUtils.getBoolean("is_first") != true) {
            var mPrivacyDialog = PrivacyDialog(this)
            mPrivacyDialog.show()
            mPrivacyDialog.setOnClickListener(object : PrivacyDialog.OnClickListener{
                override fun clickOk(cancel: Int) {
                    // The dialog reports its choice as an int. 0 and 1 open the privacy and
                    // service agreements in a web page, 2 exits the app, and any other value
                    // counts as acceptance.
                    when(cancel){
                        0->{
                            //隐私协议
                            OpenActivityUtils.startH5tAc(this@SplashActivity,"https://docs.example/accompany-medical/protocol/privacy-kefu.html","隐私协议")
                        }
                        1->{
                            //服务协议
                            OpenActivityUtils.startH5tAc(this@SplashActivity,"https://docs.example/accompany-medical/protocol/service-kefu.html","服务协议")
                        }
                        2->{
                            ActivityUtil.getInstance().exitSystem()
                        }
                        else->{
                            // NIMClient.init runs before the UI kit, session and call kits below
                            // and before login; loginInfo() may pass null when no stored account
                            // and token pair exists.
                            NIMClient.init(this@SplashActivity, loginInfo(), options())
                            initUIKit()
                            SessionHelper.init()
                            initAVChatKit()
                            NimUIKit.setLocationProvider(NimDemoLocationProvider())
                            // The stored accid is passed as both the account and the token of this
                            // LoginInfo, whereas loginInfo() pairs it with acctoken.
                            NimUIKit.login(LoginInfo(SPUtils.getString("accid"),SPUtils.getString("accid")), object : RequestCallback<LoginInfo> {
                                override fun onSuccess(result: LoginInfo?) {
                                    // 保存accid
                                    ImCache.setAccount(SPUtils.getString("accid"))
                                }
                                // Failures and exceptions are ignored, so nothing here changes
                                // where the user is routed.
                                override fun onFailed(code: Int) {
                                    //获取IM账号失败
                                }
                                override fun onException(exception: Throwable?) {
                                }
                            })
                            // Called straight after the asynchronous login request, so navigation
                            // does not wait for any login callback.
                            start()
                        }
                    }
                }
            })
        } else {
            start()
        }
    }

    /**
     * Routes by the stored SP_LOGIN_TYPE. Every branch posts its navigation on et_empty with a
     * 3000 ms delay and finishes the splash in the same runnable, so the splash stays visible for
     * three seconds.
     */
    private fun start() {
        if (TextUtils.isEmpty(SPUtils.getString("SP_LOGIN_TYPE"))) {
            // An empty login type is set to DRUGSTORE_MANAGER and stored, so a first launch takes
            // the drugstore branch.
            SPUtils.put("SP_LOGIN_TYPE", "DRUGSTORE_MANAGER")
        }
        if (TextUtils.equals(SPUtils.getString("SP_LOGIN_TYPE"), "DRUGSTORE_MANAGER")) {
            if (SPUtils.getBoolean("SP_REMEMBER_PWD")) {//是否记住密码
                // For drugstore users, login is chosen only when token and accid are both empty; a
                // stored token or a stored accid alone is enough to reach the main page.
                if (TextUtils.isEmpty(SPUtils.getString("token")) && TextUtils.isEmpty(SPUtils.getString("accid"))) {  //是否存在token值
                    et_empty.postDelayed({
                        OpenActivityUtils.startLoginAc(this)
                        finish()
                    }, 3000)
                } else {
                    // 已登录用户去首页
                    et_empty.postDelayed({
                        OpenActivityUtils.startMainAc(this)
                        finish()
                    }, 3000)
                }
            } else { //未记住密码
                // 去登录页面
                et_empty.postDelayed({
                    OpenActivityUtils.startLoginAc(this)
                    finish()
                }, 3000)
            }
        } else if(TextUtils.equals(SPUtils.getString("SP_LOGIN_TYPE"), "HOSPITAL_MANAGER")){
            if (SPUtils.getBoolean("SP_REMEMBER_PWD")) {//是否记住密码
                // Hospital users need a non-empty token; accid is not checked in this branch.
                if (TextUtils.isEmpty(SPUtils.getString("token"))) {  //是否存在token值
                    et_empty.postDelayed({
                        OpenActivityUtils.startLoginAc(this)
                        finish()
                    }, 3000)
                } else {// 去医院首页
                    et_empty.postDelayed({
                        OpenActivityUtils.startMainForHospitalAc(this)
                        finish()
                    }, 3000)
                }
            } else { //未记住密码
                // 去登录页面
                et_empty.postDelayed({
                    OpenActivityUtils.startLoginAc(this)
                    finish()
                }, 3000)
            }
        }
    }

    /**
     * Builds the options passed to NIMClient.init: animated image thumbnails, status-bar
     * notification behaviour, storage root, attachment preloading, mixed push config and thumbnail
     * size.
     */
    private fun options(): SDKOptions {
        var options = SDKOptions()
        options.animatedImageThumbnailEnabled = true
        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。否则无需设置。
        var config=StatusBarNotificationConfig()
        config.notificationEntrance = MainActivity::class.java // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.icon_logo
        config.notificationSound = "android.resource://com.example.lanct_unicom_health.service/raw/my_msg"
        config.notificationFolded=true
        config.downTimeEnableNotification=true
        config.vibrate=true
        config.titleOnlyShowAppName=true
        config.notificationFoldStyle=NotificationFoldStyle.EXPAND

        // LED
        config.ledARGB=Color.GREEN
        config.ledOnMs=1000
        config.ledOffMs=1500
        config.showBadge=true
        config.notificationFolded=true
        options.statusBarNotificationConfig=config //保存通知栏配置
        // The SDK keeps its files in a nim folder under the root returned by getAppCacheDir.
        options.sdkStorageRootPath=getAppCacheDir(this) + "/nim" // 配置数据库，ech，音频，视频等文件存储根目录
        options.preloadAttach=true // 设置附件默认下载状态

        options.mixPushConfig = NimSDKOptionConfig.buildMixPushConfig() //云信合并推送配置等
        // Half the screen width from DeviceUtil; for example, a 1080-wide screen gives a limit of
        // 540.
        options.thumbnailSize=DeviceUtil.deviceWidth(this)/2  // 配置最大缩略图的大小
        return options
    }

    /**
     * Returns null as soon as the stored accid is empty, so acctoken is read only when an account
     * exists.
     */
    private fun loginInfo(): LoginInfo? {
        if  (TextUtils.isEmpty(SPUtils.getString("accid"))) {
            return null
        }
        val accid = SPUtils.getString("accid")
        val token = SPUtils.getString("acctoken")

        // When both the stored accid and acctoken exist, this returns a LoginInfo built from
        // them.
        return if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
            // The account is written to ImCache before the LoginInfo is returned, so it is cached
            // even before any SDK login finishes.
            ImCache.setAccount(accid)
            LoginInfo(accid, token)
        } else {
            null
        }
    }

    /**
     * 配置 APP 保存图片/语音/文件/log等数据的目录
     * 这里示例用SD卡的 应用扩展存储目录
     */
    fun getAppCacheDir(context: Context): String {
        // Prefers the app-specific external cache directory, resolved to its canonical path. If
        // that directory is null or resolving it throws an IOException, the path stays null and
        // the fallback below is used.
        var storageRootPath: String? = null

        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对数据缓存的重要性及生命周期来决定是否采用此缓存目录.
            // 该存储区在API 19以上不需要写权限，即可配置 <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"
            // 需要写权限."android.permission.WRITE_EXTERNAL_STORAGE" />
            if (context.externalCacheDir != null) {
                storageRootPath = context.externalCacheDir!!.canonicalPath
            }
        } catch (e: IOException) {
            e.printStackTrace()
            storageRootPath = null
        }

        // The fallback takes the package name from ImCache's context, not from the context passed
        // in.
        if (TextUtils.isEmpty(storageRootPath)) {
            // SD卡应用公共存储区(APP卸载后，该目录不会被清除，下载安装APP后，缓存数据依然可以被加载。SDK默认使用此目录)，该存储区域需要写权限!
            storageRootPath = Environment.getExternalStorageDirectory().toString() + "/" + ImCache.getContext().packageName
        }

        // The !! holds because every path reaching here has assigned a non-null string.
        return storageRootPath!!
    }
    /**
     * Sets up the UI kit with its own cache directory, starts the message log in the kit's log
     * directory and turns SDK notifications on; it runs after NIMClient.init on the acceptance
     * path.
     */
    private fun initUIKit() {
        // 初始化，使用 UIKitOptions 配置
        NimUIKit.init(this, buildUIKitOptions())
        // 初始化消息日志
        NimLog.initDateNLog(
            null,
            StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG), "demo",
            0,
            0,
            0,
            true, null
        )
        NIMClient.toggleNotification(true); // 开启通知
    }

    private fun buildUIKitOptions(): UIKitOptions {
        // The UI kit cache root comes from NimSDKOptionConfig.getAppCacheDir, not from this
        // class's getAppCacheDir, with /app appended.
        val options = UIKitOptions()
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app"
        return options
    }


    /**
     * 音视频通话模块初始化
     */
    private fun initAVChatKit() {
        // Call notifications open MainActivity and use the app logo as their icon; the user info
        // and team data providers are registered only after AVChatKit.init.
        val options: AVChatOptions =
            AVChatOptionsImpl()
        options.entranceActivity = MainActivity::class.java
        options.notificationIconRes = R.mipmap.icon_logo
        AVChatKit.init(options)
        LogHelper.init()
        AVChatKit.setUserInfoProvider(UserInfoProviderImpl())
        AVChatKit.setTeamDataProvider(TeamDataProviderImpl())
    }
}
