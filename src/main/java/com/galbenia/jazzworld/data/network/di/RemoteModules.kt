package com.galbenia.jazzworld.data.network.di

import io.ktor.client.HttpClient
import jazzcashbundle.JazzCashBundleLoadRep
import returnamount.ReturnAmountRepository

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import com.galbenia.jazzworld.data.network.genericapis.melrazo.MelraZoRepo
import com.galbenia.jazzworld.data.network.genericapis.melrazo.MelraZoRepoImp
import com.galbenia.jazzworld.data.network.genericapis.bundle_share.ZalsaVelRepoImpli
import com.galbenia.jazzworld.data.network.genericapis.bundle_share.BundleSharedRepo
import com.galbenia.jazzworld.data.network.genericapis.countrycode.CountryCodeRep
import com.galbenia.jazzworld.data.network.genericapis.countrycode.CountryCodeRepoImpli
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardAuthTokenRepo
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardAuthTokenRepoImpl
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.EligibleWidgetRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.MyWorldDashboardWidgetsRemoteDataSource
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
import com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp.DashboardRevampRepo
import com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp.DashboardRevampRepoImp
import com.galbenia.jazzworld.data.network.genericapis.ecommerce.ECommerceRepo
import com.galbenia.jazzworld.data.network.genericapis.ecommerce.ECommerceRepoImpl
import com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepoImp
import com.galbenia.jazzworld.data.network.genericapis.faith.IslamicCityRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex.JalveNexRepo
import com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex.JalveNexRepoImpl
import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.fulloverlay.FullOverlayRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.insurance.InsuranceServiceRepo
import com.galbenia.jazzworld.data.network.genericapis.insurance.InsuranceServiceRepoImplementation
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepo
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepoImp
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.JazzCashBundleLoadRepImp
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.JazzCashTopupRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.manage_numbers.ManageNumberRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSourceImp
import com.galbenia.jazzworld.data.network.genericapis.myob.ByobOfferInsentivesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSavedBundleRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.SavedBundleRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.AudioStreamingThirdPartyRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.ForexApiRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.GoldApiRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyDayRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.WeatherRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangeStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationCountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoTopupRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.retun_amount.ReturnAmountRepoImp
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopVasSubscribedListRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoPackageServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.rox.QuataRaRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.sos.SosRepoImplementation
import com.galbenia.jazzworld.data.network.genericapis.sos.SosRepository
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepo
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepoImp
import com.galbenia.jazzworld.data.network.genericapis.support.ComplaintCategoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.chatbot.ChatBotRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.faqs.FaqsRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.taxcertificate.TaxCertificateRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageDataSource
import com.galbenia.jazzworld.data.network.genericapis.userdetail.UserDetailRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryDownloadDataSource
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.welcome.HeaderEnrichmentRemoteDataSource
import com.galbenia.jazzworld.data.network.session.CreateSessionRemoteDataSource
import com.galbenia.jazzworld.data.network.session.ValidateSessionRemoteDataSource

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RemoteModules {

    /**
     * Provides a singleton instance of HttpClient.
     *
     * @return Configured HttpClient instance for handling network requests.
     */
    @Provides
    @Singleton
    fun provideHttpClient(): HttpClient {
        // The client comes from provideKtorHttpClient rather than being configured here. Because
        // this binding is a singleton, every repository that asks for HttpClient gets the same
        // client, along with its connection pool and configuration. A second provider for
        // HttpClient anywhere in the graph would be a duplicate binding error.
        return provideKtorHttpClient()
    }


    /**
     * This function provides the CustomKtorRequest used by the repositories.
     */
    @Provides
    @Singleton
    fun provideCustomKtorRequest(
        @ApplicationContext context: Context,
        client: HttpClient
    ): CustomKtorRequest {
        // CustomKtorRequest wraps the shared HttpClient singleton, so every repository that uses
        // it goes through the same client. This provider depends on provideHttpClient. Dagger
        // resolves that order itself, but removing the HttpClient binding breaks every repository
        // below that takes CustomKtorRequest.
        return CustomKtorRequest(context = context, client = client)
    }

    /**
     * Provides an instance of [CreateSessionRemoteDataSource] for remote operations with Dagger Hilt.
     *
     * @param context The application context injected by Hilt.
     * @return An instance of [CreateSessionRemoteDataSource].
     */
    @Provides
    @Singleton
    fun provideCreateSessionRemoteDataSource(@ApplicationContext context: Context): CreateSessionRemoteDataSource {
        return CreateSessionRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of [ValidateSessionRemoteDataSource] for remote operations with Dagger Hilt.
     *
     * @param context The application context injected by Hilt.
     * @return An instance of [ValidateSessionRemoteDataSource].
     */
    @Provides
    @Singleton
    fun provideValidateSessionRemoteDataSource(@ApplicationContext context: Context): ValidateSessionRemoteDataSource {
        return ValidateSessionRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of [FeedBackRemoteDataSource] for remote operations with Dagger Hilt.
     *
     * @param context The application context injected by Hilt.
     * @return An instance of [FeedBackRemoteDataSource].
     */
    @Provides
    @Singleton
    fun provideFedBackRemoteDataSource(@ApplicationContext context: Context): FeedBackRemoteDataSource {
        return FeedBackRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of [SubmitFeedBackRemoteDataSource] for remote operations with Dagger Hilt.
     *
     * @param context The application context injected by Hilt.
     * @return An instance of [SubmitFeedBackRemoteDataSource].
     */
    @Provides
    @Singleton
    fun provideSubmitFeedBackRemoteDataSource(@ApplicationContext context: Context): SubmitFeedBackRemoteDataSource {
        return SubmitFeedBackRemoteDataSource(context = context)
    }


    /**
     * Provides an instance of [ShareFeedBackRemoteDataSource] for remote operations with Dagger Hilt.
     *
     * @param context The application context injected by Hilt.
     * @return An instance of [ShareFeedBackRemoteDataSource].
     */
    @Provides
    @Singleton
    fun provideShareFeedBackRemoteDataSource(@ApplicationContext context: Context): ShareFeedBackRemoteDataSource {
        return ShareFeedBackRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of FaithSectionRepo for handling remote data operations.
     * This function uses Hilt to provide a singleton instance of FaithSectionRepoImp.
     */
    @Provides
    @Singleton
    fun provideFaithSectionResponse(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest,
        client: HttpClient
    ): FaithSectionRepo {
        // FaithSectionRepoImp is the only repository here that receives both CustomKtorRequest and
        // the raw HttpClient. Both end up on the same client instance, because CustomKtorRequest
        // is built from the HttpClient singleton.
        return FaithSectionRepoImp(
            context = context,
            customKtorRequest = customKtorRequest,
            client = client
        )
    }

    /**
     * Provides a singleton instance of LansalorRemoteDataSource for remote data operations.
     * This method is annotated with `@Provides` and `@Singleton` to instruct Hilt to create
     * and manage a single instance across the entire application lifecycle.
     *
     * @param context The application context injected by Hilt's `@ApplicationContext`.
     * @return A singleton instance of [LansalorRemoteDataSource] configured with the provided context.
     */
    @Provides
    @Singleton
    fun providesLansalorRemoteDataSource(@ApplicationContext context: Context): LansalorRemoteDataSource {
        return LansalorRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of IslamicCityRemoteDataSource for managing communication with Islamic city APIs.
     * This method is called by Hilt to inject IslamicCityRemoteDataSource wherever it is needed.
     *
     * @param context The application context used by the data source for resource access.
     * It is provided by Hilt via the @ApplicationContext annotation.
     * @return An instance of IslamicCityRemoteDataSource configured with the provided context.
     */
    @Provides
    @Singleton
    fun providesIslamicCityRemoteDataSource(@ApplicationContext context: Context): IslamicCityRemoteDataSource {
        return IslamicCityRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of AllNamesRemoteDataSource for handling network operations related to all names.
     * This function uses Hilt to provide a singleton instance of AllNamesRemoteDataSource, ensuring the object
     * is created only once and shared across the entire application lifecycle.
     *
     * @param context The application context provided by Hilt, used to obtain the necessary resources.
     * @return A singleton instance of AllNamesRemoteDataSource.
     */
    @Provides
    @Singleton
    fun providesAllNamesRemoteDataSource(
        @ApplicationContext context: Context,
    ): AllNamesRemoteDataSource {
        return AllNamesRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of DailyRewardRemoteDataSource for use with Hilt dependency injection.
     * This method ensures only one instance of DailyRewardRemoteDataSource is created and reused
     * throughout the application's lifecycle.
     *
     * @param context The application context injected by Hilt, used to create the data source.
     * @return A singleton instance of DailyRewardRemoteDataSource.
     */

    @Provides
    @Singleton
    fun providesDailyRewardRemoteDataSource(@ApplicationContext context: Context): DailyRewardRemoteDataSource {
        return DailyRewardRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of AppDashboardRemoteDataSource for interacting with the application dashboard API.
     * This method ensures that only one instance of the data source is created and shared throughout the app.
     *
     * @param context The application context provided by Hilt's dependency injection, used for initializing the data source.
     * @return An instance of AppDashboardRemoteDataSource configured with the provided application context.
     */
    @Provides
    @Singleton
    fun providesAppDashboard(@ApplicationContext context: Context): AppDashboardRemoteDataSource {
        return AppDashboardRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of CarousalWidgetBannerRemoteDataSource.
     *
     * This method is responsible for providing a singleton instance of the CarousalWidgetBannerRemoteDataSource, which handles
     * remote data fetching for carousal banners.
     *
     * @param context The application context used to construct the CarousalWidgetBannerRemoteDataSource.
     *
     * @return A singleton instance of CarousalWidgetBannerRemoteDataSource for fetching banner data.
     */
    @Provides
    @Singleton
    fun providesCarousalBannerWidget(@ApplicationContext context: Context): CarousalWidgetBannerRemoteDataSource {
        return CarousalWidgetBannerRemoteDataSource(context = context)
    }

    /**
     * Provides the instance of CarousalWidgetBannerAdRemoteDataSource using Hilt for dependency injection.
     * This method ensures that the ad carousal data source is available as a singleton for use
     * across the application.
     *
     * @param context The application context used to instantiate the remote data source.
     * @return A singleton instance of CarousalWidgetBannerAdRemoteDataSource.
     */
    @Provides
    @Singleton
    fun providesCarousalBannerAdWidget(@ApplicationContext context: Context): CarousalWidgetBannerAdRemoteDataSource {
        return CarousalWidgetBannerAdRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of CarousalWidgetBigImageRemoteDataSource to a Hilt-injected singleton context.
     * This function is part of Dagger Hilt module where dependencies are provided.
     *
     * @param context The application's context, injected by Hilt.
     * @return A singleton instance of CarousalWidgetBigImageRemoteDataSource which manages remote data operations.
     */
    @Provides
    @Singleton
    fun providesCarousalBigImageWidget(@ApplicationContext context: Context): CarousalWidgetBigImageRemoteDataSource {
        return CarousalWidgetBigImageRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of CarousalWidgetBipSpecialRemoteDataSource for dependency injection.
     * This function is responsible for creating and managing a singleton instance of
     * CarousalWidgetBipSpecialRemoteDataSource, ensuring that the same instance is used
     * throughout the application lifecycle.
     *
     * @param context The application context used to initialize the remote data source.
     *                This context is injected by Hilt to provide access to application-level
     *                resources and configurations.
     *
     * @return A singleton instance of CarousalWidgetBipSpecialRemoteDataSource, ready to
     *         handle remote data fetching specifically for the "BIP Special" widget carousel.
     */
    @Provides
    @Singleton
    fun providesCarousalBipSpecialWidget(@ApplicationContext context: Context): CarousalWidgetBipSpecialRemoteDataSource {
        return CarousalWidgetBipSpecialRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of CarousalWidgetFlashSaleRemoteDataSource using Hilt.
     * This method ensures that the instance is a singleton that can be used across
     * different parts of the application.
     *
     * @param context The Android context provided by Hilt.
     * @return A singleton instance of CarousalWidgetFlashSaleRemoteDataSource.
     */
    @Provides
    @Singleton
    fun providesCarousalFlashSaleWidget(@ApplicationContext context: Context): CarousalWidgetFlashSaleRemoteDataSource {
        return CarousalWidgetFlashSaleRemoteDataSource(context = context)
    }

    /**
     * Provides a singleton instance of CarousalWidgetGridFaithRemoteDataSource using Hilt for dependency injection.
     * This function is annotated with @Provides to be included as a provider in Dagger's module.
     * @Singleton ensures that the same instance is used throughout the application.
     *
     * @param context The application context provided by Hilt.
     *                This context is required to construct instances of the data source that
     *                need access to application-specific resources.
     * @return An instance of [CarousalWidgetGridFaithRemoteDataSource] configured with the provided context.
     */
    @Provides
    @Singleton
    fun providesCarousalGridFaithWidget(@ApplicationContext context: Context): CarousalWidgetGridFaithRemoteDataSource {
        return CarousalWidgetGridFaithRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of CarousalWidgetLiveUpdateRemoteDataSource for dependency injection.
     * This function is responsible for creating and managing a singleton instance of
     * CarousalWidgetLiveUpdateRemoteDataSource which handles remote operations for the live update carousal.
     *
     * @param context The application's context used for accessing application-level resources and assets.
     * @return A singleton instance of CarousalWidgetLiveUpdateRemoteDataSource.
     */
    @Provides
    @Singleton
    fun providesCarousalLiveUpdateWidget(@ApplicationContext context: Context): CarousalWidgetLiveUpdateRemoteDataSource {
        return CarousalWidgetLiveUpdateRemoteDataSource(context = context)
    }


    /**
     * Provides an instance of CarousalWidgetMyAccountRemoteDataSource.
     *
     * This method is responsible for creating a singleton instance of
     * CarousalWidgetMyAccountRemoteDataSource which is used to fetch remote data
     * related to the account information carousal widget.
     *
     * @param context The application context used for initializing the data source.
     * @return A singleton instance of CarousalWidgetMyAccountRemoteDataSource.
     */
    @Provides
    @Singleton
    fun providesCarousalMyAccountWidget(@ApplicationContext context: Context): CarousalWidgetMyAccountRemoteDataSource {
        return CarousalWidgetMyAccountRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of CarousalWidgetRecommmendedRemoteDataSource using Hilt.
     * This ensures that the instance is tied to the lifecycle of the application
     * and is a singleton, which means only one instance will be created and shared across
     * different part of the application.
     *
     * @param context The application context provided by Hilt.
     * @return A singleton instance of CarousalWidgetRecommmendedRemoteDataSource.
     */
    @Provides
    @Singleton
    fun providesCarousalRecommendedWidget(@ApplicationContext context: Context): CarousalWidgetRecommmendedRemoteDataSource {
        return CarousalWidgetRecommmendedRemoteDataSource(context = context)
    }


    /**
     * Provides an instance of EligibleWidgetRemoteDataSource.
     *
     * This method provides a singleton instance of EligibleWidgetRemoteDataSource which is used
     * for eligible widget remote data operation.
     *
     * @param context The application context used for initializing the data source.
     * @return An instance of EligibleWidgetRemoteDataSource configured with the provided context.
     */
    @Provides
    @Singleton
    fun providesEligibleWidget(@ApplicationContext context: Context): EligibleWidgetRemoteDataSource {
        return EligibleWidgetRemoteDataSource(context = context)
    }

    /**
     * Like the other data sources here, this one needs only the application context. As a
     * singleton it lives for the whole process, so any state it keeps is shared by every caller.
     */
    @Provides
    @Singleton
    fun providesHeaderEnrichment(@ApplicationContext context: Context): HeaderEnrichmentRemoteDataSource {
        return HeaderEnrichmentRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of PackagesWidgetRemoteDataSource to manage package widget data fetching.
     * This method is a part of Dagger Hilt module that creates and returns a singleton instance of
     * PackagesWidgetRemoteDataSource using the injected application context.
     *
     * @param context The application context used to initialize the data source.
     *                This is automatically provided by Hilt's @ApplicationContext annotation.
     * @return A singleton instance of PackagesWidgetRemoteDataSource configured with the provided context.
     */
    @Provides
    @Singleton
    fun providesPackagesWidget(@ApplicationContext context: Context): PackagesWidgetRemoteDataSource {
        return PackagesWidgetRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of SubscribedPackagesRemoteDataSource for fetching subscribed packages data remotely.
     * This method is annotated with @Provides since it will be used by Dependency Injection framework.
     * It also being annotated with @Singleton ensures the data source is initialized only once throughout the application's lifecycle.
     *
     * @param context The application context is injected using @ApplicationContext annotation provided by Dagger Hilt.
     * @return A singleton instance of SubscribedPackagesRemoteDataSource.
     */
    @Provides
    @Singleton
    fun provideSubscribedPackagesRemoteDataSource(@ApplicationContext context: Context): SubscribedPackagesRemoteDataSource {
        return SubscribedPackagesRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of MyWorldDashboardWidgetsRemoteDataSource.
     *
     * This method is used by Dagger Hilt to provide a singleton instance of MyWorldDashboardWidgetsRemoteDataSource,
     * which is responsible for interacting with remote data sources for my world widgets.
     *
     * The @Singleton annotation ensures that the same instance is used across the entire application lifecycle.
     *
     * @param context The application context provided by Hilt to initialize the data source.
     * @return An instance of MyWorldDashboardWidgetsRemoteDataSource configured with the given context.
     */
    @Provides
    @Singleton
    fun providesMyWorldRemoteDataSource(@ApplicationContext context: Context): MyWorldDashboardWidgetsRemoteDataSource {
        return MyWorldDashboardWidgetsRemoteDataSource(context = context)
    }

    /**
     * Provides an instance of SeharIftarTimingsRemoteDataSource that can be used to obtain
     * Sehar and Iftar timings from a remote data source. The provided instance is scoped as a singleton
     * so that the same instance is used across the application life cycle.
     *
     * @param context The context from which the data source is accessed. This is ApplicationContext
     *                provided by Hilt, which supplies the necessary context to initialize the data source.
     * @return An instance of SeharIftarTimingsRemoteDataSource.
     */
    @Provides
    @Singleton
    fun providesSeharIftarTimingsRemoteDataSource(@ApplicationContext context: Context): SeharIftarTimingsRemoteDataSource {
        return SeharIftarTimingsRemoteDataSource(context = context)
    }


    /**
     * Provides an instance of PrayerTimingRemoteDataSource to the Dagger Hilt component graph.
     * This function constructs and returns a singleton instance of PrayerTimingRemoteDataSource,
     * which is responsible for interactions with the prayer timing API. The instance is scoped
     * at the application level to ensure that there's only one instance throughout the lifecycle of the app.
     *
     * @param context The application-level context provided by Hilt. This context is used to
     *                initialize the PrayerTimingRemoteDataSource with the necessary application resources.
     * @return A singleton instance of PrayerTimingRemoteDataSource configured with the provided context.
     */
    @Provides
    @Singleton
    fun providesPrayerTimingRemoteDataSource(@ApplicationContext context: Context): PrayerTimingRemoteDataSource {
        return PrayerTimingRemoteDataSource(context = context)
    }


    /**
     * This has the same shape as the providers around it: one context-only data source per
     * process.
     */
    @Provides
    @Singleton
    fun providesMyDayRemoteDataSource(@ApplicationContext context: Context): MyDayRemoteDataSource {
        return MyDayRemoteDataSource(context = context)
    }

    /**
     * Only ViewHistoryRemoteDataSource is provided here. The download side of view history has its
     * own separate binding further down.
     */
    @Provides
    @Singleton
    fun providesViewHistoryRemoteDataSource(@ApplicationContext context: Context): ViewHistoryRemoteDataSource {
        return ViewHistoryRemoteDataSource(context = context)
    }

    /*Below are the Provides function for Digital Shop APIs*/

    @Provides
    @Singleton
    fun providesQuataRaRemoteDataSource(@ApplicationContext context: Context): QuataRaRemoteDataSource {
        return QuataRaRemoteDataSource(context = context)
    }


    /**
     * The Omno package services source is separate from OmnoRemoteDataSource and
     * OmnoTopupRemoteDataSource, and each of them has its own singleton.
     */
    @Provides
    @Singleton
    fun providesOmnoPackageServicesRemoteDataSource(@ApplicationContext context: Context): OmnoPackageServicesRemoteDataSource {
        return OmnoPackageServicesRemoteDataSource(context = context)
    }


    /**
     * There is one UserDetailRemoteDataSource per process. Any cached user state inside it is
     * therefore shared by all screens.
     */
    @Provides
    @Singleton
    fun provideUserDetailRemoteDataSource(@ApplicationContext context: Context): UserDetailRemoteDataSource {
        return UserDetailRemoteDataSource(context = context)
    }


    /**
     * The complaint flow has three independent singletons, one each for viewing, categories and
     * submitting. None of them depends on another in this graph.
     */
    @Provides
    @Singleton
    fun providesViewSubmittedComplaintRemoteDataSource(@ApplicationContext context: Context): ViewSubmittedComplaintRemoteDataSource {
        return ViewSubmittedComplaintRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesComplaintCategoryRemoteDataSource(@ApplicationContext context: Context): ComplaintCategoryRemoteDataSource {
        return ComplaintCategoryRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesSubmitComplaintRemoteDataSource(@ApplicationContext context: Context): SubmitComplaintRemoteDataSource {
        return SubmitComplaintRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesFaqsRemoteDataSource(@ApplicationContext context: Context): FaqsRemoteDataSource {
        return FaqsRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesChatBotRemoteDataSource(@ApplicationContext context: Context): ChatBotRemoteDataSource {
        return ChatBotRemoteDataSource(context = context)
    }

    /**
     * This provider returns ViewHistoryDownloadDataSource, whose name differs from the provider
     * method's name. Injection sites must request it by that class name.
     */
    @Provides
    @Singleton
    fun providesViewHistoryDownloadRemoteDataSource(@ApplicationContext context: Context): ViewHistoryDownloadDataSource {
        return ViewHistoryDownloadDataSource(context = context)
    }


    @Provides
    @Singleton
    fun providesSwitchNumberRemoteDataSource(@ApplicationContext context: Context): SwitchNumberRemoteDataSource {
        return SwitchNumberRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesShopServicesRemoteDataSource(@ApplicationContext context: Context): ShopServicesRemoteDataSource {
        return ShopServicesRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesShopVasSubscribedListRemoteDataSource(@ApplicationContext context: Context): ShopVasSubscribedListRemoteDataSource {
        return ShopVasSubscribedListRemoteDataSource(context)
    }

    @Provides
    @Singleton
    fun providesShopPackagesRemoteDataSource(@ApplicationContext context: Context): ShopPackagesRemoteDataSource {
        return ShopPackagesRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesNotificationHistoryRemoteDataSource(@ApplicationContext context: Context): NotificationHistoryRemoteDataSource {
        return NotificationHistoryRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesNotificationChangeStatusRemoteDataSource(@ApplicationContext context: Context): NotificationChangeStatusRemoteDataSource {
        return NotificationChangeStatusRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesNotificationCountRemoteDataSource(@ApplicationContext context: Context): NotificationCountRemoteDataSource {
        return NotificationCountRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesManageNumberRemoteDataSource(@ApplicationContext context: Context): ManageNumberRemoteDataSource {
        return ManageNumberRemoteDataSource(context = context)
    }

    /**
     * This is a context-only data source. It is different from the JazzCashBundleLoadRep
     * repository, which is bound further down with CustomKtorRequest.
     */
    @Provides
    @Singleton
    fun providesJazzCashTopupRemoteDataSource(@ApplicationContext context: Context): JazzCashTopupRemoteDataSource {
        return JazzCashTopupRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesQuaveRixRemoteDataSource(@ApplicationContext context: Context): QuaveRixRemoteDataSource {
        return QuaveRixRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesQuaveRixStatusRemoteDataSource(@ApplicationContext context: Context): QuaveRixStatusRemoteDataSource {
        return QuaveRixStatusRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesSubscribeEvsaVioRemoteDataSource(@ApplicationContext context: Context): SubscribeEvsaVioRemoteDataSource {
        return SubscribeEvsaVioRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesSetRbtTuneRemoteDataSource(@ApplicationContext context: Context): SetRbtTuneRemoteDataSource {
        return SetRbtTuneRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesUploadImageDataSource(@ApplicationContext context: Context): UploadImageDataSource {
        return UploadImageDataSource(context = context)
    }


    /**
     * The two daily reward sources here, together with DailyRewardRemoteDataSource above and the
     * auth token repo below, are separate singletons. They share nothing through this module.
     */
    @Provides
    @Singleton
    fun providesDailyRewardSubscribedRemoteDataSource(@ApplicationContext context: Context): DailyRewardSubscribedRemoteDataSource {
        return DailyRewardSubscribedRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesDailyRewardClaimedRemoteDataSource(@ApplicationContext context: Context): DailyRewardClaimedRemoteDataSource {
        return DailyRewardClaimedRemoteDataSource(context = context)
    }


    @Provides
    @Singleton
    fun providesShopCarousalRemoteDataSource(@ApplicationContext context: Context): ShopCarousalRemoteDataSource {
        return ShopCarousalRemoteDataSource(context = context)
    }


    @Provides
    @Singleton
    fun provideAudioStreamingThirdPartyRemoteDataSource(@ApplicationContext context: Context): AudioStreamingThirdPartyRemoteDataSource {
        return AudioStreamingThirdPartyRemoteDataSource(context = context)
    }


    /**
     * The binding type is the MyAccountRemoteDataSource interface, backed by
     * MyAccountRemoteDataSourceImp. Callers must inject the interface, because the Imp class
     * itself is not bound. providesMelraZo consumes this same singleton.
     */
    @Provides
    @Singleton
    fun providesMyAccountRemoteDataSource(@ApplicationContext context: Context): MyAccountRemoteDataSource {
        return MyAccountRemoteDataSourceImp(context = context)
    }


    @Provides
    @Singleton
    fun providesSavedBundleRemoteDataSource(@ApplicationContext context: Context): SavedBundleRemoteDataSource {
        return SavedBundleRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesDeleteSavedBundleRemoteDataSource(@ApplicationContext context: Context): DeleteSavedBundleRemoteDataSource {
        return DeleteSavedBundleRemoteDataSource(context = context)
    }

    /**
     * Arguments are passed by position here, not by name. Reordering the SpecialServicesRepoImp
     * constructor parameters would silently depend on the types still matching.
     */
    @Provides
    @Singleton
    fun providesSpecialServicesDataSource(@ApplicationContext context: Context,
                                          customKtorRequest: CustomKtorRequest): SpecialServicesRepo {
        return SpecialServicesRepoImp(context, customKtorRequest)

    }


    /**
     * Only the method name is misspelled. Dagger binds by return type, so renaming the method does
     * not affect injection sites.
     */
    @Provides
    @Singleton
    fun provieScratchCardRemoteDataSource(@ApplicationContext context: Context): ScratchCardRemoteDataSource {
        return ScratchCardRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun provieRechargeCardHistoryRemoteDataSource(@ApplicationContext context: Context): RechargeCardHistoryRemoteDataSource {
        return RechargeCardHistoryRemoteDataSource(context = context)
    }


    @Provides
    @Singleton
    fun providesCheckNetworkStatusRemoteDataSource(@ApplicationContext context: Context): CheckNetworkStatusRemoteDataSource {
        return CheckNetworkStatusRemoteDataSource(context = context)
    }


    @Provides
    @Singleton
    fun providesQuickAmountRemoteDataSource(@ApplicationContext context: Context): QuickAmountRemoteDataSource {
        return QuickAmountRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun provideTaxCertificateDataSource(@ApplicationContext context: Context): TaxCertificateRemoteDataSource {
        return TaxCertificateRemoteDataSource(context = context)
    }

    /**
     * The SymeBexRepo interface is bound to its implementation. The implementation shares the
     * single CustomKtorRequest, and with it the single HttpClient.
     */
    @Provides
    @Singleton
    fun provideSymeBexResponse(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest
    ): SymeBexRepo {
        return SymeBexRepoImp(
            context = context,
            customKtorRequest = customKtorRequest
        )
    }

    @Provides
    @Singleton
    fun provideMoreAppDataSource(@ApplicationContext context: Context): MoreAppRemoteDataSource {
        return MoreAppRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun provideOmnoDataSource(@ApplicationContext context: Context): OmnoRemoteDataSource {
        return OmnoRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun providesOmnoTopupRemoteDataSource(@ApplicationContext context: Context): OmnoTopupRemoteDataSource {
        return OmnoTopupRemoteDataSource(context = context)
    }

    /**
     * MelraZoRepoImp reuses the MyAccountRemoteDataSource singleton bound above, so both see the
     * same instance. If that binding is removed or changed to a different type, this provider
     * fails at compile time.
     */
    @Provides
    @Singleton
    fun providesMelraZo(
        @ApplicationContext context: Context,
        myAccountRemoteDataSource: MyAccountRemoteDataSource,
        customKtorRequest: CustomKtorRequest
    ): MelraZoRepo {
        return MelraZoRepoImp(
            context = context,
            myAccountRemoteDataSource = myAccountRemoteDataSource,
            customKtorRequest = customKtorRequest
        )
    }

    @Provides
    @Singleton
    fun provideForexApiRemoteDataSource(@ApplicationContext context: Context): ForexApiRemoteDataSource {
        return ForexApiRemoteDataSource(context = context)
    }
    @Provides
    @Singleton
    fun provideWeatherRemoteDataSource(@ApplicationContext context: Context): WeatherRemoteDataSource {
        return WeatherRemoteDataSource(context = context)
    }

    /**
     * The interface is bound to InsuranceServiceRepoImplementation. Callers inject
     * InsuranceServiceRepo.
     */
    @Provides
    @Singleton
    fun provideInsuranceRemoteDataSource(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest
    ): InsuranceServiceRepo {
        return InsuranceServiceRepoImplementation(
            context = context,
            customKtorRequest = customKtorRequest
        )
    }


    @Provides
    @Singleton
    fun providesByobOfferInsentivesRemoteDataSource(@ApplicationContext context: Context): ByobOfferInsentivesRemoteDataSource {
        return ByobOfferInsentivesRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun provideGoldApiRemoteDataSource(@ApplicationContext context: Context): GoldApiRemoteDataSource {
        return GoldApiRemoteDataSource(context = context)
    }

    /**
     * DashboardRevampRepo is bound to its implementation. It is independent of the context-only
     * dashboard data sources above.
     */
    @Provides
    @Singleton
    fun provideDashboardRevamp(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest
    ): DashboardRevampRepo {
        return DashboardRevampRepoImp(
            context = context,
            customKtorRequest = customKtorRequest
        )
    }

    /**
     * The parameter is named customRequest here, matching the SosRepoImplementation constructor's
     * named argument. Renaming one side alone breaks compilation.
     */
    @Provides
    @Singleton
    fun provideSosRepository(
        @ApplicationContext context: Context,
        customRequest: CustomKtorRequest
    ): SosRepository {
        return SosRepoImplementation(
            context = context,
            customRequest = customRequest
        )
    }


    /**
     * Callers request BundleSharedRepo, and the implementation class is ZalsaVelRepoImpli.
     * Dagger ties them together only through this return type.
     */
    @Provides
    @Singleton
    fun provideZalsaVelRepo(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest
    ): BundleSharedRepo {
        return ZalsaVelRepoImpli(
            context = context,
            customKtorRequest = customKtorRequest
        )
    }

    @Provides
    @Singleton
    fun provideCountryCodeRepo(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest
    ): CountryCodeRep {
        return CountryCodeRepoImpli(
            context = context,
            customKtorRequest = customKtorRequest
        )
    }

    /**
     * This repository takes no Context, only the shared CustomKtorRequest.
     */
    @Provides
    @Singleton
    fun provideDailyRewardAuthTokenRepo(customKtorRequest: CustomKtorRequest): DailyRewardAuthTokenRepo {
        return DailyRewardAuthTokenRepoImpl(customKtorRequest = customKtorRequest)
    }


    @Provides
    @Singleton
    fun provideInviteFriendRemoteDataSource(@ApplicationContext context: Context): InviteFriendRemoteDataSource {
        return InviteFriendRemoteDataSource(context = context)
    }

    @Provides
    @Singleton
    fun provideFullOverlayDataSource(@ApplicationContext context: Context): FullOverlayRemoteDataSource {
        return FullOverlayRemoteDataSource(context = context)
    }

    /**
     * This is context-free like the auth token repo. It depends only on CustomKtorRequest.
     */
    @Provides
    @Singleton
    fun provideJalveNexResponse(customKtorRequest: CustomKtorRequest): JalveNexRepo {
        return JalveNexRepoImpl(customKtorRequest = customKtorRequest)
    }

    /**
     * JazzCashBundleLoadRep lives in a package outside this app's namespace, and its
     * implementation lives here. This provider is the only link between the two.
     */
    @Provides
    @Singleton
    fun provideJazzCashBundleLoadRepo(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest
    ): JazzCashBundleLoadRep {
        return JazzCashBundleLoadRepImp(
            context = context,
            customKtorRequest = customKtorRequest
        )
    }

    @Provides
    @Singleton
    fun provideECommerceRepo(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest
    ): ECommerceRepo {
        return ECommerceRepoImpl(
            context = context,
            customKtorRequest = customKtorRequest
        )
    }

    /**
     * ReturnAmountRepository is likewise declared in an outside package. Here it is bound to
     * ReturnAmountRepoImp from the retun_amount package.
     */
    @Provides
    @Singleton
    fun provideReturnAmountRepo(
        @ApplicationContext context: Context,
        customKtorRequest: CustomKtorRequest
    ): ReturnAmountRepository {
        return ReturnAmountRepoImp(
            context = context,
            customKtorRequest = customKtorRequest
        )
    }

    /**
     *
     * Provides an instance of SavedCardTokenizeRemoteDataSource.
     *
     * @param context The application context.
     * @return An instance of SavedCardTokenizeRemoteDataSource.
     */
    @Provides
    @Singleton
    fun provideSavedCardTokenizeRemoteDataSource(@ApplicationContext context: Context): SavedCardTokenizeRemoteDataSource {
        // The saved cards source and the delete saved cards source are separate singletons.
        // Deleting a card does not refresh the saved cards instance through anything in this
        // module.
        return SavedCardTokenizeRemoteDataSource(context = context)
    }


    /**
     * Provides an instance of DeleteSavedCardTokenizeRemoteDataSource.
     *
     * @param context The application context.
     * @return An instance of DeleteSavedCardTokenizeRemoteDataSource.
     */
    @Provides
    @Singleton
    fun provideDeleteSavedCardTokenizeRemoteDataSource(@ApplicationContext context: Context): DeleteSavedCardTokenizeRemoteDataSource {
        return DeleteSavedCardTokenizeRemoteDataSource(context = context)
    }
}
