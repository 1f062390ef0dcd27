package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Sends the battery state of a hotel's doors (same path as AccessPointService). The answer is an
 * atom link; the caller does not poll it.
 */
interface LockInfoApi {

    @PATCH("guest/hotel/{hotel_id}/access-points")
    suspend fun sendBatteryReports(
        @Path("hotel_id") hotelId: String,
        @Body reports: @JvmSuppressWildcards List<DoorBatteryReport>
    ): Response<AtomLinkResponse>
}
