package com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear

/** The years a tax certificate can be downloaded for, comma-separated, newest first. */
data class Data(
    val taxCertificateYears: String? = null
)
