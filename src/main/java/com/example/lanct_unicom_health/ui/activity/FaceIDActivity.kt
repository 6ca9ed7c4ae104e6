/*
 * Screen that checks for the camera permission when its button is pressed and then opens
 * CaptureActivity3, greeting the stored user by a transformed name. On creation it also asks the
 * server for the user's phone and stores the answer in SPUtils. It closes itself when the
 * from_login_finish event arrives through rxManager. The EasyPermissions callbacks send a grant
 * down the same camera path as the button and a permanent denial to the app settings dialog.
 */
package com.example.lanct_unicom_health.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils

import com.example.lanct_unicom_health.R
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ExitReq
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.PhoneUtil
import com.example.lib_network.util.SPUtils

import kotlinx.android.synthetic.main.face_id_activity.*

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class FaceIDActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial shows the settings dialog. A plain denial leaves the screen as
        // it is, so the button can ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale("R.string.permissions_title")
                    .setNegativeButton("取消")
                    .setPositiveButton("同意")
                    .setTitle("获取相机权限失败")
                    .setThemeResId(R.style.permissionsTheme)
                    .build()
                    .show()
            }
        }

    /**
     * Reached after the request in initViewClick is granted, with the same result as pressing the
     * button while already holding the permission.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        selectCamera2()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.face_id_activity)
        initToolBar("人脸识别", resources.getDrawable(R.mipmap.icon_left_back), "", null, "", { finish() }, { })
        toolbar_title?.paint?.isFakeBoldText = true
        face_btn.isEnabled = true
        face_btn.isSelected = true
        initView()
        initViewClick()
        getPhone()
    // Closes this screen when from_login_finish is posted through rxManager.
    rxManager.on("from_login_finish") { finish() }
}

    private fun initViewClick(){
        face_btn.setOnClickListener {
            if (EasyPermissions.hasPermissions(this@FaceIDActivity, Manifest.permission.CAMERA)) {
                selectCamera2()
            } else {
                // 1002 is only echoed back to the callbacks above, which do not check it.
                EasyPermissions.requestPermissions(this@FaceIDActivity, "请授予相机权限", 1002, Manifest.permission.CAMERA)
            }
        }
        face_btn_cancel.setOnClickListener {
            finish()
        }
    }

    private fun initView(){
        // The name from sp_user_name goes through PhoneUtil.changeName and is wrapped in a font
        // tag, which Html.fromHtml turns into colored text.
        face_tv_name.text = Html.fromHtml("请确保 <font color=\"#25B4E1\">${PhoneUtil.changeName(SPUtils.getString("sp_user_name"))}</font> 本人操作")
    }

    private fun selectCamera2(){
        // Starts the capture screen without finishing this one.
        val intent = Intent(this, CaptureActivity3::class.java)
        startActivity(intent)
    }

    // Records in HAVE_USER_PHONE whether a phone number is bound to the current user
    private fun getPhone(){
        val exitReq = ExitReq()
        // The request identifies the user by the stored sp_user_name and id values.
        exitReq.name = SPUtils.getString("sp_user_name")
        exitReq.cardNo = SPUtils.getString("id")
        Network.getInstance().getPhone(exitReq)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(object : HttpResultSubscriber<String>() {
                    override fun success(t: HttpResult<String>) {
                        // Null or empty data counts as no phone; the flag is stored as the string
                        // "true" or "false", not as a boolean.
                        if (TextUtils.isEmpty(t.data)) {
                            SPUtils.put("HAVE_USER_PHONE", "false")
                        } else {
                            SPUtils.put("HAVE_USER_PHONE", "true")
                        }
                    }
                    override fun onError(code: Int, msg: String) {
                        // A failed request also records "false", so readers cannot tell an error
                        // from a missing phone.
                        SPUtils.put("HAVE_USER_PHONE", "false")
                    }
                })
    }
}
