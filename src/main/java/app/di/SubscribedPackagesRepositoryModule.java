/*
 * Builds the subscribed packages repository from its dashboard remote data source through
 * RepositoryModule.INSTANCE. The result then passes through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource;

import shop.SubscribedPackagesRepository;

public abstract class SubscribedPackagesRepositoryModule implements E9.c_2 {

    public static SubscribedPackagesRepository provideSubscribedPackagesRepository(
            SubscribedPackagesRemoteDataSource subscribedPackagesRemoteDataSource) {
        // The value is cast to SubscribedPackagesRepository. A mismatched non-null value throws
        // ClassCastException.
        return (SubscribedPackagesRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideSubscribedPackagesRepository(
                subscribedPackagesRemoteDataSource));
    }
}
