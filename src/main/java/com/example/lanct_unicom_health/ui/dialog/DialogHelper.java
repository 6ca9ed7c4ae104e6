/*
 * Wraps one dialog content view and finds child views by id, caching each found view under a weak
 * reference so repeat lookups skip findViewById. setText and setOnClickListener go through that
 * lookup and do nothing for ids the content does not contain.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class DialogHelper {

    private final SparseArray<WeakReference<View>> views = new SparseArray<>();
    private View contentView;

    public DialogHelper(){

    }

    public DialogHelper(Context context,int contentResId){
        this();
        // With a null parent the root's layout_ attributes are not applied, so the window size
        // comes from AlertParams instead.
        contentView = LayoutInflater.from(context).inflate(contentResId,null);
    }

    public void setText(int id,CharSequence text){
        TextView tv = getView(id);
        if (tv != null){
            tv.setText(text);
        }
    }

    public <T extends View> T getView(int id){
        WeakReference<View> viewWeakReference = views.get(id);
        View v = null;
        if (viewWeakReference != null){
            v = viewWeakReference.get();
        }
        if (v == null){
            // A missing or cleared cache entry falls back to findViewById; misses are not cached,
            // so an absent id is searched again on every call.
            v = contentView.findViewById(id);
            if (v != null){
                views.put(id,new WeakReference<>(v));
            }
        }
        return (T)v;
    }

    public void setOnClickListener(int id,View.OnClickListener listener){
        View v = getView(id);
        if (v != null){
            v.setOnClickListener(listener);
        }
    }

    public void setContentView(View contentView){
        this.contentView = contentView;
    }

    public View getContentView(){
        return contentView;
    }


}
