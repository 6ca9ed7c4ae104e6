// Stand-in for the IM UI kit's MessageFragment: the body of a chat screen. It lists the session's
// messages (history from the SDK, then each new one the SDK reports) and shows the session's
// action buttons underneath. Arguments: "account", "type" (SessionTypeEnum), "customization".
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {
    private static final int HISTORY_LIMIT = 100;

    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private List<BaseAction> actions = new ArrayList<>();
    private RecyclerView messageList;
    private MsgAdapter adapter;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (adapter == null || messages == null) {
                return;
            }
            for (IMMessage m : messages) {
                if (isThisSession(m) && adapter.appendMessage(m)) {
                    messageList.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    private boolean isThisSession(IMMessage m) {
        return sessionId != null && sessionId.equals(m.getSessionId()) && m.getSessionType() == sessionType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString("account");
            Object type = args.getSerializable("type");
            if (type instanceof SessionTypeEnum) {
                sessionType = (SessionTypeEnum) type;
            }
            Object customization = args.getSerializable("customization");
            if (customization instanceof SessionCustomization
                    && ((SessionCustomization) customization).actions != null) {
                actions = ((SessionCustomization) customization).actions;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The stub builds only the message list and the action bar. The real kit's fragment also
        // has a text input panel, so nothing can be typed into this chat.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new RecyclerView(inflater.getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!actions.isEmpty()) {
            HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
            LinearLayout bar = new LinearLayout(inflater.getContext());
            bar.setOrientation(LinearLayout.HORIZONTAL);
            for (final BaseAction action : actions) {
                bar.addView(actionButton(action));
            }
            scroll.addView(bar);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private View actionButton(final BaseAction action) {
        action.bind(requireActivity(), sessionId, sessionType);
        Button button = new Button(requireContext());
        try {
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        } catch (Resources.NotFoundException ignored) {
            // an action whose art is missing still works, labelled or not
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onClick();
            }
        });
        return button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageList.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new MsgAdapter(messageList, new ArrayList<IMMessage>());
        messageList.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        if (sessionId != null) {
            IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
            NIMClient.getService(MsgService.class)
                    .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> result, Throwable exception) {
                            if (code != ResponseCode.RES_SUCCESS || result == null || adapter == null) {
                                return;
                            }
                            List<IMMessage> merged = new ArrayList<>(result);
                            for (IMMessage m : adapter.getData()) {
                                if (!merged.contains(m)) {
                                    merged.add(m);
                                }
                            }
                            adapter.setNewData(merged);
                            if (!merged.isEmpty()) {
                                messageList.scrollToPosition(merged.size() - 1);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        adapter = null;
    }

    /** Results of activities the actions started come back here through the chat activity. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }
}
