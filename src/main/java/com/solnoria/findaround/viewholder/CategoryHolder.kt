/*
 * CategoryHolder has no body, members or constructor parameters.
 */
package com.solnoria.findaround.viewholder

class CategoryHolder
