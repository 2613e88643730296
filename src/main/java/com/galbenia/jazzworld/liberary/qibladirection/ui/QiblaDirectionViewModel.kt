/*
 * Android view model holding no state beyond the application it receives.
 */
package com.galbenia.jazzworld.liberary.qibladirection.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class QiblaDirectionViewModel(application: Application) : AndroidViewModel(application)
