package androidx.activity.result;

public final class d_2 {
    /**
     * Appends the four strings to builder and returns its text.
     */
    public static String h(StringBuilder builder, String first, String second, String third, String fourth) {
        // The strings go onto the caller's builder, so any text already in it leads the result,
        // and the builder stays changed.
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * Returns a new builder holding the five strings.
     */
    public static StringBuilder k(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
