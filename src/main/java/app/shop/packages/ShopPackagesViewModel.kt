/*
 * Drives the shop packages screen by turning a return-amount request and subscription requests
 * into updates of the shared pop-up state and emissions on two replaying flows. getReturnAmount
 * streams ApiResources through ReturnAmountCollector, which toggles the loader, reports errors and
 * opens the credit-card-types dialog. requestSubscription builds an OfferObject from a bundle and
 * stores it in the pop-up state. It then runs RequestRecommendedSubscription, which reads that
 * state back. SubscribeListener writes to the subscribe flow.
 */
package app.shop.packages

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.OfferState
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShopPackagesViewModel : BaseViewModel() {


  /**
   * replay = 1 lets a collector that subscribes late still receive the latest OfferState. The
   * internal mutable side is written by RequestRecommendedSubscription and requestSubscription.
   */
  internal val _omnoPopUpFlow = MutableSharedFlow<OfferState>(replay = 1)
  val omnoPopUpFlow: SharedFlow<OfferState> get() = _omnoPopUpFlow

  /**
   * Also replays its latest state. SubscribeListener writes Success or Error to it after a
   * subscribe or unsubscribe call.
   */
  internal val _subscribeFlow = MutableSharedFlow<OfferState>(replay = 1)
  val subscribeFlow: SharedFlow<OfferState> get() = _subscribeFlow


  fun requestTopupProducts(context: Context, walletNumber: String?) {

  }

  /**
   * Return amount api requested here
   */
  fun getReturnAmount(
    context: Context?,
    showLoader: Boolean,
    showError: Boolean,
    offerObject: OfferObject?,
    productCode: String?
  ) {
    // Runs on IO. showLoader and showError gate the loader and error display. Every outcome
    // (success, failure or a thrown exception) ends with the same pop-up state copy, so the dialog
    // opens with balance null regardless of the result.
    viewModelScope.launch(Dispatchers.IO) {

      // The catch lambda hides the loader, surfaces the error and opens the same dialog as a
      // Failure, since an exception from the request ends the flow without reaching the collector.
      getReturnAmountUsecase.lunchApiRequest(
        context, ReturnAmountRequest(productCode)
      )
        .onStart(LogLunchStart())
        .catch { exception: Throwable ->
          FlowState.Error(exception)
          if (showLoader)
            hideLoading()
          if (showError) {
            exception.message?.let { setSnackStateWithDefaults(msgToShow = it) }
          }
          _shopPopUpState.update { currentState ->
            currentState.copy(
              openNewCreditCardTypesDialogBox = true,
              shouldCallPaymentConfirmYapApi = false,
              actionType = "subscribe",
              requestBeforeShowLoginDialog = true,
              offerObject = offerObject,
              productCode = productCode,
              balance = null
            )
          }
        }
        .collect(
          ReturnAmountCollector(
            showLoader,
            showError,
            this@ShopPackagesViewModel,
            offerObject,
            productCode
          )
        )
    }
  }

  val focusOn = mutableIntStateOf(0)

  /**
   * Declared after getReturnAmount but initialised at construction, before any call can reach it.
   */
  private val getReturnAmountUsecase = GetReturnAmountUsecase(
    DefaultReturnAmountRepositoryImpl(
      ReturnAmountService()
    )
  )

  /**
   * An onStart action that only logs and emits nothing into the collector.
   */
  class LogLunchStart : suspend (FlowCollector<ApiResources>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResources>) {
      AppLogger.d("api", "lunchApiRequest -> execute.onStart")
    }
  }

  /**
   * Collects each ApiResources emission. Loading shows the loader, while Success and Failure hide
   * it and then open the dialog with the given offer and product code.
   */
  class ReturnAmountCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val vm: ShopPackagesViewModel,
    private val offerObject: OfferObject?,
    private val productCode: String?
  ) : FlowCollector<ApiResources> {
    /**
     * FlowCollector entry point that forwards every emitted value to collect.
     */
    override suspend fun emit(value: ApiResources) {
      collect(value)
    }

    suspend fun collect(resources: ApiResources) {
      AppLogger.d(
        "api", "lunchApiRequest -> collect"
      )
      when (resources) {
        is ApiResources.Loading -> {
          AppLogger.d(
            "api", "lunchApiRequest -> Loading...."
          )
          if (showLoader)
            showLoading()
        }

        is ApiResources.Success -> {
          if (showLoader)
            hideLoading()

          // The response data is cast, but none of its fields go into the state, and balance is
          // set to null.
          resources.data.let { data ->
            resources.responseState.let { _ ->
              (data as ReturnAmountResponse?).apply {
                vm._shopPopUpState.update { currentState ->
                  currentState.copy(
                    openNewCreditCardTypesDialogBox = true,
                    shouldCallPaymentConfirmYapApi = false,
                    actionType = "subscribe",
                    requestBeforeShowLoginDialog = true,
                    offerObject = offerObject,
                    productCode = productCode,
                    balance = null
                  )
                }

              }
            }
          }
        }

        is ApiResources.Failure -> {
          if (showLoader)
            hideLoading()
          with(resources) {
            // Example: errorCode 1211 with non-null data logs the cache message and shows no
            // snackbar. 1211 with null data falls through to the last branch. Code 1 logs safe
            // mode whatever data holds.
            if (data != null && errorState?.errorCode == "1211") {
              AppLogger.d(
                "api",
                "data source is CACHE msg -> ${errorState?.errorMessage}"
              )
            } else if (errorState?.errorCode == "1") {
              AppLogger.d(
                "api",
                "data source is SafeMode On msg -> ${errorState?.errorMessage}"
              )
            } else {
              // Other failures surface errorMessage only when showError is set and a message is
              // present.
              if (showError && errorState?.errorMessage != null) {
                setSnackStateWithDefaults(
                  msgToShow = errorState?.errorMessage.toString()
                )
              }
            }

            with(errorState?.errorCode == "1211") {
              ResponseState(errorState?.errorCode.toString(), errorState?.errorMessage.toString())
            }
            (data as ReturnAmountResponse?).apply {
              // Reached after any of the three branches, so the dialog opens on every failure too.
              vm._shopPopUpState.update { currentState ->
                currentState.copy(
                  openNewCreditCardTypesDialogBox = true,
                  shouldCallPaymentConfirmYapApi = false,
                  actionType = "subscribe",
                  requestBeforeShowLoginDialog = true,
                  offerObject = offerObject,
                  productCode = productCode,
                  balance = null
                )
              }
            }

          }
        }
      }
    }
  }

  /**
   * The key must be an OmnoBundleData, or the cast inside the coroutine throws. Returns at once,
   * without emitting, when the network is unavailable.
   */
  fun requestSubscription(context: Context, key: Any) {
    // check the internet connectivity
    if (!context.isNetworkAvailable()) {
      return
    }

    viewModelScope.launch {
      val omnoBundleData = key as OmnoBundleData
      _omnoPopUpFlow.emit(OfferState.Loading)

      // Maps the bundle's generic pop-up properties onto a fresh OfferObject. Missing properties
      // leave null fields.
      val offerData = OfferObject()
      with(offerData) {
        title = omnoBundleData.genericPopupScreenProperties?.title
        shortDescription = omnoBundleData.genericPopupScreenProperties?.shortDescription
        buttonText = omnoBundleData.genericPopupScreenProperties?.buttonText
        buttonClickFlow = omnoBundleData.genericPopupScreenProperties?.buttonActionCode
        targetUrl = omnoBundleData.genericPopupScreenProperties?.targetUrl
        shortDescription = omnoBundleData.genericPopupScreenProperties?.description
        // Strips HTML from the tag line. A null tag line becomes the text null through toString.
        bottomLabel = HtmlCompat.fromHtml(omnoBundleData.popupTagLine.toString(),
          HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        oneClickUnsubscribe = "0"
        // The third entry of actionCodeYesList becomes the request code and then the state's
        // productCode.
        requestCode = actionCodeYesList[2]
      }
      logD("TAG_DIALOG_SUCCESS", "requestSubscription: " + omnoBundleData)


      logD("TAG_DIALOG_SUCCESS", "requestSubscription: " + offerData.toJson())

      // Must come before RequestRecommendedSubscription, which reads offerObject from this state
      // when it builds its request and on success.
      _shopPopUpState.update { currentState ->
        currentState.copy(
          actionType = Constants.ActionTypes.SUBSCRIBE,
          requestBeforeShowLoginDialog = true,
          amount = offerData.shortDescription,
          productCode = offerData.requestCode,
          offerObject = offerData,
          offerLabelText = offerData.buttonText
        )
      }

      // A second connectivity check through AppUtils.isOnline. RequestRecommendedSubscription then
      // checks once more before emitting its own Loading.
      if (!AppUtils.isOnline(context)) {
        logD("TAG_DIALOG_SUCCESS", "requestSubscription: Return")
        return@launch
      }
      // Runs in this coroutine and returns once the API call is handed off. The result arrives
      // later through the listener.
      RequestRecommendedSubscription(context, this@ShopPackagesViewModel).invoke(this)
    }
  }

}
