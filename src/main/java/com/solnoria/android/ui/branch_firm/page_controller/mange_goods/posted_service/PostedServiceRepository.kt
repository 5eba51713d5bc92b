/*
 * Declares an empty repository class with no members or behavior.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_service

class PostedServiceRepository
