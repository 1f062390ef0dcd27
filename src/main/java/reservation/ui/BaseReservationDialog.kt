package reservation.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.CalendarView
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationStateView
import pool.SharedElement

/**
 * One item of the reservation list, built from the given layout: the card for ongoing stays
 * (views) or the compact row for upcoming ones (listViews). Binding an id first clears the
 * transition names of the item it showed before.
 */
abstract class BaseReservationDialog(context: Context, layoutId: Int) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        // The list adds the item without layout params; it spans the list's width, so the card's
        // match_parent views get a width (under wrap_content they measured 0 and drew nothing).
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    protected val views: CardViews by lazy { CardViews(this) }

    protected val listViews: ListViews by lazy { ListViews(this) }

    protected open fun clearViews() {
    }

    protected open fun showReservationId(id: String) {
    }

    protected fun bindId(id: String) {
        clearViews()
        showReservationId(id)
    }

    open val sharedElements: List<SharedElement>
        get() = ArrayList()

    class CardViews(root: View) {
        val hotelNameText: TextView = root.findViewById(R.id.hotel_name_text)
        val hotelImage: ImageView = root.findViewById(R.id.hotel_image)
        val calendarView: CalendarView = root.findViewById(R.id.calendar_view)
        val reservationStateView: ReservationStateView = root.findViewById(R.id.reservation_state_view)
    }

    class ListViews(root: View) {
        val hotelNameText: TextView = root.findViewById(R.id.hotel_name_text)
        val hotelImage: ImageView = root.findViewById(R.id.hotel_image)
        val reservationStateView: ReservationStateView = root.findViewById(R.id.reservation_state_view)
        val dates = DateViews(root)
    }

    class DateViews(root: View) {
        val checkInText: TextView = root.findViewById(R.id.check_in_text)
        val checkOutText: TextView = root.findViewById(R.id.check_out_text)
        val roleLabel: TextView = root.findViewById(R.id.role_label)
    }
}
