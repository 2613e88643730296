package com.galbenia.jazzworld.appmodels.taxcertificate

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * All fields are nullable with null defaults; paramVO is val, while the rest are var and
 * can be set after construction.
 */
data class TaxCertificateRequest (var year : String? = null, var type : String? = null, var network : String? = null, val paramVO : String? = null, var requestHeaders : RequestHeadersMSA? = null, var requestConfig : String? = null, var timeStamp : String? = null, var requestString : String? = null, var isMobileId : String? = null, var msisdn : String? = null, var userIdentifier : String? = null, var identifier : String? = null)
