package solnoria.com.core_app.data.model.group.middle_model

/**
 * A row of the group settings: its icon, its count (null hides the count) and its name.
 */
class SettingItem(var icon: Int = 0, var count: Int? = null, var name: String = "")
