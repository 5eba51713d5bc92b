/*
 * Wrapper holding one read-only list of Community items as listProduct.
 */
package com.solnoria.android.ui.detai_business.tab_shop

import solnoria.com.core_app.data.model.Community

class CategoryItems(val listProduct : List<Community>)
