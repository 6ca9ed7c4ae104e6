// Stand-in for the IM UI kit's BaseMultiItemFetchLoadAdapter: a list with several kinds of rows.
// Each view type has a row layout and a RecyclerViewHolder class; every row gets its own holder
// object, made through the holder class's one-argument constructor taking this adapter.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This stub has no fetch-more or load-more paging, unlike the kit's adapter of this name. It only
 * maps view types to row layouts and holder classes.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    private final Map<RecyclerView.ViewHolder, RecyclerViewHolder> rowHolders = new HashMap<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, 0, data);
    }

    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder = createBaseViewHolder(getItemView(layouts.get(viewType, 0), parent));
        rowHolders.put(holder, newRowHolder(holderClasses.get(viewType)));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(K holder, T item, int position, boolean isScrolling) {
        RecyclerViewHolder rowHolder = rowHolders.get(holder);
        if (rowHolder != null) {
            rowHolder.convert(holder, item, position, isScrolling);
        }
    }

    private RecyclerViewHolder newRowHolder(Class<? extends RecyclerViewHolder> cls) {
        if (cls == null) {
            return null;
        }
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(this)) {
                try {
                    c.setAccessible(true);
                    return (RecyclerViewHolder) c.newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + cls.getName(), e);
                }
            }
        }
        throw new IllegalStateException(cls.getName() + " has no constructor taking the adapter");
    }

    /** Takes the item out of the list; the caller refreshes the list. */
    public void deleteItem(T item, boolean isRelocateTime) {
        if (item == null) {
            return;
        }
        String key = getItemKey(item);
        for (int i = mData.size() - 1; i >= 0; i--) {
            T t = mData.get(i);
            if (t == item || (key != null && key.equals(getItemKey(t)))) {
                mData.remove(i);
            }
        }
    }
}
