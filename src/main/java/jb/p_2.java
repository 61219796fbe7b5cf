/*
 * Reads the processor count once, when the class is first initialised.
 */
package jb;

public final class p_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();
}
