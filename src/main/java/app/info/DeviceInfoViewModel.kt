/*
 * Builds a list of label/value pairs describing connectivity, manufacturer, model and OS version,
 * and publishes it through LiveData. getInfoText flattens the current list into text, so loadInfo
 * must run first or the text is empty.
 */
package app.info

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.access.AccessService

class DeviceInfoViewModel(private val networkMonitor: AccessService) : ViewModel() {
    private val infoData = MutableLiveData<ArrayList<Pair<String, String>>>()
    fun getInfo(): LiveData<ArrayList<Pair<String, String>>> {
        return infoData
    }

    /**
     * Each pair becomes one "label: value" line ending in a newline; with no loaded list the
     * result is an empty string.
     */
    fun getInfoText(): String {
        var infoText = ""
        infoData.value?.forEach {
            infoText += "${it.first}: ${it.second}\n"
        }
        return infoText
    }

    fun loadInfo() {
        val listInfo = ArrayList<Pair<String, String>>()
        listInfo.add(Pair("Internet connection", networkMonitor.isOnline().toString()))
        listInfo.add(Pair("Manufacturer", Build.MANUFACTURER))
        listInfo.add(Pair("Model", Build.MODEL))
        listInfo.add(Pair("Android Version", Build.VERSION.SDK_INT.toString()))
        listInfo.add(Pair("Android Release", Build.VERSION.RELEASE))
        listInfo.add(Pair("Application version", ""))
        infoData.value = listInfo
    }
}
