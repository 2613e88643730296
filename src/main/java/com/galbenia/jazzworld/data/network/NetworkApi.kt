/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation, so each method
 * stands for one request and returns an RxJava Observable that sends it when subscribed. Most
 * methods take the endpoint address at call time through @Url, send a request object as the body
 * through the Retrofit instance's converter, and hand back the raw ResponseBody for the caller to
 * parse. A smaller group uses fixed relative paths and typed responses that the converter builds
 * directly. Some calls add a token or Authorization header given per call. The interface holds no
 * state and enforces no order between calls; any sequence, such as verifying a number before a
 * one-time PIN, is up to the callers.
 */
package com.galbenia.jazzworld.data.network

import io.reactivex.rxjava3.core.Observable

import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.request.MagicBundleRequest
import com.galbenia.jazzworld.appmodels.pelvino.PelviNoRequest
import com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.request.DataSourcingRequest
import com.galbenia.jazzworld.appmodels.checknetwork.request.CheckNetworkStatusRequest
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request.DeleteCreditCardRequest
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request.RequestTokenizeCard
import com.galbenia.jazzworld.appmodels.dailyreward.DailyRewardSubscriptionRequest
import com.galbenia.jazzworld.usecase.dailyreward.request.DailyRewardRequest
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuRequest
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.eligiblewidget.EligibleWidgetRequest
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.RequestWidgetPackages
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalRequest
import com.galbenia.jazzworld.usecase.dashboard.models.request.PackageInfoRequest
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillRequest
import com.galbenia.jazzworld.data.appmodels.faq.request.FaqRequest
import com.galbenia.jazzworld.appmodels.feedbackrating.request.SubmitRatingRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.request.GetIssuesRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.request.SubmitFeedBackRequest
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceRequest
import com.galbenia.jazzworld.appmodels.golootlo.request.BundleRequest
import com.galbenia.jazzworld.appmodels.golootlo.request.GoLootLoSubUnSubRequest
import com.galbenia.jazzworld.appmodels.golootlo.request.statusrequest.GoLootLoStatusApiRequest
import com.galbenia.jazzworld.appmodels.invitenumber.InviteNumberRequest
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.AllNamesRequest
import com.galbenia.jazzworld.appmodels.islamic.request.IslamicCityRequest
import com.galbenia.jazzworld.appmodels.islamic.request.PrayerTimingsRequest
import com.galbenia.jazzworld.appmodels.islamic.request.RamadanContentRequest
import com.galbenia.jazzworld.appmodels.inapptutorials.request.InAppTutorialRequest
import com.galbenia.jazzworld.appmodels.islamic.request.SehrIftarRequest
import com.galbenia.jazzworld.data.appmodels.islamic.request.LansalorListRequest
import com.galbenia.jazzworld.usecase.recharge.jazzCash.request.JazzTopUpRequest
import com.galbenia.jazzworld.appmodels.jazzredx.JazzRedXRequest
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtRequest
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtUnSubRequest
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareRequest
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.request.RequestLoginWithHeaderEnrichment
import com.galbenia.jazzworld.usecase.login.verifynumber.model.request.RequestVerifyNumber
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestResendPin
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestVerifyOTP
import com.galbenia.jazzworld.data.appmodels.login.verifypin.model.request.RequestVerifyOTP_MSA
import com.galbenia.jazzworld.network.genericapis.logout.LogoutRequest
import com.galbenia.jazzworld.network.genericapis.modelfavourite.request.FavouiteRequest
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.request.VasOffersRequest
import com.galbenia.jazzworld.data.appmodels.myaccount.barringdata.BarringDataRequest
import com.galbenia.jazzworld.data.model.myaccount.MyccountRequest
import com.galbenia.jazzworld.data.model.simdetails.SimDetailRequest
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersRequest
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.request.ByobCheckPriceAndSubRequest
import com.galbenia.jazzworld.data.appmodels.myob.delete.ByobSavedDeleteRequest
import com.galbenia.jazzworld.usecase.myAccount.Request.ImageRequest
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.request.BajaoStreamRequest
import com.galbenia.jazzworld.appmodels.myworld.response.request.MyWorldDataRequest
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherRequest
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse
import com.galbenia.jazzworld.appmodels.notifications.request.NotificationsChangeStatusRequest
import com.galbenia.jazzworld.appmodels.notifications.request.NotificationsHistoryRequest
import com.galbenia.jazzworld.appmodels.notifications.request.UpdateFCMRequest
import com.galbenia.jazzworld.network.genericapis.offerdetails.request.OfferDetailsRequest
import com.galbenia.jazzworld.usecase.offers.modeloffers.request.OffersRequest
import com.galbenia.jazzworld.data.appmodels.omno.request.OmnoListRequest
import com.galbenia.jazzworld.data.appmodels.omno.request.OmnoSubscriptionRequest
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpRequest
import com.galbenia.jazzworld.usecase.recharge.request.QuickAmountRequest
import com.galbenia.jazzworld.appmodels.quranstream.QuranStreamingRequest
import com.galbenia.jazzworld.appmodels.recharge.request.RechargeHistoryRequest
import com.galbenia.jazzworld.usecase.recommendedoffers.request.RecommendedOffersResquest
import com.galbenia.jazzworld.network.genericapis.recommendedoffersmodel.RecommnedOfferSubscriptionRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.DailyRewardCheckRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.roxoffers.request.RoxOfferRequest
import com.galbenia.jazzworld.usecase.recharge.scratchCard.request.ScratchCardRequest
import com.galbenia.jazzworld.usecase.settings.settingsContent.request.SettingsContentsRequest
import com.galbenia.jazzworld.data.appmodels.shop.omno_bundle.OmnoPackageRequest
import com.galbenia.jazzworld.data.appmodels.shop.request.ShopRequest
import com.galbenia.jazzworld.appmodels.submitcomplaint.request.ComplaintManagementRequest
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.usecase.subscribedOffers.model.request.SubscribedOffersRequest
import com.galbenia.jazzworld.data.appmodels.subscription.SubscribeUnSubscribeRequest
import com.galbenia.jazzworld.appmodels.chatbot.request.ChatBotTokenRequest
import com.galbenia.jazzworld.data.appmodels.support.view_complaints.request.ComplaintHistoryRequest
import com.galbenia.jazzworld.appmodels.switchnumber.request.SwitchNumberRequest
import com.galbenia.jazzworld.usecase.switchnumber.modelclass.request.DeleteNumberRequest
import com.galbenia.jazzworld.appmodels.taxcertificate.TaxCertificateRequest
import com.galbenia.jazzworld.appmodels.internationalroaming.request.RoamingStatusResquest
import com.galbenia.jazzworld.appmodels.viewHistory.request.DownloadBillRequest
import com.galbenia.jazzworld.appmodels.viewHistory.request.ViewHistoryRequest

import com.galbenia.jazzworld.appmodels.autopayment.request.AutoPaymentRetryRequest
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentAddRequest
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentDeleteRequest
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentDetailRequest
import com.galbenia.jazzworld.appmodels.autopayment.request.RepeatingPaymentUpdateRequest
import com.galbenia.jazzworld.appmodels.autopayment.response.AutoPaymentRetryResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.PaymentScheduleDetailResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.PaymentScheduleResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.usecase.whatsNew.request.WhatsNewRequest
import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface NetworkApi {

    @POST
    fun verifyNumber(@Url url: String?, @Body request: RequestVerifyNumber): Observable<ResponseBody>
    /**
     * The raw ResponseBody leaves parsing to the caller. Reading it fully, for example with
     * string(), consumes and closes it. A body that is never read should be closed so the
     * connection can be released.
     */
    @POST
    fun loginWithHeaderEnrichment(@Url url: String?, @Body request: RequestLoginWithHeaderEnrichment): Observable<ResponseBody>
    /** The welcome screen's tutorial pages (legacy welcome screen). */
    @POST
    fun getTutorials(@Url url: String, @Body request: com.galbenia.jazzworld.data.model.Store): Observable<ResponseBody>
    /** The terms and conditions of the legacy terms screen, in the language named by storeId. */
    @POST("apptermsndconditionsapi/1.0.0/gettermsandconditions")
    fun getTermAndConditions(@Body request: com.galbenia.jazzworld.usecase.login.termsconditions.models.request.RequestTermsAndConditions): Observable<com.galbenia.jazzworld.usecase.login.termsconditions.models.response.MainResponseTermsAndConditions>
    /** Guest sign-in of the legacy welcome screen (mono endpoints). */
    @POST("jazzecare/1.0.0/loginasguestapi")
    fun loginAsGuest(): Observable<com.galbenia.jazzworld.usecase.login.model.jazzconnect.reponse.ResponseLoginWithHeaderEnrichment>
    /**
     * Two calls check the daily reward claim. This one sends a DailyRewardCheckRequest, and
     * getdailyRewardClaimedStatues further down sends an MsaRootRequest with a non-null url. Both
     * return raw bodies, so the caller's url and body type decide which server action runs.
     */
    @POST
    fun getDailyRewardClaimedStatus(@Url url: String?, @Body request: DailyRewardCheckRequest): Observable<ResponseBody>
    /**
     * The reward list and the reward subscription below are separate requests with their own
     * request types. The interface does not tie a subscription to a list fetched earlier, so the
     * caller must carry any chosen reward into the subscription request.
     */
    @POST
    fun getDailyRewardList(@Url url: String?, @Body request: DailyRewardRequest): Observable<ResponseBody>
    @POST
    fun getDailyRewardSubscriptionResponse(@Url url: String?, @Body request: DailyRewardSubscriptionRequest): Observable<ResponseBody>
    /**
     * Resending the PIN and verifying it are separate calls. How many resends are allowed, and
     * whether an earlier PIN is still valid afterward, is decided by the server, not here.
     */
    @POST
    fun resendOTP(@Url url: String?, @Body request: RequestResendPin): Observable<ResponseBody>
    @POST
    fun verifyOTP(@Url url: String?, @Body request: RequestVerifyOTP): Observable<ResponseBody>
    /**
     * This takes RequestVerifyOTP_MSA from the data package, while verifyOTP above takes
     * RequestVerifyOTP from the login use-case package. The two bodies are different classes, so
     * the caller picks the endpoint and its body type together.
     */
    @POST
    fun verifyOTPMSA(@Url url: String?, @Body request: RequestVerifyOTP_MSA): Observable<ResponseBody>
    @POST
    fun getOfferDetails(@Url url: String?, @Body request: OfferDetailsRequest): Observable<ResponseBody>
    @POST
    fun getAllMenus(@Url url: String?, @Body request: AllMenuRequest): Observable<ResponseBody>
    @POST
    fun getLansalorList(@Url url: String?, @Body request: LansalorListRequest): Observable<ResponseBody>
    @POST
    fun getIslamicCities(@Url url: String?, @Body request: IslamicCityRequest): Observable<ResponseBody>
    /**
     * The url is a non-null String here, unlike most calls above. Kotlin therefore makes callers
     * supply an address before the request can exist, rather than failing later at subscription.
     */
    @POST
    fun getSubmitFeedBackResponse(@Url url: String, @Body request: SubmitFeedBackRequest): Observable<ResponseBody>
    @POST
    fun getSubmitRatingResponse(@Url url: String, @Body request: SubmitRatingRequest): Observable<ResponseBody>
    /**
     * MsaRootRequest serves as the body for many unrelated endpoints, including contact links,
     * session calls, notification counts and tune status. Only the url tells them apart, so
     * passing the wrong address still compiles and sends the same body to another service.
     */
    @POST
    fun getContactSocial(@Url url: String, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getCovidDonationData(@Url url: String, @Body request: com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationRequest): Observable<ResponseBody>
    @POST
    fun getSettingsContent(@Url url: String, @Body request: SettingsContentsRequest): Observable<ResponseBody>
    /**
     * The Islamic content calls, namely names, prayer timings, Sehr/Iftar times and cities, each
     * have their own request type. All of them return raw bodies, so their response models live
     * with the callers.
     */
    @POST
    fun getNinetyNineNames(@Url url: String?, @Body request: AllNamesRequest): Observable<ResponseBody>
    @POST
    fun getPrayerTimings(@Url url: String?, @Body request: PrayerTimingsRequest): Observable<ResponseBody>
    @POST
    fun getSehrIftarTime(@Url url: String?, @Body request: SehrIftarRequest): Observable<ResponseBody>
    @POST
    fun getFAQ(@Url url: String, @Body request: FaqRequest): Observable<ResponseBody>
    @POST
    fun getUserHistoryData(@Url url: String?, @Body request: ViewHistoryRequest): Observable<ResponseBody>
    @POST
    fun getPackageInfo(@Url url: String?, @Body request: PackageInfoRequest): Observable<ResponseBody>
    /**
     * The balance, account and package calls all return raw bodies. A caller that needs typed data
     * must map the JSON itself and handle a body that does not match its model.
     */
    @POST
    fun getBalanceRequest(@Url url: String?, @Body request: GetBalanceRequest): Observable<ResponseBody>
    @POST
    fun getMyAccountData(@Url url: String?, @Body request: MyccountRequest): Observable<ResponseBody>
    @POST
    fun rechargeHistoryCreditCard(@Url url: String?, @Body request: RechargeHistoryRequest): Observable<ResponseBody>
    /**
     * Both download calls return a ResponseBody. A file such as a bill can therefore be streamed
     * from byteStream() rather than loaded whole into memory with string().
     */
    @POST
    fun getDownloadCDRs(@Url url: String?, @Body request: DownloadBillRequest): Observable<ResponseBody>
    @POST
    fun getDownloadBillPostpaid(@Url url: String?, @Body request: DownloadPostpaidBillRequest): Observable<ResponseBody>
    @POST
    fun getUserDetailsPackageInfo(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getBarringData(@Url url: String, @Body request: BarringDataRequest): Observable<ResponseBody>
    @POST
    fun getSimDetails(@Url url: String, @Body request: SimDetailRequest): Observable<ResponseBody>
    /**
     * Complaint handling is split over four calls: the complaint list, the dropdown of issues, the
     * history and the submission. Each uses its own request type, and only the dropdown call
     * requires a non-null url.
     */
    @POST
    fun getComplaintMangemnetList(@Url url: String?, @Body request: ComplaintManagementRequest): Observable<ResponseBody>
    @POST
    fun getComplaintDropdownList(@Url url: String, @Body request: GetIssuesRequest): Observable<ResponseBody>
    @POST
    fun getComplaintHistory(@Url url: String?, @Body request: ComplaintHistoryRequest): Observable<ResponseBody>
    @POST
    fun getSubmitComplaint(@Url url: String?, @Body request: SubmitComplaintApiRequest): Observable<ResponseBody>
    @POST
    fun getUpdateProfileResponse(@Url url: String?, @Body request: UpdateProfileRequest): Observable<ResponseBody>
    @POST
    fun getImageUpdatedResponse(@Url url: String?, @Body request: ImageRequest): Observable<ResponseBody>
    /**
     * Session validation, creation and token refresh share the same signature and body type. The
     * server action therefore depends only on the url passed. A refresh that is given the create
     * address compiles and runs without any error from this layer.
     */
    @POST
    fun getValidateSession(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getCreateSession(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getRefreshToken(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getAppStoreApiResponse(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getNotificationsHistory(@Url url: String?, @Body request: NotificationsHistoryRequest): Observable<ResponseBody>
    @POST
    fun getNotificationsCount(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    /**
     * getSimPricing below reuses WhatsNewRequest as its body. Changing the fields of
     * WhatsNewRequest changes what both endpoints receive.
     */
    @POST
    fun getWhatsNewApiResonse(@Url url: String, @Body request: WhatsNewRequest): Observable<ResponseBody>
    /** The SIM prices and delivery cities of the buy SIM form. */
    @POST
    fun getSimPricing(@Url url: String, @Body request: WhatsNewRequest): Observable<ResponseBody>
    /** Orders a SIM for delivery (the buy SIM form). */
    @POST
    fun getBuySim(@Url url: String, @Body request: com.galbenia.jazzworld.usecase.buySim.request.BuyRequest): Observable<ResponseBody>
    /** The numbers free to choose of a number type (the choose-your-number search). */
    @POST("jazzecare/1.0.0/choosenumberlist")
    fun getChooseYourNumbersList(@Body request: com.galbenia.jazzworld.appmodels.chooseyournumber.request.ChooseYourNumbersListRequest): Observable<com.galbenia.jazzworld.appmodels.chooseyournumber.response.ChooseYourNumbersListResponse>
    /** The bundle calculator's questions and their answers. */
    @POST("jazzecare/1.0.0/getbundlecalculatordata")
    fun getBundleCalculatorData(): Observable<com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response.BundleCalculatorDataResponse>
    /** The bundles that cover the usage totals the bundle calculator gathered. */
    @POST("jazzecare/1.0.0/getrecommendedbundles")
    fun getRecommendedBundles(@Body request: com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.request.BundleRecommendedApiRequest): Observable<com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.response.BundleRecommendedOffersResponse>
    /**
     * This one sends an MsaRootRequest, whereas getDailyRewardClaimedStatus above sends a
     * DailyRewardCheckRequest. The two calls are not interchangeable, even though both ask about
     * the claimed status.
     */
    @POST
    fun getdailyRewardClaimedStatues(@Url url: String, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST("jazzecare/1.0.0/autopaymentretry")
    fun autoPaymentRetry(@Body request: AutoPaymentRetryRequest): Observable<AutoPaymentRetryResponse>
    @POST
    fun changeNotificationStatus(@Url url: String?, @Body request: NotificationsChangeStatusRequest): Observable<ResponseBody>
    @POST
    fun forceUpdate(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    /**
     * Logout is only a request here. Clearing local tokens or session data is the caller's job,
     * and this call neither waits for nor depends on that cleanup.
     */
    @POST
    fun getLogoutResponse(@Url url: String?, @Body request: LogoutRequest): Observable<ResponseBody>
    @POST
    fun getSwitchNumber(@Url url: String?, @Body request: SwitchNumberRequest): Observable<ResponseBody>
    @POST
    fun getJazzCashTopUp(@Url url: String?, @Body request: JazzTopUpRequest): Observable<ResponseBody>
    @POST
    fun getOmnoListApiResponse(@Url url: String?, @Body request: OmnoListRequest): Observable<ResponseBody>
    @POST
    fun omnoSubscriptionApiResponse(@Url url: String?, @Body request: OmnoSubscriptionRequest): Observable<ResponseBody>
    @POST
    fun requestJazzRedXForm(@Url url: String?, @Body request: JazzRedXRequest): Observable<ResponseBody>
    /**
     * Top tunes, setting a tune, subscribing or unsubscribing it, and its status are four separate
     * calls. The status call takes only the shared root body, so it reports whatever the server
     * holds for the account in that body.
     */
    @POST
    fun getTopTenTunes(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun setAsRbtTune(@Url url: String?, @Body request: RbtRequest): Observable<ResponseBody>
    @POST
    fun subUnSubscribeRbtTune(@Url url: String?, @Body request: RbtUnSubRequest): Observable<ResponseBody>
    @POST
    fun getRbtStatus(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getQuickAmountList(@Url url: String?, @Body request: QuickAmountRequest): Observable<ResponseBody>
    @POST
    fun getOmnoTopUp(@Url url: String?, @Body request: OmnoTopUpRequest): Observable<ResponseBody>
    /**
     * The path is fixed, yet the response is raw. This is unlike the other fixed-path calls, which
     * the converter types, so the caller parses the tutorials itself.
     */
    @POST("tutorial/get/inapptutorials")
    fun getInAppTutorials(@Body request: InAppTutorialRequest): Observable<ResponseBody>
    @POST
    fun getRamzanUpdateListing(@Url url: String?, @Body request: RamadanContentRequest): Observable<ResponseBody>
    @POST
    fun getRoamingStatus(@Url url: String?, @Body request: RoamingStatusResquest): Observable<ResponseBody>
    /**
     * The signature is identical to getFAQ; only the url differs. The FaqRequest body is the same
     * class for both.
     */
    @POST
    fun getFAQIR(@Url url: String, @Body request: FaqRequest): Observable<ResponseBody>
    @POST
    fun getRoamingTariff(@Url url: String, @Body request: MsaRootRequest): Observable<ResponseBody>
    /**
     * The url is supplied per call, but the response is typed, so the converter parses the body. A
     * server reply that does not fit RoamingDataOnOffResponse fails through onError instead of
     * being handed back raw.
     */
    @POST
    fun roamingDataOnOff(@Url url: String, @Body request: com.galbenia.jazzworld.appmodels.internationalroaming.request.RoamingDataOnOffApiRequest): Observable<com.galbenia.jazzworld.appmodels.internationalroaming.response.RoamingDataOnOffResponse>
    @POST
    fun getRefferalCode(@Url url: String?, @Body request: InviteNumberRequest): Observable<ResponseBody>
    @POST
    fun getRoxEligibleOffers(@Url url: String?, @Body request: RoxOfferRequest): Observable<ResponseBody>
    @POST
    fun getVasOffersForMoreServices(@Url url: String?, @Body request: VasOffersRequest): Observable<ResponseBody>
    @POST
    fun getFavoriteList(@Url url: String?, @Body request: FavouiteRequest): Observable<ResponseBody>
    @POST
    fun getEligibleOffers(@Url url: String?, @Body request: OffersRequest): Observable<ResponseBody>
    @POST
    fun getSubscribedOffers(@Url url: String?, @Body request: SubscribedOffersRequest): Observable<ResponseBody>
    /**
     * One request type covers both subscribing and unsubscribing. Which action runs is carried
     * inside SubscribeUnSubscribeRequest or the url, not by separate methods.
     * gameSubUnSubScriptionRequest below reuses the same type.
     */
    @POST
    fun subscribeUnSubscribeOffer(@Url url: String?, @Body request: SubscribeUnSubscribeRequest): Observable<ResponseBody>
    /**
     * Get Data Source
     */
    @POST
    fun getDataSource(@Url url: String, @Body request: DataSourcingRequest): Observable<ResponseBody>
    /**
     * The token goes into a request header named token exactly as given. The url is nullable and
     * is subject to the null rule noted on verifyNumber. The response is typed, so the converter
     * must map the third-party JSON onto AudioStreamURLFetchResponse.
     */
    @GET
    fun getAudioStreamingURL(@Header("token") token: String, @Url url: String?): Observable<AudioStreamURLFetchResponse>
    @GET
    fun getAudioStreamingFromThirdParty(@Header("token") token: String, @Url url: String?): Observable<AudioStreamResponse>
    /**
     * The result is typed as Any, so the converter decides what object the body becomes. Callers
     * get no typed fields back and can only treat a successful emission as the request having gone
     * through.
     */
    @POST
    fun sendStatsToBajao(@Header("token") token: String, @Url url: String?, @Body request: BajaoStreamRequest): Observable<Any>
    /**
     * The request carries no header or body, so the whole request is the url string. Any query
     * parameters must already be encoded into it by the caller.
     */
    @GET
    fun logVeonGarveVo(@Url url: String?): Observable<ResponseBody>
    @POST
    fun getChatbotToken(@Url url: String?, @Body request: ChatBotTokenRequest): Observable<ResponseBody>
    @POST
    fun getRecommendedOfferList(@Url url: String?, @Body requestData: RecommendedOffersResquest): Observable<ResponseBody>
    @POST
    fun getRecommendedSection(@Url url: String?, @Body request: com.galbenia.jazzworld.appmodels.dashboardresponse.RecommendedSectionRequest): Observable<ResponseBody>
    @POST
    fun getRecommendedSubscribeOffer(@Url url: String?, @Body requestData: RecommnedOfferSubscriptionRequest): Observable<ResponseBody>
    @POST
    fun getVasSubscribedOffer(@Url url: String?, @Body requestData: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getScratchCardLoad(@Url url: String?, @Body request: ScratchCardRequest): Observable<ResponseBody>
    @POST
    fun getQuranStreaming(@Url url: String?, @Body request: QuranStreamingRequest): Observable<ResponseBody>
    @POST
    fun getOmnoPackageSubscription(@Url url: String?, @Body requestData: OmnoPackageRequest): Observable<ResponseBody>
    @POST
    fun requestLocationShare(@Url url: String?, @Body requestData: LocationShareRequest): Observable<ResponseBody>
    /**
     * The dashboard is assembled from several calls: the main data, the carousel, the ad space,
     * the widget list, the eligible widgets and the widget packages. Each call is independent
     * here, so the caller decides the order and how the results are merged.
     */
    @POST
    fun getDashboardData(@Url url: String?, @Body request: DynamicDashboardRequest): Observable<ResponseBody>
    @POST
    fun getDynamicWidgetCarousal(@Url url: String?, @Body request: DynamicDashboardCarousalRequest): Observable<ResponseBody>
    @POST
    fun getAdSpaceWidget(@Url url: String, @Body request: com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceRequest): Observable<ResponseBody>
    @POST
    fun getDynamicDashboardWidgets(@Url url: String, @Body request: MsaRootRequest): Observable<ResponseBody>
    /**
     * This RequestWidgetPackages comes from the appmodels package. The imported one used by
     * getMultipleWidgetPackages below is in the data.appmodels package. The two methods differ
     * only in the case of one letter, and each takes a different class with the same simple name.
     */
    @POST
    fun getMultiplewidgetPackages(@Url url: String, @Body request: com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.RequestWidgetPackages): Observable<ResponseBody>
    @POST
    fun getDashboardEligibleWidgets(@Url url: String?, @Body request: EligibleWidgetRequest): Observable<ResponseBody>
    @POST
    fun getMultipleWidgetPackages(@Url url: String?, @Body request: RequestWidgetPackages): Observable<ResponseBody>
    @POST
    fun getMyWorldData(@Url url: String?, @Body request: MyWorldDataRequest): Observable<ResponseBody>
    @POST
    fun getDeleteNumber(@Url url: String?, @Body request: DeleteNumberRequest): Observable<ResponseBody>
    /**
     * The forex and gold GETs have no body or header and return typed models. Everything the
     * service needs must be in the url, and a reply that the converter cannot map ends in onError.
     */
    @GET
    fun getForexTariff(@Url url: String?): Observable<ForexDataResponse>
    @GET
    fun getGoldTariff(@Url url: String?): Observable<GoldDataResponse>
    @POST
    fun getSymeBex(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    /**
     * Retrofit ignores the order of annotated parameters, so placing the header between url and
     * body changes nothing on the wire. The authorization value is a non-null String, so every
     * call sends the header. The response is typed through the aliased weather response class.
     */
    @POST
    fun getWeather(@Url url: String, @Header("Authorization") authorization: String, @Body request: MyWorldWeatherRequest): Observable<DalraZoResponse>
    @POST
    fun getNetworkStatus(@Url url: String?, @Body requestData: CheckNetworkStatusRequest): Observable<ResponseBody>


    /**
     * Listing cards and deleting a card are separate calls with different bodies. The caller must
     * refresh the list after a delete, because the list call does not do so by itself.
     */
    @POST
    fun getCreditCardList(@Url url: String?, @Body request: RequestTokenizeCard): Observable<ResponseBody>
    @POST
    fun deleteCreditCardList(@Url url: String?, @Body request: DeleteCreditCardRequest): Observable<ResponseBody>

    /**
     * The saved offers, deleting them, the price check with subscription, and the incentives and
     * getByobPelviNo calls each have their own request types, except incentives, which sends the
     * shared root body. All of them return raw bodies for the caller to parse.
     */
    @POST
    fun getByobSavedOffers(@Url url: String?, @Body request: ByobSavedOffersRequest): Observable<ResponseBody>
    @POST
    fun deleteByobSavedOffers(@Url url: String?, @Body request: ByobSavedDeleteRequest): Observable<ResponseBody>
    @POST
    fun getByobPriceCheckSubscribe(@Url url: String?, @Body request: ByobCheckPriceAndSubRequest): Observable<ResponseBody>
    @POST
    fun getByobIncentives(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getByobPelviNo(@Url url: String?, @Body request: PelviNoRequest): Observable<ResponseBody>

    /**
     * The certificate years come from getTaxCertificatesYear, which sends the shared root body,
     * while the certificate itself needs a TaxCertificateRequest. A caller typically fills the
     * second with a year taken from the first, although nothing here enforces that.
     */
    @POST
    fun getTaxCertificate(@Url url: String?, @Body request: TaxCertificateRequest): Observable<ResponseBody>
    @POST
    fun getTaxCertificatesYear(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>
    @POST
    fun getBottomFullOverlay(@Url url: String?, @Body request: MsaRootRequest): Observable<ResponseBody>

    /**
     * This sends the token held in UpdateFCMRequest to the url given. The call returns only a raw
     * body, so the caller must decide whether a failure needs a retry.
     */
    @POST
    fun updateFCM(@Url url: String?, @Body request: UpdateFCMRequest): Observable<ResponseBody>


    /**
     * Both calls take their own request types and return raw bodies. getAiOfferByRange sends an
     * AiOfferByRange object as the body, so the range travels in that object rather than in the
     * url.
     */
    @POST
    fun magicBundleSubscribe(@Url url: String?, @Body request: MagicBundleRequest): Observable<ResponseBody>
    @POST
    fun getAiOfferByRange(@Url url: String?, @Body request: AiOfferByRange): Observable<ResponseBody>

    @POST
    fun getShopCarousal(@Url url: String?, @Body request: ShopRequest): Observable<ResponseBody>


    @POST
    fun goLootLoBundle(@Url url: String?, @Body request: BundleRequest): Observable<ResponseBody>
    /**
     * Status checks and subscribe/unsubscribe requests are separate calls with separate body
     * types. The parameters are written on several lines, which makes no difference to Retrofit.
     */
    @POST
    fun goLootLoStatus(
        @Url url: String?,
        @Body request: GoLootLoStatusApiRequest
    ): Observable<ResponseBody>

    @POST
    fun goLootLoSubUnSub(
        @Url url: String?,
        @Body request: GoLootLoSubUnSubRequest
    ): Observable<ResponseBody>

    /** What is new in the app, for a guest. */
    @POST("jazzecare/1.0.0/getguestwhatsnew")
    fun getWhatsNewApiGuestResonse(): Observable<WhatsNewResponse>

    /** Repeating (auto) payments: delete, add and change a schedule. */
    @POST("jazzecare/1.0.0/deletepaymentschedule")
    fun getAutoPaymentDeleteActions(@Body request: RepeatingPaymentDeleteRequest): Observable<RepeatingPaymentActionResponse>

    /**
     * Add, delete and update all return RepeatingPaymentActionResponse, so one result handler can
     * serve all three. The path resolves against the base URL as described for autoPaymentRetry.
     */
    @POST("jazzecare/1.0.0/addautopaymentschedule")
    fun getAutoPaymentAddActions(@Body request: RepeatingPaymentAddRequest): Observable<RepeatingPaymentActionResponse>

    @POST("jazzecare/1.0.0/updatepaymentschedule")
    fun getAutoPaymentUpdateActions(@Body request: RepeatingPaymentUpdateRequest): Observable<RepeatingPaymentActionResponse>

    /**
     * The detail request is typed both ways. The converter builds PaymentScheduleDetailResponse,
     * and a malformed reply surfaces as onError rather than as a raw body.
     */
    @POST("jazzecare/1.0.0/getscheduledpaymentdetail")
    fun getRepeatingPaymentDetail(@Body request: RepeatingPaymentDetailRequest): Observable<PaymentScheduleDetailResponse>

    /** The number's repeating payment schedules (a POST with no body). */
    @POST("jazzecare/1.0.0/getautopaymentschedules")
    fun getAutoPaymentSchedule(): Observable<PaymentScheduleResponse>

    /**
     * The call has no parameters, so Retrofit sends a POST with an empty body. Its path starts
     * with gaming/ rather than jazzecare/, but it still resolves against the same base URL as the
     * other fixed paths.
     */
    @POST("gaming/carousal/1.0.0/gameCarosal")
    fun gamingCarousal(): Observable<com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal.GameCarousalModel>

    /** Cricket fixtures (the cricket data service: its address and key come from the remote configuration) */
    @POST
    fun getFixture(@Header("Authorization") auth: String?, @Url url: String, @Body request: com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.request.FixtureRequest): Observable<List<com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse>>

    /**
     * The auth value is nullable, and Retrofit leaves out a header whose value is null. Passing
     * null therefore sends the request without Authorization instead of failing. The response is a
     * list, so the converter must read a JSON array at the top level. This holds for every cricket
     * GET below.
     */
    @GET
    fun getMatchSchedule(@Header("Authorization") auth: String?, @Url url: String): Observable<List<com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse>>

    @GET
    fun getPointsTable(@Header("Authorization") auth: String?, @Url url: String): Observable<List<com.galbenia.jazzworld.appmodels.cricketmodel.pointtable.PointsTableResponse>>

    /**
     * The full scorecard, live scorecard, recent ball and ball-by-ball calls each map to their own
     * model. Polling them is left to the caller, because each subscription sends one request.
     */
    @GET
    fun getFullScoreCard(@Header("Authorization") auth: String?, @Url url: String): Observable<com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew.FullScoreCardNewResponse>

    @GET
    fun getLiveScoreCard(@Header("Authorization") auth: String?, @Url url: String): Observable<com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.ShortScoreCardResponse>

    @GET
    fun getRecentBall(@Header("Authorization") auth: String?, @Url url: String): Observable<com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball.RecentBallResponse>

    @GET
    fun getBallByBall(@Header("Authorization") auth: String?, @Url url: String): Observable<com.galbenia.jazzworld.appmodels.cricketmodel.commentary.RecentBallObjectResponse>

    /** The game screen's subscription (charging) status for the game's bundles, and its game token. */
    @POST
    fun gameChargingStatus(@Url url: String, @Body request: com.galbenia.jazzworld.appmodels.gamepix.request.UserStatusAndToken): Observable<ResponseBody>
    /**
     * The body is the same SubscribeUnSubscribeRequest that subscribeUnSubscribeOffer sends. Only
     * the url directs it to the game service.
     */
    @POST
    fun gameSubUnSubScriptionRequest(@Url url: String, @Body request: SubscribeUnSubscribeRequest): Observable<ResponseBody>
    /**
     * Fetching game bundles and saving a chosen bundle take separate request types. Any link
     * between them, such as the bundle id, has to be carried by the caller.
     */
    @POST
    fun getGameBundles(@Url url: String, @Body request: com.galbenia.jazzworld.appmodels.gamepix.request.multigameapi.GameApisRequest): Observable<ResponseBody>
    @POST
    fun saveGamingBundle(@Url url: String, @Body request: com.galbenia.jazzworld.appmodels.gamepix.request.multigameapi.GameSavingBundleRequest): Observable<ResponseBody>
    /**
     * The fully qualified MsaRootRequest here is the same class as the imported one used
     * elsewhere. Only the url separates this token request from the other root-body calls.
     */
    @POST
    fun getUserGameToken(@Url url: String, @Body request: com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest): Observable<ResponseBody>
}
