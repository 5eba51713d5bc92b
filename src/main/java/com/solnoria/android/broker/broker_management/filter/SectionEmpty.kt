/*
 * Plain InfiniteEmpty subclass used as the broker list's empty-state section.
 */
package com.solnoria.android.broker.broker_management.filter

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty

class SectionEmpty : InfiniteEmpty()
