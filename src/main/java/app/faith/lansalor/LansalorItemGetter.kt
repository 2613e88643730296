/*
 * Index lookup over the server list that returns null for every index.
 */
package app.faith.lansalor

import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
class LansalorItemGetter(
    private val items: List<LansalorServerModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
