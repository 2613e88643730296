/*
 * Contract for turning an item and its request context into a cache key string.
 */
package app.images;

import request.RequestContext;

public interface CacheKeyStrategy {
    String generateKey(Object data, RequestContext requestContext);
}
