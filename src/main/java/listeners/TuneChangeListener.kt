package listeners

import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel

/** A recitation chosen in the Quran streaming list, with its place in the list. */
interface TuneChangeListener {
    fun onTunePlayed(quranStreamModel: QuranStreamModel, position: Int)
}
