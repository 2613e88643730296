/*
 * Holds, in one immutable data class, the values a recharge needs, from operator and number to
 * payment method, OTP, tokenized card, offer and return amount.
 */
package app.recharge

import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountResponse

/**
 * Every field has a default, so RechargeUiData() gives a blank state, and any change needs copy().
 * Some yes/no values are strings, with isQuickAmountSelectedForEvent starting as "No" and
 * isDeposit as "False". returnAmount starts as an empty ReturnAmountResponse, not null.
 */
data class RechargeUiData(
    val rechargeType: String = RechargeType.Prepaid.toString(),
    val companyName: String = "",
    val selectedOperator: String = "",
    val companyIcon: Int = -1,
    val mobileNumber: String = "",
    val rechargeAmount: String = "",
    val payVia: String = "",
    val jazzAccountNumber: String = "",
    val otp: String = "",
    val creditDebitObjectTokenized: TokenizedCardItem? = null,
    val addCardSize: Int = 0,
    val isQuickAmountSelectedForEvent: String = "No",
    val semanticTag: String = "",
    val isDeposit: String = "False",
    val isFromBundleLoad: Boolean = false,
    val isFromZalsaVel: Boolean = false,
    val offerObject: OfferObject? = null,
    val returnAmount: ReturnAmountResponse? = ReturnAmountResponse(),
    val sourceScreen: String? = null,
    val transectionId: String? = null,
)
