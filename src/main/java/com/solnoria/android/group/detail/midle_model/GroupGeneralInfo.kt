/*
 * A mutable holder for a group's cover path, name, post and member counts, and chat threads, all
 * nullable. It also has two flags: cover editing defaults to off and the info button defaults to
 * shown.
 */
package com.solnoria.android.group.detail.midle_model

import solnoria.com.core_app.data.model.chat.ChatThreads

class GroupGeneralInfo(
    var coverPath: String? = null,
    var name: String? = null,
    var posts: Long? = null,
    var members: Long? = null,
    var canEditCover: Boolean = false,
    var isShowInfoButton: Boolean=  true,
    var thread : List<ChatThreads>? = null,
    )
