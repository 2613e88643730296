/*
 * Declares a view model bound to the application, with an empty body.
 */
package com.galbenia.jazzworld.usecase.buyDevice

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class BuyDeviceViewModel(application: Application) : AndroidViewModel(application) {
}
