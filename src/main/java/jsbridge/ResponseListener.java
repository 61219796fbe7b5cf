package jsbridge;

/**
 * Listens for a BridgeResponse.
 */
public interface ResponseListener {
}
