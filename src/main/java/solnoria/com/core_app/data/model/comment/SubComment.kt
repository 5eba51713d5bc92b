/*
 * Gson model of one comment seen in its thread, with its ancestors and children. next has no
 * SerializedName and starts as false.
 */
package solnoria.com.core_app.data.model.comment

import com.google.gson.annotations.SerializedName

data class SubComment(var next: Boolean? = false,
                      @SerializedName("ancestors")
                      var ancestors: MutableList<Comment>?,
                      @SerializedName("self")
                      var self: Comment?,
                      @SerializedName("children")
                      var children: MutableList<Comment>?)
