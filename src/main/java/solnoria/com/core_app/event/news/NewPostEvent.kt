/*
 * Gson-mapped data class whose properties bind to snake_case JSON keys through SerializedName; the
 * two nullable id lists lack defaults, so callers must pass both.
 */
package solnoria.com.core_app.event.news

import com.google.gson.annotations.SerializedName

data class NewPostEvent(
	@SerializedName("excludes")
	var excludes: List<Int>?,
	@SerializedName("content_id")
	var contentId: Int = 0,
	@SerializedName("user_id")
	var userId: Int = 0,
	@SerializedName("permission")
	var permission: Int = 0,
	@SerializedName("includes")
	var includes: List<Int>?
)
