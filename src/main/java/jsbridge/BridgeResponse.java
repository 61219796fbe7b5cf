/*
 * Holds a status code, typed body, message and headers as the result of a bridge request.
 */
package jsbridge;

import c3.e_2;

import java.util.Map;

public final class BridgeResponse<T> implements e_2 {

     public int statusCode;

     public T body;

     public ResponseListener listener;

     public String message;

     public Map<String, String> headers;

    public BridgeResponse(int statusCode, T body, String message, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.message = message;
        this.headers = headers;
    }

    public BridgeResponse(Object body) {
        // This form sets a fixed status and the message "net failed", leaving headers and listener
        // null.
        this.statusCode = 98765;
        this.body = (T)body;
        this.message = "net failed";
    }

}
