/*
 * Builds the header enrichment repository from its remote data source through
 * RepositoryModule.INSTANCE. The result is passed through E9.f_2.d and cast to
 * HeaderEnrichmentRepository.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.welcome.HeaderEnrichmentRemoteDataSource;

import headerenrichment.HeaderEnrichmentRepository;

public abstract class HeaderEnrichmentRepositoryModule implements E9.c_2 {

    public static HeaderEnrichmentRepository provideHeaderEnrichmentRepository(
            HeaderEnrichmentRemoteDataSource headerEnrichmentRemoteDataSource) {
        return (HeaderEnrichmentRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideHeaderEnrichmentRepository(headerEnrichmentRemoteDataSource));
    }
}
