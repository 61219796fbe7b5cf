package y2;

/**
 * A named constant with its ordinal.
 */
public final class h_2 {
    public final String name;
    public final int ordinal;

    /**
     * Equality is identity, since equals is not overridden.
     */
    public h_2(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }
}
