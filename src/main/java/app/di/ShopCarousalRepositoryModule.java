/*
 * Builds the shop carousal repository by handing its remote data source to
 * RepositoryModule.INSTANCE. The result then passes through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource;

import shop.ShopCarousalRepository;

public abstract class ShopCarousalRepositoryModule implements E9.c_2 {

    public static ShopCarousalRepository provideShopCarousalRepository(
            ShopCarousalRemoteDataSource remoteDataSource) {
        return (ShopCarousalRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideShopCarousalRepository(remoteDataSource));
    }
}
