/*
 * Shows, in a zoomable PhotoView, the image whose URL is stored under BUSINESS_LICENSE_URL. Glide
 * loads it, and the toolbar's back action finishes the screen.
 */
package com.example.lanct_unicom_health.ui.activity

import android.os.Bundle
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.example.lanct_unicom_health.R
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.SPUtils

import uk.co.senab2.photoview2.PhotoView

class ImageBigActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_big_activty)
        initToolBar("营业执照", resources.getDrawable(R.mipmap.icon_left_back), "", null, "",{ finish() }, null)

        val img = findViewById<PhotoView>(R.id.iv_img)
        img.canZoom()
        Glide.with(baseContext).load(SPUtils.getString("BUSINESS_LICENSE_URL")).into(findViewById<ImageView>(R.id.iv_img))
    }
}
