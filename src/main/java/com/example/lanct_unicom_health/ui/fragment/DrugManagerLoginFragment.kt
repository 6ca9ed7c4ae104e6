/*
 * Drives the drug-store login screen: it restores saved credentials, toggles password visibility,
 * keeps the submit button in step with the two text fields and the agreement checkbox, and sends
 * the login through LoginPresenter. The presenter answers through the ILoginView callbacks. On
 * success the fragment stores the session fields in SPUtils, starts the NimUIKit login, and either
 * opens the main screen or shows a first-login dialog. The two checkboxes write their state to
 * SPUtils and report it to LoginAndRegisterActivity, which can push state back through set and
 * set2. Every widget is looked up with requireView(), so all of this needs the fragment's view to
 * exist.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivity
import com.example.lanct_unicom_health.ui.activity.VerifyActivity
import com.example.lanct_unicom_health.ui.contract.ILoginView
import com.example.lanct_unicom_health.ui.contract.LoginPresenter
import com.example.lanct_unicom_health.ui.dialog.OperateDialog
import com.example.lanct_unicom_health.util.OpenActivityUtils
import com.example.lib_network.bean.HospitalLoginBean
import com.example.lib_network.bean.ServiceLoginBean
import com.example.lib_network.ui.ServiceBaseActivity
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.google.gson.Gson
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.im.ImCache
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

import org.greenrobot.eventbus.EventBus

/**
 * A login view driven by LoginPresenter. It reads and writes shared state only through SPUtils
 * keys and LoginAndRegisterActivity calls.
 */
class DrugManagerLoginFragment(): BaseFragment(), ILoginView {
    /**
     * Whether the password is shown in plain text. It starts false and flips on each tap of
     * imgPwd.
     */
    private var isShowPwd = false
    /**
     * Mirrors the agreement checkbox chb_deal. It starts false and changes only in that checkbox's
     * listener; the two text watchers read it to decide whether tvSure may be enabled.
     */
    var mIsClicked = false
    private val loginPresenter = LoginPresenter()

    override fun getLayout(): Int {
        return R.layout.fragment_drugstore_login;
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The presenter reports back to loginSuccess and loginFail, so it must be bound to this
        // view before tvSure can trigger serviceLogin.
        loginPresenter.setVM(this)
        // Each tap swaps both the eye icon and the input type, so the icon always matches what the
        // field is showing.
        requireView().findViewById<ImageView>(R.id.imgPwd).setOnClickListener {
            isShowPwd = !isShowPwd
            if (isShowPwd) {
                Glide.with(ServiceBaseActivity.activity)
                    .load(R.mipmap.icon_service_login_not_see)
                    .into(requireView().findViewById<ImageView>(R.id.imgPwd))
                // The visible-password variation shows the characters. The else branch goes back
                // to the masked variation.
                requireView().findViewById<EditText>(R.id.etPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                Glide.with(ServiceBaseActivity.activity)
                    .load(R.mipmap.icon_service_login_can_see)
                    .into(requireView().findViewById<ImageView>(R.id.imgPwd))
                requireView().findViewById<EditText>(R.id.etPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
        // Saves the remember-password choice and passes it to the host activity. This also fires
        // when the code sets isChecked, as in the restore step below, but only if the state
        // actually changes.
        requireView().findViewById<CheckBox>(R.id.cbPwd).setOnCheckedChangeListener { buttonView, isChecked ->
            SPUtils.put("SP_REMEMBER_PWD", isChecked)
            (requireActivity() as LoginAndRegisterActivity).setTwoFragment(isChecked)
        }
        // The checkbox has both a click listener and a checked-change listener. A tap resets the
        // phone field to its unselected background on top of the state handling above.
        requireView().findViewById<CheckBox>(R.id.cbPwd).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etPhone)
                .background = resources.getDrawable(R.drawable.shape_login_unselect)
        }
        requireView().findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etPhone)
                .background = resources.getDrawable(R.drawable.shape_login_unselect)
            // Before opening VerifyActivity, this resets the phone field's highlight in the same
            // way as the other taps.
            startActivity(Intent(ServiceBaseActivity.activity, VerifyActivity::class.java))
        }
        requireView().findViewById<Button>(R.id.tvSure).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etPhone)
                .background = resources.getDrawable(R.drawable.shape_login_unselect)
        }
        requireView().findViewById<EditText>(R.id.etPwd).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(
                    s: Editable
                ) {
                    // Enables and marks tvSure as selected only when both fields are non-empty and
                    // mIsClicked is true. For example, a phone number and a password with the
                    // agreement unchecked leave the button disabled. Clearing either field
                    // disables it again, whatever the agreement state.
                    if (requireView().findViewById<EditText>(R.id.etPhone).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.etPwd).text.isNotEmpty()) {
                        if (mIsClicked) {
                            requireView().findViewById<Button>(R.id.tvSure).isEnabled = true
                            requireView().findViewById<Button>(R.id.tvSure).isSelected = true
                        } else {
                            requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
                            requireView().findViewById<Button>(R.id.tvSure).isSelected = false
                        }
                    } else {
                        requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
                        requireView().findViewById<Button>(R.id.tvSure).isSelected = false
                    }
                }
            })
        requireView().findViewById<EditText>(R.id.etPhone).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(
                    s: Editable
                ) {
                    // Applies the same rule as the password watcher, so an edit in either field
                    // re-evaluates the button.
                    if (requireView().findViewById<EditText>(R.id.etPhone).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.etPwd).text.isNotEmpty()) {
                        if (mIsClicked) {
                            requireView().findViewById<Button>(R.id.tvSure).isEnabled = true
                            requireView().findViewById<Button>(R.id.tvSure).isSelected = true
                        } else {
                            requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
                            requireView().findViewById<Button>(R.id.tvSure).isSelected = false
                        }
                    } else {
                        requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
                        requireView().findViewById<Button>(R.id.tvSure).isSelected = false
                    }
                }
            })
        // Swaps the password field's background between the selected and unselected shapes as it
        // gains or loses focus.
        requireView().findViewById<EditText>(R.id.etPwd).onFocusChangeListener = object :View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    requireView().findViewById<EditText>(R.id.etPwd).background = resources.getDrawable(R.drawable.shape_login_select)
                } else {
                    requireView().findViewById<EditText>(R.id.etPwd).background = resources.getDrawable(R.drawable.shape_login_unselect)
                }
            }
        }
        // Gives the phone field the same focus highlight as the password field.
        requireView().findViewById<EditText>(R.id.etPhone).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<EditText>(R.id.etPhone).background = resources.getDrawable(R.drawable.shape_login_select)
            } else {
                requireView().findViewById<EditText>(R.id.etPhone).background = resources.getDrawable(R.drawable.shape_login_unselect)
            }
        }
        // Persists the agreement state and reports it to the host activity. It then updates
        // mIsClicked and applies the same both-fields-plus-agreement rule right away, so checking
        // the box with both fields filled enables tvSure without another edit.
        requireView().findViewById<CheckBox>(R.id.chb_deal).setOnCheckedChangeListener { buttonView, isChecked ->
            SPUtils.put("SP_LOGIN_AGREE", isChecked)
            (requireActivity() as LoginAndRegisterActivity).setTwoFragment2(isChecked)
            mIsClicked = isChecked
            if (requireView().findViewById<EditText>(R.id.etPhone).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.etPwd).text.isNotEmpty()) {
                if (mIsClicked) {
                    requireView().findViewById<Button>(R.id.tvSure).isEnabled = true
                    requireView().findViewById<Button>(R.id.tvSure).isSelected = true
                } else {
                    requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
                    requireView().findViewById<Button>(R.id.tvSure).isSelected = false
                }
            } else {
                requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
                requireView().findViewById<Button>(R.id.tvSure).isSelected = false
            }
        }

        // Hides the keyboard and shows a progress dialog, then hands the raw phone and password
        // text to the presenter. The dialog is hidden in loginSuccess or loginFail.
        requireView().findViewById<Button>(R.id.tvSure).setOnClickListener {
            SoftInputUtils.hideKeyboard(ServiceBaseActivity.activity)
            showProgressDialog("")
            loginPresenter.serviceLogin(requireView().findViewById<EditText>(R.id.etPhone).text.toString(),requireView().findViewById<EditText>(R.id.etPwd).text.toString())

        }
        // Opens the privacy agreement page through OpenActivityUtils.startH5tAc, with a title for
        // the page.
        requireView().findViewById<TextView>(R.id.login_zc).setOnClickListener {
            OpenActivityUtils.startH5tAc(
                requireContext(),
                "https://phr.medical-portal.example/accompany-medical/protocol/privacy-kefu.html",
                "隐私协议"
            )

        }
        // Opens the service agreement page in the same way as the privacy link above.
        requireView().findViewById<TextView>(R.id.login_zc2).setOnClickListener {
            OpenActivityUtils.startH5tAc(
                requireContext(),
                "https://phr.medical-portal.example/accompany-medical/protocol/service-kefu.html",
                "服务协议"
            )

        }
        // When remember-password was saved as true, this refills both fields from SPUtils. It then
        // checks cbPwd, which runs the cbPwd checked-change listener if the box was unchecked.
        if (SPUtils.getBoolean("SP_REMEMBER_PWD")) {
            requireView().findViewById<EditText>(R.id.etPhone).setText(SPUtils.getString("SP_MOBILE"))
            requireView().findViewById<EditText>(R.id.etPwd).setText(SPUtils.getString("SP_PASSWORD"))
            requireView().findViewById<CheckBox>(R.id.cbPwd).isChecked = true
        }
        // The initial button state reads SP_LOGIN_AGREE instead of mIsClicked, because mIsClicked
        // is still false here. If stored credentials and a stored agreement both exist, tvSure
        // starts enabled.
        if (requireView().findViewById<EditText>(R.id.etPhone).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.etPwd).text.isNotEmpty()) {
            if (SPUtils.getBoolean("SP_LOGIN_AGREE")) {
                requireView().findViewById<Button>(R.id.tvSure).isEnabled = true
                requireView().findViewById<Button>(R.id.tvSure).isSelected = true
            } else {
                requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
                requireView().findViewById<Button>(R.id.tvSure).isSelected = false
            }
        } else {
            requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
            requireView().findViewById<Button>(R.id.tvSure).isSelected = false
        }
    }

    /**
     * Lets the host activity set cbPwd from outside. A real state change also fires cbPwd's
     * checked-change listener, which writes SP_REMEMBER_PWD.
     */
    fun set(status: Boolean) {
        requireView().findViewById<CheckBox>(R.id.cbPwd).isChecked = status
    }
    /**
     * Sets the agreement box and then re-evaluates tvSure against SP_LOGIN_AGREE. If setting
     * isChecked changed the box, its listener has already written the new value and updated
     * mIsClicked before this check runs.
     */
    fun set2(isAgree: Boolean){
        requireView().findViewById<CheckBox>(R.id.chb_deal).isChecked = isAgree
        if (requireView().findViewById<EditText>(R.id.etPhone).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.etPwd).text.isNotEmpty()) {
            if (SPUtils.getBoolean("SP_LOGIN_AGREE")) {
                requireView().findViewById<Button>(R.id.tvSure).isEnabled = true
                requireView().findViewById<Button>(R.id.tvSure).isSelected = true
            } else {
                requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
                requireView().findViewById<Button>(R.id.tvSure).isSelected = false
            }
        } else {
            requireView().findViewById<Button>(R.id.tvSure).isEnabled = false
            requireView().findViewById<Button>(R.id.tvSure).isSelected = false
        }

    }

    /**
     * Handles a successful login. It persists the returned session fields and the entered
     * credentials, starts the NimUIKit login, then routes on is_update. Any field of a null data
     * is stored as null.
     */
    override fun loginSuccess(data: ServiceLoginBean?) {
        hideProgressDialog()
        SPUtils.put(
            "SP_PASSWORD", requireView().findViewById<EditText>(R.id.etPwd).text.toString()
        )
        SPUtils.put("SP_SIGNATURE", data?.signature)
        SPUtils.put("SP_DRUGSTORE_ID", data?.drugstore_id)
        SPUtils.put("SP_DRUGSTORE_NAME", data?.drugstore_name)
        // Re-reads cbPwd at login time, so the clearing step further down follows the box's
        // current state, not any earlier stored value.
        SPUtils.put(
            "SP_REMEMBER_PWD", requireView().findViewById<CheckBox>(R.id.cbPwd).isChecked
        )
        SPUtils.put("SP_MOBILE", requireView().findViewById<EditText>(R.id.etPhone).text.toString())
        SPUtils.put("token", data?.token)
        SPUtils.put("SP_ACCOUNT", data?.account)
        SPUtils.put("PHOTO", data?.photo)
        SPUtils.put("SP_COMPANY", data?.company)
        SPUtils.put("sp_user_name", data?.user_name)
        SPUtils.put("accid", data?.acc_id)
        SPUtils.put("pay_id", data?.user_id)
        // Stores the permission list as JSON. SP_REAONLY is set true only when some entry's code
        // equals VIP-ORDER-READONLY, and this method never sets it back to false.
        if (data?.permission_list != null) {
            SPUtils.put("SP_MENU", Gson().toJson(data.permission_list))
            // For an empty list, 0..size - 1 is 0..-1, which is an empty range, so the loop body
            // never runs.
            for (s in 0..data.permission_list.size - 1) {
                if (TextUtils.equals(data.permission_list[s].code, "VIP-ORDER-READONLY")) {
                    SPUtils.put("SP_REAONLY", true)
                }
            }
        }

        // The role list is saved as JSON only when it is present. Otherwise any previously stored
        // value stays as it was.
        if (data?.user_role_list != null) {
            SPUtils.put("SP_USER_ROLE", Gson().toJson(data.user_role_list))
        }
        // Runs after accid has been written above, because startNimUIKit reads it back from
        // SPUtils.
        startNimUIKit()

        // If remember-password is off, this blanks the stored phone and password keys, including
        // the SP_MOBILE and SP_PASSWORD values written just above. So those writes only persist
        // when the box is checked.
        if (!SPUtils.getBoolean("SP_REMEMBER_PWD")) {
            SPUtils.put("SP_PASSWORD_FOR_HOSPITAL", "")
            SPUtils.put("SP_ACCOUNT_FORHOSPITAL", "")
            SPUtils.put("SP_MOBILE", "")
            SPUtils.put("SP_MOBILE_FOR_HOSPITAL", "")
            SPUtils.put("SP_PASSWORD", "")
        }
        // Any is_update other than "0", including null data or a null field, goes straight to the
        // main screen and closes the host activity. Only "0" shows the first-login password-change
        // dialog.
        if (!TextUtils.equals(data?.is_update, "0")) {
            OpenActivityUtils.startMainAc(ServiceBaseActivity.activity)
            requireActivity().finish()
            return
        } else {
            OperateDialog.build3(ServiceBaseActivity.activity as Activity,
                "温馨提示",
                "首次登录需要修改密码，请在验证身份后完成密码修改。",
                "去修改",
                { _ ->
                    val intent =
                        Intent(ServiceBaseActivity.activity, VerifyActivity::class.java)
                    // Passes the entered phone number to VerifyActivity under the extra key
                    // "phone".
                    intent.putExtra("phone", requireView().findViewById<EditText>(R.id.etPhone).text.toString())
                    startActivity(intent)
                    // Both dialog buttons post "from_login_finish" on EventBus and on rxManager.
                    // Only the confirm button also opens VerifyActivity first.
                    EventBus.getDefault().post("from_login_finish")
                    rxManager.post("from_login_finish", "from_login_finish")
                },
                { _ ->
                    EventBus.getDefault().post("from_login_finish")
                    rxManager.post("from_login_finish", "from_login_finish")
                })
        }

    }

    /**
     * Logs into NimUIKit using the stored accid as both the account and the token. On success it
     * records that accid in ImCache.
     */
    private fun startNimUIKit() {
        NimUIKit.login(
            LoginInfo(
                SPUtils.getString("accid"), SPUtils.getString(
                    "accid"
                )
            ), object : RequestCallback<LoginInfo?> {
                override fun onSuccess(param: LoginInfo?) {
                    ImCache.setAccount(SPUtils.getString("accid"))
                }

                /**
                 * 云信 登录失败
                 */
                override fun onFailed(code: Int) {
                }

                /**
                 * 云信 登录出错
                 */
                override fun onException(exception: Throwable) {
                }
            })
    }

    override fun onFailure(msg: String?) {

    }

    override fun loginSuccess(bean: HospitalLoginBean?) {

    }

    /**
     * Hides the progress dialog from the tvSure tap. A null or empty message is replaced by a
     * generic network-error toast, and any other message is shown as given.
     */
    override fun loginFail(msg: String?) {
        hideProgressDialog()
        if (TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(ServiceBaseActivity.activity, "网络异常")
        } else {
            ToastHelper.showToast(ServiceBaseActivity.activity, msg)
        }
    }
}
