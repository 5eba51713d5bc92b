/*
 * Maps strings to friend suggestion kinds; from returns the first exact match, throwing
 * NoSuchElementException when none matches.
 */
package solnoria.com.core_app.data.model.suggestions

enum class TypeSuggestFriend(val value: String) {
    FRIEND("ASC"),
    FRIENDS("DESC"),
    MUTUAL_FRIENDS("");

    companion object {
        infix fun from(findValue: String): TypeSuggestFriend =
            TypeSuggestFriend.values().first { enum -> enum.value == findValue }
    }
}
