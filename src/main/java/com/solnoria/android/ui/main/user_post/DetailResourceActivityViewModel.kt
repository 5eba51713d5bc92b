/*
 * Empty view model that supplies DetailResourceActivity's required view-model type.
 */
package com.solnoria.android.ui.main.user_post

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class DetailResourceActivityViewModel : BaseViewModel() {
}
