/*
 * Builds the app's repositories out of network data sources, plus an Android Context or a
 * DailyRewardContext where a repository asks for one. Each provide function receives its finished
 * dependencies as parameters and hands them to the repository's constructor, so data flows one
 * way: data sources go in and a repository comes out. No function calls another and the object
 * holds no state or cache. They can therefore run in any order, each call builds afresh, and
 * whoever calls them decides how long results live and whether they are shared. Three of them
 * combine several data sources into one repository.
 */
package app.di

import android.content.Context
import app.client.DailyRewardContext
import app.dailyreward.DailyRewardRepository
import app.feedback.FeedBackRepository
import app.invite.InviteFriendRepository
import app.quaverix.QuaveRixRepository
import app.moreapp.MoreAppRepository
import app.myaccount.MyAccountRepository
import app.myaccount.MyAccountRepositoryImpl
import app.brisaren.OmnoRepository
import app.rox.QuataRaRepository
import app.shop.ShopCarousalRepository
import app.shop.ShopPackagesRepository
import app.shop.ShopServicesRepository
import app.shop.SubscribedPackagesRepository
import app.viewhistory.ViewHistoryDownloadRepository
import app.viewhistory.ViewHistoryRepository
import app.welcome.HeaderEnrichmentRepository
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.EligibleWidgetRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.PackagesWidgetRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerAdRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBigImageRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBipSpecialRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetFlashSaleRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetGridFaithRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetLiveUpdateRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetMyAccountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetRecommmendedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.QuataRaRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryDownloadDataSource
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.welcome.HeaderEnrichmentRemoteDataSource
import com.galbenia.jazzworld.shared.domain.dashboard.AppDashboardRepository
import com.galbenia.jazzworld.shared.domain.dashboard.CarousalWidgetRepository
import com.galbenia.jazzworld.shared.domain.dashboard.DashboardContextRepository
import com.galbenia.jazzworld.shared.domain.dashboard.EligibleWidgetRepository
import com.galbenia.jazzworld.shared.domain.dashboard.PackagesWidgetRepository

/**
 * A Kotlin object has exactly one instance, created on first use, and is reached as
 * RepositoryModule.provideX(...) without being constructed; since it has no properties, nothing
 * carries over from one call to the next.
 */
object RepositoryModule {

    /**
     * Twelve of the functions, this one included, take exactly one data source and nothing else,
     * and pass it straight to the constructor without checks or changes. The parameter type is
     * non-null, so a Kotlin caller cannot pass null here.
     */
    fun provideFeedBackRepository(feedBackRemoteDataSource: FeedBackRemoteDataSource): FeedBackRepository {
        return FeedBackRepository(feedBackRemoteDataSource)
    }

    fun provideInviteFriendRepository(inviteFriendRemoteDataSource: InviteFriendRemoteDataSource): InviteFriendRepository {
        return InviteFriendRepository(inviteFriendRemoteDataSource)
    }

    fun provideMoreAppRepository(moreAppRemoteDataSource: MoreAppRemoteDataSource): MoreAppRepository {
        return MoreAppRepository(moreAppRemoteDataSource)
    }

    fun provideOmnoRepository(omnoRemoteDataSource: OmnoRemoteDataSource): OmnoRepository {
        return OmnoRepository(omnoRemoteDataSource)
    }

    /**
     * The Context comes from the caller and is handed on as is; which Context that is, and how
     * long it stays valid, is decided outside this module.
     */
    fun provideAppDashboardRepository(
        context: Context,
        appDashboardRemoteDataSource: AppDashboardRemoteDataSource
    ): AppDashboardRepository {
        return AppDashboardRepository(context, appDashboardRemoteDataSource)
    }

    /**
     * Takes nine distinct carousal data source types and bundles them into a single repository.
     * The trailing comma after the last parameter is allowed Kotlin syntax and has no effect.
     */
    fun provideCarousalWidgetRepository(
        carousalWidgetBannerAdRemoteDataSource: CarousalWidgetBannerAdRemoteDataSource,
        carousalWidgetFlashSaleRemoteDataSource: CarousalWidgetFlashSaleRemoteDataSource,
        carousalWidgetBannerRemoteDataSource: CarousalWidgetBannerRemoteDataSource,
        carousalWidgetRecommendedRemoteDataSource: CarousalWidgetRecommmendedRemoteDataSource,
        carousalWidgetLiveUpdateRemoteDataSource: CarousalWidgetLiveUpdateRemoteDataSource,

        carousalWidgetBipSpecialRemoteDataSource: CarousalWidgetBipSpecialRemoteDataSource,
        carousalWidgetBigImageRemoteDataSource: CarousalWidgetBigImageRemoteDataSource,
        carousalWidgetGridFaithRemoteDataSource: CarousalWidgetGridFaithRemoteDataSource,
        carousalWidgetMyAccountRemoteDataSource: CarousalWidgetMyAccountRemoteDataSource,

        ): CarousalWidgetRepository {
        // Arguments go by position in the same order as this function's parameters, so adding or
        // reordering a source means changing this parameter list, this call and the constructor
        // together.
        return CarousalWidgetRepository(
            carousalWidgetBannerAdRemoteDataSource,
            carousalWidgetFlashSaleRemoteDataSource,
            carousalWidgetBannerRemoteDataSource,
            carousalWidgetRecommendedRemoteDataSource,
            carousalWidgetLiveUpdateRemoteDataSource,
            carousalWidgetBipSpecialRemoteDataSource,
            carousalWidgetBigImageRemoteDataSource,
            carousalWidgetGridFaithRemoteDataSource,
            carousalWidgetMyAccountRemoteDataSource,
        )

    }

    /**
     * This is the only provider here that receives two context-like values: the Android Context
     * and the DailyRewardContext client. They are followed by three daily reward sources: plain,
     * subscribed and claimed.
     */
    fun provideDailyRewardRepository(
        context: Context,
        client: DailyRewardContext,
        dailyRewardRemoteDataSource: DailyRewardRemoteDataSource,
        dailyRewardSubscribedRemoteDataSource: DailyRewardSubscribedRemoteDataSource,
        dailyRewardClaimedRemoteDataSource: DailyRewardClaimedRemoteDataSource,
    ): DailyRewardRepository {
        // Passed by position in the parameter order above: Context first, then the client, then
        // the three sources.
        return DailyRewardRepository(
            context,
            client,
            dailyRewardRemoteDataSource,
            dailyRewardSubscribedRemoteDataSource,
            dailyRewardClaimedRemoteDataSource,
        )
    }

    /**
     * EligibleWidgetRepository is one of five repositories taken from the shared dashboard domain
     * package; the others from that package are built the same way, from a network data source or
     * a Context.
     */
    fun provideEligibleWidgetRepository(eligibleWidgetRemoteDataSource: EligibleWidgetRemoteDataSource): EligibleWidgetRepository {
        return EligibleWidgetRepository(eligibleWidgetRemoteDataSource)
    }

    fun provideHeaderEnrichmentRepository(headerEnrichmentRemoteDataSource: HeaderEnrichmentRemoteDataSource): HeaderEnrichmentRepository {
        return HeaderEnrichmentRepository(headerEnrichmentRemoteDataSource)
    }

    /**
     * Combines four data sources into one repository: the main QuaveRix source, the
     * SubscribeEvsaVio source, the status source and the set-tune source.
     */
    fun provideQuaveRixRepository(
        quaveRixRemoteDataSource: QuaveRixRemoteDataSource,
        subscribeEvsaVioRemoteDataSource: SubscribeEvsaVioRemoteDataSource,
        quaveRixStatusRemoteDataSource: QuaveRixStatusRemoteDataSource,
        setRbtTuneRemoteDataSource: SetRbtTuneRemoteDataSource
    ): QuaveRixRepository {
        // Arguments are positional; the second and third share a line but keep the parameter
        // order, so the constructor's order must match this one.
        return QuaveRixRepository(
            quaveRixRemoteDataSource,
            subscribeEvsaVioRemoteDataSource, quaveRixStatusRemoteDataSource,
            setRbtTuneRemoteDataSource
        )
    }

    /**
     * The declared return type is MyAccountRepository while the built object is
     * MyAccountRepositoryImpl, so callers see only MyAccountRepository, and the implementation can
     * be swapped by changing this one function. It is the only provider here whose built class
     * differs from its declared return type.
     */
    fun provideMyAccountRepository(context: Context, myAccountRemoteDataSource: MyAccountRemoteDataSource): MyAccountRepository {
        return MyAccountRepositoryImpl(context, myAccountRemoteDataSource)
    }

    fun providePackagesWidgetRepository(
        packagesWidgetRemoteDataSource: PackagesWidgetRemoteDataSource
    ): PackagesWidgetRepository {
        return PackagesWidgetRepository(packagesWidgetRemoteDataSource)
    }

    fun provideQuataRaRepository(quataRaRemoteDataSource: QuataRaRemoteDataSource): QuataRaRepository {
        return QuataRaRepository(quataRaRemoteDataSource)
    }

    fun provideShopCarousalRepository(shopCarousalRemoteDataSource: ShopCarousalRemoteDataSource): ShopCarousalRepository {
        return ShopCarousalRepository(shopCarousalRemoteDataSource)
    }

    fun provideShopPackagesRepository(shopPackagesRemoteDataSource: ShopPackagesRemoteDataSource): ShopPackagesRepository {
        return ShopPackagesRepository(shopPackagesRemoteDataSource)
    }

    fun provideShopServicesRepository(shopServicesRemoteDataSource: ShopServicesRemoteDataSource): ShopServicesRepository {
        return ShopServicesRepository(shopServicesRemoteDataSource)
    }

    fun provideSubscribedPackagesRepository(
        subscribedPackagesRemoteDataSource: SubscribedPackagesRemoteDataSource
    ): SubscribedPackagesRepository {
        return SubscribedPackagesRepository(subscribedPackagesRemoteDataSource)
    }

    fun provideViewHistoryDownloadRepository(context: Context, viewHistoryDownloadRemoteDataSource: ViewHistoryDownloadDataSource): ViewHistoryDownloadRepository {
        return ViewHistoryDownloadRepository(viewHistoryDownloadRemoteDataSource)
    }

    fun provideViewHistoryRepository(context: Context, viewHistoryRemoteDataSource: ViewHistoryRemoteDataSource): ViewHistoryRepository {
        return ViewHistoryRepository(viewHistoryRemoteDataSource)
    }

    /**
     * This is the only provider here that takes no data source: the repository is built from the
     * Context alone.
     */
    fun provideDashboardContextRepository(
        context: Context
    ): DashboardContextRepository {
        return DashboardContextRepository(context)
    }

}
