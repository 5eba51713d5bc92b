/*
 * Body wrapping a nullable list of PhoneBook entries under contacts.
 */
package solnoria.com.core_app.api.request.chat

class SyncContactRequest {
    var contacts: List<PhoneBook>? = null
}
