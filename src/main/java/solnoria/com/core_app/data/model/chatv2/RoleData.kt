/*
 * Holds a single fromRole value, zero unless given to the constructor.
 */
package solnoria.com.core_app.data.model.chatv2

class RoleData {
    var fromRole = 0

    constructor()

    constructor(from: Int) : this() {
        this.fromRole = from
    }
}
