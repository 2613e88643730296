/*
 * An AndroidViewModel with no state or methods of its own beyond those it inherits.
 */
package com.galbenia.jazzworld.usecase.support

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SupportViewModel(application: Application) : AndroidViewModel(application) {
}
