/*
 * Adapter for the recent-contacts list that registers four row holder classes sharing one layout
 * and picks one for each conversation. getViewType decides from the session type first and then
 * from the IM_MESSAGE_TYPE entry in the contact's extension map. getItemKey builds one key per
 * conversation. A RecentContactsCallback can be stored and read back.
 */
package com.netease.nim.uikit.business.recent.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.LancetRecentContactBean;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.holder.DocTeamRecentViewHolder;
import com.netease.nim.uikit.business.recent.holder.DoctorCommonRecentViewHolder;
import com.netease.nim.uikit.business.recent.holder.MYSuperTeamRecentViewHolder;
import com.netease.nim.uikit.business.recent.holder.PresCommonRecentViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.MYBaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;
import java.util.Map;

public class MYRecentContactAdapter extends MYBaseMultiItemQuickAdapter<LancetRecentContactBean, BaseViewHolder> {

    /**
     * Null until setCallback is called, so callers of getCallback have to cope with null.
     */
    private RecentContactsCallback callback;

    interface ViewType {
        int VIEW_TYPE_COMMON_DOCTOR = 0;//医生
        int VIEW_TYPE_COMMON_PRES = 1;//处方
        int VIEW_TYPE_TEAM = 2;//普通群
        int VIEW_TYPE_SUPER_TEAM = 3;//高级群
    }

    public MYRecentContactAdapter(RecyclerView recyclerView, List<LancetRecentContactBean> data) {
        super(recyclerView, data);

        // Every type inflates the same layout, so only the holder class differs between types.
        addItemType(ViewType.VIEW_TYPE_COMMON_DOCTOR, R.layout.nim_recent_contact_list_item, DoctorCommonRecentViewHolder.class);
        addItemType(ViewType.VIEW_TYPE_COMMON_PRES, R.layout.nim_recent_contact_list_item, PresCommonRecentViewHolder.class);
        addItemType(ViewType.VIEW_TYPE_TEAM, R.layout.nim_recent_contact_list_item, DocTeamRecentViewHolder.class);
        addItemType(ViewType.VIEW_TYPE_SUPER_TEAM, R.layout.nim_recent_contact_list_item, MYSuperTeamRecentViewHolder.class);
    }


    @Override
    protected int getViewType(LancetRecentContactBean recent) {
        // Team sessions are checked first, so a team contact gets the team row even if its
        // extension says prescription.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            return ViewType.VIEW_TYPE_TEAM;
        }

        Map<String, Object> ext = recent.getExtension();

        if (ext != null) {
            // A missing extension map, or any value other than the exact string MY_PRESCRIPTION,
            // falls through to the doctor row.
            Object type = ext.get("IM_MESSAGE_TYPE");

            if ("MY_PRESCRIPTION".equals(type)) {
                return ViewType.VIEW_TYPE_COMMON_PRES;
            }
        }

        return ViewType.VIEW_TYPE_COMMON_DOCTOR;
    }

    @Override
    protected String getItemKey(LancetRecentContactBean recent) {
        // The session type is part of the key, so a team and a P2P contact with the same id still
        // get distinct keys: the type's value, an underscore, then the contact id.
        return recent.getSessionType().getValue() + "_" + recent.getContactId();
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }
}
