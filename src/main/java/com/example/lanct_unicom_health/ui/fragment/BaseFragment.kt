/*
 * Provides the common fragment lifecycle for subclasses. onCreate creates the RxManager and
 * registers with EventBus, and onDestroy unregisters. onCreateView inflates getLayout() and keeps
 * the root in vW. onViewCreated then calls the subclass's initView, followed by initEvent. It also
 * offers a reusable progress dialog and main-handler posting that drops work once the fragment is
 * no longer added.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.example.lib_network.rx.RxManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {
    /**
     * 加载进度框
     */
    var progressDialog: ProgressDialog? = null

    //rx的管理者
    lateinit var rxManager: RxManager
    var vW: View? = null

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that constructs the
     * fragment.
     */
    protected val handler = Handler()

    var isCreate = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(getLayout(), container, false)
        vW = view
        // Set here, and not reset anywhere in this class.
        isCreate = true
        return view
    }

    /**
     * 返回布局
     */
    abstract fun getLayout(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initEvent()
    }

    protected fun initEvent() {

    }

    /**
     * 初始化界面
     */
    abstract fun initView(view: View, savedInstanceState: Bundle?)

    @Subscribe
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rxManager = RxManager()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event() {

    }

    /**
     * 展示进度提示框
     *
     * @param message 提示信息
     */
    fun showProgressDialog(message: String) {
        // Created once and reused, and the message is replaced on every call.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity, 0)
        }
        // An empty message falls back to the default loading text.
        progressDialog?.setMessage(if (TextUtils.isEmpty(message)) "正在加载，请稍后..." else message)
        progressDialog?.show()
        progressDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 隐藏进度提示框
     */
    fun hideProgressDialog() {
        // Does nothing if the dialog was never created.
        progressDialog?.dismiss()
    }

    /**
     * 延迟执行方法
     */
    protected fun postRunnable(runnable: Runnable) {
        // A zero delay still runs the runnable on a later turn of the handler's message loop, not
        // inline.
        postDelayed(runnable, 0)
    }

    private fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed({
            // The fragment may be detached between posting and running, and queued callbacks are
            // never removed, so this check is the only guard.
            if (!isAdded) {
                return@postDelayed
            }
            runnable.run()
        }, delayMillis)
    }
}
