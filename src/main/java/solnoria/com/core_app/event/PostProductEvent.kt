package solnoria.com.core_app.event

/**
 * Posted by PostProductService while a product is being posted or edited (edit, also read as
 * isEdit) and when that ends.
 */
class PostProductEvent {
    var type: Type? = null
    var edit: Boolean = false

    val isEdit: Boolean
        get() = edit

    enum class Type {
        PROCESSING,
        SUCCESS,
        FAIL
    }
}
