/*
 * Declares an empty class with no members or behavior.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload.models

class ModelFile
