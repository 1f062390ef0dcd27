/*
 * Gson maps a poll reply's JSON "status" and "response" fields into this object, with the response
 * as an untyped map.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AtomLinkPollResponse(
  @SerializedName("status")
    @Expose
    var status: String,

  @SerializedName("response")
    @Expose
    var response: Map<*, *>
)
