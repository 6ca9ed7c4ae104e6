/*
 * Shows the about screen: it sets up the toolbar, fills in the cache size and the version label,
 * and on creation sends a version check whose reply switches that label between the version text
 * and a new-version notice. Taps on the rows do several things: clear the cache, run the same
 * version check again and open an update dialog activity when an update is reported, open in-app
 * web pages through OpenActivityUtils, or open the phone dialer. Both checks post the same JSON
 * body through Network, composed with RxSchedulersUtils.io_main before subscribing. Views are
 * looked up by id each time they are used.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.util.OpenActivityUtils
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.UpdataBean
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.DataCleanManager
import com.example.lib_network.util.StringUtil
import com.example.lib_network.util.ToastUtil
import com.google.gson.Gson

import okhttp3.RequestBody

import org.json.JSONObject

class AboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.about_activity)

        // The lambda passed here closes the screen by calling finish.
        initToolBar("关于我们",
            getResources().getDrawable(R.mipmap.icon_left_back),
            "",
            null,
            "",
            { finish() },
            null
        )

        // initView sets the version text first, so the label shows it until the check below
        // replies; a reply or an error then overwrites it.
        initView()

        initOnClick()

        // The map becomes a JSON body with the keys sys_type and version, with the values
        // "android" and "1.1.12".
        val params = HashMap<String, String>()
        params["sys_type"] = "android"
        params["version"] = "1.1.12"
        val json = JSONObject(params as Map<*, *>?)
        val body =
            RequestBody.create(okhttp3.MediaType.parse("application/json"), json.toString())
        Network
            .getInstance()
            .latestVersion("https://app-server.example/api/appVersion/latestVersion", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<UpdataBean>() {
                override fun success(t: HttpResult<UpdataBean>) {
                    // A missing data object and an is_update of 0 both keep the version text; any
                    // other value, such as 1, shows the new-version notice instead.
                    if (t.data == null || t.data?.is_update() == 0) {
                        findViewById<TextView>(R.id.tv_update).setText("V1.1.12")
                    } else {
                        findViewById<TextView>(R.id.tv_update).setText("发现新版本")
                    }
                }

                // After the base class handles the error, the label falls back to the version
                // text.
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                    findViewById<TextView>(R.id.tv_update).setText("V1.1.12")
                }
            })
    }


    private fun initView() {
        findViewById<TextView>(R.id.me_clear_c_left).setText(DataCleanManager.getTotalCacheSize(this));

        findViewById<TextView>(R.id.tv_update).setText("V1.1.12")
    }

    private fun initOnClick() {
        // After clearing, the label is set straight to "0M" rather than measured again with
        // DataCleanManager.
        findViewById<TextView>(R.id.me_clear_c_left).setOnClickListener {
            StringUtil.clearAllCache(this)
            findViewById<TextView>(R.id.me_clear_c_left).setText("0M")
            ToastUtil.showCenterToast("清理完成")
        }

        findViewById<RelativeLayout>(R.id.rl_about_update).setOnClickListener {

            val params = HashMap<String, String>()
            params["sys_type"] = "android"
            params["version"] = "1.1.12"
            val json = JSONObject(params as Map<*, *>?)
            val body =
                RequestBody.create(okhttp3.MediaType.parse("application/json"), json.toString())
            Network.getInstance()
                .latestVersion("https://app-server.example/api/appVersion/latestVersion", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(object : HttpResultSubscriber<UpdataBean>() {
                    override fun success(t: HttpResult<UpdataBean>) {
                        // A null data object and an is_update of 0 both give the same
                        // no-new-version toast; only other values open the update dialog.
                        if (t.data == null) {
                            ToastUtil.showCenterToast("暂无新版本")
                        } else {
                            if (t.data?.is_update() == 0) {
                                ToastUtil.showCenterToast("暂无新版本")
                            } else {
                                // The explicit package and class pair makes this an explicit
                                // intent, so no intent filter is involved in choosing the target.
                                val component = ComponentName(
                                    "com.example.lanct_unicom_health.service",
                                    "com.example.lanct_unicom_health.ui.activity.UpdateDialogActivity"
                                )

                                val intent = Intent()
                                // The update data travels as a Gson JSON string under the key
                                // up_dialog_data, and the receiving activity has to parse it back.
                                intent.putExtra("up_dialog_data", Gson().toJson(t.data))
                                intent.component = component
                                startActivity(intent)
                            }
                        }
                    }

                    // Errors show the same toast as a no-update reply, and unlike the check in
                    // onCreate, super.onError is not called here.
                    override fun onError(code: Int, msg: String) {
                        ToastUtil.showCenterToast("暂无新版本")
                    }
                })
        }

        findViewById<RelativeLayout>(R.id.rl_about_rule).setOnClickListener {
            OpenActivityUtils.startH5tAc(
                this@AboutUsActivity,
                "https://h5-app.example/#/agreement"
            )
        }

        findViewById<RelativeLayout>(R.id.rl_abut_service).setOnClickListener {
            OpenActivityUtils.startH5tAc(
                this@AboutUsActivity,
                "https://h5-app.example/#/policy"
            )
        }

        findViewById<RelativeLayout>(R.id.rl_call_phone).setOnClickListener {
            //拨打电话
            val intent =
                Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with this number filled in and leaves placing the call
            // to the user.
            val data = Uri.parse("tel:01000000000")
            intent.setData(data);
            startActivity(intent);
        }

        findViewById<RelativeLayout>(R.id.rl_img).setOnClickListener {
            OpenActivityUtils.startH5tAc(
                this@AboutUsActivity,
                "https://h5-app.example/#/qualification"
            )
        }
    }

}
