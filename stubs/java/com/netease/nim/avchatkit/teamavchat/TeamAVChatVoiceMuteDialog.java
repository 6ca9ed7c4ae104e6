// Stand-in for AVChatKit's TeamAVChatVoiceMuteDialog: lets the user mute members of a team call.
// Each member is a check box (checked = muted); OK reports the new states.
package com.netease.nim.avchatkit.teamavchat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TeamAVChatVoiceMuteDialog extends Dialog {
    public interface TeamVoiceMuteListener {
        void onVoiceMuteChange(List<Pair<String, Boolean>> state);
    }

    private final String teamId;
    private final List<Pair<String, Boolean>> users;
    private final List<CheckBox> boxes = new ArrayList<>();
    private TeamVoiceMuteListener listener;

    public TeamAVChatVoiceMuteDialog(Context context, String teamId, List<Pair<String, Boolean>> users) {
        super(context);
        this.teamId = teamId;
        this.users = users == null ? new ArrayList<Pair<String, Boolean>>() : users;
    }

    public void setTeamVoiceMuteListener(TeamVoiceMuteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("话筒禁用");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (Pair<String, Boolean> user : users) {
            CheckBox box = new CheckBox(getContext());
            box.setText(user.first);
            box.setChecked(Boolean.TRUE.equals(user.second));
            boxes.add(box);
            root.addView(box);
        }
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    List<Pair<String, Boolean>> state = new ArrayList<>();
                    for (int i = 0; i < users.size(); i++) {
                        state.add(new Pair<>(users.get(i).first, boxes.get(i).isChecked()));
                    }
                    listener.onVoiceMuteChange(state);
                }
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
