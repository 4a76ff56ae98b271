// Stand-in for Matisse (com.zhihu.matisse), the media picker: not served here.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The settings of the picking that is being started; the picker screen reads them. */
public final class SelectionSpec {
    private static SelectionSpec current = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofImage();
    public boolean countable;
    /** The picker always lists only the chosen kinds, so this changes nothing. */
    public boolean showSingleMediaType;
    public int maxSelectable = 1;
    public List<Filter> filters = new ArrayList<>();
    public ImageEngine imageEngine;

    public static SelectionSpec getInstance() {
        return current;
    }

    public static SelectionSpec reset() {
        current = new SelectionSpec();
        return current;
    }
}
