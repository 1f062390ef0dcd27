/*
 * Adapts a list of label/value pairs into list rows, binding each pair's first and second strings
 * to the two text views of an inflated row layout. setInfoList replaces the whole list and asks
 * the list to redraw.
 */
package app.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R

class InfoAdapter(
    private val context: Context,
    private var infoList: ArrayList<Pair<String, String>>
) :
    BaseAdapter() {

    /**
     * Fetched from the context on the first getView call and reused afterwards.
     */
    private var inflater: LayoutInflater? = null
    private lateinit var infoTitleText: TextView
    private lateinit var infoSubText: TextView

    fun setInfoList(infoList: ArrayList<Pair<String, String>>) {
        this.infoList = infoList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return infoList.size
    }

    override fun getItem(i: Int): Any {
        return infoList[i]
    }

    /**
     * The position doubles as the row id.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (inflater == null)
            inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled row is rebound rather than inflated again; only a missing row is inflated
        // from the layout.
        if (view == null)
            view = inflater?.inflate(R.layout.item_info, null)
        if (view != null) {
            infoTitleText = view.findViewById(R.id.info_title)
            infoSubText = view.findViewById(R.id.info_value)
        }
        infoTitleText.text = infoList[i].first
        infoSubText.text = infoList[i].second
        return view!!
    }
}
