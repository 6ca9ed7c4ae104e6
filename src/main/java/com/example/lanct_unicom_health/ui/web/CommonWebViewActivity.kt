/*
 * Hosts a web page in a ProgressWebview and connects it to native code through a JsInterface
 * registered under the name "javaHandler". The page is loaded either from inline HTML or from a
 * URL passed in the intent. Native photo picking goes through Matisse with request code 604. Each
 * chosen file is sent through UploadPicturePresenter, and uploadSuccess and onFailure count the
 * responses; after the last one, refresh builds a JSON object from stored preferences plus the
 * joined upload results and passes it into the page through a javascript: URL. The page's own file
 * input is answered through PickPhotoUtil and upImg, event-bus messages make js re-send its pay
 * callback, and onDestroy detaches and destroys the WebView.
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
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File
import java.net.URLDecoder

/**
 * Serves as the presenter's View, so uploadSuccess or onFailure is expected once for each file
 * handed to presenter.uploadPicture.
 */
class CommonWebViewActivity : BaseActivity(), UploadPictureContract.View {


    /**
     * Created in onCreate once the layout is set, so the event handlers registered there can rely
     * on it being initialised.
     */
    private lateinit var js: JsInterface
    /**
     * Read from the intent; a null or empty value keeps the title bar hidden.
     */
    private var title: String? = ""
    private var mType = "EXAMINATION_REPORT"
    /**
     * Name of the page's JavaScript function, set by showPhoto, which refresh calls with the
     * result JSON.
     */
    private var mUploadCallBack: String = ""
    /**
     * mFileNum is the size of the current batch and currentIndex counts responses so far; both are
     * reset in onActivityResult before any upload starts.
     */
    private var mFileNum: Int = 0
    private var currentIndex = 0
    /**
     * Collects upload results separated by commas; refresh clears it in its finally block so the
     * next batch starts empty.
     */
    val sb = StringBuffer()
    lateinit var presenter: UploadPicturePresenter

    /**
     * Pre-increment counts this response before the comparison. With 3 files, responses "a" and
     * "b" append "a," and "b,", and the third appends "c", giving "a,b,c", then calls refresh.
     */
    override fun uploadSuccess(data: String) {
        if (++currentIndex < mFileNum) {
            sb.append("$data,")
        } else {
            sb.append(data)
            refresh(mUploadCallBack)
        }
    }

    /**
     * A failure still counts toward the batch so the page is called back even if uploads fail; the
     * failed file adds nothing to sb.
     */
    override fun onFailure(msg: String?) {
        super.onFailure(msg)
        if (++currentIndex >= mFileNum) {
            refresh(mUploadCallBack)
        }
    }

    /**
     * Example: with callBack "onUpload" the page receives "javascript:onUpload({...})", where the
     * object is the Gson form of CallBackBean.
     */
    private fun refresh(callBack: String) {
        hideProgressDialog()
        try {
            // CallBackBean takes its arguments by position; "id" and "user_phone" are each read
            // twice, and an empty stored channelId is sent as "N".
            val json1 = Gson().toJson(
                    CallBackBean(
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
                            if (TextUtils.isEmpty(SPUtils.getString("channelId"))) {
                                "N"
                            } else {
                                SPUtils.getString("channelId")
                            },
                            "1.1.12",
                            true,
                            SPUtils.getString("payCode"),
                            sb.toString()
                    )
            )
            val url: String = String.format("javascript:${callBack}($json1)")
            // The view lookup is null-checked, so without a webView in the layout nothing is sent,
            // but the finally block still runs.
            if (findViewById<ProgressWebview>(R.id.webView) != null) {
                findViewById<ProgressWebview>(R.id.webView).loadUrl(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            hideProgressDialog()
            // Runs even when building the JSON throws, so a failed callback does not leave results
            // to leak into the next batch.
            sb.delete(0, sb.length)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_web_activity)
        // The presenter must be bound before showPhoto can lead to uploads, since its results come
        // back through this activity's callbacks.
        presenter = UploadPicturePresenter()
        presenter.setVM(this)
        title = intent.getStringExtra("sp_title_title")
        // Hidden first and shown only when a title is present.
        findViewById<RelativeLayout>(R.id.ll_title_back_bg).visibility = View.GONE
        if (!TextUtils.isEmpty(title)) {
            findViewById<RelativeLayout>(R.id.ll_title_back_bg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_name).text = title
        } else {
            findViewById<RelativeLayout>(R.id.ll_title_back_bg).visibility = View.GONE
        }
        //定义Javascript交互对象
        js = JsInterface(this, findViewById(R.id.webView))
        // Page scripts reach js under the name "javaHandler".
        findViewById<ProgressWebview>(R.id.webView).addJavascriptInterface(js, "javaHandler")
        loadUrl()
        // A text zoom of 100 keeps page text at its own size whatever the system font scale is.
        findViewById<ProgressWebview>(R.id.webView).settings.textZoom = 100

        findViewById<ProgressWebview>(R.id.webView)
                .webViewClient =
                object : WebViewClient() {

                    override fun shouldOverrideUrlLoading(
                            view: WebView,
                            url: String
                    ): Boolean {
                        // The decoded form is used only for the prefix checks; the undecoded url
                        // is what gets loaded or handed on. If decoding fails, the method returns
                        // true and the navigation is dropped.
                        val newUrl = try {
                            URLDecoder.decode(
                                    url,
                                    "UTF-8"
                            )
                        } catch (e: Exception) {
                            return true
                        }
                        if (newUrl.startsWith("hospital://B/")) {
                            // hospital://B/ 链接不做处理
                        } else if (newUrl.startsWith("http://") ||
                                newUrl.startsWith("https://")
                        ) {
                            // http and https links load in this same view; returning true stops
                            // the WebView from loading them a second time.
                            findViewById<ProgressWebview>(R.id.webView)
                                    .loadUrl(url)
                        } else {
                            // Any other scheme goes to the system as an ACTION_VIEW intent. The
                            // activity finishes only if startActivity succeeds; if no app handles
                            // the link, the page stays open.
                            val intent = Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(url)
                            )
                            try {
                                startActivity(intent)
                                finish()
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                        return true
                    }

                    override fun onReceivedSslError(
                            view: WebView,
                            handler: SslErrorHandler,
                            error: SslError
                    ) {
                        // 证书校验失败时不继续加载
                        handler.cancel()
                    }

                    override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                    ) {
                    }
                }
        // Both values re-send js.payCallBack to the page; only "from_wxpay_finish_success" also
        // closes the activity.
        rxManager.on("from_wxpay_finish") {
                    if (it == "from_wxpay_finish") {
                        js.refresh(js.payCallBack)
                    }
                    if (it == "from_wxpay_finish_success") {
                        js.refresh(js.payCallBack)
                        finish()
                    }
                }
        // A finished login re-sends the same pay callback, so the page gets the updated stored
        // values from CallBackBean.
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
     * A non-empty SP_H5_CODE extra takes priority and is loaded as inline HTML; otherwise the
     * "url" extra is loaded.
     */
    private fun loadUrl() {
        val url = intent.getStringExtra("url")

        if (TextUtils.isEmpty(intent.getStringExtra("SP_H5_CODE"))) {
            findViewById<ProgressWebview>(R.id.webView).loadUrl(url)
        } else {
            findViewById<ProgressWebview>(R.id.webView).loadData(
                    intent.getStringExtra("SP_H5_CODE"),
                    "text/html",
                    "UTF-8"
            )
        }
    }

    /**
     * The keyboard and window settings are applied again on every resume.
     */
    override fun onResume() {
        super.onResume()
        //状态栏共享输入法弹出模式
        mImmersionBar.keyboardEnable(true).fitsSystemWindows(false).keyboardMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        ).init()
    }

    /**
     * Back first steps through the WebView's history and closes the activity only when there is
     * none; returning true consumes the key.
     */
    override fun onKeyDown(
            keyCode: Int,
            event: KeyEvent
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
            //后退
            if (findViewById<ProgressWebview>(R.id.webView).canGoBack()) {
                findViewById<ProgressWebview>(R.id.webView).goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // 先取出引用，移出父布局后 findViewById 将找不到该控件
        val webView = findViewById<ProgressWebview>(R.id.webView)
        // The view is removed from its parent before it is destroyed; super.onDestroy runs last.
        val parent = webView.parent
        parent?.let {
            (it as ViewGroup).removeView(webView)
        }
        webView?.let {
            it.stopLoading()
            // JavaScript is turned off before destroy so the page cannot run more script through
            // javaHandler during teardown.
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()

            webView.removeAllViews()
            webView.destroy()
            releaseAllWebViewCallback()
        }
        super.onDestroy()

    }

    /**
     * When the BrowserFrame class or its field does not exist, the caught exception ends the
     * method and nothing changes.
     */
    private fun releaseAllWebViewCallback() {
        // 通过反射清除 BrowserFrame 的静态回调引用
        try {
            val field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback")
            field.isAccessible = true
            field.set(null, null)
        } catch (e: NoSuchFieldException) {
        } catch (e: ClassNotFoundException) {
        } catch (e: IllegalAccessException) {
        }
    }

    /**
     * PickPhotoUtil handles the page's file chooser first; if it returns true the result has been
     * passed to upImg and is not processed further.
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The page's file input (ProgressWebview's chooser) is answered through upImg.
        if (PickPhotoUtil.onActivityResult(requestCode, resultCode, data) { upImg(it) }) {
            return
        }
        if (RESULT_OK != resultCode) {
            return
        }
        // 604 is the request code used by showPhoto's forResult.
        if (requestCode == 604) {
            // An empty selection starts no upload and shows no progress dialog.
            if (Matisse.obtainResult(data)
                            .isEmpty()
            ) {
            } else {
                showProgressDialog()
                // The counters are set before the loop so every callback is counted against this
                // batch; each Uri is turned into a file path for upload.
                mFileNum = Matisse.obtainResult(data).size
                currentIndex = 0
                for (i in 0 until Matisse.obtainResult(data).size) {
                    presenter.uploadPicture(
                            File(
                                    FileUtils.getImagePathFromUri(
                                            this,
                                            Matisse.obtainResult(data).get(i)
                                    )
                            )
                    )
                }
            }

        }
    }

    /**
     * Stores the type and callback name, then opens the Matisse image picker with camera capture
     * and at most fileNum selections; the result returns through onActivityResult with 604.
     */
    fun showPhoto(fileNum: Int, type: String, callBack: String) {
        mType = type
        mUploadCallBack = callBack
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(
                        CaptureStrategy(
                                true,
                                "com.example.lanct_unicom_health.service.fileProvider",
                                "test"
                        )
                ) //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同 参数3 存储到哪一个文件夹
                .addFilter(
                        GifSizeFilter(320, 320, 5242880)
                )
                .gridExpectedSize(
                        resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                )
                .countable(true)
                .maxSelectable(fileNum)
                .restrictOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                )
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(Glide4Engine())
                .forResult(604)
    }




    /**
     * 将选取或拍摄的图片回传给网页
     */
    private fun upImg(
            data: Intent?
    ) {
        // A single data Uri becomes a one-element array, clipData gives one element per item, and
        // a null intent falls back to the camera's photoUri.
        if (data != null) {
            if (data.data != null) {
                val results = arrayOf(
                        data.data
                )
                PickPhotoUtil.mFilePathCallback.onReceiveValue(results)
            } else if (data.clipData != null) {
                // With zero clip items the file-path callback is never invoked.
                if (data.clipData!!.itemCount > 0) {
                    val results =
                            arrayOfNulls<Uri>(data.clipData!!.itemCount)
                    for (i in 0 until data.clipData!!.itemCount) {
                        results[i] =
                                data.clipData!!.getItemAt(i).uri
                    }
                    PickPhotoUtil.mFilePathCallback.onReceiveValue(
                            results
                    )
                }
            }
        } else { //要拍照的URI,保存到本地文件,当获取到正确图片时返回
            // When photoUri is null the page receives an array holding a single null.
            val results = arrayOf(
                    if (PickPhotoUtil.photoUri != null) PickPhotoUtil.photoUri else null
            )
            PickPhotoUtil.mFilePathCallback.onReceiveValue(
                    results
            )
        }
    }

    /**
     * 特有的js回调
     */
    private inner class JsInterface(
            context: Activity,
            wb: WebView
    ) :
            BaseJsInterface(
                    context, wb, context.intent.getStringExtra("url")
            )
}
