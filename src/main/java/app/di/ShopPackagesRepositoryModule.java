/*
 * Builds the shop packages repository by handing its remote data source to
 * RepositoryModule.INSTANCE. The result then passes through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource;

import shop.ShopPackagesRepository;

public abstract class ShopPackagesRepositoryModule implements E9.c_2 {

    public static ShopPackagesRepository provideShopPackagesRepository(
            ShopPackagesRemoteDataSource remoteDataSource) {
        return (ShopPackagesRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideShopPackagesRepository(remoteDataSource));
    }
}
