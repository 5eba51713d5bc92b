/*
 * Maps integer codes to suggestion kinds; from throws NoSuchElementException on unknown codes.
 */
package solnoria.com.core_app.data.model.suggestions

enum class TypeSuggest(val value: Int) {
    FRIEND(0),
    FOLLOW(1);

    companion object {
        infix fun from(findValue: Int): TypeSuggest =
            TypeSuggest.values().first { enum -> enum.value == findValue }
    }
}
