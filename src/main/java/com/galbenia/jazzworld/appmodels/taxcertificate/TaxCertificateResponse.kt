/*
 * Carries a tax certificate reply: nullable status strings plus a nested Data.
 */
package com.galbenia.jazzworld.appmodels.taxcertificate

/**
 * Only data and dataString are var; every other field is read-only.
 */
data class TaxCertificateResponse (
                val msg: String? = null,
                var data : Data? = null,
                val resultCode: String? = null,
                val execTime   : String? = null,
                val responseCode : String? = null,
                val responseDesc : String? = null,
                val responseConfig : String? = null,
                var dataString: String? = null

)
