package app.britelio

import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject

internal class ApplyNewOfferLambda(
    private val viewModel: ByobViewModel,
    private val popUpData: NinePopupData,
    private val progressIndex: Int,
    private val offerObject: ByobNewOfferObject,
) {
    suspend operator fun invoke() {
        // Bundle data is reset first, then the incentive, a zero price amount and the validity
        // apply to the same index.
        viewModel.resetMyobBundleData(updateData = popUpData)
        viewModel.updateIncentiveSelection(progressIndex = progressIndex)
        viewModel.updatePriceAmount2(priceAmount = "0")
        viewModel.selectProgressValidity(progressValidity = offerObject, progressIndex = progressIndex)
    }
}
