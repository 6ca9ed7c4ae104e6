// Stand-in for AVChatKit's AVChatActivity, the one-to-one call screen. There is no call here: it
// shows who is being called and a hang-up button that closes it.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatActivity extends Activity {
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_CALL_TYPE = "callType";
    /**
     * This stub never reads the source extra, so every call opens the same screen; AVChatKit's
     * activity uses it to tell a received call from one it places.
     */
    public static final String KEY_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(KEY_DISPLAY_NAME);
        if (name == null) {
            name = getIntent().getStringExtra(KEY_ACCOUNT);
        }
        boolean audio = getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue())
                == AVChatType.AUDIO.getValue();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText((audio ? "语音通话：" : "视频通话：") + (name == null ? "" : name));
        root.addView(title);
        Button hangup = new Button(this);
        hangup.setText("挂断");
        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(hangup);
        setContentView(root);
    }
}
