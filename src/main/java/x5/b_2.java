package x5;

import android.content.Context;
import android.util.TypedValue;

public final class b_2 {
    /**
     * Resolves attr in the context's theme, following references; null when the theme has none.
     */
    public static TypedValue a(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, and each call fills a new TypedValue that the caller
        // may keep.
        return context.getTheme().resolveAttribute(attr, typedValue, true) ? typedValue : null;
    }

    /**
     * Like a, but throws IllegalArgumentException naming component and attr when the theme has none.
     */
    public static TypedValue d(Context context, int attr, String component) {
        TypedValue typedValue = a(context, attr);
        if (typedValue == null) {
            // getResourceName throws Resources.NotFoundException when attr is not a resource id,
            // so this message is lost then.
            throw new IllegalArgumentException(component + " requires a value for the "
                    + context.getResources().getResourceName(attr) + " attribute in its theme");
        }
        return typedValue;
    }
}
