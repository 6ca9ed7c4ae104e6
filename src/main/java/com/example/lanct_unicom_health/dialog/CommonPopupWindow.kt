/*
 * Builds a full-width, transparent, focusable popup from a layout resource id. The constructor
 * inflates the layout and applies the window settings once. After that, showPopupWindow toggles
 * the popup below an anchor view.
 */
package com.example.lanct_unicom_health.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

class CommonPopupWindow(val context: Context, layoutView: Int) : PopupWindow(context) {

    private lateinit var layoutInflater: LayoutInflater
    private lateinit var view: View

    init {
        layoutInflater = LayoutInflater.from(context)
        // The layout is inflated with a null parent, so the root view's own layout params are not
        // applied.
        view = layoutInflater.inflate(layoutView, null)
        setPopupWindow()
    }


    //设置布局的参数
    private fun setPopupWindow() {
        //设置视图
        this.contentView = view
        //设置宽
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置背景透明
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置聚集
        this.isFocusable = true
        //设置弹窗的属性
        this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        //设置输入法模式
        this.inputMethodMode = INPUT_METHOD_NEEDED;
        //点击外部不关闭
        this.isOutsideTouchable = false
    }

    //pop展示的位置设置
    fun showPopupWindow(parent: View) {
        // Works as a toggle: a call while the popup is showing dismisses it instead of
        // re-anchoring, so two calls open and then close it.
        if (!this.isShowing()) {
            showAsDropDown(parent)
        } else {
            this.dismiss();
        }
    }

}
