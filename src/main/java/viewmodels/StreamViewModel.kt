package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The Quran streaming screen's view model, bound to its layout; the playlist itself stands in ExoNotificationData. */
class StreamViewModel(application: Application) : AndroidViewModel(application)
