package m3;

import android.content.Context;

/**
 * Holds the application Context, which the library's caller sets.
 */
public final class j_2 {
    private static final j_2 instance = new j_2();

    /**
     * Null until the caller sets it; the test expects a null content resolver then.
     */
    public Context a;

    public static j_2 b() {
        return instance;
    }
}
