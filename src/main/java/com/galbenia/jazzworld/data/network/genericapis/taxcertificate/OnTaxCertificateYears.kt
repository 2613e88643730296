package com.galbenia.jazzworld.data.network.genericapis.taxcertificate

import com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.TaxYearResponse

/** Answer of TaxCertificateRemoteDataSource.requestTaxCertificateYearList. */
interface OnTaxCertificateYears {
    fun onTaxCertificateYearsSuccess(response: TaxYearResponse?)
    fun onTaxCertificateYearsFailed(error: String)
}
