/*
 * Holds one feedback submission for Gson; each SerializedName fixes the JSON key, so renaming a
 * property leaves the wire format unchanged.
 */
package app.feedback

import com.google.gson.annotations.SerializedName

data class Feedback(
    @SerializedName("text") private var text: String,
    @SerializedName("platform") private var platform: String,
    @SerializedName("osVersion") private var osVersion: String,
    @SerializedName("applicationName") private var applicationName: String,
    @SerializedName("applicationVersion") private var applicationVersion: String,
    @SerializedName("dataVersion") private var dataVersion: Int
)
