/*
 * Builds a TheatreListFragment carrying the given category in its arguments under
 * KEY_THEATRE_CATEGORY.
 */
package com.garvarel.drama.fragment

import androidx.core.os.bundleOf
import com.garvarel.drama.bean.PlayletCategoryVo

fun createTheatreListFragment(category: PlayletCategoryVo): TheatreListFragment = TheatreListFragment().apply {
    arguments = bundleOf("KEY_THEATRE_CATEGORY" to category)
}
