/*
 * Adds no members of its own; all behaviour comes from BaseViewModel.
 */
package com.solnoria.android.ui.detail_collection.detail_member

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class DetailMemberViewModel : BaseViewModel()
