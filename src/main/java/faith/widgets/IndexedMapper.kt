package faith.widgets

// Applies the transform to the list element at the given index
@Suppress("FunctionName")
fun IndexedMapper(transform: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? = { index -> transform(items[index]) }
