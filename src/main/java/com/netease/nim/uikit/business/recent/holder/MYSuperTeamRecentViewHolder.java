/*
 * Super team rows reuse DocTeamRecentViewHolder unchanged; the constructor only passes the adapter
 * up.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

/**
 * 高级群会话的一行，与普通群一样显示。
 */
public class MYSuperTeamRecentViewHolder extends DocTeamRecentViewHolder {

    public MYSuperTeamRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }
}
