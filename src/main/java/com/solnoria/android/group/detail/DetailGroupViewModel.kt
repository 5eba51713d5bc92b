/*
 * Drives the group detail screen: getGroupDetail loads one group, stores it with the user's role,
 * and splits it into separate LiveData values, each feeding one section of the screen. After each
 * load, logicDefault first clears the section values. Then exactly one of logicPublic,
 * logicPrivate or logicJoinedGroup fills them, chosen by whether the role counts as membership and
 * by the group's privacy. Join, invite and cover-upload calls share builderRepository and
 * compositeDisposable from BaseNewsViewModel and report failures on their own error LiveData;
 * accepting an invite reloads the whole detail. Group news and comment actions are separate
 * requests that pass their results straight to LiveData.
 */
package com.solnoria.android.group.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.group.GroupDetail
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.group.detail.midle_model.GroupAction
import com.solnoria.android.group.detail.midle_model.GroupGeneralInfo
import com.solnoria.android.group.detail.midle_model.GroupIntroduce
import com.solnoria.android.group.detail.midle_model.GroupMemberAvatar
import com.solnoria.android.group.detail.midle_model.GroupMemberInfo
import com.solnoria.android.group.detail.midle_model.GroupPrivacy
import com.solnoria.android.group.detail.midle_model.GroupTimeCreate
import com.solnoria.android.group.home.midle_model.Category
import com.solnoria.android.group.members_management.MembersManagementRepository
import com.solnoria.android.ui.base_news.BaseNewsViewModel
import com.solnoria.android.ui.comment.CommentRepository
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsRepository
import com.solnoria.android.ui.main.home.HomeRepository

/**
 * Holds one group at a time: groupDetail and role are overwritten on every load and read by the
 * helper methods, so those helpers give meaningful answers only after getGroupDetail has delivered
 * a group.
 */
class DetailGroupViewModel : BaseNewsViewModel() {

    /**
     * Each repository is created on first use, so a screen that never uploads a cover never builds
     * AddLinkAdsRepository.
     */
    private val groupRepository: GroupRepository by lazy { GroupRepository() }
    private val managementRepository: MembersManagementRepository by lazy { MembersManagementRepository() }
    private val homeRepository: HomeRepository by lazy { HomeRepository() }
    private val configureLinkRepository: AddLinkAdsRepository by lazy { AddLinkAdsRepository() }

    /**
     * Caps the avatar row, and the count includes the type 0 entry put first for members, so a
     * member sees that entry plus at most five member entries.
     */
    private val MAX_MEMBER_AVATAR = 6
    /**
     * Set only by getGroupDetail; buildGroupTabs reads its privacy, which is why getGroupDetail
     * stores it before any branch builds tabs.
     */
    var groupDetail: GroupDetail? = null
    /**
     * Starts at 0, which is not among the member codes 1 to 4, so before any load both userInGroup
     * and userCanEditGroup return false.
     */
    var role: Int = 0
    //    News
    val dataNews: MutableLiveData<News> by lazy { MutableLiveData<News>() }
    val errorNews: MutableLiveData<ErrorModel> by lazy { MutableLiveData<ErrorModel>() }


    val errorUpdateCover: MutableLiveData<ErrorModel> by lazy { MutableLiveData<ErrorModel>() }
    val errorActionGroup: MutableLiveData<ErrorModel> by lazy { MutableLiveData<ErrorModel>() }
    val groupSetting: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val groupGeneralInfo: MutableLiveData<GroupGeneralInfo> by lazy { MutableLiveData<GroupGeneralInfo>() }
    val groupMemberAvatar: MutableLiveData<GroupMemberAvatar> by lazy { MutableLiveData<GroupMemberAvatar>() }
    val groupTabs: MutableLiveData<List<Category>> by lazy { MutableLiveData<List<Category>>() }
    val groupWritePost: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val groupPrivacy: MutableLiveData<GroupPrivacy> by lazy { MutableLiveData<GroupPrivacy>() }
    val groupIntroduce: MutableLiveData<GroupIntroduce> by lazy { MutableLiveData<GroupIntroduce>() }
    val groupTimeCreate: MutableLiveData<GroupTimeCreate> by lazy { MutableLiveData<GroupTimeCreate>() }
    val groupMemberInfo: MutableLiveData<GroupMemberInfo> by lazy { MutableLiveData<GroupMemberInfo>() }
    val groupAction: MutableLiveData<GroupAction> by lazy { MutableLiveData<GroupAction>() }
    val groupNews: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The three arguments pass unchanged to groupRepository.getNews, and the result or error lands
     * in dataNews or errorNews.
     */
    fun getDataNews(groupId: Int, page: Int, datePage: Long) {
        // Turns the loading indicator off on the shared builder before this request.
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.execute(
                groupRepository.getNews(groupId, page, datePage),
                result = dataNews, error = errorNews
            )
        )
    }

    fun getGroupDetail(groupId: Int) {
        // The callback gets the group or null; on null nothing is assigned, so every LiveData
        // keeps the state of the previous load.
        compositeDisposable.add(builderRepository.executeNoLiveData(groupRepository.getGroupDetail(groupId)) { group ->
            if (group != null) {
                groupDetail = group
                // role must be stored before logicDefault and the branch, because userInGroup,
                // userCanEditGroup, mapMemberAvatars and buildGroupTabs all read it.
                role = group.currentRole()
                // Clearing first means any section a branch does not set ends up null instead of
                // showing data from an earlier load, for example after acceptInvite reloads the
                // group.
                logicDefault()

                // privacy 0: public group, 1: private group
                if (!userInGroup() && group.privacy == 0) {
                    logicPublic(group)
                } else if (!userInGroup() && group.privacy == 1) {
                    logicPrivate(group)
                } else {
                    logicJoinedGroup(group)
                }
            }
        })
    }

    /**
     * True only for role 1 or 3, both also member codes in userInGroup; it decides canEditCover in
     * logicJoinedGroup.
     */
    fun userCanEditGroup(): Boolean {
        role.also {
            return (listOf(3, 1).contains(it))
        }
    }

    /**
     * Roles 1 to 4 count as membership; any other value, such as the starting 0, is treated as not
     * in the group.
     */
    private fun userInGroup(): Boolean {
        role.also {
            return (listOf(3, 1, 2, 4)
                .contains(it))
        }
    }

    /**
     * groupGeneralInfo and groupNews are not reset here, but all three branches assign both, so
     * neither is left from an earlier load.
     */
    private fun logicDefault() {
        groupSetting.value = false
        groupMemberAvatar.value = null
        groupTabs.value = null
        groupWritePost.value = null
        groupPrivacy.value = null
        groupIntroduce.value = null
        groupTimeCreate.value = null
        groupMemberInfo.value = null
        groupAction.value = null
    }

    /**
     * For a non-member of a private group: header without the info button, the action area, the
     * introduction without view-all, privacy, creation date and member info. Avatars, tabs and
     * write-post stay null from logicDefault, groupSetting is false whatever the login state, and
     * groupNews is false.
     */
    private fun logicPrivate(group: GroupDetail) {
        groupSetting.value = false
        groupGeneralInfo.value = GroupGeneralInfo(
            coverPath = group.fullPath, name = group.name, posts = group.postCount,
            members = group.memberCount, canEditCover = false, isShowInfoButton = false, thread = group.thread
        )
        groupAction.value = GroupAction(role = role)

        groupIntroduce.value = GroupIntroduce(canViewAll = false, introduce = group.description.value())

        groupPrivacy.value =
            GroupPrivacy(privacy = group.privacy.value(), description = group.privacyDescription.value())
        groupTimeCreate.value = GroupTimeCreate.fromDateString(group.created.value())

        groupMemberInfo.value = GroupMemberInfo(
            canViewAll = !(group.privacy == 1 && !userInGroup()),
            totalMember = group.memberCount, listAdmin = group.listAdmins, listInspector = group.listInspector
        )
        groupNews.value = false
    }

    /**
     * For a non-member of a public group: avatars, tabs and the full introduction, but no cover
     * editing; groupSetting follows login state, and creation date, member info and write-post
     * stay null.
     */
    private fun logicPublic(group: GroupDetail) {
        groupSetting.value = Solnoria.isLogged()

        groupGeneralInfo.value = GroupGeneralInfo(
            coverPath = group.fullPath, name = group.name, posts = group.postCount,
            members = group.memberCount, canEditCover = false, thread = group.thread
        )
        groupMemberAvatar.value = mapMemberAvatars(group)
        groupAction.value = GroupAction(role = role)
        groupTabs.value = buildGroupTabs()

        groupIntroduce.value = GroupIntroduce(canViewAll = true, introduce = group.description.value())

        groupPrivacy.value =
            GroupPrivacy(privacy = group.privacy.value(), description = group.privacyDescription.value())
        groupNews.value = true
    }

    /**
     * For members: cover editing when userCanEditGroup allows it, plus the write-post entry.
     * groupAction, groupIntroduce, groupPrivacy, groupTimeCreate and groupMemberInfo stay null
     * from logicDefault.
     */
    private fun logicJoinedGroup(group: GroupDetail) {
        groupSetting.value = Solnoria.isLogged()

        groupGeneralInfo.value = GroupGeneralInfo(
            coverPath = group.fullPath, name = group.name, posts = group.postCount,
            members = group.memberCount, canEditCover = userCanEditGroup(), thread = group.thread
        )
        groupMemberAvatar.value = mapMemberAvatars(group)

        groupTabs.value = buildGroupTabs()
        groupWritePost.value = "write_post"
        groupNews.value = true
    }

    /**
     * The cast does not copy, so setting types and inserting the type 0 entry change
     * group.listMembers itself, which is also the list held in groupDetail.
     */
    private fun mapMemberAvatars(group: GroupDetail): GroupMemberAvatar {
        val listAvatars = group.listMembers as ArrayList<GroupMember>

        // Every real member starts as type 1; only the leading entry added below is type 0, and
        // only a cut-off last entry becomes type 2.
        listAvatars.forEach {
            it.type = 1
        }

        // Example: a non-member viewing a group of 4 gets 4 type 1 entries and no type 2, since 4
        // is not above 6.
        if (userInGroup()) {
            listAvatars.add(
                0,
                GroupMember(type = 0)
            )
        }
        // the last shown avatar turns into "see more" when the list is cut off
        val listMember = listAvatars.take(MAX_MEMBER_AVATAR).apply {
            // The last entry becomes type 2 only when more than MAX_MEMBER_AVATAR entries exist. For
            // example, a member in a group of 7 gives 8 entries; 6 are shown and the sixth becomes
            // type 2.
            forEach {
                if (last() == it && listAvatars.size > MAX_MEMBER_AVATAR) it.type = 2
            }
        }

        return GroupMemberAvatar(listMember = listMember)
    }

    /**
     * Roles 1, 2 and 3 get eight tabs, and every other role, including member role 4, gets the
     * first six. A group with privacy 1 adds the call tab at the end of either list, so role 2 in
     * a private group gives nine tabs and role 4 in a public group gives six.
     */
    private fun buildGroupTabs(): ArrayList<Category> {
        when (role) {
            1, 2, 3 -> {
                // Each label is found by passing the string resource text as a key to
                // LanguageAppManager.getTextWithKey.
                return arrayListOf(
                    Category(
                        R.drawable.ic_shoping,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_35)).value()
                    ),
                    Category(
                        R.drawable.ic_image,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_36)).value()
                    ),
                    Category(
                        R.drawable.icon_video_3,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_37)).value()
                    ),
                    Category(
                        R.drawable.ic_link,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_38)).value()
                    ),
                    Category(
                        R.drawable.ic_member,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_52)).value()
                    ),
                    Category(
                        R.drawable.ic_introduce,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_39)).value()
                    ),
                    Category(
                        R.drawable.ic_order,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_73)).value()
                    ),
                    Category(
                        R.drawable.ic_statistical,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_74)).value()
                    )
                ).apply {
                    if (groupDetail?.privacy == 1) {
                        add(
                            Category(
                                R.drawable.ic_call_video,
                                LanguageAppManager.getInstance()
                                    .getTextWithKey(getString(R.string.group_detail_91)).value()
                            )
                        )
                    }
                }

            }
            else -> return arrayListOf(
                Category(
                    R.drawable.ic_shoping,
                    LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_35)).value()
                ), Category(
                    R.drawable.ic_image,
                    LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_36)).value()
                ), Category(
                    R.drawable.icon_video_3,
                    LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_37)).value()
                ), Category(
                    R.drawable.ic_link,
                    LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_38)).value()
                ), Category(
                    R.drawable.ic_member,
                    LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_52)).value()
                ),
                Category(
                    R.drawable.ic_introduce,
                    LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_39)).value()
                )
            ).apply {
                if (groupDetail?.privacy == 1) {
                    add(
                        Category(
                            R.drawable.ic_call_video,
                            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_91))
                                .value()
                        )
                    )
                }
            }

        }
    }

    /**
     * On success the detail is fetched again rather than patched, so role and every section are
     * rebuilt for the new membership; failures go to errorActionGroup.
     */
    fun acceptInvite(groupId: Int) {
        compositeDisposable.add(builderRepository.executeNoLiveData(
            groupRepository.approveInviteRequest(groupId), errorActionGroup
        ) {
            getGroupDetail(groupId)
        })
    }

    /**
     * Only groupAction changes, to role 0; groupDetail and role keep their earlier values until
     * the next load.
     */
    fun rejectInvite(groupId: Int) {
        compositeDisposable.add(builderRepository.executeNoLiveData(
            groupRepository.rejectInviteRequest(groupId), errorActionGroup
        ) {
            groupAction.value = GroupAction(role = 0)
        })
    }

    /**
     * Sets groupAction to role 6 without reloading; the role field is unchanged, so userInGroup
     * answers as it did before the request.
     */
    fun requestJoinGroup(groupId: Int) {
        compositeDisposable.add(builderRepository.executeNoLiveData(
            groupRepository.addJoinRequests(groupId),
            errorActionGroup
        ) {
            groupAction.value = GroupAction(role = 6)
        })
    }

    /**
     * Puts groupAction back to role 0, the same state rejectInvite leaves.
     */
    fun cancelRequestJoinGroup(groupId: Int) {
        compositeDisposable.add(builderRepository.executeNoLiveData(
            groupRepository.cancelJoinRequests(groupId), errorActionGroup
        ) {
            groupAction.value = GroupAction(role = 0)
        })
    }

    /**
     * Two requests run in sequence: the image upload, then updateBanner with the returned file
     * name. A failure in either goes to errorUpdateCover.
     */
    fun uploadImage(groupId: Int, path: String, context: Context) {
        compositeDisposable.add(builderRepository.executeNoLiveData(
            configureLinkRepository.uploadImage(path, context), errorUpdateCover
        ) {
            // If the upload result has no originalImage, the second request is never made, and no
            // toast or error follows.
            it?.originalImage?.also { image ->
                compositeDisposable.add(builderRepository.executeNoLiveData(
                    groupRepository.updateBanner(groupId, image.file_name.value()), errorUpdateCover
                ) {
                    toast(getString(R.string.update_photo_success))
                    groupGeneralInfo.apply {
                        // This it is the group that update-banner answers with. The same object is set
                        // back to value so that observers get notified of the new cover.
                        value = value?.apply { coverPath = it?.fullPath.value() }
                    }
                })
            }
        })

    }

    //region comment post
    private val commentRepository: CommentRepository by lazy { CommentRepository() }
    private val likeComment: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    private val stateComment: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    private val deleteComment: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }


    /**
     * No builder flags are set here, unlike changeStateComments; the result goes straight into
     * likeComment.
     */
    fun likeComments(id: String, type: TypeHeader?) {
        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.likeComments(id, type),
                result = likeComment
            )
        )
    }

    /**
     * Loading and error display are switched on for the shared builder before this request.
     */
    fun changeStateComments(id: String, type: TypeHeader?) {
        builderRepository.isShowLoading(true)
        builderRepository.isShowError(true)
        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.changeStateComment(id, type),
                result = stateComment
            )
        )
    }

    /**
     * As in likeComments, the result is passed into deleteComment with no further handling and no
     * builder flags set.
     */
    fun deleteComments(id: String, type: TypeHeader?) {
        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.deleteComments(id, type),
                result = deleteComment
            )
        )
    }

    //endregion
}
