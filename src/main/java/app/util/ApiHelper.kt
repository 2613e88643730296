
package app.util

import android.content.Context
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import logout.ApiSpecialCase
import retrofit2.HttpException

private val apiSpecialCaseState = MutableStateFlow<ApiSpecialCase>(ApiSpecialCase.Idle)
val apiSpecialCaseFlow: StateFlow<ApiSpecialCase> = apiSpecialCaseState

fun setApiSpecialCase(apiSpecialCase: ApiSpecialCase) {
    // The state flow emits only when the new value differs from the current one, so setting the
    // same special case twice notifies collectors once.
    apiSpecialCaseState.update { apiSpecialCase }
}

fun resetApiSpecialCase() {
    apiSpecialCaseState.update { ApiSpecialCase.Idle }
}

/**
 * Builds the full URL for an endpoint: the MSA host when MSA is enabled,
 * otherwise the Mono host.
 */
fun resolveEndpoint(monoEndPoint: String, msaEndPoint: String): String {
    // The host is read on every call, so a change to the MSA flag takes effect on the next URL
    // built.
    return if (AppUtils.isMsaEnabled()) {
        "https://primary-api.example/$msaEndPoint"
    } else {
        "https://legacy-api.example:8243/$monoEndPoint"
    }
}

/**
 * Builds the full URL for [currentApi]: the Mono host when
 * [AppUtils.isMsisdnInUserData] holds for it, otherwise the MSA host.
 */
fun resolveEndpointForApi(currentApi: String, monoEndPoint: String, msaEndPoint: String): String {
    // The Mono host is chosen only when the MSIDN check holds for this API name; every other case
    // goes to the MSA host.
    return if (!AppUtils.isMsisdnInUserData(currentApi)) {
        "https://primary-api.example/$msaEndPoint"
    } else {
        "https://legacy-api.example:8243/$monoEndPoint"
    }
}

/**
 * Converts a [Throwable] to an [ErrorState].
 *
 * @param context The context to use for retrieving the error message.
 * @return The [ErrorState] representing the [Throwable].
 */
fun Throwable.toErrorState(context: Context): ErrorState {
    return try {

        // Only HTTP errors keep the server message and status code, e.g. a 404 gives code "404";
        // every other throwable gets the generic network message.
        if (this is HttpException) ErrorState(this.message, this.code().toString())
        else {
            ErrorState(context.getString(AppResources.string.error_msg_network))
        }
    } catch (e: Exception) {
        ErrorState(
            context.getString(AppResources.string.error_msg_network)
        )
    }
}

fun String.stripHttps(): String = this.replace("https://", "")

/** The helpers above under the name their callers use (ApiHelper.resolveEndpoint(...), ...). */
object ApiHelper {
    fun resolveEndpoint(monoEndPoint: String, msaEndPoint: String): String =
        app.util.resolveEndpoint(monoEndPoint, msaEndPoint)

    fun resolveEndpointForApi(currentApi: String, monoEndPoint: String, msaEndPoint: String): String =
        app.util.resolveEndpointForApi(currentApi, monoEndPoint, msaEndPoint)

    fun stripHttps(url: String): String = url.stripHttps()

    fun toErrorState(throwable: Throwable?, context: Context): ErrorState =
        throwable?.toErrorState(context) ?: ErrorState(context.getString(AppResources.string.error_msg_network))

    fun setApiSpecialCase(apiSpecialCase: ApiSpecialCase) = app.util.setApiSpecialCase(apiSpecialCase)
}
