// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a row bean that reports its own item type
// (implemented by the project's BaseMultiBean).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
