/*
 * Backs the group member screen. List and role-check requests go through builderRepository into
 * lazily created LiveData, which the UI reads through the three getter methods. Member changes
 * (remove, block, unblock, role change) are emitted over the shared chat socket and return nothing
 * here. Each request first calls isShowLoading(false) and then registers its subscription in
 * compositeDisposable.
 */
package com.solnoria.chatv2.ui.member

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.toInt
import com.solnoria.chatv2.ui.info.SettingP2PRepository

class GroupMemberViewModel : BaseViewModel() {

  /**
   * Reads are split between the two repositories: the member page comes from settingRepository,
   * while approvals and role checks come from groupMemberRepository.
   */
  private val settingRepository: SettingP2PRepository = SettingP2PRepository()
  private val groupMemberRepository: GroupMemberRepository = GroupMemberRepository()

  /**
   * Holds only the latest paged member response, since a LiveData keeps one value, so an observer
   * that wants an accumulated list must merge the pages itself.
   */
  private val listMemberData: MutableLiveData<BasePagingResponse<List<SimpleUser>>> by lazy {
    MutableLiveData<BasePagingResponse<List<SimpleUser>>>()
  }
  private val simpleUserData: MutableLiveData<SimpleUser> by lazy { MutableLiveData<SimpleUser>() }
  /**
   * Receives a failed checkRoleUser, kept apart from simpleUserData so the UI can tell a failed
   * role check from a successful one.
   */
  private val errorCheckRoleData: MutableLiveData<ErrorModel> by lazy { MutableLiveData<ErrorModel>() }

  /**
   * Resolved on first use, so a view model that only reads data never fetches the socket instance.
   */
  private val emitChatSocket: EmitChatSocket by lazy {
    EmitChatSocket.getInstance()
  }

  fun listMember(): MutableLiveData<BasePagingResponse<List<SimpleUser>>> {
    return listMemberData
  }

  fun simpleUser(): MutableLiveData<SimpleUser> {
    return simpleUserData
  }

  fun errorCheckRole(): MutableLiveData<ErrorModel> {
    return errorCheckRoleData
  }

  /**
   * nextPage is passed through as given and may be null; typeQuery and keyword default to 0 and an
   * empty string when the caller does not filter.
   */
  fun getListMemberInGroup(threadId: String, nextPage: String?, typeQuery: Int = 0, keyword: String = "") {
    builderRepository.isShowLoading(false)

    compositeDisposable.add(
        builderRepository.executeRoot(
            this.settingRepository.getListMember(1, threadId, nextPage, typeQuery, 0, keyword),
            listMemberData
        )
    )
  }

  /**
   * executeRoot gets a null target here, so no LiveData in this class receives the approval
   * result.
   */
  fun getListApproval(threadId: String) {
    builderRepository.isShowLoading(false)

    compositeDisposable.add(
        builderRepository.executeRoot(
            this.groupMemberRepository.getListApproval(threadId),
            null
        )
    )

  }

  /**
   * isShop is converted to an Int before the request; a success lands in simpleUserData and a
   * failure in errorCheckRoleData.
   */
  fun checkRoleUser(userId: Long, isShop: Boolean, threadId: String) {
    builderRepository.isShowLoading(false)

    compositeDisposable.add(
        builderRepository.execute(
            this.groupMemberRepository.checkRoleUser(userId, isShop.toInt(), threadId),
            simpleUserData, errorCheckRoleData
        )
    )
  }

  /**
   * This socket emit skips isShowLoading and compositeDisposable, unlike the requests above, and
   * no result comes back through this class.
   */
  fun removeMemberGroup(userIdReceive: Long, threadId: String, isShopReceive: Int) {
    emitChatSocket.removeMemberGroup(
        userIdReceive = userIdReceive,
        threadId = threadId,
        isShopReceive = isShopReceive
    )
  }

  fun blockUserGroup(threadId: String, userIdReceive: Long, isShopReceive: Int) {
    emitChatSocket.blockUserGroup(
        threadId,
        userIdReceive,
        isShopReceive
    )
  }

  /**
   * typeAdmin is forwarded unchanged; the arguments are positional here, while removeMemberGroup
   * uses named arguments.
   */
  fun changeRoleMember(threadId: String, userIdReceive: Long, isShopReceive: Int, typeAdmin: Int) {
    emitChatSocket.changeRoleMemberGroup(
        threadId, userIdReceive,  isShopReceive, typeAdmin
    )
  }

  fun unblockMember(threadId: String, userIdReceive: Long, isShopReceive: Int) {
    emitChatSocket.unblockMemberGroup(
        threadId,
        userIdReceive, isShopReceive
    )
  }

}
