/*
 * Turns an index into function applied to that list entry.
 */
package popup.golootlo

class ListItemLambda(
    val function: (Any?) -> Any?, val list:
    List<Any?>
) : Function1<Int, Any?> {

    override operator fun invoke(it: Int): Any? {
        return function(list.get(it))
    }
}
