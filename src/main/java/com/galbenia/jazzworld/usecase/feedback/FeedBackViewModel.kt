/*
 * Sends a user's feedback rating to the server and logs analytics for it. submitRating builds a
 * SubmitRatingRequest from the parent user's data plus the given feedback, emoji and rating. It
 * subscribes to the API call and keeps the subscription in submitDisposable, which onCleared
 * disposes; offline, it only posts a network error. trackRating turns a request into an analytics
 * map, using toEmojiLabel to name the emoji.
 */
package com.galbenia.jazzworld.usecase.feedback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.appmodels.feedbackrating.request.SubmitRatingRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.Disposable

class FeedBackViewModel(application: Application) : AndroidViewModel(application) {

    lateinit var submitDisposable: Disposable
    val isLoading = ObservableField<Boolean>()
    val messageLiveData = MutableLiveData<String>()
    val errorText = MutableLiveData<String>()

    fun submitRating(context: Context, feedBack: String, emojiValue: String, rating: String) {
        if (NetworkUtils.isNetworkConnected(getApplication())) {
            // Missing parent user data or fields become empty strings, so the request can still be
            // built without that data.
            val network: String = DataManager.getInstance().getParentUserData()?.network ?: ""
            val type: String = DataManager.getInstance().getParentUserData()?.type ?: ""
            val packageInfo: String = DataManager.getInstance().getParentUserData()?.packageInfo ?: ""
            isLoading.set(true)

            val request: SubmitRatingRequest = SubmitRatingRequest(
                type = type,
                network = network,
                feedback = feedBack,
                emojiValue = emojiValue,
                rating = rating,
                packageInfo = packageInfo
            )

            // The same request object goes to the API and to both handlers, so they see the values
            // that were sent; only the failure handler also gets the context.
            submitDisposable = ApiClient.getNewApiClientInstance().getServerAPI().getSubmitRatingResponse(ApiHelper.resolveEndpoint("jazzecare/1.0.0/submitrating", "general/hash/get/submitrating"), request)
                .compose(ResponseTransformer())
                .subscribe(
                    SubmitSuccess(this, request),
                    SubmitFailure(this, context, request)
                )
        } else {
            errorText.postValue(AppStrings.ErrorMessages.networkError())
        }
    }

    override fun onCleared() {
        // The guard covers a view model cleared before any online submit, when submitDisposable
        // was never assigned.
        if (::submitDisposable.isInitialized) {
            submitDisposable.dispose()
        }
        super.onCleared()
    }

    fun trackRating(
        mainKey: String,
        submitRatingRequest: SubmitRatingRequest,
        isFailure: Boolean,
        failureReason: String
    ) {

        val bundle = HashMap<String, String>()
        bundle[AnalyticsKeys.emoji] = toEmojiLabel(submitRatingRequest.emojiValue)
        // A null rating is logged as an empty string and unavailable feedback as a dash, so every
        // event carries the emoji, rating and feedback keys.
        bundle[AnalyticsKeys.rating] = submitRatingRequest.rating ?: ""

        if (NetworkUtils.isValueAvailable(submitRatingRequest.feedback)) {
            bundle[AnalyticsKeys.feedback] = submitRatingRequest.feedback!!
        } else {
            bundle[AnalyticsKeys.feedback] = "-"
        }

        if (isFailure) {
            bundle[AnalyticsKeys.failureReason] = failureReason
        }

        // Without a usable event name nothing is logged, though the map is still built.
        if (NetworkUtils.isValueAvailable(mainKey)) {
            AnalyticsTracker.logEvent(mainKey, bundle)
        }
    }

    private fun toEmojiLabel(emojiValue: String?): String {
        // "1", "2" and "3" map to Sad, Neutral and Happy, and null also maps to Sad.
        return when (emojiValue) {
            "1" -> "Sad"
            "2" -> "Neutral"
            "3" -> "Happy"
            null -> "Sad"
            else -> "sad"
        }
    }

}
