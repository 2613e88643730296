package com.galbenia.dallalia.core.share

/**
 * SDK-internal singleton that holds the host app's generator.
 * Read directly by [ShareManager].
 */
object DallaLiaLinkGenerator {
    /**
     * Volatile so a generator set on one thread is seen by the share call on another.
     */
    @Volatile
    var generator: OneLinkGenerator? = null
}
