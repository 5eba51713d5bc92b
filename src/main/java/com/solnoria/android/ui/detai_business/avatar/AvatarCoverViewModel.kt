/*
 * An empty view model that exists only to satisfy the base activity.
 */
package com.solnoria.android.ui.detai_business.avatar

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class AvatarCoverViewModel : BaseViewModel()
