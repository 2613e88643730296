/*
 * Returns the IO coroutine dispatcher on each call, not a client object.
 */
package app.http;

import coroutines.CoroutineDispatcher;
import coroutines.Dispatchers;

public abstract class HttpClientFactory {
    public static final CoroutineDispatcher createClient() {
        return Dispatchers.getIO();
    }
}
