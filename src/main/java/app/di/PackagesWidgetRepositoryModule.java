/*
 * Builds the packages widget repository from its remote data source through
 * RepositoryModule.INSTANCE. The result is passed through E9.f_2.d and cast.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.PackagesWidgetRemoteDataSource;

import com.galbenia.jazzworld.shared.domain.dashboard.PackagesWidgetRepository;

public abstract class PackagesWidgetRepositoryModule implements E9.c_2 {

    public static PackagesWidgetRepository providePackagesWidgetRepository(
            PackagesWidgetRemoteDataSource packagesWidgetRemoteDataSource) {
        // A non-null value that is not a PackagesWidgetRepository throws ClassCastException here.
        return (PackagesWidgetRepository) E9.f_2.d(RepositoryModule.INSTANCE.providePackagesWidgetRepository(
                packagesWidgetRemoteDataSource));
    }
}
