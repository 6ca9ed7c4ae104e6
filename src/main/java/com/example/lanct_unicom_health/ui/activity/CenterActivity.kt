/*
 * Shows and edits the user's basic profile: avatar, phone, name, id, height, weight and blood
 * type, and lets the user log out. In onCreate, the height, weight and blood option lists are
 * parsed from bundled JSON files. For each list, the index matching the saved SPUtils value (or a
 * default) is located, so that a bottom options picker opens on it. Picking a value writes it to
 * its TextView and to SPUtils, then sends all three displayed values through the presenter. The
 * avatar is taken from the gallery (request 603) or the camera (request 600). It is uploaded in
 * onActivityResult, and uploadSuccess displays the URL, caches it and reports it back through the
 * presenter.
 */
package com.example.lanct_unicom_health.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.contrarywind.interfaces.IPickerViewData
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.dialog.SelectPhotoDialog
import com.example.lanct_unicom_health.util.BitmapUtil
import com.example.lanct_unicom_health.util.OpenActivityUtils
import com.example.lanct_unicom_health.util.PickPhotoUtil
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.CreateVipSeq
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.MeInfoResp
import com.example.lib_network.bean.UpdataBaseInfo
import com.example.lib_network.bean.UserBloodBean
import com.example.lib_network.bean.UserDataBean
import com.example.lib_network.bean.UserWeightBean
import com.example.lib_network.mvp.me.MeCenterContract
import com.example.lib_network.mvp.me.MeCenterPresenter
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.DeviceUtil
import com.example.lib_network.util.FileUtils
import com.example.lib_network.util.PermissionUtils
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.ToastUtil
import com.example.lib_network.util.ZipBitmapUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.shehuan.niv.NiceImageView
import java.io.File

class CenterActivity : BaseActivity(),MeCenterContract.View {
    val presenter : MeCenterPresenter  by lazy {MeCenterPresenter() }
    /**
     * A single buffer shared by every picker. showBottomDialog clears and refills it on each call,
     * so it only ever holds the list of the picker opened most recently.
     */
    val options1Items = ArrayList<IPickerViewData>()
    /**
     * Stays null until onCreate parses the JSON files. The re*Data methods and showBottomDialog
     * dereference these lists with !!, so they must not run before that.
     */
    var dataHeight: List<UserDataBean>? = null
    var dataWeight: List<UserWeightBean>? = null
    var datablood: List<UserBloodBean>? = null
    var pvOptions: OptionsPickerView<Any>? = null
    /**
     * Wheel indexes into dataHeight, dataWeight and datablood. Each stays 0, or keeps its previous
     * value, when the scan finds no matching entry.
     */
    var heightPosition: Int = 0
    var weightPosition: Int = 0
    var bloodPosition: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_activity)
        initToolBar("基本信息", resources.getDrawable(R.mipmap.icon_left_back),"",null, "", { finish() }, {})
        // The cached avatar URL is loaded only when it is non-empty; otherwise the layout's own
        // image stays in place.
        if (!TextUtils.isEmpty(SPUtils.getString("user_account_header"))) {
            Glide.with(this).load(SPUtils.getString("user_account_header")).apply(
                RequestOptions()
                    .transforms(
                        CenterCrop(),
                        RoundedCorners(
                            DeviceUtil.dp2px(
                                activity,
                                4F
                            )
                        )
                    )
            ).into(
                findViewById<NiceImageView>(R.id.user_head_img)
            )
        }
        // The view must be attached before any presenter call, so that results reach
        // uploadSuccess, onFailure and the other callbacks.
        presenter.setVM(this)
        initViewOnClick()
        // The TypeToken keeps the generic element type, so Gson builds UserDataBean items rather
        // than untyped maps.
        dataHeight = Gson().fromJson<List<UserDataBean>>(
           FileUtils.getJson("UserHeight.json", this),
            object : TypeToken<List<UserDataBean>>() {
        }.type
        )
        dataWeight = Gson().fromJson<List<UserWeightBean>>(
           FileUtils.getJson("UserWeight.json", this),
            object : TypeToken<List<UserWeightBean>>() {
        }.type
        )
        datablood = Gson().fromJson<List<UserBloodBean>>(
            FileUtils.getJson("Userblo.json", this),
            object : TypeToken<List<UserBloodBean>>() {
        }.type
        )
        // These must come after all three assignments above, because each one dereferences its
        // list with !!.
        reHeightData()
        reBloodData()
        reWeightData()

    }

    /**
     * Scans for the entry whose item plus " cm" equals the saved ME_HEIGHT. For example, a saved
     * "175 cm" matches item "175". When nothing is saved, it picks the entry "170" instead. The
     * first match wins.
     */
    private fun reHeightData() {
            for (i in 0 until dataHeight!!.size) {
                if (!TextUtils.isEmpty(SPUtils.getString("ME_HEIGHT"))){
                    if (SPUtils.getString("ME_HEIGHT") == dataHeight!![i].item!!+" cm") {
                        heightPosition= i
                        break
                    }
                }else {
                    if (dataHeight!![i].item=="170"){
                        heightPosition = i
                        break
                    }
                }
            }
    }

    /**
     * Works like reHeightData, with a " kg" suffix and "70" as the default. A saved "65 kg"
     * selects the entry whose weight is "65".
     */
    private fun reWeightData() {
        for (i in 0 until dataWeight!!.size) {
            if (!TextUtils.isEmpty(SPUtils.getString("ME_WEIGHT"))){
                if (SPUtils.getString("ME_WEIGHT") == dataWeight!![i].weight!!+" kg") {
                    weightPosition= i
                    break
                }
            }else {
                if (dataWeight!![i].weight=="70"){
                    weightPosition = i
                    break
                }
            }

        }
    }
    /**
     * Blood values are stored without a unit suffix, so the saved ME_BLOOD is compared as-is. The
     * default is "A型".
     */
    private fun reBloodData() {
        for (i in 0 until datablood!!.size) {
            if (!TextUtils.isEmpty(SPUtils.getString("ME_BLOOD"))){
                if (SPUtils.getString("ME_BLOOD") == datablood!![i].blood!!) {
                    bloodPosition= i
                    break
                }
            }else {
                if (datablood!![i].blood=="A型"){
                    bloodPosition = i
                    break
                }
            }
        }
    }
    private fun initViewOnClick() {
        findViewById<TextView>(R.id.user_show_phone).text = SPUtils.getString("user_phone")
        findViewById<TextView>(R.id.user_show_name).text = SPUtils.getString("sp_user_name")
        findViewById<TextView>(R.id.user_cid).text = SPUtils.getString("id")
        initViewClick()
        // On a successful logout, only the name and id preferences are blanked; avatar, height,
        // weight and blood stay stored. The user is then sent to login and this screen closes.
        findViewById<TextView>(R.id.center_cancel).setOnClickListener {
                Network.getInstance().logout().compose(RxSchedulersUtils.io_main())
                    .subscribe(object : HttpResultSubscriber<Any>() {
                        override fun success(t: HttpResult<Any>) {
                            SPUtils.put("sp_user_name", "")
                            SPUtils.put("id", "")
                            OpenActivityUtils.startLoginAc(this@CenterActivity)
                            activity?.finish()
                        }

                        // super.onError runs first, then the server's message is shown as a toast.
                        override fun onError(code: Int, msg: String) {
                            super.onError(code, msg)
                            ToastUtil.showCenterToast(msg)
                        }
                    })
        }
        // Saved values are shown in dark bold text; unsaved fields keep the layout's placeholder
        // text and style.
        if (!TextUtils.isEmpty(SPUtils.getString("ME_BLOOD"))){
            findViewById<TextView>(R.id.tv_bo).setTextColor(Color.parseColor("#242424"))
            findViewById<TextView>(R.id.tv_bo).setTypeface(Typeface.DEFAULT_BOLD)
            findViewById<TextView>(R.id.tv_bo).text = SPUtils.getString("ME_BLOOD")
        }
        if (!TextUtils.isEmpty(SPUtils.getString("ME_HEIGHT"))){
            findViewById<TextView>(R.id.tv_height).setTextColor(Color.parseColor("#242424"))
            findViewById<TextView>(R.id.tv_height).setTypeface(Typeface.DEFAULT_BOLD)
            findViewById<TextView>(R.id.tv_height).text = SPUtils.getString("ME_HEIGHT")
        }
        if (!TextUtils.isEmpty(SPUtils.getString("ME_WEIGHT"))){
            findViewById<TextView>(R.id.tv_weight).setTextColor(Color.parseColor("#242424"))
            findViewById<TextView>(R.id.tv_weight).setTypeface(Typeface.DEFAULT_BOLD)
            findViewById<TextView>(R.id.tv_weight).text = SPUtils.getString("ME_WEIGHT")
        }
    }

    private fun initViewClick() {
        findViewById<RelativeLayout>(R.id.center_rl).setOnClickListener {
            val dialog = SelectPhotoDialog(this)
            dialog.setListener(object : SelectPhotoDialog.OnPhotoListener {
                override fun selectPhone() {
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    intent.type = "image/*"
                    // Request code 603 routes the gallery result to the branch in onActivityResult
                    // that copies and uploads the picked image.
                    startActivityForResult(intent, 603)
                }

                override fun selectCamera() {
                    try {
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // The target path is kept in PickPhotoUtil.imagePath, because the camera
                        // returns no file. onActivityResult reads the same path back for request
                        // 600. The timestamp in the name keeps each shot in a separate file.
                        PickPhotoUtil.imagePath =
                            FileUtils.getDiskCacheDir(
                                this@CenterActivity,
                                System.currentTimeMillis().toString() + ".jpg"
                            )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(
                                MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                                    this@CenterActivity.baseContext,
                                    activity?.packageName!! + ".fileProvider", PickPhotoUtil.imagePath
                                )
                            )
                        } else {
                            intent.putExtra(
                                MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                                    PickPhotoUtil
                                        .imagePath
                                )
                            )
                        }
                        startActivityForResult(intent, 600)
                    } catch (e: Exception) {
                        ToastUtil.showToast("暂无权限做此操作，请在应用管理中打开权限")
                    }
                }

                override fun onCancel() {

                }
            })
            dialog.show()
            dialog.setTitle("修改头像")
        }
        findViewById<RelativeLayout>(R.id.center_height).setOnClickListener {
            // The position is recomputed before each open, so the wheel starts on the value saved
            // by any earlier selection.
            reHeightData()
            showBottomDialog("身高 (厘米)",heightPosition, dataHeight,findViewById(R.id.tv_height))
        }
        findViewById<RelativeLayout>(R.id.center_weight).setOnClickListener {
            reWeightData()
            showBottomDialog("体重 (千克)",weightPosition, dataWeight,findViewById(R.id.tv_weight))
        }
        findViewById<RelativeLayout>(R.id.center_blood).setOnClickListener {
            reBloodData()
            showBottomDialog("血型",bloodPosition, datablood,findViewById(R.id.tv_bo))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick or capture ends here, without any upload.
        if (resultCode != RESULT_OK)
            return
        if (requestCode == 600) {
            // The camera has already written the photo to PickPhotoUtil.imagePath. That same file
            // is processed by ZipBitmapUtil and then uploaded.
            ZipBitmapUtil.saveIDBitmap(PickPhotoUtil.imagePath?.absolutePath)
            presenter.uploadPicture(File(PickPhotoUtil.imagePath.absolutePath))
        }else if (requestCode == 603){
            // The gallery URI is resolved to a file path, decoded, and re-saved as a JPEG into a
            // new cache file; that copy is what gets uploaded.
            val file = FileUtils.getImagePathFromUri(this@CenterActivity, data!!.data)
            val targetFile = FileUtils.getDiskCacheDir(this@CenterActivity, System.currentTimeMillis().toString() + ".jpg")
            val bitmap = BitmapUtil.decodeFile(file, 0)
            // When this permission check returns false, nothing is uploaded, and the user has to
            // pick the image again.
            if (PermissionUtils.checkAndApplyfPermissionActivity(activity,arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),100)){
                if (bitmap != null) {
                    BitmapUtil.saveImage(bitmap, targetFile.absolutePath, Bitmap.CompressFormat.JPEG)
                    ZipBitmapUtil.saveIDBitmap(targetFile.absolutePath)
                    showProgressDialog("正在上传...")
                    presenter.uploadPicture(File(targetFile.absolutePath))
                } else{
                    ToastUtil.showToast("图片选择失败，请给予相应的权限")
                }
            } else{
                ToastUtil.showToast("图片选择失败，请给予相应的权限")
            }
        }
    }

    /**
     * The argument is the uploaded image's URL. Caching it under user_account_header makes the
     * next onCreate show it, and updatePatientIcon reports it to the server.
     */
    override fun uploadSuccess(data: String?) {
        hideProgressDialog()
        ToastUtil.showCenterToast("上传成功")
        Glide.with(this).load(data).apply(
            RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners(
                        DeviceUtil.dp2px(
                            activity,
                            4F
                        )
                    )
                )
        ).into(
            findViewById<NiceImageView>(R.id.user_head_img)
        )
        SPUtils.put("user_account_header",data)
        presenter.updatePatientIcon(data)
    }

    override fun createOrderSuccess(t:CreateVipSeq?) {
        TODO("Not yet implemented")
    }

    override fun createOrderFailed(t:String?) {
        TODO("Not yet implemented")
    }

    override fun getInfoMsg(data: MeInfoResp) {

    }

    /**
     * Hides any progress dialog still open, such as the one shown for a gallery upload, before
     * showing the error message.
     */
    override fun onFailure(msg: String?) {
        hideProgressDialog()
        ToastUtil.showCenterToast(msg)
    }

    /**
     * The field is chosen from the title text: "厘米" means height, "千克" means weight, and anything
     * else means blood type. For example, picking "175" in the height picker writes "175 cm" to
     * both the TextView and ME_HEIGHT.
     */
    fun showBottomDialog(title: String,pos:Int,data:List<IPickerViewData>?,tx:TextView) {
        options1Items.clear()
        // The data must be non-null, which holds once onCreate has parsed the JSON lists.
        options1Items.addAll(data!!)
        // A new picker is built on every call and replaces the previous one in pvOptions; the
        // submit handler below reads this field when the button is pressed.
        pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            tx.setTextColor(Color.parseColor("#242424"))
            tx.setTypeface(Typeface.DEFAULT_BOLD)
            if (title.contains("厘米")){
                tx.text = data[options1].pickerViewText + " cm"
                SPUtils.put("ME_HEIGHT",data[options1].pickerViewText + " cm")
            }else if (title.contains("千克")){
                tx.text = data[options1].pickerViewText + " kg"
                SPUtils.put("ME_WEIGHT",data[options1].pickerViewText + " kg")
            }else {
                tx.text = data[options1].pickerViewText
                SPUtils.put("ME_BLOOD",data[options1].pickerViewText)
            }
            // The TextViews are read after tx was updated, so the new value is included. The other
            // two fields send whatever text they currently show, which may be the layout's
            // placeholder.
            presenter.upDateBaseInfo(UpdataBaseInfo().apply {
               blood = findViewById<TextView>(R.id.tv_bo).text.toString()
                stature = findViewById<TextView>(R.id.tv_height).text.toString()
                weight = findViewById<TextView>(R.id.tv_weight).text.toString()
            })

        })
            .setLayoutRes(R.layout.item_user_layout) { v ->
                v?.findViewById<TextView>(R.id.tv_title)?.text = title
                // With this custom layout, the submit button must call returnData itself to fire
                // the select listener with the current wheel index, and then close the picker.
                v?.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
                    pvOptions?.returnData()
                    pvOptions?.dismiss()
                }
            }
            .setItemVisibleCount(11)
            .setContentTextSize(22)
            .setTextColorOut(Color.parseColor("#B3B3B3"))
            .setTextColorCenter(Color.parseColor("#242424"))
            .setSelectOptions(pos)
            .setCyclic(false, false, false)
            .build()

        pvOptions?.setPicker(options1Items)
        // The picker is shown only if it is not already on screen.
        if (!pvOptions?.isShowing!!) {
            pvOptions?.show()
        }
    }
}
