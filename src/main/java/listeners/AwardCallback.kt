package listeners

import com.galbenia.jazzworld.appmodels.shakeandwin.ShakeRewards

/** A tap on one of Shake & Win's rewards. */
interface AwardCallback {
    fun onAwardClick(award: ShakeRewards)
}
