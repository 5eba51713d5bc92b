/*
 * Callback that receives the Suggestible carried by a clicked SocialSpan.
 */
package solnoria.com.core_app.data.model.mentions

interface OnClickSpan {

    fun onClick(suggestible: Suggestible)

}
