/*
 * Starts an audio or video call from the session input panel, with the icon and label chosen by
 * the call type given at construction. A click first checks the record-audio permission and
 * requests it if it is missing. If it is already granted, the network and two shared-preference
 * flags are checked before dialing the session's account through AVChatKit.
 */
package com.netease.nim.uikit.im.session.action;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.lib_network.util.SPUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 视频通话 Action
 * <p/>
 */
public class MYAVChatAction extends BaseAction {

    public AVChatType avChatType;

    public MYAVChatAction(AVChatType avChatType) {
        super(avChatType == AVChatType.AUDIO ? R.drawable.message_plus_audio_chat_p2p_pressed : R.drawable.message_plus_video_chat_p2p_pressed,
                avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100; this class does not start the call once the grant arrives, so the
            // user must tap again.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        } else {
            startAction();
        }
    }

    private void startAction() {
        if (NetworkUtil.isNetAvailable(getActivity())) {
            // The stored IM_MESSAGE_P2P value selects which flag gates the call:
            // P2PPreMessageActivity_pre for MY_PRESCRIPTION, and P2PDocMessageActivity_doctor for
            // any other value. When the chosen flag is false, a toast says the doctor has not yet
            // accepted the consultation and no call is made.
            if (SPUtils.getString("IM_MESSAGE_P2P").equals("MY_PRESCRIPTION")) {
                //判断是否是复诊医生(是 可以通话)
                if (SPUtils.getBoolean("P2PPreMessageActivity_pre")) {
                    startAudioVideoCall(avChatType);
                } else {
                    ToastHelper.showToast(getActivity(), "医生暂未接诊，不能发起音视频通话");
                }

            } else {
                //判断当前医生是不是管家医生(是可以通话)
                if (SPUtils.getBoolean("P2PDocMessageActivity_doctor")) {
                    startAudioVideoCall(avChatType);
                } else {
                    ToastHelper.showToast(getActivity(), "医生暂未接诊，不能发起音视频通话");
                }
            }
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_is_not_available);
        }
    }

    private void getDoctorRelationShip() {
        startAudioVideoCall(avChatType);
    }

    public void startAudioVideoCall(AVChatType avChatType) {
        // The peer is this action's session account, shown by its display name, and the call type
        // is passed as its numeric value.
        AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), avChatType.getValue(), 1);
    }

}
