package content.codec

import http.ContentRequest

/**
 * Registers [ContentSource]s for [ContentRequest]s.
 */
interface ContentConverter {

    /**
     * Registers [source] for [request].
     *
     * @param block runs with a [ContentSource] receiver; does nothing by default
     */
    fun register(request: ContentRequest, source: ContentSource, block: ContentSource.() -> Unit = {})
}
