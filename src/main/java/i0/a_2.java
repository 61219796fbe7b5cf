package i0;

import android.graphics.Color;

public final class a_2 {
    /** Scratch array for colour space conversions, one per thread. */
    public static final ThreadLocal<double[]> a = new ThreadLocal<>();

    /**
     * Returns color with its alpha replaced by alpha.
     */
    public static int e(int color, int alpha) {
        // Only the low 8 bits of alpha survive the shift, so 256 gives alpha 0.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * Composites foreground over background (source-over), counting both alphas.
     */
    public static int b(int foreground, int background) {
        int fgAlpha = Color.alpha(foreground);
        int bgAlpha = Color.alpha(background);
        // Halves over halves: 255 - 127 * 127 / 255 = 255 - 63 = 192.
        int alpha = 255 - (255 - fgAlpha) * (255 - bgAlpha) / 255;
        return Color.argb(alpha,
                component(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha),
                component(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha),
                component(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    private static int component(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        // Both inputs fully transparent: this avoids dividing by zero.
        if (alpha == 0) {
            return 0;
        }
        // The largest numerator is about 3.3e7, which fits an int; division truncates.
        return (255 * fg * fgAlpha + bg * bgAlpha * (255 - fgAlpha)) / (alpha * 255);
    }
}
