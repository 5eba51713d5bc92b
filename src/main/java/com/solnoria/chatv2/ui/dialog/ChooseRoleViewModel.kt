package com.solnoria.chatv2.ui.dialog

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.message_unread.CountMessageUnread
import com.solnoria.chatv2.ui.historychat.ThreadRepository

/**
 * Personal and shop unread counts are kept in separate LiveData so each badge updates on its own.
 */
class ChooseRoleViewModel : BaseViewModel() {
    val countUnreadMessagePersonal: MutableLiveData<CountMessageUnread> by lazy { MutableLiveData<CountMessageUnread>() }
    val countUnreadMessageShop: MutableLiveData<CountMessageUnread> by lazy { MutableLiveData<CountMessageUnread>() }
    private val threadRepository by lazy { ThreadRepository() }

    /**
     * isShop is sent as 1 (shop) or 0 (personal), the same codes as chatFrom. Errors and loading
     * are hidden because this only feeds badges.
     */
    fun getCountUnreadMessage(isShop: Boolean) {
        builderRepository.apply {
            isShowError(false)
            isShowLoading(false)
        }.also {
            compositeDisposable.addAll(
                it.execute(threadRepository.getCountUnreadMessagePersonalOrShop(if (isShop) 1 else 0), if (isShop) countUnreadMessageShop else countUnreadMessagePersonal),
            )
        }
    }
}
