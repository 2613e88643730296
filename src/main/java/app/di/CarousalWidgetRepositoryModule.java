/*
 * Builds the carousal widget repository from nine remote data sources, one for each widget kind,
 * from banner ads and flash sales to the grid faith and my account widgets. The provider keeps no
 * state. It forwards every source to RepositoryModule.INSTANCE and hands the result to E9.f_2.d
 * before casting it.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerAdRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBigImageRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBipSpecialRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetFlashSaleRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetGridFaithRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetLiveUpdateRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetMyAccountRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetRecommmendedRemoteDataSource;

import com.galbenia.jazzworld.shared.domain.dashboard.CarousalWidgetRepository;

public abstract class CarousalWidgetRepositoryModule implements E9.c_2 {

    /**
     * Each source has its own type. They are passed on in this order: banner ad, flash sale,
     * banner, recommmended, live update, bip special, big image, grid faith, my account. Any
     * change to this list has to match the parameter list of
     * RepositoryModule.provideCarousalWidgetRepository, or it will not compile.
     */
    public static CarousalWidgetRepository provideCarousalWidgetRepository(
            CarousalWidgetBannerAdRemoteDataSource bannerAdRemoteDataSource,
            CarousalWidgetFlashSaleRemoteDataSource flashSaleRemoteDataSource,
            CarousalWidgetBannerRemoteDataSource bannerRemoteDataSource,
            CarousalWidgetRecommmendedRemoteDataSource recommmendedRemoteDataSource,
            CarousalWidgetLiveUpdateRemoteDataSource liveUpdateRemoteDataSource,
            CarousalWidgetBipSpecialRemoteDataSource bipSpecialRemoteDataSource,
            CarousalWidgetBigImageRemoteDataSource bigImageRemoteDataSource,
            CarousalWidgetGridFaithRemoteDataSource widgetGridFaithRemoteDataSource,
            CarousalWidgetMyAccountRemoteDataSource widgetMyAccountRemoteDataSource) {
        // A null result passes the cast unchanged. A non-null value of another type throws
        // ClassCastException.
        return (CarousalWidgetRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideCarousalWidgetRepository(bannerAdRemoteDataSource,
                flashSaleRemoteDataSource, bannerRemoteDataSource, recommmendedRemoteDataSource,
                liveUpdateRemoteDataSource, bipSpecialRemoteDataSource, bigImageRemoteDataSource,
                widgetGridFaithRemoteDataSource, widgetMyAccountRemoteDataSource));
    }
}
