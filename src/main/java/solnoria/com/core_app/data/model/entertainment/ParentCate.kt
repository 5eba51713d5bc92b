/*
 * Extends Cate with a nullable children list of further Cate entries.
 */
package solnoria.com.core_app.data.model.entertainment

class ParentCate : Cate() {
    var children: List<Cate>? = null
}
