package solnoria.com.core_app.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * Utility class for GSON operations.
 * Provides centralized GSON instance and type-safe JSON conversion helpers.
 */
object GSONUtil {

    /**
     * Shared GSON instance with lenient parsing.
     * Lenient mode allows parsing of non-standard JSON (e.g., unquoted field names).
     */
    var gson: Gson = GsonBuilder()
        .setLenient()
        .create()

    /**
     * Parses a JSON string into an object of type T.
     * 
     * Uses reified type parameter to capture the generic type at runtime,
     * avoiding erasure issues that would otherwise require passing Class<T>
     * or using a type token directly.
     * 
     * @param json The JSON string to parse
     * @return Parsed object of type T
     * @throws JsonSyntaxException if JSON is malformed
     */
    inline fun <reified T> fromJson(json: String): T {
        // The anonymous subclass records the full generic type, e.g. List<User> rather than raw
        // List; this only works because the function is inline with a reified T.
        val type = object : TypeToken<T>() {}.type
        // gson is a var, so replacing it changes parsing for every caller of these helpers.
        return gson.fromJson<T>(json, type)
    }

    /**
     * Parses a JsonElement into an object of type T.
     * 
     * @param jsonElement The JsonElement to convert
     * @return Parsed object of type T
     */
    inline fun <reified T> fromJson(jsonElement: JsonElement): T {
        val type = object : TypeToken<T>() {}.type
        return gson.fromJson<T>(jsonElement, type)
    }

    /**
     * Converts an object to its JSON string representation.
     * 
     * @param any The object to serialize
     * @return JSON string representation of the object
     */
    fun toJson(any: Any): String {
        // A value whose static type is JsonElement binds to the overload below instead.
        return gson.toJson(any)
    }

    /**
     * Converts a JsonElement to its JSON string representation.
     * 
     * @param jsonElement The JsonElement to serialize
     * @return JSON string representation
     */
    fun toJson(jsonElement: JsonElement): String {
        return gson.toJson(jsonElement)
    }
}
