package app.http;

import kotlin.jvm.functions.Function1;

/**
 * Factory interface for creating HTTP clients.
 */
public interface HttpEngineFactory {
    
    /**
     * The block is a raw Function1, so its argument and result types go unchecked.
     */
    HttpClient create(Function1 block);
}
