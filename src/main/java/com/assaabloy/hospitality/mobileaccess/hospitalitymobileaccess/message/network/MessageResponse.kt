package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network

import app.message.Message
import com.google.gson.annotations.SerializedName

/**
 * Gson serializes only messagesStore, under the messages key; the messages property has no backing
 * field to serialize.
 */
class MessageResponse(
  @SerializedName("id")
    var id: String,

    messages: List<Message>
) {

  // Stored and handed out as copies so callers cannot change the list held here
  @SerializedName("messages")
  private var messagesStore: ArrayList<Message> = ArrayList(messages)

  var messages: List<Message>
    get() = ArrayList(messagesStore)
    set(value) {
      messagesStore = ArrayList(value)
    }
}
