/*
 * Looks up a colour resource through the Context and returns it as an ARGB int.
 */
package f0;

import android.content.Context;

public final class a_2 {
    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
