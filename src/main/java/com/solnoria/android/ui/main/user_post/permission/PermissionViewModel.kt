/*
 * Supplies PermissionActivity's permission list: getPermissions assigns DataFactory's list to a
 * LiveData, and observers of permissions() receive it.
 */
package com.solnoria.android.ui.main.user_post.permission

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.news_post.PermissionPost

import com.solnoria.android.utils.DataFactory

class PermissionViewModel: BaseViewModel() {

    private val permissionRepository = PermissionRepository()
    private val permissions = MutableLiveData<List<PermissionPost>>()

    fun permissions() : MutableLiveData<List<PermissionPost>> = permissions

    fun getPermissions() {
        // Assigning value is a synchronous setValue, which LiveData requires on the main thread.
        permissions.value = DataFactory.getPermissionPost()
    }

}
