/*
 * Shows a middle-item sentence whose trailing info text is colored, from a
 * PlainColorTextViewAttachment. A tap routes on the attachment's info type: "0" and "2" open an
 * activity in another application package, and "1" opens LancetMyDoctorBottomActivity unless a
 * per-session preference flag is set. The info type is stored in a field at bind time, and the
 * listener reads it at tap time.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.example.lib_network.util.SPUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.P2PDocMessageActivity;
import com.netease.nim.uikit.common.activity.LancetMyDoctorBottomActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.PlainColorTextViewAttachment;

public class PlainColorTextViewHolder extends MsgViewHolderBase {

    /**
     * Holds the info type string of the last bound message. The click listener reads it when
     * tapped.
     */
    private String tv_type;
    private PlainColorTextViewAttachment attachment;

    public PlainColorTextViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.plain_color_text_view_holder;
    }

    private TextView tv_content;
    @Override
    public void inflateContentView() {
        tv_content = (TextView) findViewById(R.id.tv_p2p_content);
    }

    @Override
    public void onItemClick() {
        super.onItemClick();

    }

    @Override
    public void bindContentView() {

        attachment = (PlainColorTextViewAttachment) message.getAttachment();
        // The full text is describe followed by info, and describe's length marks where the
        // colored part starts. With describe "Abc" and info "de", the span covers indexes 3 to 5,
        // so only "de" is colored.
        String content = attachment.getDescribe() + attachment.getInfo();
        tv_content.setText(attachment.getDescribe());
        SpannableString spanText = new SpannableString(content);

        String infoColor ;
        // An empty or null infoColor falls back to the fixed green #0a9a55.
        if (TextUtils.isEmpty(attachment.getInfoColor())){
            infoColor = "#0a9a55";
        }else {
            infoColor = attachment.getInfoColor();
        }
        ForegroundColorSpan Span = new ForegroundColorSpan(Color.parseColor(infoColor));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either end
        // of the span.
        spanText.setSpan(Span, attachment.getDescribe().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(spanText);

        tv_type = attachment.getInfoType();
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // String equals on the constant side gives false for a null type, so a null type
                // matches no branch and the tap does nothing.
                if ("0".equals(tv_type)) {
                    startAc("#/addCaseInfo");
                }else
                if ("1".equals(tv_type)&& !SPUtils.getBoolean("is_go_dialog" + SPUtils.getString("sp_p2p_sessionid"))) {
                    Intent intent = new Intent(context, LancetMyDoctorBottomActivity.class);
                    context.startActivity(intent);
                }else
                if ("2".equals(tv_type)){

                    startAc("#/Personal/consultInfo/订单ID");
                }else
                if ("4".equals(tv_type)){
                    if (context instanceof P2PDocMessageActivity){
                    }
                }

            }
        });
    }
    protected boolean isMiddleItem() {
        // 如果内容区域不包含气泡背景，则为true
        return true;
    }
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    /**
     * Launches the named external activity with an explicit component and no extras.
     */
    private void startAc(String url) {

        ComponentName contentName = new ComponentName("com.sdw.mingjiaonline_patient",
                "com.sdw.mingjiaonline_patient.ui.activity.web.CommonWebViewActivity");
        Intent intent = new Intent();
        intent.setComponent(contentName);
        context.startActivity(intent);
    }


}
