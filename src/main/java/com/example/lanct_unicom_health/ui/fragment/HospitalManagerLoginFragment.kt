/*
 * Runs the hospital-manager login screen: it wires the phone and password fields, a show-password
 * toggle, a remember-password box and an agreement box, and keeps the submit button enabled only
 * while both fields have text and the agreement is ticked. Submitting hides the keyboard, shows a
 * progress dialog and hands the credentials to LoginPresenter, which calls back through the
 * ILoginView methods. A successful hospital login stores the token, account, hospital code,
 * permissions and menu codes in SPUtils, then opens the hospital main screen and finishes the host
 * activity. Stored flags restore the checkbox states and, when remembering is on, the saved
 * credentials on each view creation.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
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
import com.example.lanct_unicom_health.util.OpenActivityUtils
import com.example.lib_network.bean.HospitalLoginBean
import com.example.lib_network.bean.ServiceLoginBean
import com.example.lib_network.ui.ServiceBaseActivity
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.example.lib_network.util.ToastUtil
import com.google.gson.Gson

class HospitalManagerLoginFragment : BaseFragment(), ILoginView {
    /**
     * Tracks whether the password is shown in clear text; flipped on every tap of the eye icon.
     */
    private var isShowPwd = false
    /**
     * Mirrors the agreement checkbox so the text watchers can decide button state without reading
     * the checkbox; kept in step by the chb_deal listener.
     */
    var mIsClicked = false
    /**
     * A presenter created per fragment instance; it must be given this view via setVM before
     * loginForHospital is called, or results have nowhere to go.
     */
    private var loginPresenter = LoginPresenter()

    override fun getLayout(): Int {
        return R.layout.fragment_hospital_manager_login
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Registers this fragment as the presenter's callback target first, before any listener
        // can trigger a login.
        loginPresenter.setVM(this)
        requireView().findViewById<CheckBox>(R.id.cbPwd).isChecked =
            SPUtils.getBoolean("SP_REMEMBER_PWD")
        requireView().findViewById<CheckBox>(R.id.chb_deal).isChecked =
            SPUtils.getBoolean("SP_LOGIN_AGREE")
        // Seeded from the same stored flag as the checkbox so the first text change already knows
        // whether the agreement was accepted.
        mIsClicked = SPUtils.getBoolean("SP_LOGIN_AGREE")
        requireView().findViewById<ImageView>(R.id.imgPwd).setOnClickListener {
            // Inverts the flag: false becomes true, true becomes false.
            if (!isShowPwd) {
                isShowPwd = true
            } else {
                isShowPwd = false
            }
            // When shown, the icon switches to the not-see image and the field gets a
            // visible-password input type; otherwise it returns to a masked password type with the
            // can-see icon.
            if (isShowPwd) {
                Glide.with(ServiceBaseActivity.activity)
                    .load(R.mipmap.icon_service_login_not_see)
                    .into(requireView().findViewById(R.id.imgPwd))
                requireView().findViewById<EditText>(R.id.etPwd)
                    .inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            } else {
                Glide.with(ServiceBaseActivity.activity)
                    .load(R.mipmap.icon_service_login_can_see)
                    .into(requireView().findViewById(R.id.imgPwd))
                requireView().findViewById<EditText>(R.id.etPwd)
                    .inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT;
            }
        }
        requireView().findViewById<CheckBox>(R.id.cbPwd)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                SPUtils.put("SP_REMEMBER_PWD", isChecked)
            }
        requireView().findViewById<CheckBox>(R.id.cbPwd)
            .setOnClickListener(View.OnClickListener {
                requireView().findViewById<EditText>(R.id.etPhone)
                    .setBackground(
                        resources.getDrawable(
                            R.drawable.shape_login_unselect
                        )
                    )
            })
        // Resets the phone field's border to the unselected shape, then opens VerifyActivity using
        // the shared ServiceBaseActivity.activity as the context.
        requireView().findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener(View.OnClickListener {
            requireView().findViewById<EditText>(R.id.etPhone)
                .setBackground(
                    resources.getDrawable(
                        R.drawable.shape_login_unselect
                    )
                )
            startActivity(
                Intent(
                    ServiceBaseActivity.activity as Context,
                    VerifyActivity::class.java
                )
            )
        })

        requireView().findViewById<Button>(R.id.tvSure)
            .setOnClickListener(View.OnClickListener {
                requireView().findViewById<EditText>(R.id.etPhone)
                    .setBackground(
                        resources.getDrawable(
                            R.drawable.shape_login_unselect
                        )
                    )
            })

        requireView().findViewById<EditText>(R.id.etPwd).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}

                // Enables and selects the submit button only when phone and password are both
                // non-empty and mIsClicked is true; any other case disables and deselects it.
                // Example: phone holds eleven digits, password "a", agreement unticked, so the
                // button stays disabled.
                override fun afterTextChanged(s: Editable?) {
                    if (requireView().findViewById<EditText>(R.id.etPhone).text.length > 0 &&
                        requireView().findViewById<EditText>(R.id.etPwd).text.length > 0
                    ) {
                        if (mIsClicked) {
                            requireView().findViewById<Button>(R.id.tvSure)
                                .setEnabled(true)
                            requireView().findViewById<Button>(R.id.tvSure)
                                .setSelected(true)
                        } else {
                            requireView().findViewById<Button>(R.id.tvSure)
                                .setEnabled(false)
                            requireView().findViewById<Button>(R.id.tvSure)
                                .setSelected(false)
                        }
                    } else {
                        requireView().findViewById<Button>(R.id.tvSure)
                            .setEnabled(false)
                        requireView().findViewById<Button>(R.id.tvSure)
                            .setSelected(false)
                    }
                }
            }
        )
        // Same rule as the password watcher, so editing either field re-evaluates the button.
        requireView().findViewById<EditText>(R.id.etPhone).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}

                override fun afterTextChanged(s: Editable?) {
                    if (requireView().findViewById<EditText>(R.id.etPhone).text.length > 0 &&
                        requireView().findViewById<EditText>(R.id.etPwd).text.length > 0
                    ) {
                        if (mIsClicked) {
                            requireView().findViewById<Button>(R.id.tvSure)
                                .setEnabled(true)
                            requireView().findViewById<Button>(R.id.tvSure)
                                .setSelected(true)
                        } else {
                            requireView().findViewById<Button>(R.id.tvSure)
                                .setEnabled(false)
                            requireView().findViewById<Button>(R.id.tvSure)
                                .setSelected(false)
                        }
                    } else {
                        requireView().findViewById<Button>(R.id.tvSure)
                            .setEnabled(false)
                        requireView().findViewById<Button>(R.id.tvSure)
                            .setSelected(false)
                    }
                }
            }
        )
        // Swaps the password border between the selected and unselected shapes as focus enters or
        // leaves the field.
        requireView().findViewById<EditText>(R.id.etPwd).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<EditText>(R.id.etPwd)
                    .setBackground(
                        resources.getDrawable(
                            R.drawable.shape_login_select
                        )
                    )
            } else {
                requireView().findViewById<EditText>(R.id.etPwd)
                    .setBackground(
                        resources.getDrawable(
                            R.drawable.shape_login_unselect
                        )
                    )
            }
        }
        // Same focus highlight for the phone field.
        requireView().findViewById<EditText>(R.id.etPhone)
            .setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    requireView().findViewById<EditText>(R.id.etPhone)
                        .setBackground(
                            resources.getDrawable(
                                R.drawable.shape_login_select
                            )
                        )
                } else {
                    requireView().findViewById<EditText>(R.id.etPhone)
                        .setBackground(
                            resources.getDrawable(
                                R.drawable.shape_login_unselect
                            )
                        )
                }
            }
        // Forwards each remember-password toggle to the host activity, which must be a
        // LoginAndRegisterActivity or the cast throws ClassCastException.
        requireView().findViewById<CheckBox>(R.id.cbPwd)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                (requireActivity() as LoginAndRegisterActivity).setOneFragment(isChecked)
            }
        // Updates mIsClicked, reports the new state to the host activity, and re-applies the
        // button rule at once, because ticking the box alone fires no text watcher.
        requireView().findViewById<CheckBox>(R.id.chb_deal).setOnCheckedChangeListener { buttonView, isChecked ->
            mIsClicked = isChecked
            (requireActivity() as LoginAndRegisterActivity).setOneFragment2(isChecked)
            if (requireView().findViewById<EditText>(R.id.etPhone).text.length > 0 &&
                requireView().findViewById<EditText>(R.id.etPwd).text.length > 0
            ) {
                if (isChecked) {
                    requireView().findViewById<Button>(R.id.tvSure).setEnabled(true)
                    requireView().findViewById<Button>(R.id.tvSure)
                        .setSelected(true)
                } else {
                    requireView().findViewById<Button>(R.id.tvSure).setEnabled(false)
                    requireView().findViewById<Button>(R.id.tvSure)
                        .setSelected(false)
                }
            } else {
                requireView().findViewById<Button>(R.id.tvSure).setEnabled(false)
                requireView().findViewById<Button>(R.id.tvSure)
                    .setSelected(false)
            }
        }
        // Submits the current phone and password text as typed; the progress dialog opened here is
        // closed by whichever of loginSuccess, loginFail or onFailure the presenter calls.
        requireView().findViewById<Button>(R.id.tvSure)
            .setOnClickListener {
                SoftInputUtils.hideKeyboard(ServiceBaseActivity.activity as Activity)
                showProgressDialog("")
                loginPresenter.loginForHospital(
                    requireView().findViewById<EditText>(R.id.etPhone).text.toString(),
                    requireView().findViewById<EditText>(R.id.etPwd).text.toString()
                )
            }
        // Opens the privacy-protocol web page in an in-app page titled with the given label.
        requireView().findViewById<TextView>(R.id.login_zc).setOnClickListener {
            OpenActivityUtils.startH5tAc(requireContext(),"https://portal.health.example/accompany-medical/protocol/privacy-kefu.html","隐私协议")
        }
        // Opens the service-protocol web page the same way.
        requireView().findViewById<TextView>(R.id.login_zc2).setOnClickListener {
            OpenActivityUtils.startH5tAc(requireContext(),"https://portal.health.example/accompany-medical/protocol/service-kefu.html","服务协议")
        }

        //是否记住密码
        if (SPUtils.getBoolean("SP_REMEMBER_PWD")) {
            // Pre-fills the phone field from the stored user_name, which loginSuccess sets from
            // the server's username rather than from the typed phone text.
            requireView().findViewById<EditText>(R.id.etPhone).setText(
                SPUtils.getString(
                    "user_name"
                )
            )
            // Setting text here runs the watchers registered above, so the button state is
            // recomputed as the credentials are restored.
            requireView().findViewById<EditText>(R.id.etPwd).setText(
                SPUtils.getString(
                    "SP_PASSWORD_FOR_HOSPITAL"
                )
            )
            requireView().findViewById<CheckBox>(R.id.cbPwd).isChecked = true
        }
        // Final pass of the button rule using the stored agreement flag, covering the case where
        // nothing was restored and no watcher ran.
        if (requireView().findViewById<EditText>(R.id.etPhone).text.length > 0 &&
            requireView().findViewById<EditText>(R.id.etPwd).text.length > 0
        ) {
            if (SPUtils.getBoolean("SP_LOGIN_AGREE")) {
                requireView().findViewById<Button>(R.id.tvSure).setEnabled(true)
                requireView().findViewById<Button>(R.id.tvSure).setSelected(true)
            } else {
                requireView().findViewById<Button>(R.id.tvSure).setEnabled(false)
                requireView().findViewById<Button>(R.id.tvSure).setSelected(false)
            }
        } else {
            requireView().findViewById<Button>(R.id.tvSure).setEnabled(false)
            requireView().findViewById<Button>(R.id.tvSure)
                .setSelected(false)
        }
    }

    /**
     * Network or request failure: closes the progress dialog and shows the presenter's message as
     * is.
     */
    override fun onFailure(msg: String?) {
        hideProgressDialog()
        ToastUtil.showToast(msg)

    }

    /**
     * Service-login callback from the shared ILoginView contract; here it only closes the progress
     * dialog.
     */
    override fun loginSuccess(bean: ServiceLoginBean?) {
        hideProgressDialog()

    }

    override fun loginSuccess(bean: HospitalLoginBean?) {
        hideProgressDialog()
        // Throws NullPointerException if the presenter delivers a null bean, so everything below
        // assumes a non-null result.
        bean!!
        // The stored token is the two parts joined with nothing between them. For example,
        // tokenHead "A" and token "B" are saved as "AB".
        SPUtils.put("token", bean.tokenHead + bean.token)
        SPUtils.put("user_name", bean.username)
        // The typed credentials are written first and blanked again below when remembering is off,
        // so they survive only while SP_REMEMBER_PWD is true.
        SPUtils.put("SP_PASSWORD_FOR_HOSPITAL", requireView().findViewById<EditText>(R.id.etPwd).text.toString())
        SPUtils.put("SP_ACCOUNT_FORHOSPITAL", requireView().findViewById<EditText>(R.id.etPhone).text.toString())
        // Reads hospitalCode through bean.hospital.
        SPUtils.put("SP_HOSPITAL_CODE", bean.hospital.hospitalCode)
        SPUtils.put("SP_AUDIT_PERMISSION", bean.audit)
        //把list转换为json字符串存储起来
        if (bean.resourceCodes != null) {
            // The resource-code list is saved as a JSON string; when it is null, any earlier
            // SP_MENU value is left untouched.
            SPUtils.put("SP_MENU", Gson().toJson(bean.resourceCodes))
        }

        // Without remember-password, the hospital and general credential keys are overwritten with
        // empty strings. user_name and the token are kept.
        if (!SPUtils.getBoolean("SP_REMEMBER_PWD")) {
            SPUtils.put("SP_PASSWORD_FOR_HOSPITAL", "")
            SPUtils.put("SP_ACCOUNT_FORHOSPITAL", "")
            SPUtils.put("SP_MOBILE", "")
            SPUtils.put("SP_MOBILE_FOR_HOSPITAL", "")
            SPUtils.put("SP_PASSWORD", "")
        }
        // Opens the hospital main screen before finishing the login activity, so the user cannot
        // go back to this screen.
        OpenActivityUtils.startMainForHospitalAc(ServiceBaseActivity.activity as Context)
        requireActivity().finish()
    }
    /**
     * Lets outside code set the remember-password box; the view check skips the call when the
     * fragment has no view yet, where requireView would throw.
     */
    fun set(status: Boolean) {
        if (view?.findViewById<CheckBox>(R.id.cbPwd) != null) {
            requireView().findViewById<CheckBox>(R.id.cbPwd).isChecked = status
        }
    }
    /**
     * Sets the agreement box from outside and recomputes the button. The button decision reads the
     * stored SP_LOGIN_AGREE flag, not the isAgree argument.
     */
    fun set2(isAgree: Boolean) {
        if (view?.findViewById<CheckBox>(R.id.chb_deal) != null) {
            // When the state changes, this fires the chb_deal listener, which also updates
            // mIsClicked and notifies the host activity.
            requireView().findViewById<CheckBox>(R.id.chb_deal).isChecked = isAgree
            if (requireView().findViewById<EditText>(R.id.etPhone).text.length > 0 && requireView().findViewById<EditText>(R.id.etPwd).text.length > 0) {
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
    }

    /**
     * Login rejected: closes the dialog, then shows a fixed "wrong username or password" toast
     * when the message contains "Bad" (case-sensitive). Any other message is shown as is.
     */
    override fun loginFail(msg: String?) {
        hideProgressDialog()
        // Throws NullPointerException if msg is null.
        if (msg!!.contains("Bad")) {
            ToastUtil.showToast(("用户名或密码错误"))

        }else{
            ToastUtil.showToast((msg))
        }
    }

}
