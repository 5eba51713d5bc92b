/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.solnoria.chatv2.ui.info.mediagallery

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class ChatMediaGalleryViewModel: BaseViewModel()
