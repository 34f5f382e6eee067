package com.example.novelsolution.live3dmap.voiceStreetView

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A list of items: each row inflates layoutRes and is held by a holderClass made through its
 * (View) constructor, which shows one item. setData shows a new list.
 */
class BaseRecyclerAdapter<T, VH : BaseRecyclerAdapter.Holder<T>>(private val layoutRes: Int, private val holderClass: Class<VH>) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()

    abstract class Holder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    fun setData(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            holderClass.getConstructor(View::class.java).newInstance(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
