/*
 * Falls back to PERSONAL, or to a given default, when a TabType is null.
 */
@file:JvmName("TabTypeKt")

package com.solnoria.android.ui.tab_detail

fun TabType?.value(def: TabType= TabType.PERSONAL) : TabType = this ?: def
