/*
 * Describes the HTTP endpoints the app calls on its backend, as a Retrofit service interface whose
 * annotations tell Retrofit how to build each request. There are two styles of call. Methods with
 * a path in @POST or @GET resolve that path against the client's base URL and have the converter
 * map the reply into a typed model. Methods with an @Url parameter send to whatever address the
 * caller passes, and most of them return the raw okhttp3 ResponseBody for the caller to decode.
 * Request models travel as the @Body and are serialized by the configured converter, and a few
 * calls also set an Authorization or token header per call. The interface keeps no state, so each
 * method builds one independent request from its arguments alone.
 */
package com.galbenia.jazzworld.network

import com.galbenia.jazzworld.appmodels.appmenus.MenuMainResponse
import com.galbenia.jazzworld.appmodels.appmenus.RequestMenus
import com.galbenia.jazzworld.appmodels.autopayment.request.AutoPaymentRetryRequest
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentAddRequest
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentDeleteRequest
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentDetailRequest
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentUpdateRequest
import com.galbenia.jazzworld.appmodels.autopayment.response.AutoPaymentRetryResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.PaymentScheduleDetailResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.PaymentScheduleResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoRequest
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersRequest
import com.galbenia.jazzworld.appmodels.chatbot.request.ChatBotTokenRequest
import com.galbenia.jazzworld.appmodels.checknetwork.request.CheckNetworkStatusRequest
import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationRequest
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request.DeleteCreditCardRequest
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request.RequestTokenizeCard
import com.galbenia.jazzworld.appmodels.cricketmodel.commentary.RecentBallObjectResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.request.FixtureRequest
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew.FullScoreCardNewResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.ShortScoreCardResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball.RecentBallResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.pointtable.PointsTableResponse
import com.galbenia.jazzworld.appmodels.dailyreward.DailyRewardSubscriptionRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.RecommendedSectionRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.request.DashboardTilesRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.DashboardTilesResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.RequestWidgetPackages
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.ResponseWidgetPackages
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.data.appmodels.faq.request.FaqRequest
import com.galbenia.jazzworld.appmodels.feedbackrating.request.SubmitRatingRequest
import com.galbenia.jazzworld.appmodels.gamepix.request.UserStatusAndToken
import com.galbenia.jazzworld.appmodels.gamepix.request.multigameapi.GameApisRequest
import com.galbenia.jazzworld.appmodels.gamepix.request.multigameapi.GameSavingBundleRequest
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal.GameCarousalModel
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamesavingbundle.GameSavingBundleResponse
import com.galbenia.jazzworld.appmodels.golootlo.request.BundleRequest
import com.galbenia.jazzworld.appmodels.golootlo.request.GoLootLoSubUnSubRequest
import com.galbenia.jazzworld.appmodels.golootlo.request.statusrequest.GoLootLoStatusApiRequest
import com.galbenia.jazzworld.appmodels.inapptutorials.request.InAppTutorialRequest
import com.galbenia.jazzworld.appmodels.internationalroaming.request.RoamingDataOnOffApiRequest
import com.galbenia.jazzworld.appmodels.internationalroaming.request.RoamingOnOffApiRequest
import com.galbenia.jazzworld.appmodels.internationalroaming.request.RoamingStatusResquest
import com.galbenia.jazzworld.appmodels.internationalroaming.response.RoamingDataOnOffResponse
import com.galbenia.jazzworld.appmodels.internationalroaming.response.RoamingOnOffResponse
import com.galbenia.jazzworld.appmodels.invitenumber.InviteNumberRequest
import com.galbenia.jazzworld.appmodels.islamic.request.IslamicCityRequest
import com.galbenia.jazzworld.appmodels.islamic.request.PrayerTimingsRequest
import com.galbenia.jazzworld.appmodels.islamic.request.RamadanContentRequest
import com.galbenia.jazzworld.appmodels.islamic.request.SehrIftarRequest
import com.galbenia.jazzworld.appmodels.islamic.request.LansalorListRequest
import com.galbenia.jazzworld.appmodels.jazzredx.JazzRedXRequest
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtRequest
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtUnSubRequest
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareRequest
import com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.request.DataSourcingRequest
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.request.BajaoStreamRequest
import com.galbenia.jazzworld.appmodels.myworld.response.request.MyWorldDataRequest
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherRequest
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse
import com.galbenia.jazzworld.appmodels.notifications.request.NotificationsChangeStatusRequest
import com.galbenia.jazzworld.appmodels.notifications.request.NotificationsHistoryRequest
import com.galbenia.jazzworld.appmodels.notifications.request.UpdateFCMRequest
import com.galbenia.jazzworld.appmodels.onboarding.loginbyfb.request.RequestVerifyOTP_MSA
import com.galbenia.jazzworld.appmodels.quranstream.QuranStreamingRequest
import com.galbenia.jazzworld.appmodels.recharge.request.RechargeHistoryRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.request.GetIssuesRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.request.SubmitFeedBackRequest
import com.galbenia.jazzworld.appmodels.submitcomplaint.request.ComplaintManagementRequest
import com.galbenia.jazzworld.appmodels.switchnumber.request.SwitchNumberRequest
import com.galbenia.jazzworld.appmodels.taxcertificate.TaxCertificateRequest
import com.galbenia.jazzworld.appmodels.taxcertificate.taxyear.MsaRootRequest
import com.galbenia.jazzworld.appmodels.viewComplaints.request.ComplaintHistoryRequest
import com.galbenia.jazzworld.appmodels.viewHistory.request.DownloadBillRequest
import com.galbenia.jazzworld.appmodels.viewHistory.request.ViewHistoryRequest
import com.galbenia.jazzworld.data.model.Store
import com.galbenia.jazzworld.data.model.barringdata.BarringDataRequest
import com.galbenia.jazzworld.data.model.myaccount.MyccountRequest
import com.galbenia.jazzworld.data.model.simdetails.SimDetailRequest
import com.galbenia.jazzworld.network.genericapis.balancemodel.request.BalanceRequest
import com.galbenia.jazzworld.network.genericapis.balancemodel.response.DataMainBalance
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.request.ByobCheckPriceAndSubRequest
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillRequest
import com.galbenia.jazzworld.network.genericapis.logout.LogoutRequest
import com.galbenia.jazzworld.network.genericapis.modelfavourite.request.FavouiteRequest
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.network.genericapis.offerdetails.request.OfferDetailsRequest
import com.galbenia.jazzworld.network.genericapis.quickamount.request.QuickAmountRequest
import com.galbenia.jazzworld.network.genericapis.recommendedoffersmodel.RecommnedOfferSubscriptionRequest
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.SubscribeUnSubscribeRequest
import com.galbenia.jazzworld.usecase.buySim.request.BuyRequest
import com.galbenia.jazzworld.usecase.buySim.response.BuySimResponse
import com.galbenia.jazzworld.usecase.dailyreward.request.DailyRewardRequest
import com.galbenia.jazzworld.usecase.dashboard.models.request.DashboardRequest
import com.galbenia.jazzworld.usecase.dashboard.models.request.PackageInfoRequest
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.reponse.ResponseLoginWithHeaderEnrichment
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.request.RequestLoginWithHeaderEnrichment
import com.galbenia.jazzworld.usecase.login.model.loginwithfacebook.LoginWithFacebookRequest
import com.galbenia.jazzworld.usecase.login.model.loginwithfacebook.response.LoginWithFacebookResponse
import com.galbenia.jazzworld.usecase.login.termsconditions.models.request.RequestTermsAndConditions
import com.galbenia.jazzworld.usecase.login.termsconditions.models.response.MainResponseTermsAndConditions
import com.galbenia.jazzworld.usecase.login.verifynumber.model.request.RequestVerifyNumber
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestResendPin
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestVerifyOTP
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.request.VasOffersRequest
import com.galbenia.jazzworld.usecase.myAccount.Request.ImageRequest
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.usecase.offers.modeloffers.request.OffersRequest
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.DataMainOffer
import com.galbenia.jazzworld.usecase.recharge.jazzCash.request.JazzTopUpRequest
import com.galbenia.jazzworld.usecase.recharge.scratchCard.request.ScratchCardRequest
import com.galbenia.jazzworld.usecase.recommendedoffers.request.RecommendedOffersResquest
import com.galbenia.jazzworld.usecase.settings.settingsContent.request.SettingsContentsRequest
import com.galbenia.jazzworld.usecase.subscribedOffers.model.request.SubscribedOffersRequest
import com.galbenia.jazzworld.usecase.switchnumber.modelclass.request.DeleteNumberRequest
import com.galbenia.jazzworld.usecase.whatsNew.request.WhatsNewRequest
import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

import okhttp3.ResponseBody

interface NetworkApi {

    /**
     * Login by facebook Api new
     */
    @POST("jazzecare/1.0.0/loginbyfacebookapiv2")
    fun loginWithFacebook(@Body request: LoginWithFacebookRequest): k_2<LoginWithFacebookResponse>

    /**
     * Login By Facebook
     */
    @POST
    fun loginWithFacebook(@Url url: String, @Body request: LoginWithFacebookRequest): k_2<ResponseBody>

    /**
     * Verify Number
     */
    @POST
    fun verifyNumber(@Url url: String, @Body request: RequestVerifyNumber): k_2<ResponseBody>

    /**
     * Verify OTP
     */
    @POST
    fun verifyOTP(@Url url: String, @Body request: RequestVerifyOTP): k_2<ResponseBody>

    /**
     * Verify OTP MSA
     */
    @POST
    fun verifyOTPMSA(@Url url: String, @Body request: RequestVerifyOTP_MSA): k_2<ResponseBody>

    /**
     * Login as guest
     */
    @POST("jazzecare/1.0.0/loginasguestapi")
    fun loginAsGuest(): k_2<ResponseLoginWithHeaderEnrichment>

    /**
     * whatsnew
     */
    @POST("jazzecare/1.0.0/getguestwhatsnew")
    fun getWhatsNewApiGuestResonse(): k_2<WhatsNewResponse>


    /**
     * No path is fixed, so the full target comes from the url argument. The body is a
     * RequestLoginWithHeaderEnrichment. Unlike loginAsGuest above, which returns
     * ResponseLoginWithHeaderEnrichment already parsed, this returns the unparsed ResponseBody. A
     * caller that wants that model must decode the JSON itself. An OkHttp ResponseBody wraps a
     * one-shot stream, so it can be read only once and should be closed after reading.
     */
    @POST
    fun loginWithHeaderEnrichment(@Url url: String, @Body request: RequestLoginWithHeaderEnrichment): k_2<ResponseBody>

    /**
     * Resend OTP
     */
    @POST
    fun resendOTP(@Url url: String, @Body request: RequestResendPin): k_2<ResponseBody>

    /**
     * Verify OTP
     */
    @POST("jazzecare/1.0.0/otpVerificationAPI")
    fun verifyOTP(@Body request: RequestVerifyOTP): k_2<ResponseVerifyOTP>

    /**
     * Update FCM Token
     */
    @POST
    fun updateFCM(@Url url: String, @Body request: UpdateFCMRequest): k_2<ResponseBody>

    /**
     * Logout
     */
    @POST
    fun getLogoutResponse(@Url url: String, @Body request: LogoutRequest): k_2<ResponseBody>

    /**
     * Get User History Data
     */
    @POST
    fun getUserHistoryData(@Url url: String, @Body request: ViewHistoryRequest): k_2<ResponseBody>

    /**
     * Get Barring Data
     */
    @POST
    fun getBarringData(@Url url: String, @Body simDetailRequest: BarringDataRequest): k_2<ResponseBody>

    /**
     * Get settings content
     */
    @POST
    fun getSettingsContent(@Url url: String, @Body request: SettingsContentsRequest): k_2<ResponseBody>


    /**
     * Get sim details data
     */
    @POST
    fun getSimDetails(@Url url: String, @Body simDetailRequest: SimDetailRequest): k_2<ResponseBody>

    /**
     * Get My Account data
     */
    @POST
    fun getMyAccountData(@Url url: String, @Body request: MyccountRequest): k_2<ResponseBody>

    /**
     * Get recommended API
     */
    @POST
    fun getRecommendedofferList(@Url url: String, @Body request: RecommendedOffersResquest): k_2<ResponseBody>

    /**
     * Get recommended subscribe Offer API
     */
    @POST
    fun getRecommendedSubscribeOffer(@Url url: String, @Body request: RecommnedOfferSubscriptionRequest): k_2<ResponseBody>

    /**
     * Get eligible offers
     */
    @POST
    fun getEligibleOffers(@Url url: String, @Body request: OffersRequest): k_2<ResponseBody>

    /**
     * Get offer details
     */
    @POST
    fun getOfferDetails(@Url url: String, @Body request: OfferDetailsRequest): k_2<ResponseBody>

    /**
     * Subscribe or unsubscribe an offer
     */
    @POST
    fun subscribeUnSubscribeOffer(@Url url: String, @Body request: SubscribeUnSubscribeRequest): k_2<ResponseBody>

    /**
     * Update favourite offer
     */
    @POST("updatefavouriteofferapi/1.0.0/updatefavouriteoffer")
    fun getFavouiteList(@Body request: FavouiteRequest): k_2<FavoruiteResponse>

    /**
     * Update favourite offer
     */
    @POST
    fun getFavouiteList(@Url url: String, @Body request: FavouiteRequest): k_2<ResponseBody>

    /**
     * Apis for Refferal Code
     */
    @POST
    fun getRefferalCode(@Url url: String, @Body inviteRequest: InviteNumberRequest): k_2<ResponseBody>

    /**
     * Apis for Complaint History
     */
    @POST
    fun getComplaintHistory(@Url url: String, @Body request: ComplaintHistoryRequest): k_2<ResponseBody>

    /**
     * Apis for Complaint managemnet List
     */
    @POST
    fun getComplaintMangemnetList(@Url url: String, @Body request: ComplaintManagementRequest): k_2<ResponseBody>

    /**
     * Apis for Complaint Filter List
     */
    @POST
    fun getComplaintDropdownList(@Url url: String, @Body request: GetIssuesRequest): k_2<ResponseBody>

    /**
     * Apis for Complaint SUBMIT Complaint
     */
    @POST
    fun getSubmitComplaint(@Url url: String, @Body request: SubmitComplaintApiRequest): k_2<ResponseBody>

    /**
     * Apis for Complaint SUBMIT Feedback
     */
    @POST
    fun getSubmitFeedBackResponse(@Url url: String, @Body request: SubmitFeedBackRequest): k_2<ResponseBody>

    /**
     * Apis for Complaint SUBMIT Rating
     */
    @POST
    fun getSubmitRatingResponse(@Url url: String, @Body request: SubmitRatingRequest): k_2<ResponseBody>
    /**
     * Apis for FAQ
     */
    @POST
    fun getFAQ(@Url url: String, @Body request: FaqRequest): k_2<ResponseBody>
    /**
     * Apis for FAQ IR
     */
    @POST
    fun getFAQIR(@Url url: String, @Body request: FaqRequest): k_2<ResponseBody>
    /**
     * Apis for Tutorials Static
     */
    @POST
    fun getTutorials(@Url url: String, @Body request: Store): k_2<ResponseBody>

    /**
     * Jazz Cash Top up
     */
    @POST
    fun getJazzCashTopUp(@Url url: String, @Body request: JazzTopUpRequest): k_2<ResponseBody>

    /**
     * Get History Credit card list
     */
    @POST
    fun rechargeHistoryCreditCard(@Url url: String, @Body request: RechargeHistoryRequest): k_2<ResponseBody>

    /**
     *Delete credit card list
     */
    @POST
    fun deleteCreditCardList(@Url url: String, @Body request: DeleteCreditCardRequest): k_2<ResponseBody>

    /**
     * Get credit card list
     */
    @POST
    fun getCreditCardList(@Url url: String, @Body request: RequestTokenizeCard): k_2<ResponseBody>

    /**
     * Scratch Card Load
     */
    @POST
    fun getScratchCardLoad(@Url url: String, @Body request: ScratchCardRequest): k_2<ResponseBody>

    /**
     * Update Image
     */
    @POST
    fun getImageUpdatedResponse(@Url url: String, @Body request: ImageRequest): k_2<ResponseBody>

    /**
     * Update Profile
     */
    @POST
    fun getUpdateProfileResponse(@Url url: String, @Body request: UpdateProfileRequest): k_2<ResponseBody>

    /**
     * Delete Number
     */
    @POST
    fun getDeleteNumber(@Url url: String, @Body request: DeleteNumberRequest): k_2<ResponseBody>

    /**
     * Switch Number
     */
    @POST
    fun getSwitchNumber(@Url url: String, @Body request: SwitchNumberRequest): k_2<ResponseBody>

    /**
     * Recommended Offer New API
     */
    @POST
    fun getRecommendedSection(@Url url: String, @Body request: RecommendedSectionRequest): k_2<ResponseBody>

    /**
     * Covid Donations
     */
    @POST
    fun getCovidDonationData(@Url url: String, @Body request: CovidDonationRequest): k_2<ResponseBody>

    /**
     * Get My World data
     */
    @POST
    fun getMyWorldData(@Url url: String, @Body request: MyWorldDataRequest): k_2<ResponseBody>

    /**
     * This is a GET carrying only the url, with no body model and no extra headers. Any query
     * values therefore have to be built into the url string before the call. An absolute url is
     * used as given, while a relative one is resolved against the base URL. The converter maps the
     * reply straight into ForexDataResponse, so callers receive a parsed object rather than raw
     * bytes. getGoldTariff below follows the same shape with GoldDataResponse.
     */
    @GET
    fun getForexTariff(@Url url: String): k_2<ForexDataResponse>

    /**
     * Gold Tariff Api
     */
    @GET
    fun getGoldTariff(@Url url: String): k_2<GoldDataResponse>

    /**
     * Get weather
     */
    @POST
    fun getWeather(@Url url: String, @Header("Authorization") userAndPassEncodedToBase64: String, @Body request: MyWorldWeatherRequest): k_2<MyWorldWeatherResponse>


    /**
     * Get Prayer Timings
     */
    @POST
    fun getPrayerTimings(@Url url: String, @Body request: PrayerTimingsRequest): k_2<ResponseBody>

    /**
     * Get Islamic Cities
     */
    @POST
    fun getIslamicCities(@Url url: String, @Body request: IslamicCityRequest): k_2<ResponseBody>

    /**
     *Islamic Seher and Iftar
     */
    @POST
    fun getSehrIftarTime(@Url url: String, @Body request: SehrIftarRequest): k_2<ResponseBody>

    /**
     *Islamic Lansalor List
     */
    @POST
    fun getLansalorList(@Url url: String, @Body request: LansalorListRequest): k_2<ResponseBody>

    /**
     *Ramzan Updates Listing
     */
    @POST
    fun getRamzanUpdateListing(@Url url: String, @Body request: RamadanContentRequest): k_2<ResponseBody>

    /**
     *Islamic Quran Streaming
     */
    @POST
    fun getQuranStreaming(@Url url: String, @Body request: QuranStreamingRequest): k_2<ResponseBody>

    /**
     *Validate Session
     */
    @POST
    fun getValidateSession(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     *Force Update
     */
    @POST
    fun forceUpdate(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     *Get Jazz Advance Request Cash
     */
    @POST
    fun getSymeBex(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     *Get Bottom Full Overlay
     */
    @POST
    fun getBottomFullOverlay(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     *Get Sim Pricing
     */
    @POST
    fun getSimPricing(@Url url: String, @Body request: WhatsNewRequest): k_2<ResponseBody>
    /**
     *Get What's New API
     */
    @POST
    fun getWhatsNewApiResonse(@Url url: String, @Body request: WhatsNewRequest): k_2<ResponseBody>
    /**
     *Get Inapp Tutorials Listing
     */
    @POST
    fun getInAppTutorials(@Url url: String, @Body request: InAppTutorialRequest): k_2<ResponseBody>

    /**
     *Get Quick Amount list
     */
    @POST
    fun getQuickAmountList(@Url url: String, @Body request: QuickAmountRequest): k_2<ResponseBody>

    /**
     *Get Download Bill CDRs
     */
    @POST
    fun getDownloadCDRs(@Url url: String, @Body request: DownloadBillRequest): k_2<ResponseBody>

    /**
     *Get Download Bill Postpaid
     */
    @POST
    fun getDownloadBillPostpaid(@Url url: String, @Body request: DownloadPostpaidBillRequest): k_2<ResponseBody>

    /**
     *Get Daily Reward List
     */
    @POST
    fun getDailyRewardList(@Url url: String, @Body request: DailyRewardRequest): k_2<ResponseBody>

    /**
     *Get Daily Reward Subscription  API Response
     */
    @POST
    fun getDailyRewardSubscriptionResponse(@Url url: String, @Body request: DailyRewardSubscriptionRequest): k_2<ResponseBody>

    /**
     *Get Daily Reward Claimed Status
     */
    @POST
    fun getdailyRewardClaimedStatues(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     *Get Roaming Tariff
     */
    @POST
    fun getRoamingTariff(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     *Get Buy Sim
     */
    @POST
    fun getBuySim(@Url url: String, @Body request: BuyRequest): k_2<ResponseBody>

    /**
     * Get Data Source
     */
    @POST
    fun getDataSource(@Url url: String, @Body request: DataSourcingRequest): k_2<ResponseBody>

    /**
     * Get Refresh Token
     */
    @POST
    fun getRefreshToken(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>


    /**
     * Get Tax Certificate Year
     */
    @POST
    fun getTaxCertificatesYear(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * Create Session
     */
    @POST
    fun getCreateSession(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * Get Top 10 tunes list
     */
    @POST
    fun getTopTenTunes(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * Get App Store Api Response
     */
    @POST
    fun getAppStoreApiResponse(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * Get User Details Package Info List
     */
    @POST
    fun getUserDetailsPackageInfo(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * Get Tax Certificate
     */
    @POST
    fun getTaxCertificate(@Url url: String, @Body request: TaxCertificateRequest): k_2<ResponseBody>

    /**
     * Audio Streaming URL
     */
    @GET
    fun getAudioStreamingURL(@Header("token") token: String, @Url url: String): k_2<AudioStreamURLFetchResponse>

    /**
     * Audio Streaming From ThirdParty
     */
    @GET
    fun getAudioStreamingFromThirdParty(@Header("token") token: String, @Url url: String): k_2<AudioStreamResponse>

    /**
     * Send Stats To Bajao
     */
    @POST
    fun sendStatsToBajao(@Header("token") token: String, @Url url: String, @Body request: BajaoStreamRequest): k_2<Any>

    /**
     * Get Vas Offers For More Services
     */
    @POST
    fun getVasOffersForMoreServices(@Url url: String, @Body request: VasOffersRequest): k_2<ResponseBody>

    /**
     * Get Contact Social Api Response
     */
    @POST
    fun getContactSocial(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * Get Chatbot Token
     */
    @POST
    fun getChatbotToken(@Url url: String, @Body request: ChatBotTokenRequest): k_2<ResponseBody>

    /**
     * Get Subscribed Offers
     */
    @POST
    fun getSubscribedOffers(@Url url: String, @Body request: SubscribedOffersRequest): k_2<ResponseBody>

    /**
     * PelviNoModel
     */
    @POST
    fun getByobPelviNo(@Url url: String, @Body request: PelviNoRequest): k_2<ResponseBody>

    /**
     * getByobSavedOffers
     */
    @POST
    fun getByobSavedOffers(@Url url: String, @Body request: ByobSavedOffersRequest): k_2<ResponseBody>

    /**
     * getByobIncentives
     */
    @POST
    fun getByobIncentives(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * getByobPriceCheckSubscribe
     */
    @POST
    fun getByobPriceCheckSubscribe(@Url url: String, @Body request: ByobCheckPriceAndSubRequest): k_2<ResponseBody>

    /**
     * getRbtStatus
     */
    @POST
    fun getRbtStatus(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * requestJazzRedXForm
     */
    @POST
    fun requestJazzRedXForm(@Url url: String, @Body request: JazzRedXRequest): k_2<ResponseBody>

    /**
     * Change Notification Status
     */
    @POST
    fun changeNotificationStatus(@Url url: String, @Body request: NotificationsChangeStatusRequest): k_2<ResponseBody>

    /**
     * Get Notifications Count
     */
    @POST
    fun getNotificationsCount(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * Get Notifications History
     */
    @POST
    fun getNotificationsHistory(@Url url: String, @Body request: NotificationsHistoryRequest): k_2<ResponseBody>

    /**
     * Add Location Share
     */
    @POST
    fun requestLocationShare(@Url url: String, @Body request: LocationShareRequest): k_2<ResponseBody>

    /**
     * dynamic dashboard widget Carousal API Response
     */
    @POST
    fun getDynamicWidgetCarousal(@Url url: String, @Body identifier: DynamicDashboardCarousalRequest): k_2<ResponseBody>

    /**
     * dynamic dashboard widget API Response
     */
    @POST
    fun getDynamicDashboardWidgets(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * dynamic dashboard widget API Response
     */
    @POST
    fun getDashboardData(@Url url: String, @Body requestBody: DynamicDashboardRequest): k_2<ResponseBody>

    /**
     * dynamic dashboard widget menu API Response
     */
    @POST
    fun getAllMenus(@Url url: String, @Body request: AllMenuRequest): k_2<ResponseBody>

    /**
     * dynamic dashboard widget multiple widget API Response
     */
    @POST
    fun getMultiplewidgetPackages(@Url url: String, @Body request: RequestWidgetPackages): k_2<ResponseBody>

    /**
     * dynamic dashboard ad space widget API Response
     */
    @POST
    fun getAdSpaceWidget(@Url url: String, @Body request: AdSpaceRequest): k_2<ResponseBody>


    /**
     * Get user balance response
     */
    @POST
    fun getUserBalance(@Body request: BalanceRequest): k_2<DataMainBalance>


    /**
     * subUnSubRbtTune
     */
    @POST
    fun subscribeRbtTune(@Url url: String, @Body request: RbtUnSubRequest): k_2<ResponseBody>

    /**
     * subUnSubRbtTune
     */
    @POST
    fun unsubscribeRbtTune(@Url url: String, @Body request: RbtUnSubRequest): k_2<ResponseBody>

    /**
     * Set As Rbt Tune
     */
    @POST
    fun setAsRbtTune(@Url url: String, @Body request: RbtRequest): k_2<ResponseBody>

    /**
     * resquest Network Status
     */
    @POST
    fun getNetworkStatus(@Url url: String, @Body request: CheckNetworkStatusRequest): k_2<ResponseBody>

    /**
     * Request get Widget for dashboard
     */
    @POST("jazzecare/1.0.0/getwidgetpackages")
    fun getwidgetPackages(@Body request: RequestWidgetPackages): k_2<ResponseWidgetPackages>

    /**
     * Get Fixture Api Response
     */
    @POST
    fun getFixture(@Header("Authorization") auth: String, @Url url: String, @Body request: FixtureRequest): k_2<List<FixtureResponse>>

    /**
     * Get Match Schedule Data
     */
    @GET
    fun getMatchSchedule(@Header("Authorization") auth: String, @Url url: String): k_2<List<FixtureResponse>>

    /**
     * Fetch MainMenu data
     */
    @POST("jazzecare/1.0.0/getappmenuv2")
    fun getMainMenu(@Body request: RequestMenus): k_2<MenuMainResponse>

    /**
     * Fetch terms and conditions
     */
    @POST("apptermsndconditionsapi/1.0.0/gettermsandconditions")
    fun getTermAndConditions(@Body request: RequestTermsAndConditions): k_2<MainResponseTermsAndConditions>

    /**
     * ScoreCard
     */
    @GET
    fun getFullScoreCard(@Header("Authorization") auth: String, @Url url: String): k_2<FullScoreCardNewResponse>

    /**
     * ScoreCard
     */
    @GET
    fun getLiveScoreCard(@Header("Authorization") auth: String, @Url url: String): k_2<ShortScoreCardResponse>

    /**
     * Ball by ball
     */
    @GET
    fun getBallByBall(@Header("Authorization") auth: String, @Url url: String): k_2<RecentBallObjectResponse>

    /**
     * PointsTable
     */
    @GET
    fun getPointsTable(@Header("Authorization") auth: String, @Url url: String): k_2<List<PointsTableResponse>>

    /**
     * Recent Ball
     */
    @GET
    fun getRecentBall(@Header("Authorization") auth: String, @Url url: String): k_2<RecentBallResponse>

    /**
     * getRoamingStatus
     */
    @POST
    fun getRoamingStatus(@Url url: String, @Body roamingStatusResquest: RoamingStatusResquest): k_2<ResponseBody>


    /**
     * Sends the shared MsaRootRequest model, the same body type that getValidateSession,
     * getRefreshToken, getCreateSession, getRbtStatus and several other calls here accept. The
     * compiler cannot tell these calls apart by argument type. Only the url passed in decides
     * which backend operation runs, so swapping urls between them still compiles. The reply comes
     * back as a raw ResponseBody.
     */
    @POST
    fun getUserGameToken(@Url url: String, @Body request: MsaRootRequest): k_2<ResponseBody>

    /**
     * Takes no parameters at all. Retrofit still issues a POST but sends no request model of its
     * own. The path has no leading slash, so it is appended under the base URL's own path
     * segments. For example, a base URL whose path ends in "api/" yields
     * "api/gaming/carousal/1.0.0/gameCarosal". Adding a leading "/" would instead resolve from the
     * host root and drop that prefix. The reply is parsed into GameCarousalModel.
     */
    @POST("gaming/carousal/1.0.0/gameCarosal")
    fun gamingCarousal(): k_2<GameCarousalModel>

    /**
     * Posts a GameApisRequest to a caller-supplied url and returns the raw body. It is separate
     * from saveGamingBundleRequest below, which has a fixed path, a different request model
     * (GameSavingBundleRequest) and a typed reply. The two gaming bundle calls therefore cannot be
     * swapped for one another without changing both the argument and the result handling.
     */
    @POST
    fun gamingBundleUpdate(@Url url: String, @Body request: GameApisRequest): k_2<ResponseBody>

    /**
     * The fixed path sits under the same "jazzecare/1.0.0/" prefix as loginAsGuest and the
     * auto-payment calls, so it resolves against the same base URL. The reply is converted into
     * GameSavingBundleResponse, so a JSON shape that does not match that model fails during
     * conversion rather than in the caller.
     */
    @POST("jazzecare/1.0.0/saveGamingData")
    fun saveGamingBundleRequest(@Body request: GameSavingBundleRequest): k_2<GameSavingBundleResponse>

    /**
     * Sends a UserStatusAndToken model to the caller's url and returns the unparsed reply.
     * Whatever the model carries is serialized as the JSON body. Nothing in this interface adds it
     * as a header.
     */
    @POST
    fun gameChargingStatus(@Url url: String, @Body request: UserStatusAndToken): k_2<ResponseBody>

    /**
     * Its signature matches subscribeUnSubscribeOffer exactly: a url string plus a
     * SubscribeUnSubscribeRequest, returning a raw ResponseBody. The two methods differ only in
     * name. The url the caller passes is what decides whether a game or an offer subscription is
     * changed.
     */
    @POST
    fun gameSubUnSubScriptionRequest(@Url url: String, @Body request: SubscribeUnSubscribeRequest): k_2<ResponseBody>

    /**
     * Posts a GoLootLoStatusApiRequest to the given url and returns the raw body. The status,
     * bundle and subscribe/unsubscribe calls below each take their own request type. Passing a
     * model meant for one of the others therefore does not compile, even though all three leave
     * the endpoint to the caller.
     */
    @POST
    fun goLootLoStatus(@Url url: String, @Body request: GoLootLoStatusApiRequest): k_2<ResponseBody>

    /**
     * Sends a BundleRequest, a model from the same request package as GoLootLoSubUnSubRequest. The
     * endpoint comes only from the url argument, and the reply is left undecoded.
     */
    @POST
    fun goLootLoBundle(@Url url: String, @Body request: BundleRequest): k_2<ResponseBody>

    /**
     * A single method carries both subscribe and unsubscribe. The direction is whatever the
     * GoLootLoSubUnSubRequest fields say, or whatever the chosen url selects. Interface methods
     * contain no logic, so nothing here picks between the two.
     */
    @POST
    fun goLootLoSubUnSub(@Url url: String, @Body request: GoLootLoSubUnSubRequest): k_2<ResponseBody>

    /**
     * Fixed path with a typed reply. A RepeatingPaymentDetailRequest selects the schedule, and the
     * converter returns PaymentScheduleDetailResponse directly, so no manual JSON decoding is
     * needed.
     */
    @POST("jazzecare/1.0.0/getscheduledpaymentdetail")
    fun getRepeatingPaymentDetail(@Body request: RepeatingPaymentDetailRequest): k_2<PaymentScheduleDetailResponse>

    /**
     * Takes no body, so the POST carries no per-user model from this interface. The reply is
     * parsed into PaymentScheduleResponse. It is the only auto-payment call here without a request
     * argument.
     */
    @POST("jazzecare/1.0.0/getautopaymentschedules")
    fun getAutoPaymentSchedule(): k_2<PaymentScheduleResponse>

    /**
     * Posts an AutoPaymentRetryRequest to a fixed path and receives AutoPaymentRetryResponse. Its
     * result type differs from the add, update and delete schedule calls below, so its reply needs
     * its own handling.
     */
    @POST("jazzecare/1.0.0/autopaymentretry")
    fun autoPaymentRetry(@Body request: AutoPaymentRetryRequest): k_2<AutoPaymentRetryResponse>

    /**
     * Delete, add and update each take their own request model but all return
     * RepeatingPaymentActionResponse. One handler for that type can process the outcome of any of
     * the three schedule changes. Only the path and request type decide which change the backend
     * makes.
     */
    @POST("jazzecare/1.0.0/deletepaymentschedule")
    fun getAutoPaymentDeleteActions(@Body request: RepeatingPaymentDeleteRequest): k_2<RepeatingPaymentActionResponse>

    /**
     * Creates a schedule from a RepeatingPaymentAddRequest. It shares the action response type
     * with the delete and update calls, so the reply alone does not show which of the three
     * produced it.
     */
    @POST("jazzecare/1.0.0/addautopaymentschedule")
    fun getAutoPaymentAddActions(@Body request: RepeatingPaymentAddRequest): k_2<RepeatingPaymentActionResponse>

    /**
     * Changes an existing schedule via RepeatingPaymentUpdateRequest and yields the same
     * RepeatingPaymentActionResponse as add and delete.
     */
    @POST("jazzecare/1.0.0/updatepaymentschedule")
    fun getAutoPaymentUpdateActions(@Body request: RepeatingPaymentUpdateRequest): k_2<RepeatingPaymentActionResponse>

    /**
     * Takes the same OffersRequest as getEligibleOffers above, but fixes the path and parses the
     * reply into DataMainOffer instead of returning raw bytes. The path starts with
     * "geteligibleoffersapi/1.0.0/" rather than "jazzecare/1.0.0/", yet it is still resolved
     * against the same base URL.
     */
    @POST("geteligibleoffersapi/1.0.0/geteligibleoffersdynamic")
    fun getEligibleOffersForGuest(@Body request: OffersRequest): k_2<DataMainOffer>

    /**
     * Shares the BuyRequest model with getBuySim, but uses a fixed path and a typed BuySimResponse
     * reply. getBuySim instead takes a url and returns a ResponseBody, so the two need different
     * result handling.
     */
    @POST("jazzecare/1.0.0/guestbuysim")
    fun getGuestBuySim(@Body request: BuyRequest): k_2<BuySimResponse>

    @POST
    fun roamingOnOff(@Url url: String, @Body request: RoamingOnOffApiRequest): k_2<RoamingOnOffResponse>

    /**
     * Same shape as roamingOnOff: the url comes from the caller and the reply is converted into a
     * typed model. It uses its own request and response types for the data toggle, so a voice
     * roaming request cannot be passed here.
     */
    @POST
    fun roamingDataOnOff(@Url url: String, @Body request: RoamingDataOnOffApiRequest): k_2<RoamingDataOnOffResponse>

    @POST("jazzecare/1.0.0/dashboardtiles")
    fun getDashboardTiles(@Body requestTiles: DashboardTilesRequest): k_2<DashboardTilesResponse>

    /**
     * Posts a DashboardRequest to the fixed guest dashboard path and receives DashboardResponse.
     * This fixed-path typed style is shared with loginAsGuest, getWhatsNewApiGuestResonse,
     * getEligibleOffersForGuest and getGuestBuySim.
     */
    @POST("jazzecare/1.0.0/guestdashboard")
    fun getGuestDashboardData(@Body request: DashboardRequest): k_2<DashboardResponse>

    /**
     * Sends a PackageInfoRequest to the given url and returns the raw body. Its request type comes
     * from the same package as DashboardRequest, but its reply is not decoded.
     */
    @POST
    fun getPackageInfo(@Url url: String, @Body request: PackageInfoRequest) : k_2<ResponseBody>
}
