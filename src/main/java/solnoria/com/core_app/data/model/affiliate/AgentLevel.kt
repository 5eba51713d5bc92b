/*
 * Agent level with its name and member count.
 */
package solnoria.com.core_app.data.model.affiliate

data class AgentLevel(
    var level : Int,
    var numOfMember: Int,
    var name : String
) {
    /**
     * Member count starts at zero.
     */
    constructor(level: Int, name: String) : this(level, 0, name)
}
