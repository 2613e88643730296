/*
 * Builds cache keys from URIs: android.resource URIs get the current resource configuration's key
 * appended after a dash, so one resource under two configurations gets two keys.
 */
package app.images

import android.net.Uri
import app.config.ConfigurationHelper
import app.request.RequestContext

class ImageKeyFetcher : CacheKeyStrategy {
    fun keyForUri(uri: Uri, requestContext: RequestContext): String {
        return if (uri.scheme == "android.resource") {
            uri.toString() + "-" + ConfigurationHelper.configurationKey(requestContext.context.resources.configuration)
        } else {
            uri.toString()
        }
    }

    override fun generateKey(o: Any, requestContext: RequestContext): String {
        // Any argument that is not a Uri throws ClassCastException here.
        return keyForUri(o as Uri, requestContext)
    }
}
