/*
 * Renders a prescription message as a card drawn without the base holder's bubble.
 * inflateContentView caches the card's views from msg_chufang_item once, and bindContentView fills
 * the title, patient name, date and up to three medicine rows from the message's
 * PrescriptionAttachment. A tap opens the attachment's doctor URL in an activity of another
 * application package. bindContentView must run before onItemClick, because the click reads the
 * doctorUrl that binding stores. Only the first three medications get rows, while the count line
 * reports the full list size.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.Medication;
import com.netease.nim.uikit.im.extension.PrescriptionAttachment;

import java.util.List;

public class MsgViewChuFang extends MsgViewHolderBase {

    /**
     * receive_linear and send_linear are never looked up in inflateContentView, so they stay null
     * here.
     */
    private LinearLayout receive_linear;
    private TextView tv_chufang_titlestr,tv_chufang_type_number,tv_drugs1_name,tv_drugs2_name,tv_drugs3_name,tv_drugs1_number,tv_drugs2_number,tv_drugs3_number,tv_jiuzhenren,tv_chufang_date;
    /**
     * Three fixed medicine rows; rows 2 and 3 are hidden or shown by list size, and row 1 is never
     * hidden by this class.
     */
    private RelativeLayout rl_drugs1,rl_drugs2,rl_drugs3,send_linear;
    /**
     * Overwritten on every bind, so a recycled holder always opens the URL of the message it last
     * bound.
     */
    private String doctorUrl;


    public MsgViewChuFang(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.msg_chufang_item;
    }
    @Override
    public void inflateContentView() {
        tv_chufang_titlestr = (TextView) findViewById(R.id.tv_chufang_titlestr);
        tv_chufang_type_number = (TextView) findViewById(R.id.tv_chufang_type_number);
        rl_drugs1 = (RelativeLayout) findViewById(R.id.rl_drugs1);
        rl_drugs2 = (RelativeLayout) findViewById(R.id.rl_drugs2);
        rl_drugs3 = (RelativeLayout) findViewById(R.id.rl_drugs3);
        tv_drugs1_name = (TextView) findViewById(R.id.tv_drugs1_name);
        tv_drugs1_number = (TextView) findViewById(R.id.tv_drugs1_number);
        tv_drugs2_name = (TextView) findViewById(R.id.tv_drugs2_name);
        tv_drugs2_number = (TextView) findViewById(R.id.tv_drugs2_number);
        tv_drugs3_name = (TextView) findViewById(R.id.tv_drugs3_name);
        tv_drugs3_number = (TextView) findViewById(R.id.tv_drugs3_number);
        tv_jiuzhenren = (TextView) findViewById(R.id.tv_jiuzhenren);
        tv_chufang_date = (TextView) findViewById(R.id.tv_chufang_date);


    }

    @Override
    public void bindContentView() {
        // The cast assumes the adapter routes only PrescriptionAttachment messages to this holder;
        // any other attachment type throws ClassCastException here.
        PrescriptionAttachment attachment = (PrescriptionAttachment) message.getAttachment();
        String title = attachment.getTitle();
        tv_jiuzhenren.setText(attachment.getPatientName());
        tv_chufang_date.setText(attachment.getPrescriptionData());
        List<Medication> medications = attachment.getMedications();
        doctorUrl = attachment.getDoctorUrl();
        tv_chufang_titlestr.setText(title);
        // With a null or empty list the whole block is skipped, so the count text and the drug
        // rows keep whatever they showed for the previously bound message.
        if (medications != null && medications.size() > 0) {
            // The count always uses the full size, e.g. a list of 5 shows "共5种药品" while only rows
            // 1 to 3 are filled.
            tv_chufang_type_number.setText(String.format("共%d种药品", medications.size()));
            // Sizes 1 and 2 are handled explicitly, and every size of 3 or more falls to the last
            // branch, which reads indexes 1 and 2 only.
            if (medications.size() == 1) {
                rl_drugs2.setVisibility(View.GONE);
                rl_drugs3.setVisibility(View.GONE);
            } else if (medications.size() == 2) {
                rl_drugs2.setVisibility(View.VISIBLE);
                rl_drugs3.setVisibility(View.GONE);
                Medication medication2 = medications.get(1);
                tv_drugs2_name.setText(medication2.getName());
                tv_drugs2_number.setText(medication2.getNum());
            } else {
                rl_drugs2.setVisibility(View.VISIBLE);
                rl_drugs3.setVisibility(View.VISIBLE);
                Medication medication2 = medications.get(1);
                tv_drugs2_name.setText(medication2.getName());
                tv_drugs2_number.setText(medication2.getNum());
                Medication medication3 = medications.get(2);
                tv_drugs3_name.setText(medication3.getName());
                tv_drugs3_number.setText(medication3.getNum());
            }
            // Row 1 is filled after the branch, so it is set for every non-empty list whatever its
            // size.
            Medication medication1 = medications.get(0);
            tv_drugs1_name.setText(medication1.getName());
            tv_drugs1_number.setText(medication1.getNum());

        }
    }

    /**
     * Returning false tells the base holder to leave out its bubble around this card.
     */
    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();

        // Runs the base click handling first, then opens the URL stored by the last bind, with the
        // type extra fixed at 103.
        startAc(doctorUrl, 103);

    }
    /**
     * Builds an explicit Intent that names a package and activity class outside this library, and
     * carries "url" and "type" extras. startActivity throws ActivityNotFoundException if that
     * component is not installed.
     */
    private void startAc(String url,int type) {
        ComponentName componentName = new ComponentName("com.example.lanct_unicom_health.service",
                "com.example.lanct_unicom_health.ui.web.CommonWebViewActivity2");
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.setComponent(componentName);
        context.startActivity(intent);
    }
}
