/*
 * Consumes the VAS list result for one type. Loading is ignored, and a success passes its vasList,
 * which may be null, to filterVasItems. A failure that carries cached data (1211) passes the
 * cached list only when it is present. Any other failure shows its message in a snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import snackbar.SnackbarHelper
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources

internal class VasListResultHandler(
    private val viewModel: MelraZoViewModel,
    private val type: String
) : (ApiResources<MyAccountResponse?>) -> Unit {
    override fun invoke(resources: ApiResources<MyAccountResponse?>) {
        handleResult(resources)
    }

    fun handleResult(resources: ApiResources<MyAccountResponse?>) {
        if (resources is ApiResources.Loading<*>) return

        if (resources is ApiResources.Success<*>) {
            val responseVas = resources.data as MyAccountResponse?
            val vasList = responseVas?.data?.vasList
            viewModel.filterVasItems(type, vasList)
        } else if (resources is ApiResources.Failure<*>) {
            // Both conditions are needed: code 1211 without data, or data under another code,
            // falls through to the snackbar.
            if (resources.errorState?.errorCode == "1211" && resources.data != null) {
                val response = resources.data as MyAccountResponse
                val vasList = response.data?.vasList
                if (vasList != null) {
                    viewModel.filterVasItems(type, vasList)
                }
            } else {
                SnackbarHelper.show(true, resources.errorState?.errorMessage.toString())
            }
        }
    }

}
