package c3;

/**
 * A request that a c_2 client sends.
 */
public interface d_2 {
}
