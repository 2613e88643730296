/*
 * On invoke, resets bundle data from popUpData, then selects the incentive and validity for
 * progressIndex, clearing the price in between.
 */
package app.britelio

import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject

internal class ApplyNewOfferLambda(
    private val viewModel: ByobViewModel,
    private val popUpData: MyobBundleUiData,
    private val progressIndex: Int,
    private val offerObject: ByobNewOfferObject,
) {
    suspend operator fun invoke() {
        viewModel.resetMyobBundleData(popUpData)
        viewModel.updateIncentiveSelection(progressIndex)
        // The price is passed as the text "0", not as a number.
        viewModel.updatePriceAmount2("0")
        viewModel.selectProgressValidity(offerObject, progressIndex)
    }
}
