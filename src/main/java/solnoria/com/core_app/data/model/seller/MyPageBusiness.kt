package solnoria.com.core_app.data.model.seller

/**
 * The user's business pages.
 */
class MyPageBusiness {
    var data: List<Shop>? = null
}
