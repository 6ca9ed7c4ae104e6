/*
 * Shows a three-option service rating card that the user can pick from and submit. bindContentView
 * reads an EvaluationAttachment and shows its title, or a string resource when the title is empty.
 * It then restores the stored choice from submitType and hides the submit button once the
 * attachment is marked submitted. onClick maps each option to a score in submitIndex and blocks
 * submit until a score is chosen. Once the attachment reports submitted, every click is ignored.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lib_network.util.DeviceUtil;
import com.example.lib_network.util.NoFastClickUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.EvaluationAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 服务评价
 * <p>
 */

public class EvaluationHolder extends MsgViewHolderBase implements View.OnClickListener {
    private LinearLayout llBottom, llOne, llTwo, llThr;
    private TextView tvOne, tvTwo, tvThr;
    private ImageView ivOne, ivTwo, ivThr;
    private TextView submit;
    /**
     * The current choice held as text, where "-1" means nothing is selected, and it is reset on
     * each bind through setImgAndTv.
     */
    private String submitIndex = "-1";
    private TextView title;
    private EvaluationAttachment evaluationAttachment;
    private View line;

    public EvaluationHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.evaluation_layout;
    }

    @Override
    public void inflateContentView() {
        llBottom = findViewById(R.id.ll_bottom);
        line = findViewById(R.id.line);

        llOne = findViewById(R.id.ll_one);
        llTwo = findViewById(R.id.ll_two);
        llThr = findViewById(R.id.ll_thr);
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvThr = findViewById(R.id.tv_thr);
        ivOne = findViewById(R.id.iv_one);
        ivTwo = findViewById(R.id.iv_two);
        ivThr = findViewById(R.id.iv_thr);
        submit = findViewById(R.id.tv_submit);
        title = findViewById(R.id.tv_title);
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    public void bindContentView() {
        // One shared listener, this holder, handles all four clickable views, and onClick tells
        // them apart by view id.
        evaluationAttachment = (EvaluationAttachment) message.getAttachment();
        llOne.setOnClickListener(this);
        llTwo.setOnClickListener(this);
        llThr.setOnClickListener(this);
        submit.setOnClickListener(this);
        if (!TextUtils.isEmpty(evaluationAttachment.getTitle())) {
            title.setText(evaluationAttachment.getTitle());
        } else {
            title.setText(R.string.string_evaluation_end);
        }
        if (!TextUtils.isEmpty(evaluationAttachment.getSubmitType())) {
            // submitType must be numeric text, or Integer.parseInt throws NumberFormatException,
            // and an empty value maps to -1, meaning no choice.
            setImgAndTv(Integer.parseInt(evaluationAttachment.getSubmitType()));
        } else {
            setImgAndTv(-1);
        }

        // getSubmit returns a Boolean that may be null, and null is treated as not yet submitted.
        if (evaluationAttachment.getSubmit() != null && evaluationAttachment.getSubmit()) {
            submit.setVisibility(View.GONE);
            // INVISIBLE hides the line but keeps its space, while the submit button is removed
            // with GONE.
            line.setVisibility(View.INVISIBLE);
        } else {
            submit.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        if (message.getRemoteExtension() != null && "MY_PRESCRIPTION".equals(message.getRemoteExtension().get("IM_MESSAGE_TYPE") )) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llBottom.getLayoutParams();
            // The margin is converted with llOne's context, and the cast requires llBottom to sit
            // in a FrameLayout.
            layoutParams.setMargins(0, 0, 0, DeviceUtil.dp2px(llOne.getContext(), 100));
            llBottom.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // An attachment that is already submitted ignores every click, so its choice can no longer
        // change.
        if (evaluationAttachment.getSubmit() != null && evaluationAttachment.getSubmit()) {
            return;
        }
        if (id == R.id.ll_one) {
            // The options map in reverse order: ll_one gives 3, ll_two gives 2, and ll_thr gives
            // 1.
            setImgAndTv(3);
        } else if (id == R.id.ll_two) {
            setImgAndTv(2);
        } else if (id == R.id.ll_thr) {
            setImgAndTv(1);
        } else if (id == R.id.tv_submit) {
            // Submit does nothing while submitIndex is still "-1", that is, before any option has
            // been chosen.
            if ("-1".equals(submitIndex)) {
                return;
            }
            // The request is skipped when NoFastClickUtils reports a rapid repeat tap.
            if (!NoFastClickUtils.isFastClick()) {
                requestNetwork();
            }
        }
    }

    /**
     * Returning false hides the read receipt, and the isMiddleItem override below centers the
     * item.
     */
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    private void setImgAndTv(int i) {
        // Records the choice as text, so 2 becomes "2", and then applies the same gray to all
        // three labels and the translucent blue to the submit label, whatever i is.
        submitIndex = i + "";
        tvOne.setTextColor(Color.parseColor("#b3b3b3"));
        tvTwo.setTextColor(Color.parseColor("#b3b3b3"));
        tvThr.setTextColor(Color.parseColor("#b3b3b3"));
        submit.setTextColor(Color.parseColor("#800a95ff"));
    }

    private void requestNetwork() {

    }

    private void changMsg() {
        evaluationAttachment.setTitle("您的评价已成功提交");
        evaluationAttachment.setSubmitType(submitIndex);
        evaluationAttachment.setSubmit(true);

        IMMessage message1 = MessageBuilder.createCustomMessage(message.getSessionId(), message.getSessionType(), "评价消息", evaluationAttachment);
        message1.setRemoteExtension(message.getRemoteExtension());//保存数据
        message1.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;

        message1.setConfig(config);
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        getMsgAdapter().deleteItem(message, false);
        getMsgAdapter().notifyDataSetChanged();
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message1, true, message.getTime());
    }

    private void changMsg_1() {
        evaluationAttachment.setTitle("您的评价已成功提交");
        evaluationAttachment.setSubmitType(submitIndex);
        evaluationAttachment.setSubmit(true);
        message.setStatus(MsgStatusEnum.success);

        IMMessage message1 = MessageBuilder.createCustomMessage(message.getSessionId(), message.getSessionType(), "评价消息", evaluationAttachment);
        message1.setRemoteExtension(message.getRemoteExtension());//保存数据

        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        getMsgAdapter().deleteItem(message, false);
        getMsgAdapter().notifyDataSetChanged();

        NIMClient.getService(MsgService.class).sendMessage(message1, true);

    }
}
