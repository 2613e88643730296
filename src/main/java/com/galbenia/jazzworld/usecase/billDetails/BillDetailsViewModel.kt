/*
 * Declares an application-scoped view model with no state or methods of its own.
 */
package com.galbenia.jazzworld.usecase.billDetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class BillDetailsViewModel(application: Application) : AndroidViewModel(application) {
}
