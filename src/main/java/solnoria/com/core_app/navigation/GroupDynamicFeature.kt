/*
 * Describes where each class of the group feature lives, by its fully qualified name as a string,
 * so nothing here imports those classes. Every object overrides pathActivityClass from
 * DynamicFeature by joining PACKAGE_NAME_GROUP with a subpackage and a class name. The objects
 * carry no other state and no behaviour of their own.
 */
package solnoria.com.core_app.navigation

/**
 * Being sealed, all subclasses sit in this file, so a when over GroupDynamicFeature can be
 * exhaustive without an else branch.
 */
sealed class GroupDynamicFeature : DynamicFeature() {

    object MembersManagementActivity : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.members_management.MembersManagementActivity"
    }


    object GroupInfoActivity : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.info.GroupInfoActivity"
    }

    object ManageGroupGoodsActivity : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.setting.manage_goods.ManageGroupGoodsActivity"
    }

    object InviteMemberActivity : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.members_management.invite_members.InviteMemberActivity"
    }

    object GroupVideoActivity : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.detail.video.GroupVideoActivity"
    }

    object DetailGroupActivity : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.detail.DetailGroupActivity"
    }

    object BanPostingActivity : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.detail.BanPostingActivity"
    }

    /**
     * Despite the property name, the value need not name an activity: this one, the two
     * repositories below and the two fragments name other kinds of class.
     */
    object GroupRepository : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.detail.GroupRepository"
    }

    object MembersManagementRepository : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.members_management.MembersManagementRepository"
    }

    object InviteMemberRepository : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.members_management.invite_members.InviteMemberRepository"
    }

    object BusinessGroupFragment : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.tab_group.BusinessGroupFragment"
    }
    /**
     * For example, this resolves to com.solnoria.android.group.home.GroupFragment.
     */
    object GroupFragment : GroupDynamicFeature() {
        override val pathActivityClass: String =
            "$PACKAGE_NAME_GROUP.home.GroupFragment"
    }

    companion object {
        /**
         * Differs from this file's own package; changing it moves every path above. Nested objects
         * may read this private constant because it belongs to their enclosing class.
         */
        private const val PACKAGE_NAME_GROUP = "com.solnoria.android.group"
    }
}
