/*
 * Captures the generic type of TaxYearResponse in a Gson TypeToken, so the type can be passed to
 * Gson at runtime.
 */
package com.galbenia.jazzworld.data.network.genericapis.taxcertificate

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.TaxYearResponse

class TaxYearResponseType : TypeToken<TaxYearResponse>() {}
