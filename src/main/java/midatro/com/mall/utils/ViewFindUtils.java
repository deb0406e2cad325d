package midatro.com.mall.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {

    /**
     * The return type is inferred at the call site, so a wrong type fails there with
     * ClassCastException.
     */
    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Finds a child view and caches it in a SparseArray stored as the root's tag.
     */
    public static <T extends View> T hold(View root, int id) {
        // The root's tag holds the cache, so a root whose tag is already some other type throws
        // ClassCastException here. An id that is not found is cached as null and is searched for
        // again on the next call.
        SparseArray viewHolder = (SparseArray) root.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            root.setTag(viewHolder);
        }
        View childView = (View) viewHolder.get(id);
        if (childView == null) {
            childView = root.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
