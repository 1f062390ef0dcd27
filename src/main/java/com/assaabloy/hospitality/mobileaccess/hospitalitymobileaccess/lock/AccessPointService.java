package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock;

import retrofit2.Response;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse;

import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Endpoint for the access points of a hotel.
 */
public interface AccessPointService {

  /**
   * Sends the given reports to the access points endpoint of the given hotel.
   */
  @PATCH(value = "guest/hotel/{hotel_id}/access-points")
  Object fetchAccessPoints(@Path(value = "hotel_id") String hotelId,
                           @Body List<DoorBatteryReport> list,
                           Continuation<? super Response<AtomLinkResponse>> continuation);

}
