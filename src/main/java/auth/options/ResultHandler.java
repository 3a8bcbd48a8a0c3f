/*
 * Callback contract for an ApiClient that can be cancelled or be handed a ClientResult.
 */
package auth.options;

import client.ApiClient;

import results.ClientResult;

public interface ResultHandler extends ApiClient {
    void cancel();

    void deliverResult(ClientResult result);
}
