/*
 * Shows deep links in a RecyclerView, one row per link with its name and, when present, a logo
 * fetched through the given ImageLoader. The caller supplies the list through updateDeepLinks and
 * sets onItemClickListener. Item count, row binding and click lookups all read the same deepLinks
 * field. A click looks up the link at the row's current position and hands it to the listener.
 */
package app.deeplinks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.DeepLink

class DeepLinkAdapter(private val imageDownloader: ImageLoader) : RecyclerView.Adapter<DeepLinkAdapter.ViewHolder>() {
    var onItemClickListener: ((DeepLink) -> Unit)? = null
    private var deepLinks: List<DeepLink> = emptyList()

    fun updateDeepLinks(deepLinks: List<DeepLink>) {
        this.deepLinks = deepLinks
    }

    override fun getItemCount() = deepLinks.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val link = deepLinks[position]
        holder.nameView.text = link.name
        // Only links that come with a logo get one loaded
        if (link.logoFileName != null) {
            imageDownloader.loadAppLogo(link.id, holder.logoView)
        } else {
            // Rows are recycled, so a row that earlier showed a link with a logo would keep that
            // image unless it is cleared here.
            holder.logoView.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_deep_link_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoView: ImageView = itemView.findViewById(R.id.imageview_deep_link_app_logo)
        val nameView: TextView = itemView.findViewById(R.id.textview_deep_link_app_name)

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, not at bind time, so it follows
                // later moves. NO_POSITION means the row is being removed or is not laid out yet,
                // and the click is then ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener?.invoke(deepLinks[position])
                }
            }
        }
    }
}
