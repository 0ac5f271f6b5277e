package com.mycard.http;

/**
 * Receives the answer of an {@link HttpRequest} on the main thread: the response body, or null
 * when the request failed.
 */
public interface HttpRequestCallback<T> {
    /**
     * A null result alone marks failure; the cause is not passed on.
     */
    void onResult(T result);
}
