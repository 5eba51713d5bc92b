/*
 * Wraps each tab and menu settings endpoint of BaseDependencies.menuSetting in an anonymous
 * NetworkBoundResource, typed by the BaseResponse payload that endpoint returns. Every resource
 * here reports isOfflineModel as false, returns null from loadFromDb and leaves saveCallResult
 * empty, so these objects neither read from nor write to local storage. Only createCall does work.
 * Each method's arguments are captured by its anonymous object and used when createCall runs, not
 * when the resource is built.
 */
package com.solnoria.android.ui.main.menu2.tab_setting

import solnoria.com.core_app.api.request.OrderMenuRequest
import solnoria.com.core_app.api.request.OrderMenuUpdate
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop.SettingTabResponse
import solnoria.com.core_app.data.model.shop.TabInfo
import io.reactivex.Flowable

class TabSettingRepository {

    fun getTabSettings(userId: Int, type: Int): NetworkBoundResource<BaseResponse<SettingTabResponse>> {
        // A new endpoint added to this class needs the same three no-storage overrides alongside
        // createCall, because all four are overridden in every resource built here.
        return object : NetworkBoundResource<BaseResponse<SettingTabResponse>>() {
            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<SettingTabResponse>>? = null

            override fun saveCallResult(data: Any) {

            }

            override fun createCall() = BaseDependencies.menuSetting.getTabSettings(userId, type)
        }
    }

    fun getMenus(userId: Int, type: Int): NetworkBoundResource<BaseResponse<List<TabInfo>>> {
        return object : NetworkBoundResource<BaseResponse<List<TabInfo>>>() {
            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<List<TabInfo>>>? = null

            override fun saveCallResult(data: Any) {

            }

            override fun createCall() = BaseDependencies.menuSetting.getMenus(userId, type)
        }
    }

    fun addMenu(userId: Int, name: String, type: Int): NetworkBoundResource<BaseResponse<TabInfo>> {
        return object : NetworkBoundResource<BaseResponse<TabInfo>>() {
            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<TabInfo>>? = null

            override fun saveCallResult(data: Any) {

            }

            override fun createCall() = BaseDependencies.menuSetting.addMenu(userId, name, type)
        }
    }

    /**
     * Unlike addMenu, this identifies the tab only by tabId and sends no userId or type.
     */
    fun updateMenu(tabId: Int, name: String): NetworkBoundResource<BaseResponse<TabInfo>> {
        return object : NetworkBoundResource<BaseResponse<TabInfo>>() {
            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<TabInfo>>? = null

            override fun saveCallResult(data: Any) {

            }

            override fun createCall() = BaseDependencies.menuSetting.updateMenu(tabId, name)
        }
    }

    fun orderMenu(data: List<OrderMenuUpdate>, type: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun saveCallResult(data: Any) {

            }

            /**
             * Here data is orderMenu's list, not the saveCallResult parameter of the same name,
             * whose scope ends with that method. The list and type are combined into one
             * OrderMenuRequest body.
             */
            override fun createCall() = BaseDependencies.menuSetting.orderMenu(OrderMenuRequest(data, type))
        }
    }
}
