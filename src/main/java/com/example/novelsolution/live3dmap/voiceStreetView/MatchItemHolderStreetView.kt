package com.example.novelsolution.live3dmap.voiceStreetView

import android.content.Intent
import android.view.View
import android.widget.TextView

/**
 * One matched place of StreetViewVoice's list; a tap opens StreetViewActivity at that place.
 */
class MatchItemHolderStreetView(itemView: View) : BaseRecyclerAdapter.Holder<String>(itemView) {

    override fun bind(item: String) {
        (itemView as TextView).text = item
        itemView.setOnClickListener {
            it.context.startActivity(Intent(it.context, StreetViewActivity::class.java).putExtra("searchKeyStreet", item))
        }
    }
}
