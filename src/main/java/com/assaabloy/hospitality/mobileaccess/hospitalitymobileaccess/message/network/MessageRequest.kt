package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network

import com.google.gson.annotations.SerializedName

/**
 * Body of MessageApi.sendMessage. A null conversationId starts the reservation's conversation.
 */
class MessageRequest(
  @SerializedName("reservationId")
    val reservationId: String?,

  @SerializedName("conversationId")
    val conversationId: String?,

  @SerializedName("text")
    val text: String
)
