/*
 * Shows a full-width sheet pinned to the bottom of the screen that lists price options read from a
 * JSON extra. The user picks one option, and on confirm the presenter is asked to create an order
 * for that option's goods code. The current choice is held twice, in the isRead flags of the list
 * items and in the resp field; the item click handler keeps both in step, and the confirm handler
 * reads resp. When the presenter calls back through addOrder, the order number is saved and the
 * checkout URL opens in CommonWebViewActivity.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.AlvovanSeverAdapter
import com.example.lanct_unicom_health.ui.web.CommonWebViewActivity
import com.example.lib_network.bean.AlvovanPriceRe
import com.example.lib_network.bean.AlvovanPriceResp
import com.example.lib_network.bean.PayDataCreate
import com.example.lib_network.bean.PayDataResp
import com.example.lib_network.mvp.pay.AlvovanSeverContract
import com.example.lib_network.mvp.pay.AlvovanSeverPresenter
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.NoFastClickUtils
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.ToastUtil
import com.google.gson.Gson
import com.netease.nim.uikit.TextViewDrawable

class AlvovanBottomSeverActivity : BaseActivity(), AlvovanSeverContract.View {
    val presenter by lazy { AlvovanSeverPresenter() }
    var adapter: AlvovanSeverAdapter? = null
    /**
     * Holds the chosen price item; it is set in initView before any click handler can read it.
     */
    lateinit var resp: AlvovanPriceResp
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            setContentView(R.layout.alvovan_sever_activity)
        windowColor()
        initView()
    }

    private fun initView() {
            setBgColor()
        // The intent must carry a JSON AlvovanPriceRe under "pay_data_list"; a missing or malformed
        // extra leaves nothing usable for the steps below.
        val re = Gson().fromJson(intent.getStringExtra("pay_data_list"), AlvovanPriceRe::class.java)

        val data = re.data
        val s = re.type
        // A type of "0" selects the first tip text; any other value, including empty or null,
        // selects the default tip.
        if (!TextUtils.isEmpty(s) && "0"== s){
            findViewById<TextViewDrawable>(R.id.tv_tip).setText(R.string.string_bottom_tip_one)
        }else{
            findViewById<TextViewDrawable>(R.id.tv_tip).setText(R.string.string_bottom_tip)
        }
        findViewById<RecyclerView>(R.id.price_recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.price_recycler_view).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.price_recycler_view).setHasFixedSize(false)

        // Index 1 is preselected, so the list must have at least two entries or this throws; the
        // button label and resp both start from this item.
        data[1].isRead = true
        resp = data[1]
        adapter = AlvovanSeverAdapter(data, BaseActivity.activity!!)
        findViewById<RecyclerView>(R.id.price_recycler_view).adapter = adapter
        adapter?.setOnClickItem(object : AlvovanSeverAdapter.OnClick {
            override fun onClick(position: Int) {
                // Single selection: every flag is cleared, then the tapped one is set, and
                // notifyDataSetChanged redraws all rows. For example, tapping position 0 with
                // goodsPrice 99 labels the button "¥99  确认支付" and points resp at that item.
                for (i in data) {
                    i.isRead = false
                }
                data[position].isRead = true
                findViewById<Button>(R.id.btn_confirm).text = "¥" + data[position].goodsPrice + "  确认支付"
                resp = data[position]
                adapter?.notifyDataSetChanged()

            }

        })
        findViewById<Button>(R.id.btn_confirm).text = "¥" + data[1].goodsPrice + "  确认支付"

        // The view is attached before the confirm listener exists, so addOrder can be delivered
        // back to this activity.
        presenter.setVM(this)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // NoFastClickUtils drops rapid repeat taps, so one burst of taps sends at most one
            // order request.
            if (!NoFastClickUtils.isFastClick()) {
                if ("确认支付"== findViewById<Button>(R.id.btn_confirm).text){
                    ToastUtil.showCenterToast("请先选择套餐")
                }else{
                    presenter.addOrder(PayDataCreate(resp.goodsCode))
                }

            }
        }
        findViewById<ImageView>(R.id.iv_closed).setOnClickListener { finish() }
    }
    private fun windowColor() {
        val window: Window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Bottom gravity with full width and wrapped height makes the window behave as a sheet
        // that is only as tall as its content.
        window.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setAttributes(lp)
        // Tapping outside the sheet closes it without placing an order.
        setFinishOnTouchOutside(true)
    }

    /**
     * data may be null; its fields are then passed on as null. The activity finishes after
     * starting the web page, so returning skips this sheet.
     */
    override fun addOrder(data: PayDataResp?) {
        val intent = Intent(activity,CommonWebViewActivity::class.java)
        SPUtils.put("sp_order_no", data?.orderNo)
        intent.putExtra("url",data?.checkoutUrl)
        startActivity(intent)
        finish()


    }

}
