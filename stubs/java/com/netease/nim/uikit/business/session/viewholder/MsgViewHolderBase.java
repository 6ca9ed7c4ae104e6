// Stand-in for the IM UI kit's MsgViewHolderBase: one message row of the chat list. On the first
// bind it builds the row (avatar, bubble frame, receipt line), inflates getContentResId() into the
// bubble frame and calls inflateContentView(); every bind then sets message and calls
// bindContentView(). Subclasses tune the row through the protected switches.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    protected Context context;
    protected IMMessage message;
    /** The whole row. */
    protected View view;
    /** The frame the content layout is inflated into. */
    protected FrameLayout contentContainer;

    private LinearLayout bubbleRow;
    private ImageView avatar;
    private TextView receipt;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** The content layout; 0 when inflateContentView builds the content itself. */
    protected abstract int getContentResId();

    /** Finds the content views, once per row. */
    protected abstract void inflateContentView();

    /** Fills the content views from message, on every bind. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /** Bubble background of a received message: a drawable or color resource, 0 for the default. */
    protected int leftBackground() {
        return 0;
    }

    /** Bubble background of a sent message: a drawable or color resource, 0 for the default. */
    protected int rightBackground() {
        return 0;
    }

    public BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return getAdapter();
    }

    /** True when the message came from someone other than the logged-in account. */
    protected boolean isReceivedMessage() {
        return message != null && !TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount());
    }

    protected final <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        if (view != holder.getConvertView()) {
            view = holder.getConvertView();
            context = view.getContext();
            // The row is built with only an avatar box, the bubble frame and a receipt line. The
            // kit's message item also shows the message time, the sender's name, a sending
            // progress and a failure indicator, and this stub has none of them.
            buildRow((ViewGroup) view);
            if (getContentResId() != 0) {
                LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            }
            inflateContentView();
        }
        message = data;
        layoutRow();
        bindContentView();
    }

    private void buildRow(ViewGroup root) {
        int pad = dp(8);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad / 2, pad, pad / 2);

        bubbleRow = new LinearLayout(context);
        bubbleRow.setOrientation(LinearLayout.HORIZONTAL);
        avatar = new ImageView(context);
        // The avatar is only a light-gray box and no picture is ever loaded into it, unlike the
        // kit, which shows the sender's head image.
        avatar.setBackgroundColor(Color.LTGRAY);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        avatarParams.setMargins(pad / 2, 0, pad / 2, 0);
        bubbleRow.addView(avatar, avatarParams);
        contentContainer = new FrameLayout(context);
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        bubbleRow.addView(contentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(bubbleRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        receipt = new TextView(context);
        receipt.setTextSize(11);
        receipt.setTextColor(Color.GRAY);
        column.addView(receipt, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void layoutRow() {
        boolean received = isReceivedMessage();
        boolean middle = isMiddleItem();
        int gravity = middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END;
        bubbleRow.setGravity(gravity);
        bubbleRow.removeView(avatar);
        bubbleRow.addView(avatar, received ? 0 : 1);
        avatar.setVisibility(!middle && isShowHeadImage() ? View.VISIBLE : View.GONE);

        if (isShowBubble()) {
            int bg = received ? leftBackground() : rightBackground();
            if (bg != 0) {
                contentContainer.setBackgroundResource(bg);
            } else {
                GradientDrawable bubble = new GradientDrawable();
                bubble.setCornerRadius(dp(6));
                bubble.setColor(received ? Color.WHITE : 0xFFD6ECFF);
                contentContainer.setBackground(bubble);
            }
        } else {
            contentContainer.setBackground(null);
        }

        boolean showReceipt = shouldDisplayReceipt() && !received && !middle;
        receipt.setVisibility(showReceipt ? View.VISIBLE : View.GONE);
        receipt.setGravity(Gravity.END);
        if (showReceipt) {
            MsgStatusEnum status = message.getStatus();
            receipt.setText(status == MsgStatusEnum.fail ? "发送失败"
                    : status == MsgStatusEnum.read ? "已读" : "已送达");
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
