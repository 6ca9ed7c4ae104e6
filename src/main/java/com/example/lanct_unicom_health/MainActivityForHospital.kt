package com.example.lanct_unicom_health

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.example.lanct_unicom_health.ui.activity.BaseFragmentActivity
import com.example.lanct_unicom_health.ui.activity.UpdateDialogActivity
import com.example.lanct_unicom_health.ui.fragment.HospitalMessageFragment
import com.example.lanct_unicom_health.ui.fragment.HospitalWorkFragment
import com.example.lanct_unicom_health.ui.fragment.MyFragmentForHospital
import com.example.lanct_unicom_health.widget.ScaleTextView
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.UpdataBean
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.ToastUtil
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_main_for_hospital.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Main screen for the hospital role: three bottom tabs, each mapped by index to the fragment list
 * from getFragments().
 */
class MainActivityForHospital : BaseFragmentActivity() {
    private var mLastBackTime: Long = 0
    private val viewList: ArrayList<ScaleTextView> = arrayListOf()
    /**
     * Starts at -1 so no tab counts as current until onCreate selects tab 0.
     */
    private var currentIndex = -1
    private val hospitalMessageFragment = HospitalMessageFragment()
    private val hospitalWorkFragment = HospitalWorkFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main_for_hospital)
        initBottomView()
        inClick()
        // Must run after initBottomView, because switchTab resets through viewList, which is empty
        // until that call fills it.
        switchStatusAndFragment(0)
        startNetWork()
        rxManager.on("closed_main") { finish() }
    }

    override fun getFragments(): Array<Fragment> {
        // Order must match the tab indices 0, 1 and 2 used in inClick. The third fragment is built
        // anew on each call, unlike the first two, which are held in fields.
        return arrayOf(hospitalMessageFragment, hospitalWorkFragment, MyFragmentForHospital())
    }


    private fun initBottomView() {
        scale_one.initScaleTextView(
            R.mipmap.icon_heal_unselsect,
            R.mipmap.icon_heal_lian_selsect
        )
        scale_two.initScaleTextView(R.mipmap.icon_rep_unselect, R.mipmap.icon_rep_yi_select)
        scale_thr.initScaleTextView(R.mipmap.icon_yu_unselect, R.mipmap.icon_yu_yi_select)
        viewList.add(scale_one)
        viewList.add(scale_two)
        viewList.add(scale_thr)
    }


    private fun inClick() {
        scale_one.setOnClickListener {
            switchStatusAndFragment(0)
        }

        scale_two.setOnClickListener {
            switchStatusAndFragment(1)
        }

        scale_thr.setOnClickListener {
            switchStatusAndFragment(2)

        }
    }

    /**
     * Updates the tab highlight before the fragment, then records the index. An index outside 0 to
     * 2 clears every tab and selects none.
     */
    private fun switchStatusAndFragment(position: Int) {
        switchTab(position)
        switchFragment(position, null)
        currentIndex = position
    }

    private fun switchTab(position: Int) {
        setReset()
        when (position) {
            0 -> {
                scale_one.showSelected(true)
                scale_one.setFocusable(true)
            }
            1 -> {
                scale_two.showSelected(true)
                scale_two.setFocusable(true)
            }
            2 -> {
                scale_thr.showSelected(true)
                scale_thr.setFocusable(true)
            }
        }
    }

    /**
     * Clears every tab first so exactly one tab ends up selected.
     */
    private fun setReset() {
        for (view in viewList) {
            view.setFocusable(false)
            view.showSelected(false)
        }
    }

    override fun getFragmentViewId(): Int {
        return R.id.main_fl_content
    }

    /**
     * Exits only if a second back press comes within 1000 ms. Otherwise it shows a toast and
     * starts a new window from this press.
     */
    override fun onBackPressed() {
        val mNowTime = System.currentTimeMillis()
        if (mNowTime - mLastBackTime < 1000L) {
            super.onBackPressed()
        } else {
            ToastUtil.showToast("再按一次退出应用")
            mLastBackTime = mNowTime
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the stored "IM_IS_ACTIVITY" flag is put back to "-1" whenever
        // this screen returns to the front.
        SPUtils.put("IM_IS_ACTIVITY", "-1")
    }

    //设置当前消息数量
    fun requestMessageUnreadCount(unread: Int) {
        // Zero hides the badge. Counts above 99 show "99+", for example 150 shows "99+" and 42
        // shows "42".
        if (unread == 0) {
            main_msg.visibility = View.GONE
        } else {
            main_msg.visibility = View.VISIBLE
            if (unread > 99) {
                main_msg.text = "99+"
            } else {
                main_msg.text = unread.toString()
            }

        }
    }


    /**
     * 检查版本更新，is_update 不为 0 时打开更新对话框
     */
    private fun startNetWork() {
        val map = HashMap<String, String>()
        map["sys_type"] = "android"
        // The version sent is fixed here, so it has to be changed along with each release or the
        // server compares against a stale value.
        map["version"] = "1.1.12"
        val json = JSONObject(map as Map<*, *>)
        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), json.toString())
        Network.getInstance()
            .latestVersion("https://service.example/api/appVersion/latestVersion", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<UpdataBean>() {
                override fun success(t: HttpResult<UpdataBean>) {
                    // A response with null data is ignored and no dialog is shown.
                    t.data?.run {
                        if (is_update() != 0) {
                            // setComponent below replaces the class given to the Intent
                            // constructor, so this package and class name decide which activity
                            // actually opens.
                            val name: ComponentName =
                                ComponentName(
                                    "com.example.lanct_unicom_health.service",
                                    "com.example.lanct_unicom_health.ui.activity.UpdateDialogActivity"
                                )
                            val intent = Intent(
                                activity,
                                UpdateDialogActivity::class.java
                            )
                            intent.run {
                                // The update data travels as a JSON string under "up_dialog_data",
                                // and the receiving activity has to parse it back.
                                putExtra("up_dialog_data", Gson().toJson(t.data))
                                setComponent(name)
                                startActivity(intent)
                            }
                        }
                    }

                }
            })
    }
}
