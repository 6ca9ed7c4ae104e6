/*
 * Shows the one-time "my doctor" notice as a full-width panel pinned to the bottom of the window.
 * The panel is built in code with no layout file. It also records through SPUtils that the current
 * session has been shown the notice. This screen only writes that flag and never reads it, so
 * whether to open it again is decided outside this class.
 */
package com.netease.nim.uikit.common.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lib_network.util.SPUtils;

/**
 * 咨询中的“我的医生”底部提示：提示一次，之后同一会话不再弹出（is_go_dialog + 会话 id）。
 */
public class LancetMyDoctorBottomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity and size are set on the window rather than on the root view, so the panel spans
        // the width and sits at the bottom.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 16dp converted to pixels, e.g. density 3.0 gives 48px, used for the outer padding and
        // the gap above and below the message.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(this);
        title.setText("我的医生");
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(this);
        content.setText("该医生已成为您的专属医生，可随时在“我的医生”中发起咨询。");
        content.setPadding(0, pad, 0, pad);
        root.addView(content);

        Button ok = new Button(this);
        ok.setText("我知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the screen, because the shown flag is already written in onCreate
                // whether or not the button is tapped.
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);

        // 每个会话只提示一次
        SPUtils.put("is_go_dialog" + SPUtils.getString("sp_p2p_sessionid"), true);
    }
}
