/*
 * Wraps each item of a list in a CNPinyin, so every item's letter is computed up front.
 */
package com.example.lib_network.cn;

import java.util.ArrayList;
import java.util.List;

public class CNPinyinFactory {

    /**
     * One CNPinyin per item, in the order given; callers sort by getFirstChar() themselves.
     */
    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> result = new ArrayList<>();
        // A null list gives an empty, modifiable list rather than null.
        if (list != null) {
            for (T item : list) {
                result.add(new CNPinyin<>(item));
            }
        }
        return result;
    }
}
