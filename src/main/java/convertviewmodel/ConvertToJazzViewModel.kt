package convertviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The convert-to-network page's screen (the layout's "vmodel"): holds no state; the page and its
 * progress bar are driven by the screen's web view client.
 */
class ConvertToJazzViewModel(application: Application) : AndroidViewModel(application) {
}
