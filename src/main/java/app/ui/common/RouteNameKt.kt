package app.ui.common

/**
 * The route name an API endpoint is reported under: its path, without scheme, host, query or the
 * surrounding slashes (e.g. "https://host:8243/offers_service/get?x=1" gives "offers_service/get").
 */
fun toRouteName(endpoint: String): String {
    val path = if ("://" in endpoint) endpoint.substringAfter("://").substringAfter('/', "") else endpoint
    return path.substringBefore('?').trim('/')
}
