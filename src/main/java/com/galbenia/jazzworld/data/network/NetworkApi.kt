package com.galbenia.jazzworld.data.network

import Ka.l

import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.request.MagicBundleRequest
import com.galbenia.jazzworld.data.appmodels.pelvino.PelviNoRequest
import com.galbenia.jazzworld.data.appmodels.checknetwork.request.CheckNetworkStatusRequest
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.request.DeleteCreditCardRequest
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.request.RequestTokenizeCard
import com.galbenia.jazzworld.data.appmodels.dailyreward.DailyRewardSubscriptionRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRequest
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.DynamicDashboardRequest
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.allmenus.AllMenuRequest
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.eligiblewidget.EligibleWidgetRequest
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widget.packages.RequestWidgetPackages
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.data.appmodels.dashboard.models.request.PackageInfoRequest
import com.galbenia.jazzworld.data.appmodels.downloadpostpaidbill.DownloadPostpaidBillRequest
import com.galbenia.jazzworld.data.appmodels.faq.request.FaqRequest
import com.galbenia.jazzworld.data.appmodels.feedback.feedbackrating.request.SubmitRatingRequest
import com.galbenia.jazzworld.data.appmodels.feedback.sharefeebback.request.GetIssuesRequest
import com.galbenia.jazzworld.data.appmodels.feedback.sharefeebback.request.SubmitFeedBackRequest
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceRequest
import com.galbenia.jazzworld.data.appmodels.golootlo.request.BundleRequest
import com.galbenia.jazzworld.data.appmodels.golootlo.request.GoLootLoSubUnSubRequest
import com.galbenia.jazzworld.data.appmodels.golootlo.request.statusrequest.GoLootLoStatusApiRequest
import com.galbenia.jazzworld.data.appmodels.invitenumber.InviteNumberRequest
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.AllNamesRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.IslamicCityRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.PrayerTimingsRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.RamadanContentRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.SehrIftarRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.LansalorListRequest
import com.galbenia.jazzworld.data.appmodels.jazz_cash.request.JazzTopUpRequest
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazzRedXRequest
import com.galbenia.jazzworld.data.appmodels.jazztunemodel.RbtRequest
import com.galbenia.jazzworld.data.appmodels.jazztunemodel.RbtUnSubRequest
import com.galbenia.jazzworld.data.appmodels.locationshare.LocationShareRequest
import com.galbenia.jazzworld.data.appmodels.login.model.jazzconnect.request.RequestLoginWithHeaderEnrichment
import com.galbenia.jazzworld.data.appmodels.login.verifynumber.model.request.RequestVerifyNumber
import com.galbenia.jazzworld.data.appmodels.login.verifypin.model.request.RequestResendPin
import com.galbenia.jazzworld.data.appmodels.login.verifypin.model.request.RequestVerifyOTP
import com.galbenia.jazzworld.data.appmodels.login.verifypin.model.request.RequestVerifyOTP_MSA
import com.galbenia.jazzworld.data.appmodels.logout.LogoutRequest
import com.galbenia.jazzworld.data.appmodels.modelfavourite.request.FavouiteRequest
import com.galbenia.jazzworld.data.appmodels.moreservices.request.VasOffersRequest
import com.galbenia.jazzworld.data.appmodels.myaccount.barringdata.BarringDataRequest
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyccountRequest
import com.galbenia.jazzworld.data.appmodels.myaccount.simdetails.SimDetailRequest
import com.galbenia.jazzworld.data.appmodels.myob.ByobSavedOffersRequest
import com.galbenia.jazzworld.data.appmodels.myob.byobsubscribeprice.request.ByobCheckPriceAndSubRequest
import com.galbenia.jazzworld.data.appmodels.myob.delete.ByobSavedDeleteRequest
import com.galbenia.jazzworld.data.appmodels.myprofile.request.ImageRequest
import com.galbenia.jazzworld.data.appmodels.myprofile.request.UpdateProfileRequest
import com.galbenia.jazzworld.data.appmodels.myworld.AudioStreamResponse
import com.galbenia.jazzworld.data.appmodels.myworld.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.data.appmodels.myworld.forex.ForexDataResponse
import com.galbenia.jazzworld.data.appmodels.myworld.gold.GoldDataResponse
import com.galbenia.jazzworld.data.appmodels.myworld.request.BajaoStreamRequest
import com.galbenia.jazzworld.data.appmodels.myworld.request.MyWorldDataRequest
import com.galbenia.jazzworld.data.appmodels.myworld.weather.MyWorldWeatherRequest
import com.galbenia.jazzworld.data.appmodels.myworld.weather.DalraZoResponse
import com.galbenia.jazzworld.data.appmodels.notifications.request.NotificationsChangeStatusRequest
import com.galbenia.jazzworld.data.appmodels.notifications.request.NotificationsHistoryRequest
import com.galbenia.jazzworld.data.appmodels.notifications.request.UpdateFCMRequest
import com.galbenia.jazzworld.data.appmodels.offerdetails.request.OfferDetailsRequest
import com.galbenia.jazzworld.data.appmodels.offers.request.OffersRequest
import com.galbenia.jazzworld.data.appmodels.omno.request.OmnoListRequest
import com.galbenia.jazzworld.data.appmodels.omno.request.OmnoSubscriptionRequest
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpRequest
import com.galbenia.jazzworld.data.appmodels.quickamount.request.QuickAmountRequest
import com.galbenia.jazzworld.data.appmodels.quranstream.QuranStreamingRequest
import com.galbenia.jazzworld.data.appmodels.rechargehistory.RechargeHistoryRequest
import com.galbenia.jazzworld.data.appmodels.recommendedoffer.request.RecommendedOffersResquest
import com.galbenia.jazzworld.data.appmodels.recommendedoffersmodel.RecommnedOfferSubscriptionRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.DailyRewardCheckRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.roxoffers.request.RoxOfferRequest
import com.galbenia.jazzworld.data.appmodels.scratch_card.request.ScratchCardRequest
import com.galbenia.jazzworld.data.appmodels.settingcontent.request.SettingsContentsRequest
import com.galbenia.jazzworld.data.appmodels.shop.omno_bundle.OmnoPackageRequest
import com.galbenia.jazzworld.data.appmodels.shop.request.ShopRequest
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.request.ComplaintManagementRequest
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.request.SubmitComplaintApiRequest
import com.galbenia.jazzworld.data.appmodels.subscribed.request.SubscribedOffersRequest
import com.galbenia.jazzworld.data.appmodels.subscription.SubscribeUnSubscribeRequest
import com.galbenia.jazzworld.data.appmodels.support.chatbot.request.ChatBotTokenRequest
import com.galbenia.jazzworld.data.appmodels.support.view_complaints.request.ComplaintHistoryRequest
import com.galbenia.jazzworld.data.appmodels.switchnumber.SwitchNumberRequest
import com.galbenia.jazzworld.data.appmodels.switchnumber.delete_number.DeleteNumberRequest
import com.galbenia.jazzworld.data.appmodels.taxcertificate.certificate.TaxCertificateRequest
import com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus.request.RoamingStatusResquest
import com.galbenia.jazzworld.data.appmodels.viewHistory.request.DownloadBillRequest
import com.galbenia.jazzworld.data.appmodels.viewHistory.request.ViewHistoryRequest

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface NetworkApi {

    /**
     * Every POST method sends its request object as the body through the converter the Retrofit
     * instance was built with. Renaming fields in a request class changes the JSON the server
     * receives.
     */
    @POST
    fun verifyNumber(@Url url: String?, @Body request: RequestVerifyNumber): l<ResponseBody>
    @POST
    fun loginWithHeaderEnrichment(@Url url: String?, @Body request: RequestLoginWithHeaderEnrichment): l<ResponseBody>
    @POST
    fun getDailyRewardClaimedStatus(@Url url: String?, @Body request: DailyRewardCheckRequest): l<ResponseBody>
    @POST
    fun getDailyRewardList(@Url url: String?, @Body request: DailyRewardRequest): l<ResponseBody>
    @POST
    fun getDailyRewardSubscriptionResponse(@Url url: String?, @Body request: DailyRewardSubscriptionRequest): l<ResponseBody>
    @POST
    fun resendOTP(@Url url: String?, @Body request: RequestResendPin): l<ResponseBody>
    @POST
    fun verifyOTP(@Url url: String?, @Body request: RequestVerifyOTP): l<ResponseBody>
    @POST
    fun verifyOTPMSA(@Url url: String?, @Body request: RequestVerifyOTP_MSA): l<ResponseBody>
    @POST
    fun getOfferDetails(@Url url: String?, @Body request: OfferDetailsRequest): l<ResponseBody>
    @POST
    fun getAllMenus(@Url url: String?, @Body request: AllMenuRequest): l<ResponseBody>
    @POST
    fun getLansalorList(@Url url: String?, @Body request: LansalorListRequest): l<ResponseBody>
    @POST
    fun getIslamicCities(@Url url: String?, @Body request: IslamicCityRequest): l<ResponseBody>
    /**
     * The URL parameter here is a non-null String, so Kotlin rejects a null at the call site.
     * Methods typed String? accept null, even though Retrofit still needs a real address to build
     * the request.
     */
    @POST
    fun getSubmitFeedBackResponse(@Url url: String, @Body request: SubmitFeedBackRequest): l<ResponseBody>
    @POST
    fun getSubmitRatingResponse(@Url url: String, @Body request: SubmitRatingRequest): l<ResponseBody>
    @POST
    fun getSettingsContent(@Url url: String, @Body request: SettingsContentsRequest): l<ResponseBody>
    @POST
    fun getNinetyNineNames(@Url url: String?, @Body request: AllNamesRequest): l<ResponseBody>
    @POST
    fun getPrayerTimings(@Url url: String?, @Body request: PrayerTimingsRequest): l<ResponseBody>
    @POST
    fun getSehrIftarTime(@Url url: String?, @Body request: SehrIftarRequest): l<ResponseBody>
    @POST
    fun getFAQ(@Url url: String, @Body request: FaqRequest): l<ResponseBody>
    @POST
    fun getUserHistoryData(@Url url: String?, @Body request: ViewHistoryRequest): l<ResponseBody>
    @POST
    fun getPackageInfo(@Url url: String?, @Body request: PackageInfoRequest): l<ResponseBody>
    @POST
    fun getBalanceRequest(@Url url: String?, @Body request: GetBalanceRequest): l<ResponseBody>
    @POST
    fun getMyAccountData(@Url url: String?, @Body request: MyccountRequest): l<ResponseBody>
    @POST
    fun rechargeHistoryCreditCard(@Url url: String?, @Body request: RechargeHistoryRequest): l<ResponseBody>
    @POST
    fun getDownloadCDRs(@Url url: String?, @Body request: DownloadBillRequest): l<ResponseBody>
    @POST
    fun getDownloadBillPostpaid(@Url url: String?, @Body request: DownloadPostpaidBillRequest): l<ResponseBody>
    /**
     * MsaRootRequest is the body for several unrelated endpoints in this file. A change to that
     * class alters the body sent by every one of them, not just this one.
     */
    @POST
    fun getUserDetailsPackageInfo(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getBarringData(@Url url: String, @Body request: BarringDataRequest): l<ResponseBody>
    @POST
    fun getSimDetails(@Url url: String, @Body request: SimDetailRequest): l<ResponseBody>
    @POST
    fun getComplaintMangemnetList(@Url url: String?, @Body request: ComplaintManagementRequest): l<ResponseBody>
    @POST
    fun getComplaintDropdownList(@Url url: String, @Body request: GetIssuesRequest): l<ResponseBody>
    @POST
    fun getComplaintHistory(@Url url: String?, @Body request: ComplaintHistoryRequest): l<ResponseBody>
    @POST
    fun getSubmitComplaint(@Url url: String?, @Body request: SubmitComplaintApiRequest): l<ResponseBody>
    @POST
    fun getUpdateProfileResponse(@Url url: String?, @Body request: UpdateProfileRequest): l<ResponseBody>
    @POST
    fun getImageUpdatedResponse(@Url url: String?, @Body request: ImageRequest): l<ResponseBody>
    /**
     * Validate, create and refresh session all send the same MsaRootRequest body, so only the URL
     * the caller passes tells these three requests apart.
     */
    @POST
    fun getValidateSession(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getCreateSession(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getRefreshToken(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getAppStoreApiResponse(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getNotificationsHistory(@Url url: String?, @Body request: NotificationsHistoryRequest): l<ResponseBody>
    @POST
    fun getNotificationsCount(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun changeNotificationStatus(@Url url: String?, @Body request: NotificationsChangeStatusRequest): l<ResponseBody>
    @POST
    fun forceUpdate(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getLogoutResponse(@Url url: String?, @Body request: LogoutRequest): l<ResponseBody>
    @POST
    fun getSwitchNumber(@Url url: String?, @Body request: SwitchNumberRequest): l<ResponseBody>
    @POST
    fun getJazzCashTopUp(@Url url: String?, @Body request: JazzTopUpRequest): l<ResponseBody>
    @POST
    fun getOmnoListApiResponse(@Url url: String?, @Body request: OmnoListRequest): l<ResponseBody>
    @POST
    fun omnoSubscriptionApiResponse(@Url url: String?, @Body request: OmnoSubscriptionRequest): l<ResponseBody>
    @POST
    fun requestJazzRedXForm(@Url url: String?, @Body request: JazzRedXRequest): l<ResponseBody>
    @POST
    fun getTopTenTunes(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun setAsRbtTune(@Url url: String?, @Body request: RbtRequest): l<ResponseBody>
    @POST
    fun subUnSubscribeRbtTune(@Url url: String?, @Body request: RbtUnSubRequest): l<ResponseBody>
    @POST
    fun getRbtStatus(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getQuickAmountList(@Url url: String?, @Body request: QuickAmountRequest): l<ResponseBody>
    @POST
    fun getOmnoTopUp(@Url url: String?, @Body request: OmnoTopUpRequest): l<ResponseBody>
    @POST
    fun getRamzanUpdateListing(@Url url: String?, @Body request: RamadanContentRequest): l<ResponseBody>
    @POST
    fun getRoamingStatus(@Url url: String?, @Body request: RoamingStatusResquest): l<ResponseBody>
    @POST
    fun getRefferalCode(@Url url: String?, @Body request: InviteNumberRequest): l<ResponseBody>
    @POST
    fun getRoxEligibleOffers(@Url url: String?, @Body request: RoxOfferRequest): l<ResponseBody>
    @POST
    fun getVasOffersForMoreServices(@Url url: String?, @Body request: VasOffersRequest): l<ResponseBody>
    @POST
    fun getFavoriteList(@Url url: String?, @Body request: FavouiteRequest): l<ResponseBody>
    @POST
    fun getEligibleOffers(@Url url: String?, @Body request: OffersRequest): l<ResponseBody>
    @POST
    fun getSubscribedOffers(@Url url: String?, @Body request: SubscribedOffersRequest): l<ResponseBody>
    @POST
    fun subscribeUnSubscribeOffer(@Url url: String?, @Body request: SubscribeUnSubscribeRequest): l<ResponseBody>
    /**
     * The header is named exactly "token", and the value goes out as given. This call reads its
     * reply into a typed response, so the converter must be able to build
     * AudioStreamURLFetchResponse. A ResponseBody reply, by contrast, is handed back unparsed.
     */
    @GET
    fun getAudioStreamingURL(@Header("token") token: String, @Url url: String?): l<AudioStreamURLFetchResponse>
    /**
     * This uses the same "token" header as the previous call, but reads the reply into
     * AudioStreamResponse. The two calls are kept apart because each needs its own result type.
     */
    @GET
    fun getAudioStreamingFromThirdParty(@Header("token") token: String, @Url url: String?): l<AudioStreamResponse>
    /**
     * The reply type is Any, so whatever the converter produces from the reply is accepted and no
     * fields are typed. The token header and the body are both sent with this one request.
     */
    @POST
    fun sendStatsToBajao(@Header("token") token: String, @Url url: String?, @Body request: BajaoStreamRequest): l<Any>
    /**
     * This is a plain GET with no body and no headers, so everything the request needs must
     * already be in the URL the caller passes, including any query string.
     */
    @GET
    fun logVeonGarveVo(@Url url: String?): l<ResponseBody>
    @POST
    fun getChatbotToken(@Url url: String?, @Body request: ChatBotTokenRequest): l<ResponseBody>
    @POST
    fun getRecommendedOfferList(@Url url: String?, @Body requestData: RecommendedOffersResquest): l<ResponseBody>
    @POST
    fun getRecommendedSubscribeOffer(@Url url: String?, @Body requestData: RecommnedOfferSubscriptionRequest): l<ResponseBody>
    @POST
    fun getVasSubscribedOffer(@Url url: String?, @Body requestData: MsaRootRequest): l<ResponseBody>
    @POST
    fun getScratchCardLoad(@Url url: String?, @Body request: ScratchCardRequest): l<ResponseBody>
    @POST
    fun getQuranStreaming(@Url url: String?, @Body request: QuranStreamingRequest): l<ResponseBody>
    @POST
    fun getOmnoPackageSubscription(@Url url: String?, @Body requestData: OmnoPackageRequest): l<ResponseBody>
    @POST
    fun requestLocationShare(@Url url: String?, @Body requestData: LocationShareRequest): l<ResponseBody>
    @POST
    fun getDashboardData(@Url url: String?, @Body request: DynamicDashboardRequest): l<ResponseBody>
    @POST
    fun getDynamicWidgetCarousal(@Url url: String?, @Body request: DynamicDashboardCarousalRequest): l<ResponseBody>
    @POST
    fun getDashboardEligibleWidgets(@Url url: String?, @Body request: EligibleWidgetRequest): l<ResponseBody>
    @POST
    fun getMultipleWidgetPackages(@Url url: String?, @Body request: RequestWidgetPackages): l<ResponseBody>
    @POST
    fun getMyWorldData(@Url url: String?, @Body request: MyWorldDataRequest): l<ResponseBody>
    @POST
    fun getDeleteNumber(@Url url: String?, @Body request: DeleteNumberRequest): l<ResponseBody>
    /**
     * The reply is read straight into ForexDataResponse rather than a raw body. A reply whose
     * shape does not fit that class fails inside the converter, not in calling code.
     */
    @GET
    fun getForexTariff(@Url url: String?): l<ForexDataResponse>
    /**
     * Like the forex call, this reads the reply into a typed class, GoldDataResponse, so the
     * converter must be able to build it.
     */
    @GET
    fun getGoldTariff(@Url url: String?): l<GoldDataResponse>
    @POST
    fun getSymeBex(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    /**
     * Retrofit sends the Authorization value exactly as passed and adds no scheme or prefix.
     * Callers must supply the complete header value. The URL type here is non-null String, unlike
     * most methods in this file.
     */
    @POST
    fun getWeather(@Url url: String, @Header("Authorization") authorization: String, @Body request: MyWorldWeatherRequest): l<DalraZoResponse>
    @POST
    fun getNetworkStatus(@Url url: String?, @Body requestData: CheckNetworkStatusRequest): l<ResponseBody>


    @POST
    fun getCreditCardList(@Url url: String?, @Body request: RequestTokenizeCard): l<ResponseBody>
    @POST
    fun deleteCreditCardList(@Url url: String?, @Body request: DeleteCreditCardRequest): l<ResponseBody>

    @POST
    fun getByobSavedOffers(@Url url: String?, @Body request: ByobSavedOffersRequest): l<ResponseBody>
    @POST
    fun deleteByobSavedOffers(@Url url: String?, @Body request: ByobSavedDeleteRequest): l<ResponseBody>
    @POST
    fun getByobPriceCheckSubscribe(@Url url: String?, @Body request: ByobCheckPriceAndSubRequest): l<ResponseBody>
    @POST
    fun getByobIncentives(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getByobPelviNo(@Url url: String?, @Body request: PelviNoRequest): l<ResponseBody>

    @POST
    fun getTaxCertificate(@Url url: String?, @Body request: TaxCertificateRequest): l<ResponseBody>
    @POST
    fun getTaxCertificatesYear(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>
    @POST
    fun getBottomFullOverlay(@Url url: String?, @Body request: MsaRootRequest): l<ResponseBody>

    @POST
    fun updateFCM(@Url url: String?, @Body request: UpdateFCMRequest): l<ResponseBody>


    @POST
    fun magicBundleSubscribe(@Url url: String?, @Body request: MagicBundleRequest): l<ResponseBody>
    @POST
    fun getAiOfferByRange(@Url url: String?, @Body request: AiOfferByRange): l<ResponseBody>

    @POST
    fun getShopCarousal(@Url url: String?, @Body request: ShopRequest): l<ResponseBody>


    @POST
    fun goLootLoBundle(@Url url: String?, @Body request: BundleRequest): l<ResponseBody>
    /**
     * The parameters are split over lines here only for layout. The URL and body are bound by
     * their annotations, not by their position.
     */
    @POST
    fun goLootLoStatus(
        @Url url: String?,
        @Body request: GoLootLoStatusApiRequest
    ): l<ResponseBody>

    @POST
    fun goLootLoSubUnSub(
        @Url url: String?,
        @Body request: GoLootLoSubUnSubRequest
    ): l<ResponseBody>
}
