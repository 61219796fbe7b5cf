package xa;

/**
 * A function with no arguments, such as a lazy value's initializer.
 */
public interface a_2<R> {
    /**
     * May return null; g_2 caches that like any other value.
     */
    R invoke();
}
