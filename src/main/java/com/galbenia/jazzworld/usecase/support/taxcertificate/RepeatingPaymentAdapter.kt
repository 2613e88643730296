package com.galbenia.jazzworld.usecase.support.taxcertificate

import android.view.View

/** The tax-certificate layout's download button (binding variable "adapter"). */
interface RepeatingPaymentAdapter {
    fun onDownloadBillClick(view: View)
}
