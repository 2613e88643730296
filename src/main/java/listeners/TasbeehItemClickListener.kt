package listeners

import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel

/** Taps on the tasbeeh list: the user's own entries (open, edit, delete) and the server's popular ones. */
interface TasbeehItemClickListener {
    fun onItemClick(lansalor: LansalorModel, pos: Int)

    fun onEditClick(lansalor: LansalorModel, b: Int)

    fun onDeleteClick(lansalor: LansalorModel, b: Int)

    fun onServerItemClick(islamic: LansalorServerModel, pos: Int)
}
