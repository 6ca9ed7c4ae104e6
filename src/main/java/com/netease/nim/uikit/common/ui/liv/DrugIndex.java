/*
 * Connects a letter strip to a RecyclerView: touching a letter shows it in an overlay and jumps
 * the list to that letter's first row, and releasing hides the overlay. All the wiring happens in
 * the constructor, which registers a listener on the strip. After that the instance only reacts to
 * its onHit and onCancel calls. Either overlay view may be null, in which case that view is
 * skipped and the scrolling still happens.
 */
package com.netease.nim.uikit.common.ui.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * 药店列表的字母索引：按住字母条时在中间显示该字母，并把列表滚到该字母的第一项。
 * The index map (letter → position) is read on every touch, so entries added later are used.
 */
public class DrugIndex {

    private final RecyclerView listView;
    private final TextView lblLetterHit;
    private final ImageView imgBackLetter;
    private final Map<String, Integer> indexes;

    public DrugIndex(RecyclerView listView, LetterIndexView letterIndexView, TextView lblLetterHit,
                     ImageView imgBackLetter, Map<String, Integer> indexes) {
        this.listView = listView;
        this.lblLetterHit = lblLetterHit;
        this.imgBackLetter = imgBackLetter;
        this.indexes = indexes;
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String letter) {
                showLetter(letter);
                // A letter missing from the map still shows the overlay but leaves the list where
                // it is.
                Integer position = DrugIndex.this.indexes.get(letter);
                if (position != null) {
                    scrollTo(position);
                }
            }

            @Override
            public void onCancel() {
                hideLetter();
            }
        });
    }

    private void showLetter(String letter) {
        if (lblLetterHit != null) {
            lblLetterHit.setText(letter);
            lblLetterHit.setVisibility(View.VISIBLE);
        }
        if (imgBackLetter != null) {
            imgBackLetter.setVisibility(View.VISIBLE);
        }
    }

    private void hideLetter() {
        if (lblLetterHit != null) {
            lblLetterHit.setVisibility(View.GONE);
        }
        if (imgBackLetter != null) {
            imgBackLetter.setVisibility(View.GONE);
        }
    }

    private void scrollTo(int position) {
        RecyclerView.LayoutManager manager = listView.getLayoutManager();
        // With a LinearLayoutManager, offset 0 puts the letter's first row at the top edge. Plain
        // scrollToPosition, used for any other layout manager, only scrolls until the row is
        // visible, which may leave it at the bottom.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            listView.scrollToPosition(position);
        }
    }
}
