/*
 * Sorts ResourceResponse objects in ascending order of index via compareValues; equal indexes
 * compare as zero.
 */
package com.solnoria.android.service

import solnoria.com.core_app.api.response.ResourceResponse

class ResourceIndexComparator : Comparator<ResourceResponse> {
    override fun compare(o: ResourceResponse, o1: ResourceResponse): Int {
        return compareValues(o.index, o1.index)
    }
}
