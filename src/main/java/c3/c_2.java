package c3;

/**
 * The GET client's contract: sends the request and returns its response.
 */
public interface c_2 {
    /**
     * Request and response types declare no members, so callers cast to the concrete classes.
     */
    e_2 a(d_2 request);
}
