/*
 * Declares an empty class; PermissionViewModel only creates an instance of it.
 */
package com.solnoria.android.ui.main.user_post.permission

class PermissionRepository
