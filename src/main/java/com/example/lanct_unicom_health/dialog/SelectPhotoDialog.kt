/*
 * Bottom-sheet dialog that lets the user pick camera, gallery or cancel. It checks the matching
 * permission through EasyPermissions and reports the choice to an OnPhotoListener. The tapped
 * option is kept in type, so a permission result that arrives later can still be routed to
 * selectCamera or selectPhone. If the permission is missing, a request starts and the dialog
 * closes. The result must then be passed to onRequestPermissionsResult for the grant or denial
 * callbacks to run.
 */
package com.example.lanct_unicom_health.dialog

import android.Manifest
import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.util.PickPhotoUtil
import com.example.lib_network.dialog.BaseDialog
import com.example.lib_network.ui.BaseApplication
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class SelectPhotoDialog(activity: Activity) : BaseDialog(activity), EasyPermissions.PermissionCallbacks {

    val activity = activity
    private var listener: OnPhotoListener? = null


    private val RC_CAMERA_AND_LOCATION = 1002
    /**
     * Choice codes: "0" cancel, "1" camera, "2" gallery; each click handler sets it before
     * getPermission reads it.
     */
    private var type = "0"

    override fun initCreateData() {
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.BottomDialog)

        findViewById<TextView>(R.id.tv_carmea).setOnClickListener {
            type = "1"
            // This runs before dismiss, so when the permission is already held, selectCamera fires
            // while the dialog is still open.
            getPermission(Manifest.permission.CAMERA)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_pic).setOnClickListener {
            type = "2"
            // The gallery path is gated on storage write permission and ends in selectPhone.
            getPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            type = "0"
            // Cancel needs no permission, so the listener is told directly.
            listener?.onCancel()
            dismiss()
        }
    }

    private fun getPermission(permission: String) {
        if (EasyPermissions.hasPermissions(mActivity!!, permission)) {
            if (type == "1") {
                listener?.selectCamera()
            } else if (type == "2") {
                listener?.selectPhone()
            } else {
                listener?.onCancel()
            }
        } else {
            // Before asking, the pending file-path callback is cleared through PickPhotoUtil and
            // the permission theme is applied to the activity.
            PickPhotoUtil.cancelFilePathCallback()
            mActivity!!.setTheme(R.style.permissionsTheme)
            EasyPermissions.requestPermissions(mActivity!!, "请授予相应权限", RC_CAMERA_AND_LOCATION, permission)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_select_photo
    }

    fun setTitle(msg: String) {
        findViewById<TextView>(R.id.tv_head).text = msg
    }

    override fun setTitle(msg: Int) {
        findViewById<TextView>(R.id.tv_head).text = activity.resources.getString(msg)
    }

    /**
     * The window is screen-wide and as tall as its content; with the bottom gravity this gives the
     * sheet layout.
     */
    override fun getWidthHeight(windowParams: WindowManager.LayoutParams): WindowManager.LayoutParams {
        windowParams.width = BaseApplication.application.mDesplay.widthPixels
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        return windowParams
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Uses the type recorded at the tap; type "0" leads to no callback.
        if (type == "1") {
            listener?.selectCamera()
        } else if (type == "2") {
            listener?.selectPhone()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial opens the settings dialog; an ordinary denial ends without
        // calling the listener.
        if (EasyPermissions.somePermissionPermanentlyDenied(mActivity!!, perms)) {
            AppSettingsDialog.Builder(mActivity!!)
                .setRationale("R.string.permissions_title")
                .setNegativeButton("取消")
                .setPositiveButton("同意")
                .setTitle("获取相机权限失败")
                .setThemeResId(R.style.permissionsTheme)
                .build()
                .show()
        }
    }

    fun setListener(listener: OnPhotoListener) {
        this.listener = listener
    }

    interface OnPhotoListener {
        fun selectCamera()
        fun selectPhone()
        fun onCancel()
    }
}
