package oa;

/**
 * A value computed on first use.
 */
public interface c_2<T> {
    T getValue();
}
