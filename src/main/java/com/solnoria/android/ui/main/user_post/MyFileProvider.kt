/*
 * Subclasses AndroidX FileProvider and adds no behaviour.
 */
package com.solnoria.android.ui.main.user_post

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()
