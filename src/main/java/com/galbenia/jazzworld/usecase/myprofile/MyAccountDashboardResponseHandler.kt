/*
 * Maps dashboard API results onto the view model's VAS list stream as a loading, error or data
 * state. On success it refreshes the subscriptions subtitle of the list the view model already
 * holds. That subtitle uses the active count set by the list handler and the cumulative usage this
 * handler stores back on the view model, so if the list is not loaded yet, nothing is updated.
 */
package com.galbenia.jazzworld.usecase.myprofile

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Event
import uistate.UiDataState

internal class MyAccountDashboardResponseHandler(
    private val viewModel: MyAccountViewModel,
    private val context: Context?
) : (ApiResources<DashboardResponse>) -> Unit {
    override fun invoke(RESPONSE: ApiResources<DashboardResponse>) {
        if (RESPONSE is ApiResources.Loading) {
            viewModel.mutableVasList.postValue(
                    Event(
                            UiDataState(
                                    isLoading = true
                            )
                    )
            )
        } else if (RESPONSE is ApiResources.Success) {
            // A success with null data is ignored; otherwise the dashboard payload is stored in
            // the shared RootValues instance before the list is touched.
            RESPONSE.data?.let { response ->
                app.util.RootValues.getInstance().setDashboard(response.data)
                val vasList = viewModel.vasList.value?.content?.data
                // Usage is read from the dashboard data saved in AppPreferences, not from this
                // response; an account type matching neither branch leaves the previous
                // cumulativeUsage in place.
                when (viewModel.accountType) {
                    AppConstants.prepaidType() ->
                        viewModel.cumulativeUsage = AppPreferences.instance.dashboardData?.prepaid?.cumulativeUsage

                    AppConstants.postpaidType() ->
                        viewModel.cumulativeUsage = AppPreferences.instance.dashboardData?.postpaid?.cumulativeUsage
                }
                // When the held list is missing or empty, or no usage is known, no event is posted
                // at all, so a loading state already shown stays as it is.
                if (vasList != null && vasList.isNotEmpty() && viewModel.cumulativeUsage != null) {
                    // Items are changed in place, so the list posted below is the same list object
                    // the view model already holds.
                    vasList.forEach { model ->
                        when (model.type) {
                            "my_subscriptions" -> {
                                // Only the "my_subscriptions" item is rewritten, e.g. "<summary> -
                                // 3 <active services>"; if context is null the label text becomes
                                // "null".
                                model.subTitle = "${
                                    viewModel.buildPackagesSummary(context, viewModel.cumulativeUsage)
                                }" + " - " + viewModel.activeCount + " " + context?.getString(
                                        R.string.active_services
                                )
                            }
                        }
                    }
                    viewModel.error_value.set(0)
                    viewModel.mutableVasList.postValue(
                            Event(
                                    UiDataState(
                                            data = vasList,
                                            isLoading = false
                                    )
                            )
                    )
                }
            }
        } else if (RESPONSE is ApiResources.Failure) {
            // On failure the error code goes into error_value and the error state is posted with
            // loading cleared.
            viewModel.error_value.set(AppConstants.ErrorCodes.errorMessage())
            viewModel.mutableVasList.postValue(
                    Event(
                            UiDataState(
                                    isLoading = false,
                                    errorState = RESPONSE.errorState
                            )
                    )
            )
        }
    }
}
