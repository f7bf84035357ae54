/*
 * Recycler adapter over string items, creating an ImgViewHolder for every row regardless of view
 * type.
 */
package com.brarotra.djmfzj.activity

import android.view.ViewGroup
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder

class ImgAdapter : BaseRecyclerAdapter<String>() {

    override fun onCreateVHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<*> {
        return ImgViewHolder(parent)
    }


    override fun getItemCount(): Int {
        // Shows one extra row, clamped to 1–3: an empty list gives 1, one item gives 2, five items
        // give 3.
        return (super.getItemCount() + 1).coerceIn(1, 3)
    }
}
