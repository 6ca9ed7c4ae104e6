/*
 * Hosts a web page in a WebView, exposes a JavaScript bridge to it, and lets the page ask for
 * images that are uploaded before a JavaScript callback runs. showPhoto opens the Matisse picker;
 * onActivityResult starts one upload per chosen image; uploadSuccess and onFailure count finished
 * uploads; refresh sends the joined results to the page. currentIndex, mFileNum and sb are shared
 * across these calls, so one batch must finish before the next starts. The page's own file inputs
 * are answered separately through PickPhotoUtil and upImg.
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

import com.example.lanct_unicom_health.R
import com.example.lib_network.util.FileUtils
import com.example.lanct_unicom_health.util.PickPhotoUtil
import com.example.lanct_unicom_health.widget.Glide4Engine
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
import kotlinx.android.synthetic.main.common_web_activity.*

import java.io.File
import java.net.URLDecoder

open class CommonWebViewActivity2 : BaseActivity() , UploadPictureContract.View{
    lateinit var presenter: UploadPicturePresenter
    /**
     * Number of uploads in the current batch that have finished, whether they succeeded or failed.
     */
    private var currentIndex = 0
    /**
     * Size of the current batch; set before any upload starts so every callback compares against
     * it.
     */
    private var mFileNum = 0
    /**
     * Collects the upload results of the current batch, separated by commas; emptied after each
     * callback to the page.
     */
    val sb = StringBuffer()
    private var title: String? = ""
    private var mType: String? = "EXAMINATION_REPORT"
    /**
     * Name of the page's JavaScript function that receives the upload results.
     */
    private var mUploadCallBack: String? = ""

    /**
     * The last result goes in without a trailing comma and then fires the callback, so three
     * uploads give "a,b,c".
     */
    override fun uploadSuccess(data: String) {
        currentIndex++
        if (currentIndex < mFileNum) {
            sb.append("$data,")
        } else {
            sb.append(data)
            refresh(mUploadCallBack)

        }
    }

    /**
     * A failed upload still counts toward the batch total so the callback fires, but it adds
     * nothing to sb.
     */
    override fun onFailure(msg: String?) {
        super.onFailure(msg)
        currentIndex++
        if(currentIndex >= mFileNum){
            refresh(mUploadCallBack)
        }
    }

    /**
     * Builds a CallBackBean from stored user values, the device id and the collected results, then
     * runs it as callBack(json); for callBack "done" the URL is javascript:done({...}).
     */
    private fun refresh(callBack: String?) {
        hideProgressDialog()
        try {
            val gson = Gson()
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
                "1.1.12", true, SPUtils.getString("payCode"), sb.toString()
            )
            val s = gson.toJson(bean)
            val format = String.format("javascript:" + callBack + "(" + s + ")")
            if(webView!= null)
                webView.loadUrl(format)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            hideProgressDialog()
            // Clearing sb here, even after an exception, keeps the next batch from seeing old
            // results.
            sb.delete(0, sb.length)
        }
    }

    private lateinit var js: JsInterface
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_web_activity)
        presenter = UploadPicturePresenter()
        presenter.setVM(this)
        iv_left_back2.visibility = View.VISIBLE
        iv_left_back2.setOnClickListener { finish() }
        title = intent.getStringExtra("sp_title_title")
        ll_title_back_bg.visibility = View.GONE
        if (!TextUtils.isEmpty(title)) {
            ll_title_back_bg.visibility = View.VISIBLE
            tv_name.text = title
        } else{
            ll_title_back_bg.visibility = View.GONE
        }
        // The interface is added before the first load so scripts on the first page can reach it.
        js = JsInterface(this@CommonWebViewActivity2, webView)
        //js对象设置在loadulr前
        webView.addJavascriptInterface(js, "javaHandler")
        loadUrl()
        // Fixes text scaling at 100 percent so the system font size does not change the page
        // layout.
        webView.settings.textZoom = 100

        webView.webViewClient = object : WebViewClient() {
            // Every navigation is handled here and reported as consumed, so the WebView never
            // navigates on its own.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var decodedUrl = url
                try {
                    //对页面上所有的请求进行统一获取请求中的url
                    decodedUrl = URLDecoder.decode(url, "UTF-8")
                } catch (e: Exception) {
                    // A URL that cannot be decoded is consumed and ignored.
                    return true
                }

                if (!decodedUrl.startsWith("hospital://B/")) {
                    if (decodedUrl.startsWith("http://") || decodedUrl.startsWith("https://")) {
                        // Web links load in this same WebView using the undecoded URL.
                        webView.loadUrl(url)
                    } else {
                        // 非网页链接交给系统处理，使用未解码的原始地址
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            startActivity(intent)
                            // This page closes only when another app takes the link; with no
                            // matching app the exception is ignored and the page stays.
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
                // Cancelling stops the load of any page whose certificate has an error.
                handler.cancel()

            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
            }
        }
        // Payment events pass payCallBack to the bridge's refresh; the success event also closes
        // this page.
        rxManager.on("from_wxpay_finish") { s ->
            if(s.equals("from_wxpay_finish")){
                js.refresh(js.payCallBack)
            }
            if(s.equals("from_wxpay_finish_success")){
                js.refresh(js.payCallBack)
                finish()
            }
        }
        // After login, the bridge is refreshed with payCallBack as well.
        rxManager.on("from_login_finish") { s ->
            if(s.equals("from_login_finish")){
                js.refresh(js.payCallBack)
            }
        }
        iv_left_back.setOnClickListener { finish() }
    }

    /**
     * 加载url
     */
    private fun loadUrl() {
        // Loads the address passed in the starting intent's "url" extra.
        webView.loadUrl(intent.getStringExtra("url"))

    }

    override fun onResume() {
        super.onResume()
        // Pans the window when the keyboard opens, so the focused input stays visible without
        // resizing the page.
        mImmersionBar
            .keyboardEnable(true)
            .fitsSystemWindows(false)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            .init()

    }


    /**
     * Back goes through the WebView's history first and closes the page only when there is nothing
     * left to go back to.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) { //点击返回按钮的时候判断有没有上一页
                webView.goBack() // goBack()表示返回webView的上一页面
            } else {
                finish() //结束当前页面
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The WebView is detached from its parent before being destroyed.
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
            releaseAllWebViewCallback();
        }
        super.onDestroy()

    }

    /**
     * Uses reflection to clear the static sConfigCallback field of android.webkit.BrowserFrame;
     * when that class or field is absent, the exceptions are ignored.
     */
    private fun releaseAllWebViewCallback() {
        try {
            val sConfigCallback = Class.forName("android.webkit.BrowserFrame")
                .getDeclaredField("sConfigCallback")
            if (sConfigCallback != null) {
                sConfigCallback.isAccessible = true
                sConfigCallback[null] = null
            }
        } catch (e: NoSuchFieldException) {
        } catch (e: ClassNotFoundException) {
        } catch (e: IllegalAccessException) {
        }
    }

    /**
     * Bridge object given this activity, the WebView and the starting URL; all of its behavior is
     * inherited from BaseJsInterface.
     */
    private inner class JsInterface(context: Activity, wb: WebView) :
        BaseJsInterface(context, wb, context.intent.getStringExtra("url"))

    /**
     * Hands the picked file URIs to the page's pending file chooser: a single data URI, every
     * clipData item, or, when there is no intent, the camera photo in PickPhotoUtil.photoUri.
     */
    private fun upImg(data: Intent?) {
        if (null != data) {
            if (null != data.data) {
                val uris = arrayOf(data.data)
                PickPhotoUtil.mFilePathCallback.onReceiveValue(uris)
            } else {

                // An intent with neither data nor clip items sends nothing to the callback.
                if (data.clipData != null && data.clipData!!.itemCount > 0) {
                    val imageCount = data.clipData!!.itemCount
                    val uris = arrayOfNulls<Uri>(imageCount)
                    for (i in 0 until imageCount) {
                        uris[i] = data.clipData!!.getItemAt(i).uri
                    }
                    PickPhotoUtil.mFilePathCallback.onReceiveValue(uris)
                }
            }
        } else {

            val uris = arrayOf(PickPhotoUtil.photoUri)
            PickPhotoUtil.mFilePathCallback.onReceiveValue(uris)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The page's file input (ProgressWebview's chooser) is answered through upImg.
        if (PickPhotoUtil.onActivityResult(requestCode, resultCode, data) { upImg(it) }) {
            return
        }
        // -1 is Activity.RESULT_OK; cancelled pickers fall through and do nothing.
        if (resultCode == -1) {
            // 604 is the request code that showPhoto passes to Matisse.
            if (requestCode == 604) {
                if (Matisse.obtainResult(data).isEmpty()) {
                    return
                }
                showProgressDialog()
                val size = Matisse.obtainResult(data).size
                // The counters are reset before any upload so the callbacks count only this batch.
                mFileNum = size
                currentIndex = 0
                // Each selected URI is turned into a file path and uploaded on its own; the
                // results come back through uploadSuccess or onFailure.
                for (i in 0 until size) {
                    presenter.uploadPicture(
                        File(
                            FileUtils.getImagePathFromUri(
                                this, Matisse.obtainResult(data)[i]!!
                            )
                        )
                    )

                }
                return
            }

        }
    }

    /**
     * Records the type and callback name, then opens an images-only Matisse picker that allows up
     * to fileNum images and camera capture through this app's fileProvider authority; the result
     * returns under code 604.
     */
    fun showPhoto(fileNum: Int, type: String, callBack: String) {
        mType = type
        mUploadCallBack = callBack
        Matisse.from(this).choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(true, packageName + ".fileProvider")
            )
            .countable(true)
            .maxSelectable(fileNum)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.8f)
            .theme(R.style.Matisse_Dracula)
            .imageEngine(Glide4Engine())
            .forResult(604)
    }
}
