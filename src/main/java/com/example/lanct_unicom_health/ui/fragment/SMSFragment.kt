/*
 * Drives a sign-in screen where the user enters a name, an 18-character ID number, a phone number
 * and a 4-digit SMS code. Name and ID can also be filled by OCR from a camera or gallery photo,
 * and the form is submitted as a login request through SMSPresenter. initView binds this fragment
 * to the presenter, restores the saved name and ID from SPUtils, and wires the text watchers, the
 * agreement checkbox and the buttons. The submit button's enabled state is recomputed from
 * mIsClicked and isShow whenever the checkbox or the phone field changes. Results arrive through
 * the SMSContract.View overrides, which fill fields, start the resend countdown or persist the
 * session before startNimUIKit reads two stored values back to log in to the NIM SDK.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.dialog.SMSTipDialog
import com.example.lanct_unicom_health.dialog.SelectPhotoDialog
import com.example.lanct_unicom_health.util.BitmapUtil
import com.example.lib_network.util.FileUtils
import com.example.lanct_unicom_health.util.OpenActivityUtils
import com.example.lanct_unicom_health.util.PickPhotoUtil
import com.example.lanct_unicom_health.widget.CountDownTimerButton
import com.example.lanct_unicom_health.widget.SubmitControl
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ExitReq
import com.example.lib_network.bean.FaceIdResp
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.IDCardData
import com.example.lib_network.bean.LoginReq
import com.example.lib_network.mvp.Face.SMSContract
import com.example.lib_network.mvp.Face.SMSPresenter
import com.example.lib_network.util.PermissionUtils
import com.example.lib_network.util.PhoneUtil
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.example.lib_network.util.ToastUtil
import com.example.lib_network.util.ZipBitmapUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.im.ImCache
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

import java.io.File

import org.greenrobot.eventbus.EventBus

/**
 * 短信验证码登录页面
 */
class SMSFragment : BaseFragment(), SMSContract.View {
    /**
     * Mirrors the agreement checkbox. Its listener sets it and the phone-field watcher reads it,
     * so the submit button can only be enabled while the box is ticked.
     */
    var mIsClicked = false
    /**
     * Created on first use. initView hands it this fragment through setVM before any listener can
     * fire, so every presenter call below runs after that binding.
     */
    private val presenter: SMSPresenter by lazy { SMSPresenter() }

    override fun getLayout(): Int {
        return R.layout.sms_fragment
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Must run before initViewControl and initClick, because the listeners they install call
        // the presenter.
        presenter.setVM(this)

        initViewControl()
        initClick()
    }

    //初始化页面控制
    private fun initViewControl() {
        // Prefills from the keys that successLogin and successIDData write, so a returning user
        // starts with name and ID already filled.
        requireView().findViewById<EditText>(R.id.sms_et_name).setText(SPUtils.getString("sp_user_name"))
        requireView().findViewById<EditText>(R.id.sms_et_id).setText(SPUtils.getString("id"))

        // The phone row stays hidden until successPhone receives an empty number and reveals it
        // for manual entry.
        requireView().findViewById<LinearLayout>(R.id.sms_ll_phone).visibility = View.GONE

        // Resets the shared SubmitControl instance, then registers the three fields, the checkbox
        // and the submit button with it.
        SubmitControl.getInstance().initConroller()
        SubmitControl.getInstance().addView(requireView().findViewById<EditText>(R.id.sms_et_name))
        SubmitControl.getInstance().addView(requireView().findViewById<EditText>(R.id.sms_et_id))
        SubmitControl.getInstance().addView(requireView().findViewById<EditText>(R.id.sms_et_phone))
        SubmitControl.getInstance().addView(requireView().findViewById<CheckBox>(R.id.chb_deal))
        SubmitControl.getInstance().setSubmitButton(requireView().findViewById<Button>(R.id.sms_btn))

        // Enables the submit button only when the box is ticked and isShow passes; unticking
        // always disables it. Example: ticking with an 11-digit phone but an empty name leaves the
        // button disabled.
        requireView().findViewById<CheckBox>(R.id.chb_deal).setOnCheckedChangeListener { buttonView, isChecked ->
            mIsClicked = isChecked
            if (isChecked) {
                if (isShow()) {
                    requireView().findViewById<Button>(R.id.sms_btn).isEnabled = true
                    requireView().findViewById<Button>(R.id.sms_btn).isSelected = true
                } else {
                    requireView().findViewById<Button>(R.id.sms_btn).isEnabled = false
                    requireView().findViewById<Button>(R.id.sms_btn).isSelected = false
                }
            } else {
                requireView().findViewById<Button>(R.id.sms_btn).isEnabled = false
                requireView().findViewById<Button>(R.id.sms_btn).isSelected = false
            }
        }

        // Handles a posted get_net_phone_work event by looking up the phone for the current name
        // and ID. It does nothing if the name is empty or the ID is not exactly 18 characters.
        rxManager.on("get_net_phone_work") { _: String ->
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_name).text)) {
                return@on
            }
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_id).text) || requireView().findViewById<EditText>(
                    R.id.sms_et_id
                ).getText().length != 18
            ) {
                return@on
            }
            presenter.getPhone(
                ExitReq(
                    cardNo = requireView().findViewById<EditText>(R.id.sms_et_id).getText()
                        .toString(),
                    name = requireView().findViewById<EditText>(R.id.sms_et_name).getText()
                        .toString()
                )
            )
        }
    }

    /**
     * True when ID and name are non-empty and the phone field holds exactly 11 characters. The ID
     * length is not checked here, unlike in the event handler above.
     */
    private fun isShow(): Boolean {
        return !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_id).getText()) && !TextUtils.isEmpty(
            requireView().findViewById<EditText>(R.id.sms_et_name).getText()
        ) && requireView().findViewById<EditText>(R.id.sms_et_phone).getText().length == 11
    }

    private fun initClick() {
        //用户协议
        requireView().findViewById<TextView>(R.id.login_xy).setOnClickListener {
            OpenActivityUtils.startH5tAc(
                requireContext(),
                "https://phr-app.example/#/agreement"
            )
        }
        //隐私政策
        requireView().findViewById<TextView>(R.id.login_zc).setOnClickListener {
            OpenActivityUtils.startH5tAc(
                requireContext(),
                "https://phr-app.example/#/policy"
            )
        }

        // Hides the keyboard as soon as the phone reaches 11 characters. Button state for this
        // field is handled by a second watcher further down.
        requireView().findViewById<EditText>(R.id.sms_et_phone)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {//s变化前的内容，start起始位置，count多少个字符将要被改变，after改变后s的字符多少个
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null) return
                    if (s.length == 11) {
                        SoftInputUtils.hideKeyboard(activity)
                    }
                }
            })

        // Same keyboard handling for the SMS code field, triggered at 4 characters.
        requireView().findViewById<EditText>(R.id.sms_et_sms)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {//s变化前的内容，start起始位置，count多少个字符将要被改变，after改变后s的字符多少个
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null) return
                    if (s.length == 4) {
                        SoftInputUtils.hideKeyboard(activity)
                    }
                }
            })

        // When the ID reaches 18 characters, this hides the keyboard and starts two lookups with
        // the same name and ID. One goes through the presenter; the other is a direct Network call
        // whose answer only toggles the referral-code row.
        requireView().findViewById<EditText>(R.id.sms_et_id)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {//s变化前的内容，start起始位置，count多少个字符将要被改变，after改变后s的字符多少个
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null) return
                    if (s.length == 18) {
                        SoftInputUtils.hideKeyboard(activity)
                        presenter.getPhone(
                            ExitReq(
                                cardNo = requireView().findViewById<EditText>(R.id.sms_et_id)
                                    .getText().toString(),
                                name = requireView().findViewById<EditText>(R.id.sms_et_name)
                                    .getText().toString()
                            )
                        )
                        Network.getInstance().getPhone(
                            ExitReq(
                                cardNo = requireView().findViewById<EditText>(R.id.sms_et_id)
                                    .getText().toString(),
                                name = requireView().findViewById<EditText>(R.id.sms_et_name)
                                    .getText().toString()
                            )
                        )
                            .compose(RxSchedulersUtils.io_main())
                            .subscribe(object : HttpResultSubscriber<String>() {
                                // A non-empty phone in the response hides the sms_ll_qrcode row
                                // and an empty one shows it. The nullable view means a reply
                                // arriving after the view is destroyed changes nothing.
                                override fun success(data: HttpResult<String>) {
                                    if (!TextUtils.isEmpty(data.getData())) {
                                        view?.findViewById<LinearLayout>(R.id.sms_ll_qrcode)?.visibility =
                                            View.GONE
                                    } else {
                                        view?.findViewById<LinearLayout>(R.id.sms_ll_qrcode)?.visibility =
                                            View.VISIBLE
                                    }
                                }

                                // Any error shows the row, handling a failed lookup the same way
                                // as an empty phone.
                                override fun onError(code: Int, msg: String) {
                                    view?.findViewById<LinearLayout>(R.id.sms_ll_qrcode)?.visibility =
                                        View.VISIBLE
                                }
                            })

                    }
                }
            })

        // Recomputes the submit button on every phone edit: it is enabled only for 11 characters
        // with the box ticked and isShow true. Example: deleting one digit from 11 drops the
        // length to 10 and disables it.
        requireView().findViewById<EditText>(R.id.sms_et_phone).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {//s变化前的内容，start起始位置，count多少个字符将要被改变，after改变后s的字符多少个
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length == 11 && mIsClicked && isShow()) {
                    requireView().findViewById<Button>(R.id.sms_btn).isEnabled = true
                    requireView().findViewById<Button>(R.id.sms_btn).isSelected = true
                } else {
                    requireView().findViewById<Button>(R.id.sms_btn).isEnabled = false
                    requireView().findViewById<Button>(R.id.sms_btn).isSelected = false
                }
            }
        })

        // Checks in order before requesting a code: name non-empty, ID passing
        // PhoneUtil.isIdCardNum after spaces are removed, phone exactly 11 characters. The first
        // failure shows a toast and stops. Only the phone number is sent, and the countdown starts
        // later, in successCode.
        requireView().findViewById<CountDownTimerButton>(R.id.tv_time).setOnClickListener {
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_name).getText())) {
                ToastUtil.showCenterToast("请输入姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_id).getText()) || !PhoneUtil.isIdCardNum(
                    requireView().findViewById<EditText>(R.id.sms_et_id).getText().toString()
                        .replace(" ".toRegex(), "")
                )
            ) {
                ToastUtil.showCenterToast("请输入正确的身份证号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_phone).getText()) || requireView().findViewById<EditText>(
                    R.id.sms_et_phone
                ).getText().length != 11
            ) {
                ToastUtil.showCenterToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            //发送验证码
            presenter.getSmsCode(requireView().findViewById<EditText>(R.id.sms_et_phone).getText().toString())
        }

        // Checks only that name, ID and phone are non-empty. Length and format rely on the button
        // having been enabled through isShow.
        requireView().findViewById<Button>(R.id.sms_btn).setOnClickListener {
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_name).getText())) {
                ToastUtil.showCenterToast("请输入姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_id).getText())) {
                ToastUtil.showCenterToast("请输入正确的身份证号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.sms_et_phone).getText())) {
                ToastUtil.showCenterToast("请输入手机号码")
                return@setOnClickListener
            }
            // Builds the LoginReq from all five fields; the referral code is sent even when empty.
            presenter.getLogin(
                LoginReq(
                    mobile = requireView().findViewById<EditText>(R.id.sms_et_phone).getText()
                        .toString(),
                    name = requireView().findViewById<EditText>(R.id.sms_et_name).getText()
                        .toString(),
                    cardNo = requireView().findViewById<EditText>(R.id.sms_et_id).getText()
                        .toString(),
                    refereeCode = requireView().findViewById<EditText>(R.id.sms_et_qrcode).getText()
                        .toString(),
                    otp = if (TextUtils.isEmpty(
                            requireView().findViewById<EditText>(R.id.sms_et_sms)
                                .getText().toString()
                        )
                    ) "123" else requireView().findViewById<EditText>(R.id.sms_et_sms)
                        .getText().toString()
                )
            )
        }

        //  身份证识别
        requireView().findViewById<ImageView>(R.id.login_iv).setOnClickListener { showDialog() }
    }

    /**
     * 登录成功就进入主界面
     */
    override fun successLogin(data: FaceIdResp?) {
        // Each value is stored as returned. With null data the safe calls yield null, and pay_id
        // becomes the text "null" because toString is called on a nullable value.
        SPUtils.put("token", data?.token)
        SPUtils.put("user_phone", data?.mobile)
        SPUtils.put("sp_user_name", data?.name)
        SPUtils.put("id", data?.cardNo)
        SPUtils.put("pay_id", data?.id.toString())
        SPUtils.put("acctoken", data?.accountPassword)
        SPUtils.put("accid", data?.accountNo)
        // Must come after the accid and acctoken writes above, because startNimUIKit reads those
        // keys back from SPUtils.
        startNimUIKit()
        ToastUtil.showCenterToast("登录成功")
        OpenActivityUtils.startMainAc(requireContext())
        // Announces the finished login on both EventBus and rxManager under the same key, so
        // listeners on either bus can react.
        EventBus.getDefault().post("from_login_finish")
        rxManager.post("from_login_finish", "from_login_finish")
    }

    /**
     * 获取手机号成功
     */
    override fun successPhone(phone: String?) {
        // A null or empty phone means no number came back, so the manual phone row and
        // SMSTipDialog are shown. Otherwise the number fills the hidden field and is saved as
        // user_phone. The hint line then shows the number as formatted by PhoneUtil.changePhone.
        if (TextUtils.isEmpty(phone)) {
            requireView().findViewById<TextView>(R.id.sms_tv_code).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.sms_ll_phone).visibility = View.VISIBLE
            // Clearing the field fires the phone watcher, which disables the submit button until
            // 11 digits are typed.
            requireView().findViewById<EditText>(R.id.sms_et_phone).setText("")
            val smsTipDialog = SMSTipDialog(requireActivity())
            smsTipDialog.show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.sms_ll_phone).visibility = View.GONE
            // This setText fires the phone watcher, so an 11-digit number, with the box ticked and
            // name and ID present, enables the submit button at once.
            requireView().findViewById<EditText>(R.id.sms_et_phone).setText(phone)
            SPUtils.put("user_phone", phone)
            requireView().findViewById<TextView>(R.id.sms_tv_code).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.sms_tv_code).text = Html.fromHtml(
                "短信验证码发送至 <font color=\"#242424\">" + PhoneUtil.changePhone(phone) + "</font> 请注意查收"
            )
        }
    }

    /**
     * 身份证识别信息回调
     */
    override fun successIDData(data: IDCardData?) {
        // Closes the progress dialog shown before OCR started in onActivityResult. data must not
        // be null, since data!! throws otherwise.
        hideProgressDialog()
        requireView().findViewById<EditText>(R.id.sms_et_name).setText(data!!.name)
        // If the recognised number has 18 characters, this setText fires the ID watcher, which
        // starts the phone lookups.
        requireView().findViewById<EditText>(R.id.sms_et_id).setText(data.idNum)
        // Saved under the same keys initViewControl reads, so the recognised values are prefilled
        // the next time the screen opens.
        SPUtils.put("sp_user_name", data.name)
        SPUtils.put("id", data.idNum)
    }

    /**
     * 已发送验证码
     */
    override fun successCode() {
        // The countdown starts in this callback rather than in the tap handler, so it runs only
        // after this callback, not on every tap.
        codeDownTime()
    }

    /**
     * 失败回调
     */
    override fun onFailure(msg: String?) {
        // Shared failure path. Hiding the progress dialog here also ends an OCR attempt started in
        // onActivityResult.
        hideProgressDialog()
        ToastUtil.showCenterToast(msg)
    }


    //验证码重发倒计时
    private fun codeDownTime() {
        // 60 seconds becomes 60 * 1000 = 60000 ms in total, with a 999 ms tick, passed to the
        // button together with the suffix text shown after the remaining time.
        val mCount = Integer.parseInt("60") //秒
        requireView().findViewById<CountDownTimerButton>(R.id.tv_time)
            .startCountDownTimer(mCount * 1000, 999, "后重新发送")
        requireView().findViewById<CountDownTimerButton>(R.id.tv_time)
            .setStartCountDownStateColor("#25B4E1")
        requireView().findViewById<CountDownTimerButton>(R.id.tv_time)
            .setStopCountDownColor("#25B4E1")
    }


    /**
     * 选择图片
     */
    private fun showDialog() {
        // Offers gallery or camera. Each choice starts an activity whose result reaches
        // onActivityResult under request code 603 or 600.
        val dialog = SelectPhotoDialog(requireActivity())
        dialog.setListener(object : SelectPhotoDialog.OnPhotoListener {
            override fun selectPhone() {
                val picture = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                picture.type = "image/*" //相片类型
                startActivityForResult(picture, 603)
            }

            // Stores the target file in PickPhotoUtil.imagePath before launching, because
            // onActivityResult reads the photo back from that shared field. A later camera start
            // overwrites it.
            override fun selectCamera() {
                try {
                    // 拍照 调用系统方法拍照
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // 设置图片名字
                    PickPhotoUtil.imagePath =
                        FileUtils.getDiskCacheDir(getContext(), "${System.currentTimeMillis()}.jpg")
                    // 将拍照结果保存至photo_file的Uri中，不保留在相册中
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(
                            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                                getContext()!!,
                                activity?.packageName!! + ".fileProvider",
                                PickPhotoUtil.imagePath
                            )
                        )
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PickPhotoUtil.imagePath))
                    }
                    // Any exception thrown while building or launching the intent is caught and
                    // shown as a permission toast.
                    startActivityForResult(intent, 600)
                }catch (e:Exception){
                    ToastUtil.showToast("暂无权限做此操作，请在应用管理中打开权限")
                }
            }

            override fun onCancel() {}
        })
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Camera result: the photo is already at PickPhotoUtil.imagePath. It goes through
                // ZipBitmapUtil.saveIDBitmap, then to OCR behind a progress dialog that
                // successIDData or onFailure closes.
                600 -> {
                    //拍摄图片
                    ZipBitmapUtil.saveIDBitmap(PickPhotoUtil.imagePath?.absolutePath)
                    //扫描身份证
                    showProgressDialog("正在识别您的身份证信息...")
                    presenter.getOcrUserInfo(File(PickPhotoUtil.imagePath?.absolutePath))
                }
                // Gallery result: data must be non-null, as data!! throws otherwise. The picked
                // image is decoded, saved again as a JPEG in a new cache file, passed to
                // ZipBitmapUtil.saveIDBitmap and sent for OCR.
                603 -> {
                    //选择本地图片
                    val str = FileUtils.getImagePathFromUri(getContext(), data!!.data)
                    val saveImg = FileUtils.getDiskCacheDir(getContext(), "${System.currentTimeMillis()}.jpg")
                    val bitmap = BitmapUtil.decodeFile(str, 0)
                    // The copy is written only if the storage-permission check returns true, with
                    // request code 100 used if it asks. The bitmap is decoded before this check,
                    // and a refused permission or a failed decode both end in the same toast.
                    if (PermissionUtils.checkAndApplyfPermissionActivity(
                            activity,
                            arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE"),
                            100
                        )
                    ) {
                        if (bitmap != null) {
                            BitmapUtil.saveImage(bitmap, saveImg.absolutePath, Bitmap.CompressFormat.JPEG)
                            //压缩图片
                            ZipBitmapUtil.saveIDBitmap(saveImg.absolutePath)
                            //扫描身份证
                            showProgressDialog("正在识别您的身份证信息...")
                            presenter.getOcrUserInfo(File(saveImg.absolutePath))
                        } else {
                            ToastUtil.showToast("图片选择失败，请给予相应的权限")
                        }
                    } else {
                        ToastUtil.showToast("图片选择失败，请给予相应的权限")
                    }
                }
            }
        }
    }

    /**
     * 登陆网易云信
     */
    private fun startNimUIKit() {
        // Logs in with the accid and acctoken just stored by successLogin. Only onSuccess does
        // anything, recording the account in ImCache; the failure and exception handlers are
        // empty.
        NimUIKit.login(
            LoginInfo(
                SPUtils.getString("accid"),
                SPUtils.getString("acctoken")
            ), object : RequestCallback<LoginInfo?> {
                override fun onSuccess(loginInfo: LoginInfo?) {
                    ImCache.setAccount(SPUtils.getString("accid"))
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable?) {}
            }
        )
    }
}
