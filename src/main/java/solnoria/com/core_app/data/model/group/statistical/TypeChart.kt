/*
 * Lists four chart kinds: store, post, order and revenue.
 */
package solnoria.com.core_app.data.model.group.statistical

enum class TypeChart{
    TYPE_STORE,
    TYPE_POST,
    TYPE_ORDER,
    TYPE_REVENUE
}
