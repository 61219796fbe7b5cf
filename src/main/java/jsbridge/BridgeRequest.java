/*
 * Carries the URL that BridgeHelper's GET client fetches, with a boolean flag.
 */
package jsbridge;

public final class BridgeRequest implements c3.d_2 {
    public String url;
    public boolean enabled;

    public BridgeRequest(String url, boolean enabled) {
        this.url = url;
        this.enabled = enabled;
    }
}
