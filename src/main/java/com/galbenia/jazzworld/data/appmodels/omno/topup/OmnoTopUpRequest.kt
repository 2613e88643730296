package com.galbenia.jazzworld.data.appmodels.omno.topup

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * Other-network top-up request: the top-up (amount, pack, the operator's subscriber id and code,
 * the number to top up, the JazzCash MPIN, amount with tax, reference) and the signed request
 * fields.
 */
@Serializable
class OmnoTopUpRequest(
    var amount: String? = null,
    var packId: String? = null,
    var subscriberId: String? = null,
    var operatorCode: String? = null,
    var register: String? = null,
    var mpin: String? = null,
    var amountWithTax: String? = null,
    var reference: String? = null
) : AbstractBaseRequest()
