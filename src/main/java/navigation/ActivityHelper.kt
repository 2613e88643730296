package navigation

import android.app.Activity
import android.content.Intent
import com.galbenia.jazzworld.usecase.main.MainActivity

/** How a legacy side screen goes back home: the main screen, brought to the front over the screens above it. */
object ActivityHelper {

    @JvmStatic
    fun getHomeClass(): Class<out Activity> = MainActivity::class.java

    @JvmStatic
    fun navigateHome(activity: Activity, homeClass: Class<out Activity>) {
        val intent = Intent(activity, homeClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
