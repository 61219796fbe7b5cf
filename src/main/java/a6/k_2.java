package a6;

/**
 * A path; BridgeHelper.applyPath takes it but does not use it.
 */
public class k_2 {
}
