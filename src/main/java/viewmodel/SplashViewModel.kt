package viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * View model of the splash screen (layout acitivty_splash). initAutoLogin() lets the splash show
 * for its delay, then posts true to getAutoLoginData(), on which the screen checks the stored
 * session and moves on.
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {

    private val autoLoginData = MutableLiveData<Boolean>()
    private val handler = Handler(Looper.getMainLooper())
    private val splashDelayMillis = 2000L

    fun getAutoLoginData(): MutableLiveData<Boolean> = autoLoginData

    fun initAutoLogin() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ autoLoginData.value = true }, splashDelayMillis)
    }

    override fun onCleared() {
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
