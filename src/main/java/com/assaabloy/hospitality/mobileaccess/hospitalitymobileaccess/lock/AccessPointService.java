package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock;

import a6.E_2;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse;

import d6.a_2;
import d6.n_2;
import d6.s_2;

import java.util.List;

import z4.d_2;

/**
 * Endpoint for the access points of a hotel.
 */
public interface AccessPointService {

  /**
   * Sends the given reports to the access points endpoint of the given hotel.
   */
  @n_2(value = "guest/hotel/{hotel_id}/access-points")
  Object fetchAccessPoints(@s_2(value = "hotel_id") String hotelId,
                           @a_2 List<DoorBatteryReport> list,
                           d_2<? super E_2<AtomLinkResponse>> continuation);

}
