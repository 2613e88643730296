package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The app's JSON mapping helper: builds a Gson-backed mapper that hands out typed adapters
 * reading a JSON string into a model class and writing a model back to JSON.
 */
object JsonMapper {

    /** Builds a mapper over a plain Gson instance. */
    class GsonBuilderHelper {
        fun build(): Mapper = Mapper(GsonBuilder().create())
    }

    /** Builds a mapper; same mapping as [GsonBuilderHelper]. */
    class Builder {
        fun build(): Mapper = Mapper(GsonBuilder().create())
    }

    class Mapper internal constructor(private val gson: Gson) {
        fun <T> adapter(type: Class<T>): Adapter<T> = Adapter(gson, type)
        fun <T> adapterOf(type: Class<T>): Adapter<T> = adapter(type)
        fun <T> typed(type: Class<T>): Adapter<T> = adapter(type)
        fun <T> forClass(type: Class<T>): Adapter<T> = adapter(type)
    }

    class Adapter<T> internal constructor(private val gson: Gson, private val type: Class<T>) {
        /** Reads [json] into the adapter's type; null or empty text gives null. */
        fun fromJson(json: String?): T? = if (json.isNullOrEmpty()) null else gson.fromJson(json, type)
        fun parse(json: String?): T? = fromJson(json)
        fun toJson(value: T?): String = gson.toJson(value)
    }
}
