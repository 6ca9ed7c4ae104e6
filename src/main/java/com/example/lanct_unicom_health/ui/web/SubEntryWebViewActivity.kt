/*
 * Hosts a web page in a ProgressWebview and connects it to native code through a JavaScript
 * interface named "javaHandler", a Matisse image picker and UploadPicturePresenter uploads. The
 * start URL comes from the "url" extra, and non-web schemes are handed to other apps. An upload
 * batch runs in a fixed order: showPhoto stores the page's callback name, onActivityResult resets
 * the counters and starts one upload per picked image, and uploadSuccess and onFailure count the
 * replies. Once every reply is in, refresh calls that callback with a JSON CallBackBean built from
 * SPUtils values and clears sb. Payment and login events from rxManager trigger the JS interface's
 * refresh with its payCallBack.
 */
package com.example.lanct_unicom_health.ui.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.lanct_unicom_health.R
import com.example.lib_network.util.FileUtils
import com.example.lanct_unicom_health.util.GifSizeFilter
import com.example.lanct_unicom_health.util.PickPhotoUtil
import com.example.lanct_unicom_health.widget.Glide4Engine
import com.example.lanct_unicom_health.widget.ProgressWebview
import com.example.lib_network.bean.CallBackBean
import com.example.lib_network.mvp.updata.UploadPictureContract
import com.example.lib_network.mvp.updata.UploadPicturePresenter
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.DeviceUtil
import com.example.lib_network.util.SPUtils
import com.google.gson.Gson
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import java.net.URLDecoder

class SubEntryWebViewActivity : BaseActivity(), UploadPictureContract.View {

    private var title: String? = ""
    lateinit var presenter: UploadPicturePresenter
    private var mType = "EXAMINATION_REPORT"
    private var mUploadCallBack: String = ""
    /**
     * Number of images in the current upload batch, set in onActivityResult before any upload
     * starts.
     */
    private var mFileNum = 0
    /**
     * Count of upload replies received so far, whether they succeeded or failed, and reset to zero
     * at the start of each batch.
     */
    private var currentIndex = 0
    /**
     * Accumulates the uploaded results as a comma-separated list, which refresh sends to the page
     * and then empties.
     */
    val sb = StringBuffer()
    private lateinit var js :JsInterface

    /**
     * A comma is added after every result except the last one expected. With mFileNum 3, replies
     * "a", "b" and "c" build "a,b,c", and the third reply triggers refresh.
     */
    override fun uploadSuccess(data: String) {
        currentIndex++
        if (currentIndex < mFileNum) {
            sb.append(data + ",")
        } else {
            sb.append(data)
            refresh(mUploadCallBack)
        }
    }

    /**
     * A failed upload still counts toward the batch, so the page callback fires even when some
     * uploads fail.
     */
    override fun onFailure(msg: String) {
        super.onFailure(msg)
        currentIndex++
        if (currentIndex >= mFileNum) {
            refresh(mUploadCallBack)
        }
    }

    /**
     * Builds the session payload from SPUtils, appends the collected upload results and runs the
     * page function named by callBack with that JSON as its only argument.
     */
    private fun refresh(callBack: String) {
        hideProgressDialog()
        try {
            val gson = Gson()
            // The "channelId" value falls back to "N" when empty, and the version is passed as a
            // fixed literal string.
            val bean = CallBackBean(
                SPUtils.getString("token"),
                SPUtils.getString("sp_user_name"),
                SPUtils.getString("id"),
                SPUtils.getString("token_expire"),
                SPUtils.getString("user_account_info"),
                SPUtils.getString("pay_id"),
                SPUtils.getString("user_phone"),
                SPUtils.getString("sp_client_name"),
                SPUtils.getString("id"),
                DeviceUtil.getDeviceId(),
                SPUtils.getString("user_phone"),
                SPUtils.getString("marketcode"),
                SPUtils.getString("is_luangue"),
                if (TextUtils.isEmpty(SPUtils.getString("channelId"))) "N" else SPUtils.getString("channelId"),
                "1.1.12",//版本号需传x.x.xx
                true,
                SPUtils.getString("payCode"),//H5支付入口（payCode）
                sb.toString()
            )
            val s = gson.toJson(bean)
            // With callBack "onUp", this produces "javascript:onUp({...})", which the WebView
            // evaluates in the current page.
            val s1 = (String.format("javascript:" + callBack + "(" + s + ")"))
            if (findViewById<ProgressWebview>(R.id.webView) != null) {
                findViewById<ProgressWebview>(R.id.webView).loadUrl(s1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            hideProgressDialog()
            // Clearing here, even after an exception, makes the next batch start from an empty
            // buffer.
            sb.delete(0, sb.length)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_web_activity)
        presenter = UploadPicturePresenter()
        presenter.setVM(this)
        title = intent.getStringExtra("sp_title_title")
        findViewById<RelativeLayout>(R.id.ll_title_back_bg).visibility = View.GONE
        // The title bar appears only when the "sp_title_title" extra is non-empty.
        if (!TextUtils.isEmpty(title)) {
            findViewById<RelativeLayout>(R.id.ll_title_back_bg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_name).text = title
        } else {
            findViewById<RelativeLayout>(R.id.ll_title_back_bg).visibility = View.GONE
        }

        // Registered before loadUrl so the first page can already call into native code as
        // "javaHandler".
        js = JsInterface(this, findViewById(R.id.webView))
        findViewById<ProgressWebview>(R.id.webView).addJavascriptInterface(js, "javaHandler")

        loadUrl()

        findViewById<ProgressWebview>(R.id.webView).settings.textZoom = 100
        findViewById<ProgressWebview>(R.id.webView).webViewClient = object : WebViewClient() {
            // Always returns true, so the WebView never follows a link on its own, and every link
            // goes through the branches below.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val decodeUrl: String
                // A URL that cannot be decoded as UTF-8 is dropped silently.
                decodeUrl = try {
                    val parseUrl = URLDecoder.decode(url, "UTF-8")
                    parseUrl
                } catch (e: Exception) {
                    return true
                }
                if (decodeUrl.startsWith("hospital://B/")) {
                } else {
                    if (decodeUrl.startsWith("http://") || decodeUrl.startsWith("https://")) {
                        // Loads the original, still-encoded url; the decoded form is used only for
                        // the prefix checks.
                        findViewById<ProgressWebview>(R.id.webView).loadUrl(url)
                    } else {
                        //打开其他应用
                        try {
                            // Other schemes open in an external app, and this activity then
                            // closes. If no app handles the link, the exception is swallowed and
                            // the page stays.
                            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                            startActivity(intent)
                            finish()
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }
                return true
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Any certificate error aborts that load instead of proceeding.
                handler.cancel()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
            }
        }
        // The event payload decides the action: a plain finish refreshes the page, while a
        // successful payment refreshes it and then closes this screen.
        rxManager.on("from_wxpay_finish") {
            if (it == "from_wxpay_finish") {
                js.refresh(js.payCallBack)
            }
            if (it == "from_wxpay_finish_success") {
                js.refresh(js.payCallBack)
                finish()
            }
        }
        rxManager.on("from_login_finish") {
            if (it == "from_login_finish") {
                js.refresh(js.payCallBack)
            }
        }
        findViewById<ImageView>(R.id.iv_left_back).setOnClickListener {
            finish()
        }
    }

    /**
     * The "forwardType" extra defaults to -1. Values 0 and below hand a non-http(s) URL to another
     * app and finish, while values above 0 load the extra as is. For example, "tel:1" with
     * forwardType 1 goes into the WebView, but with forwardType 0 or no extra it is handed to an
     * ACTION_VIEW intent.
     */
    private fun loadUrl() {
        val extras = intent.getStringExtra("url")
        val forwardType = intent.getIntExtra("forwardType", -1)
        val forwardFlag = intent.getIntExtra("forwardFlag", -1)
        if (forwardType >= 0) {
            if (forwardType == 0) {
                if (!TextUtils.isEmpty(extras)) {
                    if (extras.startsWith("http://") || extras.startsWith("https://")) {
                    } else {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(extras))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                        finish()
                        return
                    }
                }
                findViewById<ProgressWebview>(R.id.webView).loadUrl(extras)
            } else {
                findViewById<ProgressWebview>(R.id.webView).loadUrl(extras)
            }
        } else {
            if (!TextUtils.isEmpty(extras)) {
                if (extras.startsWith("http://") || extras.startsWith("https://")) {
                } else {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(extras))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    finish()
                    return
                }
            }
            findViewById<ProgressWebview>(R.id.webView).loadUrl(extras)
        }
    }

    override fun onResume() {
        super.onResume()
        mImmersionBar.keyboardEnable(true).fitsSystemWindows(false)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first walks the WebView history and closes the activity only when no history is
        // left. Either way, the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<ProgressWebview>(R.id.webView).canGoBack()) {
                //  返回webview的上一个页面
                findViewById<ProgressWebview>(R.id.webView).goBack()
            } else {
                // 退出项目
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        val webView = findViewById<ProgressWebview>(R.id.webView)
        // Detaches the WebView from its parent before destroying it, so it is no longer part of
        // the view tree when destroy runs.
        val parent = webView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(webView)
        }
        if (webView != null) {
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.removeAllViews()
            webView.destroy()
            releaseAllWebViewCallback()
        }
        super.onDestroy()
    }

    /**
     * Uses reflection to set the static BrowserFrame.sConfigCallback field to null. Where that
     * class or field does not exist or cannot be accessed, the exception is swallowed and nothing
     * happens.
     */
    private fun releaseAllWebViewCallback() {
        try {
            // 清空BrowserFrame持有的静态回调
            val sConfigCallback = Class.forName("android.webkit.BrowserFrame")
            val sConfigCallbackField = sConfigCallback.getDeclaredField("sConfigCallback")
            if (sConfigCallbackField != null) {
                sConfigCallbackField.isAccessible = true
                sConfigCallbackField.set(null, null)
            }
        } catch (e: NoSuchFieldException) {
        } catch (e: ClassNotFoundException) {
        } catch (e: IllegalAccessException) {
        }
    }

    /**
     * 打开图片选择器

    fileNum 上传文件数量
    type 业务类型
    callBack 回调方法
     */
    fun showPhoto(fileNum: Int, type: String, callBack: String) {
        // The callback name is kept for refresh, which runs after the whole batch started in
        // onActivityResult has reported back.
        mType = type
        mUploadCallBack = callBack
        // Only images can be chosen, with camera capture through the app's file provider. The
        // number selected is capped at fileNum, and the result comes back to onActivityResult
        // under request code 604.
        Matisse.from(this)
            .choose(MimeType.ofImage())//图片类型
            .showSingleMediaType(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.example.lanct_unicom_health.service.fileProvider", "test"))
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .countable(true)
            .maxSelectable(fileNum)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.8f)
            .theme(R.style.Matisse_Dracula)
            .imageEngine(Glide4Engine())
            .forResult(604)
    }

    //选完图片回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The page's file input (ProgressWebview's chooser) is answered through upImg.
        if (PickPhotoUtil.onActivityResult(requestCode, resultCode, data) { upImg(it) }) {
            return
        }
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                604 -> {//选取照片
                    // An empty selection returns before the progress dialog is shown or the
                    // counters change.
                    if (Matisse.obtainResult(data).isEmpty()) return
                    showProgressDialog()
                    //循环上传图片
                    val size = Matisse.obtainResult(data).size
                    // The counters must be set before the first upload starts, because
                    // uploadSuccess and onFailure compare against them.
                    mFileNum = size
                    currentIndex = 0
                    for (i in 0 until size) {
                        val imagePath = FileUtils.getImagePathFromUri(this, Matisse.obtainResult(data)[i])
                        // Uploads are started back to back without waiting, so replies may arrive
                        // in any order, and sb holds them in reply order rather than pick order.
                        presenter.uploadPicture(File(imagePath))
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
    Android 5.0以上把用户选择的图片以数组的方式返回,在onShowFileChooser数组中设置

     */
    private fun upImg(data: Intent?) {
        // Each branch answers the page's pending file chooser once. When clipData has no items,
        // the callback is not invoked.
        if (data == null) {
            //拍照返回的图片地址
            PickPhotoUtil.mFilePathCallback.onReceiveValue(arrayOf(PickPhotoUtil.photoUri))
        } else {

            if (null != data.data) {//从文件中选择单张图片(5.0以下)
                val uri = data.data
                PickPhotoUtil.mFilePathCallback.onReceiveValue(arrayOf(uri))
                return
            } else if (null != data.clipData) {//从文件中选择多张图片  (5.0以上)

                if (data.clipData.itemCount > 0) {
                    val uris = arrayOfNulls<Uri>(data.clipData.itemCount)
                    for (i in 0 until data.clipData.itemCount) {
                        uris[i] = data.clipData.getItemAt(i).uri
                    }
                    PickPhotoUtil.mFilePathCallback.onReceiveValue(uris)
                }
            }
        }
    }

    /**
     * Binds the base interface to this activity, the given WebView and the activity's own "url"
     * extra.
     */
    private class JsInterface(context: Activity, wb: WebView) : BaseJsInterface(context, wb, context.intent.getStringExtra("url"))

}
