/*
 * Provides an overlay view that shows one of many empty, loading or error placeholders over a
 * screen's content. The companion object injects the view into an Activity's content frame or into
 * any ViewGroup. Callers then drive it through setState, optionally passing a keyword that later
 * states reuse. Each setState call first hides every child and restores the default click handler
 * and background, then the chosen branch reveals only the hint image, hint text, action text or
 * buttons that state needs. Clicks on the action text reach the caller through ClickListener until
 * the first explicit setState, and through OnEmptyClick with a position code after that.
 */
package com.example.lanct_unicom_health.widget

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.example.lanct_unicom_health.R

/**
 * A FrameLayout that inflates its placeholder layout into itself, so the children found by id
 * below are its own descendants; the whole mapping from state to content lives in setState.
 */
class EmptyView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // All three constructors end here, so every instance, whether built in code or from XML,
        // is inflated and starts hidden. Kotlin runs the property initializers below before this
        // body, so those fields are already null when initView reads them.
        initView(context)
    }

    /**
     * Recycled only in the SETGONE and fallback branches, and then only when it is non-null and
     * not running.
     */
    private var gifDrawable: GifDrawable? = null
    private var listener: ClickListener? = null
    /**
     * Kept across calls: setState(state) without a keyword leaves the last stored value in effect
     * for the keyword-aware states until another setState(state, keyWord) replaces it.
     */
    private var keyWord: String? = null

    /**
     * An overload next to View.setOnClickListener rather than an override; the stored listener is
     * invoked only by the action-text handler that onClickView installs, not by taps on the view
     * itself.
     */
    fun setOnClickListener(listener: ClickListener) {
        this.listener = listener
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true)
        // DEF matches no branch in setState, so the fallback hides the view; a fresh EmptyView
        // therefore takes no space until a caller picks a state.
        setState(DEF)
        // Runs after setState because setState replaces the action text's click handler. Wired in
        // this order, ClickListener stays active until the next setState call, after which
        // OnEmptyClick handles the action text.
        onClickView()

    }

    private fun onClickView() {
        findViewById<TextView>(R.id.tv_go_add).setOnClickListener {
            listener?.click()
        }
    }

    /**
     * Stores the keyword before delegating, so the keyword-aware branches see it; a null or empty
     * keyword selects their generic message.
     */
    fun setState(@DataState state: Int, keyWord: String?) {
        this.keyWord = keyWord
        setState(state)
    }

    /**
     * Read at click time rather than when the handler is built, so setOnClick may be called before
     * or after setState.
     */
    private var onEmptyClick:OnEmptyClick?=null

    /**
     * Applies a state by resetting and then revealing. Example: setState(LOAD_NO_HOSP) shows the
     * hint image and text, labels the action text with a switch prompt and routes its click to
     * onClickToPosition(1). A later setState(NO_DATA) hides that action text again and restores
     * position 0.
     */
    fun setState(@DataState state: Int) {

        // Made visible first, so every branch except SETGONE and the fallback leaves the view
        // shown; those two set GONE themselves.
        visibility = View.VISIBLE
        // Reset phase: the buttons and hint views go INVISIBLE, which keeps their layout space,
        // while the loading image and action text go GONE. Only visibility is reset, not images or
        // texts, so a branch that sets no hint image or label shows whatever an earlier state or
        // the layout left there.
        findViewById<Button>(R.id.fail_reload).visibility=View.INVISIBLE
        findViewById<Button>(R.id.immediately_money).visibility=View.INVISIBLE
        findViewById<ImageView>(R.id.iv_load).visibility=View.GONE
        findViewById<TextView>(R.id.tv_go_add).visibility=View.GONE
        // Clears the loading image's drawable on every call; LOAD only makes that view visible
        // again and sets no drawable here.
        findViewById<ImageView>(R.id.iv_load).setImageDrawable(null)
        findViewById<ImageView>(R.id.iv_hint).visibility=View.INVISIBLE
        findViewById<TextView>(R.id.tv_hint).visibility=View.INVISIBLE
        // Default action routing is position 0. LOAD_NO_DEP and LOAD_NO_HOSP overwrite it with 2
        // and 1; every other branch that shows the action text keeps 0.
        findViewById<TextView>(R.id.tv_go_add).setOnClickListener { if(onEmptyClick!=null)onEmptyClick!!.onClickToPosition(0)  }
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.color_F5F5F5
            )
        )
        // The constant values are distinct, so each value matches at most one branch. Values with
        // no branch, such as DEF and NO_LOGIN, land in the fallback and hide the view.
        when (state) {

            LOAD_NO_DEP -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="该科室暂无数据，请切换科室"
                findViewById<TextView>(R.id.tv_go_add).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).text="去切换"
                // Overrides the default routing so the caller can tell this department switch (2)
                // apart from the hospital switch (1) and the generic 0.
                findViewById<TextView>(R.id.tv_go_add).setOnClickListener {

                    if (onEmptyClick!=null)onEmptyClick!!.onClickToPosition(2)
                }
            }
            LOAD_NO_AREA_HOSP -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="该具体医院请先选择所在地区"
                findViewById<TextView>(R.id.tv_go_add).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).text="去选择"
            }
            NO_SYSTEM_CONTENT -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_content)
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="暂无系统消息"
            }
            // An explicit hide that performs the same cleanup as the fallback branch, clearing the
            // drawable before setting GONE.
            SETGONE -> {
                findViewById<ImageView>(R.id.iv_load).setImageDrawable(null)
                if (gifDrawable != null && !gifDrawable!!.isRunning) { // 清楚回收资源
                    gifDrawable?.recycle()
                }
                visibility=View.GONE
            }
            LOAD -> {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_F5F5F5
                    )
                )
                findViewById<ImageView>(R.id.iv_load).visibility=View.VISIBLE
            }
            NO_MSG_CONTENT -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_content)
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="这里空空如也，没有消息"

            }
            LOAD_NO_AREA -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                // TextUtils.isEmpty treats both null and an empty string as empty, so only a
                // non-empty keyword replaces the default message. The keyword is shown verbatim
                // here, not through Html.
                if (TextUtils.isEmpty(keyWord)) {
                    findViewById<TextView>(R.id.tv_hint).text="该地区暂无数据，请切换地区"
                } else {
                    findViewById<TextView>(R.id.tv_hint).text=keyWord

                }
                findViewById<TextView>(R.id.tv_go_add).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).text="去切换"
            }
            LOAD_NO_HOSP -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="该医院暂无数据，请切换医院"
                findViewById<TextView>(R.id.tv_go_add).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).text="去切换"
                // Position 1 marks the hospital switch, distinct from the department switch's 2.
                findViewById<TextView>(R.id.tv_go_add).setOnClickListener {
                    if (onEmptyClick!=null)onEmptyClick!!.onClickToPosition(1)

                }
            }
            NO_ADDRESS -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text=""

            }
            // The browsing-history and favorites states offer only the go-to-home button; their
            // hint text is assigned but stays INVISIBLE.
            NO_SLEUTH -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<Button>(R.id.immediately_money).visibility=View.VISIBLE
                findViewById<Button>(R.id.immediately_money).text="去首页看看"
                findViewById<TextView>(R.id.tv_hint).visibility=View.INVISIBLE
                findViewById<TextView>(R.id.tv_hint).text="没有任何浏览"

            }
            NO_COLL -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<Button>(R.id.immediately_money).visibility=View.VISIBLE
                findViewById<Button>(R.id.immediately_money).text="去首页看看"
                findViewById<TextView>(R.id.tv_hint).visibility=View.INVISIBLE
                findViewById<TextView>(R.id.tv_hint).text="没有如何收藏"

            }
            // The refresh label is set on a button that stays INVISIBLE here, so this state shows
            // only the hint image.
            NO_ORDER -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.INVISIBLE
                findViewById<Button>(R.id.immediately_money).visibility=View.INVISIBLE
                findViewById<Button>(R.id.immediately_money).text="刷新一下"
                findViewById<TextView>(R.id.tv_hint).text="暂无消息"
            }
            LOAD_CONTANT_DOACTOR ->{
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="未找到你要的内容"
            }
            LOAD_NO_HOSTORY ->{
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_content)
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="暂无订单记录"
            }
            // Both archive states share one branch. The action text is shown with whatever label
            // it last had, because this branch sets none.
            NO_MY_CASE, NO_MY_SEARCH_CASE ->{
                visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="暂无档案信息，快来添加吧"

            }

            NO_HEALTH_DATA_FIRST ->{
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="暂无档案信息,快来添加吧"
            }
            // No hint text is set, so the hint shows what a previous state or the layout left. The
            // action text becomes a reload prompt routed to position 0.
            NO_NET->{
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).text="重新加载"
            }
            NO_HEALTH_DATA ->{
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_go_add).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="未找到您要的内容"


            }
            LOAD_NO_CHUFANG ->{
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_content)
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="暂无处方信息"

            }
            LOAD_CONTANT_ARTICLE -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                if (TextUtils.isEmpty(keyWord)) {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text="未找到相关文章"
                } else {
                    // The keyword is placed inside HTML, so &ldquo; and &rdquo; render as curly
                    // quotes. Any markup inside the keyword itself is interpreted too. For
                    // example, the keyword 感冒 becomes 未找到“感冒”的相关文章.
                    findViewById<TextView>(R.id.tv_hint).text=Html.fromHtml("未找到&ldquo;${keyWord}&rdquo;的相关文章")

                }
            }
            // The search branches below follow the article pattern: an empty keyword gives a fixed
            // message, otherwise the keyword is wrapped in curly quotes through Html.fromHtml. For
            // example, keyword 阿司匹林 under LOAD_SEARCH_NO_FAYAO_DATA gives 未找到“阿司匹林”的相关发药信息. Both
            // paths set the same image.
            LOAD_SEARCH_NO_APPLY_DATA -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                if (TextUtils.isEmpty(keyWord)) {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text="未找到相关信息"
                } else {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text=Html.fromHtml("未找到&ldquo;${keyWord}&rdquo;的相关信息")

                }
            }
            LOAD_SEARCH_NO_ORDER_DATA -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                if (TextUtils.isEmpty(keyWord)) {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text="未找到相关订单"
                } else {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text=Html.fromHtml("未找到&ldquo;${keyWord}&rdquo;的相关订单")

                }
            }
            LOAD_SEARCH_NO_AREA -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                if (TextUtils.isEmpty(keyWord)) {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text="未找到相关的结果"
                } else {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text=Html.fromHtml("未找到&ldquo;${keyWord}&rdquo;的相关内容")

                }
            }
            LOAD_SEARCH_NO_CHUFANG_DATA -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                if (TextUtils.isEmpty(keyWord)) {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text="未找到相关处方信息"
                } else {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text=Html.fromHtml("未找到&ldquo;${keyWord}&rdquo;的相关处方信息")

                }
            }
            LOAD_SEARCH_NO_FAYAO_DATA -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                if (TextUtils.isEmpty(keyWord)) {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text="未找到相关发药信息"
                } else {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text=Html.fromHtml("未找到&ldquo;${keyWord}&rdquo;的相关发药信息")

                }
            }
            // Sets its own image resource on every call, so an image left by an earlier state is
            // replaced.
            NO_DOCTOR_DATA ->{
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_search_no_data)
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="该地区暂无数据，请切换地区"

            }
            NO_DATA -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_search_no_data)
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).text="暂无数据"

            }
            LOAD_NO_FAYAO_DATA -> {
                findViewById<ImageView>(R.id.iv_hint).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_hint).visibility=View.VISIBLE
                if (TextUtils.isEmpty(keyWord)) {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text="未找到发药信息"
                } else {
                    findViewById<ImageView>(R.id.iv_hint).setImageResource(R.mipmap.icon_no_contant)
                    findViewById<TextView>(R.id.tv_hint).text=Html.fromHtml("未找到&ldquo;${keyWord}&rdquo;的发药信息")

                }
            }
            else -> {
                // Fallback for DEF, NO_LOGIN and any value without a branch: hides the view and
                // frees the loading drawable, the same cleanup as SETGONE.
                visibility=View.GONE
                findViewById<ImageView>(R.id.iv_load).setImageDrawable(null)
                if (gifDrawable != null && !gifDrawable!!.isRunning) { // 清楚回收资源
                    gifDrawable?.recycle()
                }
            }
        }

    }

    /**
     * Lets Android lint check that callers pass one of these constants to setState; RUNTIME
     * retention also keeps the annotation readable by reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        NO_ORDER,
        NO_NET,
        LOAD,
        SETGONE,
        LOAD_NO_AREA,
        LOAD_NO_HOSP,
        LOAD_CONTANT_ARTICLE,
        LOAD_SEARCH_NO_ORDER_DATA,
        NO_HEALTH_DATA,
        LOAD_CONTANT_DOACTOR,
        NO_DOCTOR_DATA,
        DEF,
        LOAD_SEARCH_NO_AREA,
        LOAD_SEARCH_NO_CHUFANG_DATA,
        LOAD_NO_DEP,
        LOAD_SEARCH_NO_FAYAO_DATA,
        LOAD_NO_CHUFANG,
        NO_SLEUTH,
        LOAD_NO_FAYAO_DATA,
        LOAD_NO_HOSTORY,
        NO_COLL,
        NO_DATA,
        LOAD_NO_AREA_HOSP,
        NO_MSG_CONTENT,
        NO_MY_CASE, LOAD_SEARCH_NO_APPLY_DATA,
        NO_MY_SEARCH_CASE,
        NO_SYSTEM_CONTENT,
        NO_LOGIN,NO_HEALTH_DATA_FIRST
    )
    annotation class DataState

    /**
     * State codes for setState. The 29 named codes are the distinct values 240 to 268; DEF (-1)
     * and SETGONE (0) sit apart from them.
     */
    companion object {

        const val NO_MY_CASE = 248  //无档案
        const val LOAD_NO_CHUFANG = 263  //无处方信息
        const val NO_SYSTEM_CONTENT = 260  //系统消息无内容
        const val LOAD_NO_FAYAO_DATA = 268 //发药信息无
        const val NO_DOCTOR_DATA = 261 //医生数据没有
        const val NO_DATA = 262 //无数据
        const val NO_MY_SEARCH_CASE = 253  //无搜索的档案
        const val LOAD_NO_AREA_HOSP = 259  //请选择查询地区
        const val NO_MSG_CONTENT = 249  //没有消息
        const val NO_HEALTH_DATA = 250  //无健康记录
        const val NO_HEALTH_DATA_FIRST = 245  //无健康记录，提示添加
        const val LOAD_NO_AREA = 255  //无地区
        const val LOAD_CONTANT_ARTICLE = 254 //搜索无文章内容
        const val LOAD_CONTANT_DOACTOR = 251
        const val LOAD_NO_DEP = 257
        const val LOAD_SEARCH_NO_AREA = 258  //搜索无结果
        const val LOAD_SEARCH_NO_ORDER_DATA = 264  //搜索无订单
        const val LOAD_SEARCH_NO_FAYAO_DATA = 267  //搜索无发药信息
        const val LOAD_SEARCH_NO_CHUFANG_DATA = 265  //搜索无处方信息
        const val LOAD_SEARCH_NO_APPLY_DATA = 266  //搜索无相关信息
        const val NO_NET = 244  //无网络
        const val LOAD_NO_HOSP = 256
        const val NO_SLEUTH = 247  //无浏览记录
        const val NO_ORDER = 240
        const val NO_COLL = 241 //无收藏
        const val NO_LOGIN= 242
        const val LOAD_NO_HOSTORY = 252 //无订单记录
        const val NO_ADDRESS = 246 //无地址
        const val LOAD = 243 //加载中
        /**
         * Used by initView. It has no branch of its own and is hidden by the fallback.
         */
        const val DEF = -1 //gone  收起来
        /**
         * Has an explicit branch, so it hides the view without going through the fallback.
         */
        const val SETGONE = 0 //隐藏

        fun injectAc(activity: Activity): EmptyView {
            // android.R.id.content is the Activity's content container; the cast assumes it is a
            // FrameLayout and throws ClassCastException otherwise.
            val view = activity.window.decorView
                .findViewById<View>(android.R.id.content) as FrameLayout
            // Added as the last child of a FrameLayout, the overlay is drawn above the Activity's
            // existing content.
            return inJectViewGroup(activity, view)
        }

        /**
         * Creates the view from the Activity and attaches it without layout params, so the
         * parent's default params apply; for a FrameLayout parent that means match_parent in both
         * directions. The returned view is GONE until setState is called.
         */
        fun inJectViewGroup(
            activity: Activity,
            viewGroup: ViewGroup
        ): EmptyView {
            val emptyView =
                EmptyView(
                    activity
                )
            // In a LinearLayout, children stack instead of overlapping, so the view is inserted at
            // index 0 to appear before the existing content; other groups get it as their last
            // child.
            if (viewGroup is LinearLayout) {
                viewGroup.addView(emptyView, 0)
            } else {
                viewGroup.addView(emptyView)
            }
            return emptyView
        }
    }

    /**
     * Single callback for the action text, active while the handler from onClickView is still
     * attached.
     */
    interface ClickListener {
        fun click()
    }
    /**
     * Receives the routing code set in setState: 0 by default, 1 from LOAD_NO_HOSP and 2 from
     * LOAD_NO_DEP.
     */
    interface OnEmptyClick {
        fun onClickToPosition(position:Int)
    }
    /**
     * Replaces any earlier OnEmptyClick; there is only one slot, shared by all states.
     */
    fun setOnClick(onClick: OnEmptyClick) {
        onEmptyClick=onClick
    }
}
