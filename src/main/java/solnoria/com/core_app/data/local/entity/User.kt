/*
 * Holds a user profile whose fields are bound to JSON keys by name or by SerializedName, and
 * derives display avatar paths from it. The avatar path is chosen from three sources in a fixed
 * order. The personal and business avatars come from the first and second entries of admin_info.
 * Each derived value is exposed both as a property and as a get function, and JvmName keeps the
 * property getters apart from those functions on the JVM.
 */
package solnoria.com.core_app.data.local.entity

import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.menu.SubMenu
import solnoria.com.core_app.data.model.menu.UserMenu
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class User (

        var use_id: Int,

        var use_username: String?,

        var use_email: String?,

        var use_fullname: String?,

        var use_birthday: String?,

        var use_sex: Int,

        var use_address: String?,

        var use_province: Int,

        var use_district: Int,

        var user_district: Int,

        var use_phone: String?,

        var use_mobile: String?,

        var tax_code: String?,

        var tax_type: Int,

        var website: String?,

        var company_name: String?,

        var company_position: String?,

        var company_address: String?,

        var company_agent: String?,

        var business_field: String?,

        var avatar: String?,

        var cover: String?,

        var use_yahoo: String?,

        var use_skype: String?,

        var use_group: Int,

        var use_status: Int,

        var use_regisdate: Int,

        var use_message: String?,

        var parent_id: Int,

        var not_totalNotRead: Int,

        var id_card: String?,

        var af_key: String?,

        var province: Province?,

        var district: District?,

        var branch_number_count: Int,

        var bank_name: String?,

        var bank_add: String?,

        var account_name: String?,

        var num_account: String?,

        var district_code: String?,

        var link_shop_parent: String?,

        var shop_domain: String?,

        var domain_parent: String?,

        var link_aff: String?,

        var parent_group: Int,

        var shop: Shop?,

        var affiliate_level: Int,

        var admin_info: List<UserMenu>?,

        var admin_list_menu: List<SubMenu>?,

        var pathUserAvatar: String?,

        var is_set_password: Int?,

        @SerializedName("is_friend_by_mobilephone")
        var isFriendByMobilePhone: Int?,

        @SerializedName("updated_phonebook_at")
        var updatedPhonebookAt: String?
){

        // Declared in the body rather than the constructor, so it starts null and holds a value
        // only if it is assigned after construction.
        @SerializedName("user_avatar")
        var userAvatar: MediaHeader? = null

        // JvmName is needed because a property named avatarPath would otherwise get a JVM getter
        // with the same signature as the explicit getAvatarPath function.
        val avatarPath: String @JvmName("avatarPathValue") get() = getAvatarPath()
        // The property form callers read the two avatars in.
        val newAvatarPersonal: String @JvmName("newAvatarPersonalValue") get() = getNewAvatarPersonal()
        val newAvatarBusiness: String @JvmName("newAvatarBusinessValue") get() = getNewAvatarBusiness()

        // Priority is userAvatar media first, then pathUserAvatar, then avatar. A non-null but
        // empty pathUserAvatar still wins over avatar, because only null is tested.
        fun getAvatarPath(): String{
                var path = ""
                path = if (userAvatar != null){
                        check(userAvatar?.content?.thumbPath, value(userAvatar?.content?.imagePath))
                }
                else{
                        if (pathUserAvatar != null){
                                value(pathUserAvatar)
                        }
                        else {
                                value(avatar)
                        }
                }
                return path
        }

        fun getNewAvatarPersonal(): String {
                return value(admin_info?.firstOrNull()?.avatarPath)
        }

        fun getNewAvatarBusiness(): String {
                // getAt(1) targets the second admin_info entry. With fewer entries the result
                // depends on getAt, and a null list passes null to value.
                return value(admin_info?.getAt(1)?.avatarPath)
        }
}
