/* Stand-in for Matisse (image picker library, served by no registry): only the members this app calls. */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /** The types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null lets the item be chosen; a cause blocks it. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Runs the filter on an item of one of its types; other items pass. */
    public final IncapableCause check(Context context, Item item) {
        return constraintTypes().contains(item.type) ? filter(context, item) : null;
    }
}
