package oa;

/**
 * Thrown when a late-initialised property is read before it is set.
 */
public class h_2 extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public h_2(String message) {
        super(message);
    }
}
