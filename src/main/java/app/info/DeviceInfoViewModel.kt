package app.info

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.p_2
import androidx.lifecycle.r_2
import app.access.AccessService

class DeviceInfoViewModel(private val networkMonitor: AccessService) : ViewModel() {
    private val infoData = r_2()
    fun getInfo(): p_2 {
        return infoData
    }

    fun getInfoText(): String {
        var infoText = ""
        (infoData.e() as ArrayList<Pair<String, String>>?)?.forEach {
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
        infoData.l(listInfo)
    }
}
