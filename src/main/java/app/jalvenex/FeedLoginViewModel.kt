/*
 * Builds a feedback login request from the stored user data and the msisdn, sends it through
 * JalveNexRepo, and publishes the result in a StateFlow. login picks the entity id and hands it to
 * performLogin. performLogin assembles the request and collects the repository flow on the IO
 * dispatcher. Loading shows the global loader, and both success and failure hide it. Any non-null
 * response body replaces loginState, including one carried by a failure.
 */
package app.jalvenex

import app.feedback.screen.JalveNexModel
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.widgets.setSnackStateWithDefaults

import android.content.Context
import android.location.Location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedLoginRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response.FeedLoginResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex.JalveNexRepo
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FeedLoginViewModel(
    private val context: Context,
    private val jalveNexRepo: JalveNexRepo,
    val notificationRouter: DallaLiaNotificationRouter
) : ViewModel() {

    /**
     * Holds the latest login response for observers. It starts as null, and this class never sets
     * it back to null, so an earlier response stays visible after a later call that returns no
     * data.
     */
    private val _loginState = MutableStateFlow<FeedLoginResponse?>(null)
    val loginState = _loginState.asStateFlow()

    private fun performLogin(
        jalveNexModel: JalveNexModel?,
        location: Location?,
        entityId: String?
    ) {

        // For a non-Jazz login the name is built from the user's entity id, for example "User 42";
        // if the user data itself is null the text becomes "User null". Otherwise the parent
        // user's name is used, with surrounding whitespace trimmed.
        var userName: String?

        if (DataManager.getInstance().isNonJazzLogin()) {
            val userData = DataManager.getInstance().getUserData()
            userName = "User ${userData?.entityId}"
        } else
            userName =
                DataManager.getInstance().getParentUserData()?.name?.trim()

        var userDob = DataManager.getInstance().getParentUserData()?.dob
        val msisdn = RootValues.getInstance().msisdn.toString()
        // A null or empty name is replaced by "-", so the request always carries some name. A
        // missing date of birth is sent as null instead.
        val strUserName = if (AppUtils.isNotEmptyString(userName)) {
            userName
        } else {
            "-"
        }
        val strDob = if (AppUtils.isNotEmptyString(userDob)) {
            userDob
        } else {
            null
        }

        // A known location is sent as "latitude,longitude", for example "24.86,67.01". When no
        // location is given, an empty string is sent.
        val strLocation = if (location != null) {
            "${location.latitude},${location.longitude}"
        } else
            ""

        val feedLoginRequest =
            FeedLoginRequest(msisdn, strUserName, strDob, entityId, strLocation, "Android")

        // The flow is collected in viewModelScope on the IO dispatcher, so it is cancelled when
        // the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Both flags are fixed to true here, so every branch guarded by them runs on each
            // emission.
            val showLoader = true
            val showErrorMessage = true
            jalveNexRepo.login(
                jalveNexModel,
                feedLoginRequest
            ).onStart {
                AppLogger.debug("api", "lunchApiRequest -> execute.onStart")
            }.collect {
                AppLogger.debug("api", "lunchApiRequest -> collect")
                when (it) {
                    is ApiResources.Loading -> {
                        AppLogger.debug("api", "lunchApiRequest -> Loading....")
                        if (showLoader) {
                            showLoading()
                        }
                    }

                    is ApiResources.Success -> {
                        if (showLoader) {
                            hideLoading()
                        }
                        it.apply {
                            val response = data as FeedLoginResponse?
                            AppLogger.log(
                                "SIMOSA_FEED",
                                "login: $response, isResponseFromApi true, responseState $responseState "
                            )
                            if (response != null) {
                                _loginState.value = response
                            }
                        }
                    }

                    is ApiResources.Failure -> {
                        if (showLoader) {
                            hideLoading()
                        }
                        // Error code "1211" with data attached, and error code "1", are only
                        // logged. Every other failure shows a snackbar with the error message,
                        // which reads "null" when the message is missing.
                        if (it.data != null && it.errorState?.errorCode.equals("1211")) {
                            AppLogger.debug("api", "data source is CACHE msg -> ${it.errorState?.errorMessage}")
                        } else if (it.errorState?.errorCode.equals("1")) {
                            AppLogger.debug("api", "data source is SafeMode On msg -> ${it.errorState?.errorMessage}")
                        } else if (showErrorMessage) {
                            setSnackStateWithDefaults(message = it.errorState?.errorMessage.toString())
                        }

                        // A failure can still carry a response body, for example cached data under
                        // code "1211". Any non-null body is published exactly as a success would
                        // be.
                        val response = it.data as FeedLoginResponse?
                        AppLogger.log(
                            "SIMOSA_FEED",
                            "login: $response, isResponseFromApi ${!it.errorState?.errorCode.equals("1211")}, responseState ${ResponseState("${it.errorState?.errorCode}", "${it.errorState?.errorMessage}")} "
                        )
                        if (response != null) {
                            _loginState.value = response
                        }
                    }
                }
            }
        }
    }

    fun login(jalveNexModel: JalveNexModel?, location: Location?) {
        var entityID: String? = null
        // The entity id from getUserData(context) is preferred when it is non-empty; otherwise the
        // parent user's entity id is used, which may itself be null.
        entityID = if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData(context)?.entityId)) {
            DataManager.getInstance().getUserData(context)?.entityId
        } else {
            DataManager.getInstance().getParentUserData()?.entityId
        }
        performLogin(jalveNexModel, location, entityID)
    }
}
