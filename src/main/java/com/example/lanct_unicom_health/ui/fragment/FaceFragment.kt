/*
 * Collects a user's name and ID-card number, optionally fills them by recognising text from a
 * camera or gallery photo, and opens the face-ID screen once the agreement box is ticked and the
 * ID passes validation. initView binds the presenter to this view, then wires listeners and
 * restores the stored name and ID. Photos come back through onActivityResult under request codes
 * 600 (camera) and 603 (gallery), are compressed and passed to the presenter. The presenter
 * answers through successIDData, errorIDData or onFailure, each of which closes the progress
 * dialog opened before the request.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.dialog.SelectPhotoDialog
import com.example.lanct_unicom_health.util.BitmapUtil
import com.example.lib_network.util.FileUtils
import com.example.lanct_unicom_health.util.OpenActivityUtils
import com.example.lanct_unicom_health.util.PickPhotoUtil
import com.example.lanct_unicom_health.widget.SoftKeyBroadManager
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ExitReq
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.IDCardData
import com.example.lib_network.mvp.Face.FaceContract
import com.example.lib_network.mvp.Face.FacePresenter
import com.example.lib_network.util.PermissionUtils
import com.example.lib_network.util.PhoneUtil
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.example.lib_network.util.ToastUtil
import com.example.lib_network.util.ZipBitmapUtil

import java.io.File

class FaceFragment : BaseFragment() ,FaceContract.View{


    /**
     * Starts false, so the submit handler in initClick refuses to continue until the checkbox
     * listener sets it to true.
     */
    private var mClicked = false //记录用户是否勾选了协议
    private val presenter : FacePresenter by lazy { FacePresenter() }
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The view must be registered before any request is made, so that the presenter's
        // callbacks reach this fragment.
        presenter.setVM(this)
        // This runs before initClick on purpose or not, but the order matters: the ID watcher is
        // already attached when initClick restores a stored ID, so an 18-character stored value
        // triggers the phone lookup at once.
        initViewControl()
        initClick()
    }

    private fun initViewControl() {
        //服务协议
        requireView().findViewById<TextView>(R.id.login_xy).setOnClickListener {
            OpenActivityUtils.startH5tAc(requireContext(),"https://health-app.example/#/agreement")
        }
        //隐私政策
        requireView().findViewById<TextView>(R.id.login_zc).setOnClickListener {
            OpenActivityUtils.startH5tAc(requireContext(),"https://health-app.example/#/policy")
        }
        //协议点击
        requireView().findViewById<CheckBox>(R.id.chb_deal).setOnCheckedChangeListener { btn, isCheck ->
            this.mClicked = isCheck
        }
        //身份证号满18位时调用接口获取手机号码
        requireView().findViewById<EditText>(R.id.face_et_id).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Fires on every edit, but only when the length is exactly 18, spaces included. Typing
            // a 19th character does nothing; deleting back to 18 sends another request.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.length == 18) {
                        SoftInputUtils.hideKeyboard(activity as Activity)
                        // Both fields are read at request time, so the name may still be empty if
                        // the ID was entered first.
                        Network.getInstance().getPhone(ExitReq().apply {
                            cardNo = requireView().findViewById<EditText>(R.id.face_et_id).text.toString()
                            name = requireView().findViewById<EditText>(R.id.face_et_name).text.toString()
                        })
                            .compose(RxSchedulersUtils.io_main())
                            .subscribe(object : HttpResultSubscriber<String>() {
                                // A non-empty phone result hides ll_bottom_one; an empty result or
                                // an error shows it. view? is used because the response can arrive
                                // after the fragment's view is gone.
                                override fun success(t: HttpResult<String>) {
                                    if (!TextUtils.isEmpty(t.data)) {
                                        this@FaceFragment.view?.findViewById<LinearLayout>(R.id.ll_bottom_one)?.visibility = View.GONE
                                    } else this@FaceFragment.view?.findViewById<LinearLayout>(R.id.ll_bottom_one)?.visibility = View.VISIBLE
                                }

                                override fun onError(code: Int, msg: String) {
                                    this@FaceFragment.view?.findViewById<LinearLayout>(R.id.ll_bottom_one)?.visibility =
                                        View.VISIBLE
                                }

                            })
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        //自动填写身份证姓名
        requireView().findViewById<ImageView>(R.id.login_iv).setOnClickListener {
            showDialog()
        }

        //监听键盘状态
        SoftKeyBroadManager(requireView().findViewById(R.id.root)).addSoftKeyboardStateListener(softKeyboardStateListener)
    }

    /**
     * 监听键盘
     */
    val softKeyboardStateListener = object : SoftKeyBroadManager.SoftKeyboardStateListener {
        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            // 键盘打开
            requireView().findViewById<LinearLayout>(R.id.ll_share).visibility = View.GONE
        }

        override fun onSoftKeyboardClosed() {
            // 键盘关闭
            requireView().findViewById<LinearLayout>(R.id.ll_share).visibility = View.VISIBLE
        }
    }


    private fun initClick() {
        // Restores the last saved name and ID under the same keys that the submit handler and
        // successIDData write.
        requireView().findViewById<EditText>(R.id.face_et_name).setText(
            SPUtils.getString(
                "sp_user_name")
        )
        requireView().findViewById<EditText>(R.id.face_et_id).setText(
            SPUtils.getString(
                "id")
        )
        // Checks run in a fixed order and stop at the first failure: agreement unticked (shake
        // ll_share, hide keyboard, toast), then empty name, then an empty or invalid ID. For
        // example, with the box unticked and both fields empty, only the agreement toast appears.
        requireView().findViewById<RelativeLayout>(R.id.face_id).setOnClickListener {
            //身份证
            if (!mClicked) {
                val animShake = AnimationUtils.loadAnimation(context, R.anim.share)
                requireView().findViewById<LinearLayout>(R.id.ll_share).startAnimation(
                    animShake
                )
                SoftInputUtils.hideKeyboard(activity as Activity)
                ToastUtil.showCenterToast("请同意并勾选隐私条款与服务协议")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.face_et_name).text.toString())){
                ToastUtil.showCenterToast("姓名不能为空")
                return@setOnClickListener
            }
            // Spaces are stripped only for validation; the value saved under "id" below is the raw
            // text, spaces included.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.face_et_id).text.toString())
                ||
                PhoneUtil.isIdCardNum(
                    requireView().findViewById<EditText>(R.id.face_et_id).text.toString().replace(
                        " ".toRegex(),
                        ""
                    )
                ).not()
            ) {
                ToastUtil.showCenterToast("请输入正确的身份证号码")
            } else {
                // If the fragment is detached, nothing is saved and the face-ID screen is not
                // opened.
                context?.let { it1 ->
                    SPUtils.put(
                        "sp_user_name",
                        requireView().findViewById<EditText>(R.id.face_et_name).text.toString()
                    )
                    SPUtils.put("id", requireView().findViewById<EditText>(R.id.face_et_id).text.toString())
                    // The QR-code field is saved without any check, even when empty.
                    SPUtils.put(
                        "SP_USER_CODE_QE",
                        requireView().findViewById<EditText>(R.id.face_et_qrcode).text.toString()
                    )
                    OpenActivityUtils.startFaceIDAc(it1)
                }
            }

        }
    }

    /**
     * 选择弹框
     */
    private fun showDialog() {
        // Gallery picks return under request code 603 and camera shots under 600; onActivityResult
        // dispatches on these codes.
        val dialog = SelectPhotoDialog(requireActivity()).also {
            it.setListener(object : SelectPhotoDialog.OnPhotoListener {
                override fun selectPhone() {
                    //图库
                    val intent =
                        Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.type = "image/*"
                    startActivityForResult(intent, 603)
                }

                override fun selectCamera() {
                    //相机
                    try {
                        val intent_photo = Intent("android.media.action.IMAGE_CAPTURE")
                        // The target file is stored on PickPhotoUtil before launching, because
                        // onActivityResult reads it back from there when the camera returns; the
                        // name comes from the current time in milliseconds.
                        PickPhotoUtil.imagePath =
                            FileUtils.getDiskCacheDir(context, "${System.currentTimeMillis()}.jpg")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                            intent_photo.putExtra(
                                MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                                    context!!, "${activity?.packageName!!}.fileProvider",
                                    PickPhotoUtil.imagePath
                                )
                            )
                        } else {
                            intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PickPhotoUtil.imagePath))
                        }
                        startActivityForResult(intent_photo, 600)
                    } catch (e: Exception) {
                        // Any exception while building or launching the intent, including having
                        // no camera app, ends in this permission message.
                        ToastUtil.showToast("暂无权限做此操作，请在应用管理中打开权限")
                    }
                }

                override fun onCancel() {}
            })
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, so PickPhotoUtil.imagePath keeps the path from
        // the last camera launch.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            600 -> {
                if (PickPhotoUtil.imagePath == null) return
                // The camera photo is compressed at its own path, then the same file is sent for
                // recognition.
                ZipBitmapUtil.saveIDBitmap(filePath = PickPhotoUtil.imagePath?.absolutePath)
                showProgressDialog("正在识别您的身份证信息...")
                presenter.getOcrUserInfo(File(PickPhotoUtil.imagePath?.absolutePath))
            }
            603 -> {
                //相册
                val path = FileUtils.getImagePathFromUri(context, data!!.data)
                val file = FileUtils.getDiskCacheDir(context, "${System.currentTimeMillis()}.jpg")
                val bitmap = BitmapUtil.decodeFile(path, 0)
                // When write permission is missing, this call returns false and the toast below is
                // shown; this handler does not retry, so the image has to be picked again.
                if (PermissionUtils.checkAndApplyfPermissionActivity(
                        activity as Activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        100
                    )
                ) {
                    if (bitmap != null) {
                        //保存图片到本地
                        BitmapUtil.saveImage(bitmap, file.absolutePath, Bitmap.CompressFormat.JPEG)
                        //压缩图片
                        ZipBitmapUtil.saveIDBitmap(filePath = file.absolutePath)
                        showProgressDialog("正在识别您的身份证信息...")
                        presenter.getOcrUserInfo(File(file.absolutePath ))
                    } else {
                        ToastUtil.showToast("图片选择失败，请给予相应的权限")
                    }
                } else {
                    ToastUtil.showToast("图片选择失败，请给予相应的权限")
                }
            }
        }
    }

    override fun getLayout(): Int = R.layout.face_fragment

    /**
     * Assumes non-null data. Setting the ID text fires the watcher again, so an 18-character
     * recognised ID also starts the phone lookup.
     */
    override fun successIDData(data: IDCardData?) {
        hideProgressDialog()
        requireView().findViewById<EditText>(R.id.face_et_name).setText(data!!.name)
        requireView().findViewById<EditText>(R.id.face_et_id).setText(data.idNum)
        // Saved under the same keys that initClick reads, so the recognised values are restored
        // the next time the view is built.
        SPUtils.put("sp_user_name",data.name)
        SPUtils.put("id",data.idNum)
    }

    /**
     * Only closes the dialog; unlike onFailure, no message is shown.
     */
    override fun errorIDData() {
        hideProgressDialog()
    }

    override fun onFailure(msg: String?) {
        hideProgressDialog()
        ToastUtil.showCenterToast(msg)
    }


}
