package analytics

/** The offer types and state that the magic-bundle view model sets on the offers it subscribes. */
object BundleType {
    @JvmStatic fun getIrBundle(): String = "ir_bundles"
    @JvmStatic fun getCatalogBundle(): String = "catalog_bundle"
}
