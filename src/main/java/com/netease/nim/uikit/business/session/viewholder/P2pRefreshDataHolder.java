/*
 * Reuses the plain text layout but binds nothing, so it shows an unfilled middle item with no read
 * receipt.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class P2pRefreshDataHolder extends MsgViewHolderBase {

    public P2pRefreshDataHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.plain_text_view_holder;
    }

    /**
     * Empty: no view references are needed because bindContentView sets nothing.
     */
    @Override
    public void inflateContentView() {
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public void bindContentView() {

    }
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

}
