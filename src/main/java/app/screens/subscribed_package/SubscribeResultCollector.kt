/*
 * Turns each MessageState from a subscribe or unsubscribe request into UI effects: the shared
 * loading flag, clearing the subscribed-offer cache, the unsubscribe callback or package popup,
 * and an error snackbar. The caller owns loadingState and packageState, and packageState is read
 * again for each result.
 */
package app.screens.subscribed_package

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dailyreward.events.MessageState
import app.popup.PopUpOpenCloseAndDataModel
import app.widgets.setSnackStateWithDefaults
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

/**
 * Implements the suspend function type, so the caller invokes an instance like a function once for
 * each emitted state.
 */
internal class SubscribeResultCollector(
    private val context: Context,
    private val usageViewModel: UsageViewModel,
    private val loadingState: MutableState<Boolean>,
    private val packageState: State<PopUpOpenCloseAndDataModel>
) : suspend (MessageState) -> Unit {

    override suspend fun invoke(value: MessageState) {
        when (value) {
            is MessageState.Empty -> {
                // Empty is treated as a request in flight, so the loading flag goes on.
                setFlagState(
                    stateRef = loadingState,
                    value = true
                )
            }

            is MessageState.MessageWithCode -> {
                // Loading is cleared before branching, so it ends up off on both the subscribe and
                // unsubscribe paths.
                setFlagState(
                    stateRef = loadingState,
                    value = false
                )
                // A subscription change makes the cached offer data under this key stale.
                NetworkCacheManager.clearCacheData(
                    context = context,
                    cacheKey = "key_subscribed_offer"
                )

                // Any actionType other than exactly "unsubscribe", including a null one, takes the
                // subscribe branch.
                if (unwrapPopUpState(packageState).actionType == "unsubscribe") {
                    usageViewModel.onUnsubscribed(context, value.responseMessage)
                } else {
                    // Show the popup for the freshly subscribed package
                    usageViewModel.setPackagePopUpModel(
                        unwrapPopUpState(packageState).copy(
                            showBottomPopUp = true
                        )
                    )
                }
            }

            is MessageState.Error -> {
                // An error also ends loading, then shows the message in the error-coloured
                // snackbar.
                setFlagState(
                    stateRef = loadingState,
                    value = false
                )
                setSnackStateWithDefaults(
                    tvDesc = value.errorMessage,
                    backgroundColor = ColorPalette.snackErrorBackground()
                )
            }
        }
    }
}
