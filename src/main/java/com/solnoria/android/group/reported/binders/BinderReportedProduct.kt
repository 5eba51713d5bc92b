/*
 * Declares an empty binder class with no members or behaviour.
 */
package com.solnoria.android.group.reported.binders

class BinderReportedProduct {
}
