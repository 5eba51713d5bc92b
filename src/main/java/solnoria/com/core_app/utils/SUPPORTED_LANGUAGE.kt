/*
 * Maps five app languages to their ISO 639-1 codes; from returns null for unknown codes.
 */
package solnoria.com.core_app.utils

enum class SUPPORTED_LANGUAGE(
    val value: String
) {
    VIETNAMESE("vi"),
    ENGLISH("en"),
    KOREAN("ko"),
    JAPANESE("ja"),
    CHINESE("zh");


    companion object {


        fun from(findValue: String): SUPPORTED_LANGUAGE? = values().find { it.value == findValue }

    }

}
