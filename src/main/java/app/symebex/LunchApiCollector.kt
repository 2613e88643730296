/*
 * Collects the states of an eligibility request flow and turns each one into loader changes, a
 * popup in the view model's popup data and an eligible or ineligible tracking call. Loading shows
 * the loader only when showLoader is set, and success and failure hide it again under the same
 * flag. A success is dispatched on the response code of its response state. A failure is first
 * rebuilt into a response state from its error code and message, then dispatched through the same
 * four code cases. The type string picks between bundle fields and loan fields, and the stored
 * response supplies every amount shown and tracked.
 */
package app.symebex

import android.content.Context
import app.advance.popup.LoanAvailPopup
import app.advance.popup.NotEligiblePopup
import app.advance.popup.SuccessPopup
import app.advance.popup.TryAgainPopup
import app.balance.model.TryAgainPopupData
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.AppUtils
import app.util.CacheExpiryHelper
import app.util.expireDashboardCache
import app.widgets.setSnackbarState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.BaseResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import lowbalance.LowBalancePopupData

/**
 * The constructor values are fixed for one request: the two flags gate the loader and the
 * snackbar, type selects bundle or loan wording and amounts, and response may be null, in which
 * case amounts come from parseFloatSafe of null and shown amounts from an empty string or null.
 */
class LunchApiCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val type: String,
    private val response: JazzAdvEligibilityResponse?,
    private val context: Context,
    private val viewModel: SymeBexViewModel
) : FlowCollector<ApiResources<*>> {
    /**
     * Runs once for each value the flow emits. Loading, Success and Failure are handled
     * independently, and any other ApiResources subtype matches no branch and does nothing.
     */
    override suspend fun emit(value: ApiResources<*>) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                // The loader is shown only when the caller asked for it, so the hide calls in the
                // other branches use the same flag to stay paired with it.
                if (showLoader)
                    showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader)
                    hideLoading()
                AppLogger.log(
                    "api",
                    "VIEWMODEL result -> ${value.data} \nisResponseFromApi ->true \n message ${value.responseState}"
                )

                // Both values are worked out before the code switch so every case below can pass
                // them to tracking. For example, with type "product", bundle_loanAmount "500" and
                // bundleFee "50", the amount is "500" and the total is the parsed sum printed by
                // toString, such as "550.0".
                val tempBundleLoanAmount: String
                val tempBundleLoanTotal: String
                // The test is an exact match on "product"; every other type, "loan" included,
                // reads loanAmount and loanFee.
                if (type == "product") {
                    tempBundleLoanAmount = response?.bundle_loanAmount ?: ""
                    tempBundleLoanTotal =
                        (AppUtils.parseFloatSafe(response?.bundle_loanAmount) + AppUtils.parseFloatSafe(response?.bundleFee)).toString()
                } else {
                    tempBundleLoanAmount = (response?.loanAmount ?: "")
                    tempBundleLoanTotal =
                        (AppUtils.parseFloatSafe(response?.loanAmount) + AppUtils.parseFloatSafe(response?.loanFee)).toString()
                }

                // A null response state or null code matches none of the listed codes, so it falls
                // to the try-again case.
                when (value.responseState?.responseCode) {
                    "4000" -> {
                        // Code 4000 is the eligible outcome: the dashboard cache is expired before
                        // the success popup is built, and a second expiry of "key_dashboard"
                        // follows once the popup is set.
                        expireDashboardCache(context)
                        // The product popup takes its title from bundleCardTitle and says
                        // subscribed, while the loan popup has no title and formats the loan
                        // amount into its subtitle. Both show the amount plus fee as the return
                        // amount, computed the same way as tempBundleLoanTotal.
                        val successPopup = if (type == "product") {
                            SuccessPopup(
                                show = true,
                                title = response?.configurations?.bundleCardTitle,
                                subTitle = context.getString(R.string.subscribed),
                                amountTitle = context.getString(R.string.bundle_amount),
                                amount = response?.bundle_loanAmount,
                                returnAmountTitle = context.getString(R.string.return_amount),
                                returnAmount = (AppUtils.parseFloatSafe(response?.bundle_loanAmount) + AppUtils.parseFloatSafe(
                                    response?.bundleFee
                                )).toString(),
                                description = value.responseState?.responseDesc
                            )
                        } else {
                            SuccessPopup(
                                show = true,
                                subTitle = context.getString(
                                    R.string.rs_received,
                                    response?.loanAmount
                                ),
                                amountTitle = context.getString(R.string.advance_amount),
                                amount = response?.loanAmount,
                                returnAmountTitle = context.getString(R.string.return_amount),
                                returnAmount = (AppUtils.parseFloatSafe(
                                    response?.loanAmount
                                ) + AppUtils.parseFloatSafe(
                                    response?.loanFee
                                )).toString(),
                                description = value.responseState?.responseDesc
                            )

                        }

                        // Only successPopup is replaced in a copy of the current popup data, so
                        // the other popup entries keep whatever state they already had.
                        viewModel.setPopupData(
                            viewModel.popupData.value.copy(
                                successPopup = successPopup
                            )
                        )
                        CacheExpiryHelper.expireCache(context, "key_dashboard")
                        // Records the eligible outcome with the amounts derived above, passing
                        // type as both the first and the last argument.
                        viewModel.trackEligible(
                            type,
                            tempBundleLoanAmount,
                            tempBundleLoanTotal,
                            response,
                            type
                        )


                    }

                    "3100005" -> {
                        // Code 3100005 shows the limit-reached popup in its low-balance form,
                        // using the server description or the network error text when the
                        // description is null.
                        viewModel.setPopupData(
                            viewModel.popupData.value.copy(
                                loanAvailPopup = LoanAvailPopup(
                                    show = true, lowBalancePopupData = LowBalancePopupData(
                                        title = context.getString(
                                            R.string.you_ve_reached_your_limit

                                        ), description = value.responseState?.responseDesc ?: context.getString(
                                            R.string.error_msg_network
                                        ),
                                        firstButtonTitle = context.getString(R.string.recharge_capital),
                                        secondButtonTitle = context.getString(R.string.cancel_capital),
                                        lowBalancePopup = true
                                    )
                                )
                            )
                        )

                        // The same description that the popup shows, including the fallback, is
                        // passed to tracking as the reason.
                        viewModel.trackIneligible(
                            type,
                            tempBundleLoanAmount,
                            tempBundleLoanTotal,
                            value.responseState?.responseDesc ?: context.getString(
                                R.string.error_msg_network
                            ),
                            response,
                            type
                        )

                    }

                    "3000002" -> {
                        // The title tests for exactly "loan", while the amounts test for
                        // "product". A type such as "offer" therefore tracks loan amounts but gets
                        // the offer title built from bundleCardTitle.
                        viewModel.setPopupData(
                            viewModel.popupData.value.copy(
                                notEligiblePopup = NotEligiblePopup(
                                    show = true,
                                    title = if (type == "loan") context.getString(R.string.not_eligible_for_jazz_advance) else
                                        context.getString(
                                            R.string.not_eligible_for_offer,
                                            response?.configurations?.bundleCardTitle
                                        ),
                                    desc = value.responseState?.responseDesc ?: context.getString(
                                        R.string.error_msg_network
                                    )

                                )
                            )
                        )
                        viewModel.trackIneligible(
                            type,
                            tempBundleLoanAmount,
                            tempBundleLoanTotal,
                            value.responseState?.responseDesc ?: context.getString(
                                R.string.error_msg_network
                            ),
                            response,
                            type
                        )
                    }

                    else -> {

                        // Any other code, including a missing one, shows the try-again popup with
                        // the server description or the network error text.
                        viewModel.setPopupData(
                            viewModel.popupData.value.copy(
                                tryAgainPopup = TryAgainPopup(
                                    show = true,
                                    tryAgainPopupData = TryAgainPopupData(
                                        description = value.responseState?.responseDesc ?: context.getString(
                                            R.string.error_msg_network
                                        ),
                                        showTryAgainPopup = true
                                    )

                                )
                            )
                        )
                        // Unknown codes are still tracked as ineligible, with the same description
                        // as the popup.
                        viewModel.trackIneligible(
                            type,
                            tempBundleLoanAmount,
                            tempBundleLoanTotal,
                            value.responseState?.responseDesc ?: context.getString(
                                R.string.error_msg_network
                            ),
                            response,
                            type
                        )
                    }
                }
            }

            is ApiResources.Failure -> {
                // Mirrors the success branch: the loader is hidden only if this collector showed
                // it.
                if (showLoader)
                    hideLoading()
                // Error code 1211 counts as a cache result only when data is present, and code 1
                // as safe mode. In both cases only a log line is written and no snackbar is shown,
                // but the popup dispatch below still runs.
                if (value.data != null && value.errorState?.errorCode == "1211") {
                    AppLogger.log(
                        "api",
                        "data source is CACHE msg -> ${value.errorState?.errorMessage}"
                    )
                } else if (value.errorState?.errorCode == "1") {
                    AppLogger.log(
                        "api",
                        "data source is SafeMode On msg -> ${value.errorState?.errorMessage}"
                    )
                } else {
                    // The snackbar appears only when showError is set and the failure is neither
                    // the cached nor the safe-mode case.
                    if (showError)
                        // If the error message is missing, the snackbar shows the network error text.
                        setSnackbarState(
                            message = value.errorState?.errorMessage ?: context.getString(
                                R.string.error_msg_network
                            )
                        )
                }
                // The error is turned into a response state and handled by the same response codes as a success
                val state = ResponseState(
                    value.errorState?.errorCode.toString(),
                    value.errorState?.errorMessage ?: context.getString(
                        R.string.error_msg_network
                    )
                )
                // Every failure except code 1211 is logged as coming from the API.
                AppLogger.log(
                    "api",
                    "VIEWMODEL result -> ${value.data} \nisResponseFromApi ->${value.errorState?.errorCode != "1211"} \n message $state"
                )
                // Derived exactly as in the success branch, so the tracking values stay the same
                // whichever branch a code arrives through.
                val tempBundleLoanAmount: String
                val tempBundleLoanTotal: String
                if (type == "product") {
                    tempBundleLoanAmount = response?.bundle_loanAmount ?: ""
                    tempBundleLoanTotal =
                        (AppUtils.parseFloatSafe(response?.bundle_loanAmount) + AppUtils.parseFloatSafe(response?.bundleFee)).toString()
                } else {
                    tempBundleLoanAmount = (response?.loanAmount ?: "")
                    tempBundleLoanTotal =
                        (AppUtils.parseFloatSafe(response?.loanAmount) + AppUtils.parseFloatSafe(response?.loanFee)).toString()
                }
                // When errorState is null, calling toString on the null code gives the text
                // "null", which lands in the try-again case. A failure carrying code "4000" would
                // still show the success popup and track eligibility.
                when (state.responseCode) {
                    "4000" -> {
                        // Same eligible handling as the success branch, except that the
                        // description comes from the error message or its fallback.
                        expireDashboardCache(context)
                        // Built from the same fields as in the success branch, so the product and
                        // loan popups differ only in their description text.
                        val successPopup = if (type == "product") {
                            SuccessPopup(
                                show = true,
                                title = response?.configurations?.bundleCardTitle,
                                subTitle = context.getString(R.string.subscribed),
                                amountTitle = context.getString(R.string.bundle_amount),
                                amount = response?.bundle_loanAmount,
                                returnAmountTitle = context.getString(R.string.return_amount),
                                returnAmount = (AppUtils.parseFloatSafe(response?.bundle_loanAmount) + AppUtils.parseFloatSafe(
                                    response?.bundleFee
                                )).toString(),
                                description = state.responseDesc
                            )
                        } else {
                            SuccessPopup(
                                show = true,
                                subTitle = context.getString(
                                    R.string.rs_received,
                                    response?.loanAmount
                                ),
                                amountTitle = context.getString(R.string.advance_amount),
                                amount = response?.loanAmount,
                                returnAmountTitle = context.getString(R.string.return_amount),
                                returnAmount = (AppUtils.parseFloatSafe(response?.loanAmount) + AppUtils.parseFloatSafe(
                                    response?.loanFee
                                )).toString(),
                                description = state.responseDesc
                            )
                        }

                        // Again only successPopup is replaced, and the other popup entries in the
                        // copied data are left as they were.
                        viewModel.setPopupData(
                            viewModel.popupData.value.copy(
                                successPopup = successPopup
                            )
                        )
                        // The dashboard key is expired here after the popup is set, as in the
                        // success branch.
                        CacheExpiryHelper.expireCache(context, "key_dashboard")

                        // Tracked as eligible, even though the value arrived as a failure.
                        viewModel.trackEligible(
                            type,
                            tempBundleLoanAmount,
                            tempBundleLoanTotal,
                            response,
                            type
                        )

                    }

                    "3100005" -> {
                        // Limit-reached popup as in the success branch. The fallback here can only
                        // apply if responseDesc is null, because the state was built with the
                        // network text already in place of a missing message.
                        viewModel.setPopupData(
                            viewModel.popupData.value.copy(
                                loanAvailPopup = LoanAvailPopup(
                                    show = true, lowBalancePopupData = LowBalancePopupData(
                                        title = context.getString(
                                            R.string.you_ve_reached_your_limit
                                        ),
                                        description = state.responseDesc ?: context.getString(
                                            R.string.error_msg_network
                                        ),
                                        firstButtonTitle = context.getString(R.string.recharge_capital),
                                        secondButtonTitle = context.getString(R.string.cancel_capital),
                                        lowBalancePopup = true
                                    )
                                )
                            )
                        )

                        // Tracked with the same description the popup shows.
                        viewModel.trackIneligible(
                            type,
                            tempBundleLoanAmount,
                            tempBundleLoanTotal,
                            state.responseDesc ?: context.getString(
                                R.string.error_msg_network
                            ),
                            response,
                            type
                        )

                    }

                    "3000002" -> {
                        // Same loan-versus-offer title rule as in the success branch, with the
                        // description taken from the rebuilt state.
                        viewModel.setPopupData(
                            viewModel.popupData.value.copy(
                                notEligiblePopup = NotEligiblePopup(
                                    show = true,
                                    title = if (type == "loan") context.getString(R.string.not_eligible_for_jazz_advance) else
                                        context.getString(
                                            R.string.not_eligible_for_offer,
                                            response?.configurations?.bundleCardTitle
                                        ),
                                    desc = state.responseDesc ?: context.getString(
                                        R.string.error_msg_network
                                    )
                                )
                            )
                        )
                        // Recorded as ineligible, with the not-eligible description and the
                        // amounts derived above.
                        viewModel.trackIneligible(
                            type,
                            tempBundleLoanAmount,
                            tempBundleLoanTotal,
                            state.responseDesc ?: context.getString(
                                R.string.error_msg_network
                            ),
                            response,
                            type
                        )
                    }

                    else -> {

                        // Every other failure code, including "null", shows the try-again popup.
                        viewModel.setPopupData(
                            viewModel.popupData.value.copy(
                                tryAgainPopup = TryAgainPopup(
                                    show = true,
                                    tryAgainPopupData = TryAgainPopupData(
                                        description = state.responseDesc ?: context.getString(
                                            R.string.error_msg_network
                                        ),
                                        showTryAgainPopup = true
                                    )
                                )
                            )
                        )
                        // Even unrecognised failure codes are recorded as ineligible, with the
                        // same description as the popup.
                        viewModel.trackIneligible(
                            type,
                            tempBundleLoanAmount,
                            tempBundleLoanTotal,
                            state.responseDesc ?: context.getString(
                                R.string.error_msg_network
                            ),
                            response,
                            type
                        )
                    }
                }

            }
        }
    }
}
