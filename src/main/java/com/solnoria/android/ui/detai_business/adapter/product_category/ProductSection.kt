/*
 * Pairs a section title with its list of Community items.
 */
package com.solnoria.android.ui.detai_business.adapter.product_category

import solnoria.com.core_app.data.model.Community

class ProductSection(var title: String, var data: List<Community>)
