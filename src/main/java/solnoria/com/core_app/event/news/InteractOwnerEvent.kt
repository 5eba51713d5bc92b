/*
 * Non-data class holding a nullable Owner; equality compares instance identity, not the owner.
 */
package solnoria.com.core_app.event.news

import solnoria.com.core_app.data.model.Owner

class InteractOwnerEvent(val owner: Owner?)
