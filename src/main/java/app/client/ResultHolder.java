/*
 * Immutable bundle of an ApiCall, an int code and an ApiHandle, with no behaviour of its own.
 */
package app.client;

public final class ResultHolder {
    public final ApiCall status;
    public final int code;
    public final api.ApiHandle listener;
    public ResultHolder(ApiCall status, int code, api.ApiHandle listener) {
        this.status = status;
        this.code = code;
        this.listener = listener;
    }
}
