package pool

import android.view.View
import androidx.core.util.Pair

/**
 * A view and its transition name, as an activity transition pairs them.
 */
typealias SharedElement = Pair<View, String>
