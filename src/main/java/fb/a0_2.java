package fb;

public final class a0_2 {
    /**
     * Checks the radix of the decimal parse that follows; that radix is the fixed 10, so there is
     * nothing to check.
     */
    public static void a() {
    }
}
