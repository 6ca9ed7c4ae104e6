// Stand-in for Matisse 0.5: a rule that can refuse media items (subclassed by the project's
// size filter). K is one kilobyte, for sizes written as 5 * K * K.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    public static final int K = 1024;

    /** The MIME types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** null when the item is acceptable, otherwise the reason it is not. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether item has one of constraintTypes(). */
    protected boolean needFiltering(Context context, Item item) {
        // Only the MIME string is compared; Matisse checks the item's Uri through the content
        // resolver.
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
