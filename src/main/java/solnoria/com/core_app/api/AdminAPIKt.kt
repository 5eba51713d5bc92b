/*
 * Relative endpoint paths for AdminAPI; they are const because annotation arguments must be
 * compile-time constants, and JvmName fixes the generated class name.
 */
@file:JvmName("AdminAPIKt")

package solnoria.com.core_app.api

const val SET_STATUS_CONTENT = "admin/content/set-status"
const val SET_STATUS_USER = "admin/user/set-status"

const val DELETE_CONTENT = "admin/content/delete/{id}"
const val BLOCK_GROUP = "permission/block-group/{groupId}"
const val DISABLE_SHOW_HOME_BY_USER = "permission/user/disable-show-home-page"

const val SET_SHOW_HOME_WITH_FRIENDS = "permission/user/set-show-on-homepage-with-friends"

const val LANGUAGE_APP = "admin/i18n/language-content/language-pair"
const val VERSION_LANGUAGE_APP = "system/configuration"

const val CHANGE_SHOW_ON_HOMEPAGE = "admin/user/change-show-on-homepage"
