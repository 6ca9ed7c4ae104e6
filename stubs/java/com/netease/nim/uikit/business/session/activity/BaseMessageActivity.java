// Stand-in for the IM UI kit's BaseMessageActivity: a chat screen. It shows the subclass's layout,
// lets it set up the toolbar, reads the session from the intent ("account", "customization") and
// puts the subclass's MessageFragment into its container. Like the app's own base activities it
// holds an RxManager for the app's in-process events.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import com.example.lib_network.rx.RxManager;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;

public abstract class BaseMessageActivity extends AppCompatActivity {
    protected String sessionId;
    protected SessionCustomization customization;
    public RxManager rxManager;

    private MessageFragment messageFragment;
    private Toolbar toolbar;
    private String subTitle;
    private boolean showSubTitle = true;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /** Whether the screen wants the proximity sensor (earpiece playback); no audio plays here. */
    protected abstract boolean enableSensor();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxManager = new RxManager();
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        Object c = getIntent().getSerializableExtra("customization");
        customization = c instanceof SessionCustomization ? (SessionCustomization) c : null;
        messageFragment = fragment();
        if (messageFragment != null && messageFragment.getContainerId() != 0) {
            getSupportFragmentManager().beginTransaction()
                    .replace(messageFragment.getContainerId(), messageFragment)
                    .commitAllowingStateLoss();
        }
    }

    /** Uses the view with this id as the screen's toolbar, when it is one. */
    public void setToolBar(int toolBarId, NimToolBarOptions options) {
        View view = findViewById(toolBarId);
        if (!(view instanceof Toolbar)) {
            return;
        }
        toolbar = (Toolbar) view;
        if (options != null && !TextUtils.isEmpty(options.titleString)) {
            toolbar.setTitle(options.titleString);
        } else if (options != null && options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        try {
            setSupportActionBar(toolbar);
        } catch (IllegalStateException ignored) {
            // the window already has an action bar; the toolbar stays a plain view
        }
        if (options == null || options.isNeedNavigate) {
            DrawerArrowDrawable back = new DrawerArrowDrawable(this);
            back.setProgress(1f);
            toolbar.setNavigationIcon(back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /** Sets the title; showSubTitle says whether the subtitle line is shown under it. */
    public void setTitle(String title, boolean showSubTitle) {
        this.showSubTitle = showSubTitle;
        setTitle(title);
        applySubTitle();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        applySubTitle();
    }

    private void applySubTitle() {
        if (toolbar != null) {
            toolbar.setSubtitle(showSubTitle && !TextUtils.isEmpty(subTitle) ? subTitle : null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
