/*
 * Shows an update prompt built from a UpdataBean that Gson parses from the intent extra
 * "up_dialog_data". onCreate sets up FileDownloader, sizes and fills the card, wires the buttons,
 * then asks for both storage permissions at once. If they are granted, InstallApkUtils.upData
 * receives the parsed data. If not, an OperateDialog offers to open this app's settings page. The
 * update button runs the same flow through initPermission. When is_update() is 2, cancel is hidden
 * and touching outside no longer closes the activity.
 */
package com.example.lanct_unicom_health.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.VersionUpdateAdapter
import com.example.lanct_unicom_health.ui.dialog.OperateDialog
import com.example.lib_network.bean.UpdataBean
import com.example.lib_network.util.DeviceUtil
import com.example.lib_network.util.InstallApkUtils
import com.example.lib_network.util.ToastUtil
import com.google.gson.Gson
import com.liulishuo.filedownloader.FileDownloader
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.layout_update_apk.*

class UpdateDialogActivity : FragmentActivity() {

	private var versionUpdateAdapter: VersionUpdateAdapter? = null
    private var updateInfo: UpdataBean? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.layout_update_apk)
		updateInfo = Gson().fromJson<UpdataBean>(intent.getStringExtra("up_dialog_data"), UpdataBean::class.java)
		FileDownloader.setup(this)
		initView()
		initOnClick()
		RxPermissions(this).request(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
			if (it) {
				InstallApkUtils.upData(this@UpdateDialogActivity,updateInfo)
			} else {
				OperateDialog.build(this,"温馨提示","您未授权存储权限，无法下载最新应用包，请点击下方按钮，进入设置页面—点击权限-开启存储权限",
						"确定") {
					val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
					// A package URI naming this app opens the settings screen on this app's
					// details page, where the storage permission can be turned on.
					intent.data = Uri.fromParts("package", packageName, null)
					startActivity(intent)
				}
			}
		}
	}

	private fun initView() {
		// The card width is 80% of DeviceUtil.getWidth, truncated to an Int; e.g. 1080 gives 864.
		val layoutParams = FrameLayout.LayoutParams( (DeviceUtil.getWidth(this) * 0.8).toInt(),ViewGroup.LayoutParams.WRAP_CONTENT)
		ll_top.layoutParams = layoutParams

		// If parsing gave null or is_update() is null, nothing here runs. The cancel button then
		// keeps its layout state and the log list stays empty.
		if (updateInfo!=null&&updateInfo?.is_update() != null) {
			// Only the value 2 forces the update; any other value keeps cancel visible.
			forceUpdate(updateInfo?.is_update() == 2)
			if (updateInfo?.change_logs != null) {
				setUpdateContent(updateInfo?.change_logs as ArrayList<String>)
			}
			tvInfo.text = updateInfo!!.version_name
		}
	}

	private fun initOnClick() {
		tv_updata.setOnClickListener {
			// With no parsed data there is nothing to install, so a toast is shown and the
			// activity closes.
			if(updateInfo!=null){
				initPermission()
			}else{
				ToastUtil.showToast("未找到资源")
				finish()
			}
		}
		update_cancel.setOnClickListener {
			finish()
		}
	}

	fun setUpdateContent(content: ArrayList<String>) {
		// An empty log list leaves the RecyclerView without a layout manager or adapter.
		if (content.size > 0) {
			val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
			rv_update.layoutManager = linearLayoutManager
			versionUpdateAdapter = VersionUpdateAdapter(0, content)
			rv_update.adapter = versionUpdateAdapter
		}
	}

	private fun forceUpdate(forceUpdate: Boolean) {
		if (forceUpdate) {
			update_cancel.visibility = View.GONE
			setFinishOnTouchOutside(false)
		} else {
			update_cancel.visibility = View.VISIBLE
			setFinishOnTouchOutside(true)
		}
	}

	private fun initPermission() {
		RxPermissions(this).request(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
			if (it) {
				InstallApkUtils.upData(this@UpdateDialogActivity,updateInfo)
			} else {
				OperateDialog.build(this,"温馨提示","您未授权存储权限，无法下载最新应用包，请点击下方按钮，进入设置页面—点击权限-开启存储权限",
						"确定") {
					val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
					intent.data = Uri.fromParts("package", packageName, null)
					startActivity(intent)
				}
			}
		}
	}

	// The back key is swallowed so the dialog cannot be dismissed with it
	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true
		}
		// Every other key returns false without calling super, so it is reported as unhandled.
		return false
	}


}
