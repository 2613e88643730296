package app.dailyreward3

import android.content.Context
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse

/** Tells the user, on a check-in state, that the rewards API reset a broken streak. */
object DailyRewardNoticeDialog {
    fun show(context: Context, response: DranoTecStateResponse) {
        if (response.was_reset == true) {
            setSnackStateWithDefaults(message = context.getString(R.string.daily_check_in_streak_reset))
        }
    }
}
