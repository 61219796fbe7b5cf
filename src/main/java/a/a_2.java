/*
 * Joins three strings in order, with no separator.
 */
package a;

public final class a_2 {
    public static String h(String first, String second, String third) {
        return first + second + third;
    }
}
