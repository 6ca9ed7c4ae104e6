/*
 * Builds one list from two sources that share a single path: historyCallback receives up to 100
 * stored custom messages, and messageObserver receives new ones while the view exists. Both keep
 * only VIP service attachments and append them to the adapter. The observer is registered in
 * initView, after the adapter exists, and removed in onDestroyView; these two calls must stay
 * paired, or a destroyed view keeps receiving messages.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.IMMessageAdapter;
import com.example.lanct_unicom_health.bean.IMMessageBean;
import com.google.gson.Gson;
import com.netease.nim.uikit.im.extension.VipServiceAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Messages tab: the VIP and prescription work messages that the IM store holds, then
 * those that arrive over IM; each row opens the screen of its action.
 */
public class IMMessageFragment extends BaseFragment {

    private IMMessageAdapter adapter;

    /**
     * Parses the attachment's raw JSON, takes its "data" field as a string and maps that with Gson
     * to IMMessageBean. Other custom attachments are skipped, and rows are appended in the order
     * they arrive.
     */
    private final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getAttachment() instanceof VipServiceAttachment) {
                    String data = JSON.parseObject(message.getAttachStr()).getString("data");
                    adapter.addData(new Gson().fromJson(data, IMMessageBean.class));
                }
            }
        }
    };

    private final RequestCallbackWrapper<List<IMMessage>> historyCallback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
            // Only a successful, non-null result is handed on; on any failure the list keeps what
            // it already holds.
            if (code == ResponseCode.RES_SUCCESS && messages != null) {
                messageObserver.onEvent(messages);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_im_message;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView rvMessage = view.findViewById(R.id.rvMessage);
        adapter = new IMMessageAdapter();
        adapter.setEmptyView(View.inflate(requireContext(), R.layout.data_empty, null));
        rvMessage.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvMessage.setAdapter(adapter);
        // Custom messages, no anchor, at most 100; the result arrives later through
        // historyCallback.
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.custom, null, 100).setCallback(historyCallback);
        // true registers the observer; onDestroyView passes false with the same instance to remove
        // it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }
}
