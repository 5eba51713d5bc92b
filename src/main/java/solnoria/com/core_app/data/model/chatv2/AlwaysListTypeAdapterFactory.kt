/*
 * Gson factory that reads any java.util.List type element by element with the element type's own
 * adapter, and turns any non-array JSON value into a null list instead of failing. It returns an
 * adapter only for list types, so other types fall through to Gson's other factories. It only
 * reads: writing a non-null list throws.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class AlwaysListTypeAdapterFactory private constructor() : TypeAdapterFactory {
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        // MutableList::class.java is java.util.List, so this matches List and every implementation
        // such as ArrayList; returning null lets Gson try its other factories.
        if (!MutableList::class.java.isAssignableFrom(typeToken.rawType)) return null
        val elementType = resolveTypeArgument(typeToken.type)
        val elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType))
        // nullSafe consumes a JSON null and returns null before read runs, and writes a null list
        // as JSON null; only non-null writes reach the throwing write.
        return AlwaysListTypeAdapter(elementTypeAdapter).nullSafe() as TypeAdapter<T>
    }

    private class AlwaysListTypeAdapter<E>(private val elementTypeAdapter: TypeAdapter<E>) :
        TypeAdapter<MutableList<E>>() {
        override fun write(out: JsonWriter, list: MutableList<E>?) {
            throw UnsupportedOperationException()
        }

        // Anything that is not a JSON array is skipped and read as null
        @Throws(IOException::class)
        override fun read(jsonReader: JsonReader): MutableList<E>? {
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                val list: MutableList<E> = java.util.ArrayList()
                jsonReader.beginArray()
                while (jsonReader.hasNext()) {
                    list.add(elementTypeAdapter.read(jsonReader))
                }
                jsonReader.endArray()
                return list
            } else {
                // skipValue consumes the whole value, including nested objects, so the reader is
                // left at the next field. For example, "items": {"a":1} yields null and parsing
                // goes on.
                jsonReader.skipValue()
                return null
            }
        }
    }

    companion object {
        private fun resolveTypeArgument(type: Type): Type {
            // A raw List has no type argument, so its elements go through Gson's generic Object
            // adapter.
            if (type !is ParameterizedType) return Any::class.java
            // For List<ChatFile> this is ChatFile, the first and only argument.
            val elementType = type.actualTypeArguments[0]
            return elementType
        }
    }
}
