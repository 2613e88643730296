/*
 * Builds a RoxPackagesRepository from a QuataRaRemoteDataSource. The provider and delegate method
 * are named for QuataRa, but the type returned is RoxPackagesRepository.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.shop.rox.QuataRaRemoteDataSource;

import rox.RoxPackagesRepository;

public abstract class QuataRaRepositoryModule implements E9.c_2 {

    public static RoxPackagesRepository provideQuataRaRepository(
            QuataRaRemoteDataSource remoteDataSource) {
        return (RoxPackagesRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideQuataRaRepository(remoteDataSource));
    }
}
