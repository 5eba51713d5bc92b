package com.solnoria.android.utils.login_social

/**
 * Request code for the sign-in result; it must differ from other codes this activity handles.
 */
private const val REQUEST_SIGN_IN = 5495
