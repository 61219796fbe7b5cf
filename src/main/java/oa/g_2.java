package oa;

import xa.a_2;

/**
 * Runs the initializer once, on the first getValue, and keeps its value; thread-safe.
 */
public final class g_2<T> implements c_2<T> {
    private a_2<? extends T> initializer;
    private T value;

    public g_2(a_2<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized T getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            // Cleared only after invoke returns, so a throw leaves it set for a retry, and a null
            // result stays cached.
            initializer = null;
        }
        return value;
    }
}
