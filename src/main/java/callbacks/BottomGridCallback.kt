package callbacks

import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem

/** Taps on the faith home's top items and on its content rows (the Quran stream row's player buttons among them). */
interface BottomGridCallback {
    fun onBottomItemClick(ramzanItem: RamdanContentItem, pos: Int)
    fun onTopItemClick(islamic: IslamicModel, pos: Int)
    fun onPlayClick(islamic: RamdanContentItem, pos: Int)
    fun onPauseClick(islamic: RamdanContentItem, pos: Int)
    fun onNextClick(islamic: RamdanContentItem, pos: Int)
    fun onPreviouseClick(islamic: RamdanContentItem, pos: Int)
    fun onShareClick(ramzanItem: RamdanContentItem, pos: Int)
    fun onViewAllClick(islamic: RamdanContentItem, pos: Int)
}
