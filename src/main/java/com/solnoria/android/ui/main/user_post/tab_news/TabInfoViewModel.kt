/*
 * Exposes the tab list as LiveData to TabInfoActivity. getTabInfo passes the repository's resource
 * and that LiveData to builderRepository.execute and adds the returned Disposable to
 * compositeDisposable, so each call starts a new tracked request.
 */
package com.solnoria.android.ui.main.user_post.tab_news

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop.TabInfo

class TabInfoViewModel : BaseViewModel() {

    private var tabInfoRepository = TabInfoRepository()

    private var tabInfo: MutableLiveData<List<TabInfo>> = MutableLiveData()

    fun tabInfo(): MutableLiveData<List<TabInfo>> {
        return tabInfo
    }

    fun getTabInfo(userId: Int, isShop: Int) {
        compositeDisposable.add(
                builderRepository.execute(tabInfoRepository.getMeMenu(userId, isShop), tabInfo)
        )
    }
}
