/*
 * Joins two strings in order; a null argument becomes the text null.
 */
package a2;

public final class m_2 {
    public static String f(String first, String second) {
        return first + second;
    }
}
