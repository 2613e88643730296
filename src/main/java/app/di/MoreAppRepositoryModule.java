/*
 * Builds the more-app repository from its remote data source through RepositoryModule.INSTANCE.
 * The result then passes through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppRemoteDataSource;

import moreapp.MoreAppRepository;

public abstract class MoreAppRepositoryModule implements E9.c_2 {

    public static MoreAppRepository provideMoreAppRepository(
            MoreAppRemoteDataSource moreAppRemoteDataSource) {
        return (MoreAppRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideMoreAppRepository(moreAppRemoteDataSource));
    }
}
