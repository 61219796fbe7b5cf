// Stand-in for the ad SDK, which can't be had here: b is the base address of its log events,
// which a caller may set.
package o3;

public final class f {
    public static String b = "http://localhost";
}
