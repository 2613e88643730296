/*
 * Image fetch contract: fetch reads the request and target size from FetchParams and, as a Kotlin
 * suspend call, takes a Continuation.
 */
package fetch;

import dimension.TargetSize;
import kotlin.coroutines.Continuation;
import request.ImageLoadRequest;

public interface ImageFetcher {
    Object fetch(FetchParams fetchParams, Continuation continuation);

    interface FetchParams {
        ImageLoadRequest getRequest();

        TargetSize getSize();
    }
}
