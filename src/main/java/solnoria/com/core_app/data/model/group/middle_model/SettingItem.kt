package solnoria.com.core_app.data.model.group.middle_model

/**
 * A row of the group settings.
 */
class SettingItem {
    var icon: Int = 0

    var name: String? = null

    var count: Int = 0
}
