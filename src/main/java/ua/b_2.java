package ua;

public class b_2 {
    public static final b_2 a = new b_2();

    /**
     * Adds exception to cause's suppressed exceptions.
     */
    public void a(Throwable cause, Throwable exception) {
        // Throws IllegalArgumentException if both are the same throwable, and NullPointerException
        // if exception is null.
        cause.addSuppressed(exception);
    }
}
