package com.galbenia.jazzworld.data.network.genericapis.taxcertificate

/** Answer of TaxCertificateRemoteDataSource.getTaxCertificateBill: the certificate as base64 data, or the error text. */
interface OnTaxCertificateDownload {
    fun onTaxCertificateDownloadSuccess(base64Data: String?)
    fun onTaxCertificateDownloadFailed(error: String)
}
