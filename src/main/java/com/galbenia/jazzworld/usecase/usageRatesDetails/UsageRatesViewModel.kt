/*
 * An empty AndroidViewModel that holds no state for the usage rates screen.
 */
package com.galbenia.jazzworld.usecase.usageRatesDetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class UsageRatesViewModel(application: Application) : AndroidViewModel(application) {
}
