/*
 * Builds cache keys for files from their path, optionally followed by the last-modified time so
 * that an edited file gets a new key.
 */
package app.images;

import request.RequestContext;

import java.io.File;

public final class CacheKeyGenerator implements CacheKeyStrategy {
    private final boolean includeModified;

    public CacheKeyGenerator(boolean includeModified) {
        this.includeModified = includeModified;
    }

    @Override
    public String generateKey(Object data, RequestContext requestContext) {
        return generateFileKey((File) data, requestContext);
    }

    public String generateFileKey(File file, RequestContext requestContext) {
        if (includeModified) {
            // For example "/img/a.png:1500"; java.io.File reports 0 for a missing file, which
            // gives "/img/a.png:0".
            return file.getPath() + ":" + file.lastModified();
        }
        return file.getPath();
    }
}
