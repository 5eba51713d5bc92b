/*
 * Declares a class with no properties or methods, so it carries no data.
 */
package com.solnoria.android.ui.tab_detail.videos

class EmptyModel()
