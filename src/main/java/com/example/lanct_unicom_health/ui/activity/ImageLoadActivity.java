/*
 * Shows one image, loaded by Glide from the string passed under the image intent extra, below a
 * white status bar, with a back view that closes the screen.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class ImageLoadActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_load);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imgBg = findViewById(R.id.imgBg);

        // Glide is bound to this activity, so the load is tied to its lifecycle and stops when the
        // activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("image")).into(imgBg);
    }
}
