package c3;

/**
 * A response that a c_2 client returns.
 */
public interface e_2 {
}
