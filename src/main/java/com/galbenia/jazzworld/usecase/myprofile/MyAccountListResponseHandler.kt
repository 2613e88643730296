/*
 * Handles the account list API result: loading posts a loading state, a non-empty list goes to the
 * view model for view-type assignment, and an empty, null or failed result falls back to the
 * account list from assets, so this handler never posts an error state.
 */
package com.galbenia.jazzworld.usecase.myprofile

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.utils.Event
import uistate.UiDataState

internal class MyAccountListResponseHandler(
    private val viewModel: MyAccountViewModel,
    private val context: Context?
) : (ApiResources<MyAccountResponse>) -> Unit {
    override fun invoke(RESPONSE: ApiResources<MyAccountResponse>) {
        if (RESPONSE is ApiResources.Loading) {
            viewModel.mutableVasList.postValue(
                    Event(
                            UiDataState(
                                    isLoading = true
                            )
                    )
            )
            viewModel.clearVasListLoader()
        } else if (RESPONSE is ApiResources.Success) {
            // Stored for the dashboard handler, which shows it in the subscriptions subtitle; it
            // is null when the response carries no data.
            viewModel.activeCount = RESPONSE.data?.data?.count
            val data = RESPONSE.data?.data?.vasList
            if (data != null && data.isNotEmpty()) {
                viewModel.assignViewTypes(context, data)
            } else {
                viewModel.getMyAccountFromAsset(context)
            }
        } else if (RESPONSE is ApiResources.Failure) {
            viewModel.getMyAccountFromAsset(context)
        }
    }
}
