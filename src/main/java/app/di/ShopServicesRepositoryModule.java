/*
 * Builds the shop services repository by handing its remote data source to
 * RepositoryModule.INSTANCE. The result then passes through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource;

import shop.ShopServicesRepository;

public abstract class ShopServicesRepositoryModule implements E9.c_2 {

    public static ShopServicesRepository provideShopServicesRepository(
            ShopServicesRemoteDataSource remoteDataSource) {
        return (ShopServicesRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideShopServicesRepository(remoteDataSource));
    }
}
