// Stand-in for the zxinglibrary scanner's capture screen, written from the project's caller
// (MainActivity.onActivityResult, request 100). The camera is a device that can't be had here: its
// place is a plain box, the user types the code's text and confirms, and the screen returns
// RESULT_OK with the text under "codedContent", as the scanner does.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout camera = new LinearLayout(this);
        camera.setBackgroundColor(Color.DKGRAY);
        root.addView(camera, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText code = new EditText(this);
        code.setHint("二维码内容");
        root.addView(code);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(code.getText())) {
                setResult(RESULT_OK, new Intent().putExtra("codedContent", code.getText().toString()));
                finish();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }
}
