package headerenrichment

import com.galbenia.jazzworld.data.network.genericapis.welcome.HeaderEnrichmentRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.welcome.OnHeaderEnrichmentListeners

/** Signs in with the number the network put in the request header (header enrichment). */
class HeaderEnrichmentRepository(private val headerEnrichmentRemoteDataSource: HeaderEnrichmentRemoteDataSource) {

    /** The cipher text goes to the server as given; the result comes back through listeners. */
    fun enrich(cipherText: String, listeners: OnHeaderEnrichmentListeners) {
        headerEnrichmentRemoteDataSource.requestLoginWithHeaderEnrichment(cipherText, listeners)
    }
}
