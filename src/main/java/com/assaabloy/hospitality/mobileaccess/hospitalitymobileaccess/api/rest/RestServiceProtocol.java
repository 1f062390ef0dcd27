/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation, and each call fills path segments, the Authorization header and a converted body
 * from its arguments. Every method has a plain return type, so each call runs on the calling
 * thread and blocks until the parsed response comes back. Guest and app-instance calls share the
 * /guest/{guestId}/app-instance/{appInstance} prefix, and reservation calls add further segments
 * to it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.model.LockInfo;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.AppInstanceGuestRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.ConsentUpdateRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.GuestRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.ReservationUpdateRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ConsentVersionResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ForceUpdateResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestCreationResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.common.ApiVoidResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.common.ResourceResponse;

/**
 * Package-private, so only classes in this package can refer to the protocol directly.
 */
interface RestServiceProtocol {

    @GET("/consent-version")
    ConsentVersionResponse getLegalConsentVersion();

    /**
     * This path is also used by updateGuestForAppInstance, deleteAppInstance and addAppInstance.
     * The HTTP verb alone picks the operation; here it is PATCH carrying the consent body.
     */
    @PATCH("/guest/{guestId}/app-instance/{appInstance}")
    ApiVoidResponse updateLegalConsentVersion(
            @Path("guestId") String guestId,
            @Path("appInstance") String appInstance,
            @Header("Authorization") String token,
            @Body ConsentUpdateRequest updateRequest);



    /**
     * Placeholders are matched by name, not by parameter order, so appType fills {app_type` even
     * though accommodationType is the third argument. For example, ("a","b","c","d") gives
     * /app/accommodation-type/c/app-type/a/platform/b/version/d/app-update.
     */
    @GET("/app/accommodation-type/{accommodation_type}/app-type/{app_type}/platform/{platform}/version/{version}/app-update")
    ForceUpdateResponse getForceUpdateRequirement(@Path("app_type") String appType,
                                                  @Path("platform") String platform,
                                                  @Path("accommodation_type") String accommodationType,
                                                  @Path("version") String version);

    /**
     * Returns the parsed list directly, with no wrapper response around it.
     */
    @GET("/guest/{guestId}/app-instance/{appInstance}/reservation")
    List<Reservation> getReservations(@Header("Authorization") String token,
                                      @Path("guestId") String guestId,
                                      @Path("appInstance") String appInstanceId);

    @PUT("/guest/{guestId}/app-instance/{appInstance}")
    ApiVoidResponse updateGuestForAppInstance(@Header("Authorization") String token,
                                              @Path("guestId") String guestId,
                                              @Path("appInstance") String appInstanceId,
                                              @Body AppInstanceGuestRequest request);

    @DELETE("/guest/{guestId}/app-instance/{appInstance}")
    ApiVoidResponse deleteAppInstance(@Header("Authorization") String token,
                                      @Path("guestId") String guestId,
                                      @Path("appInstance") String appInstanceId);

    /**
     * With encode = false the location is inserted verbatim, so its slashes stay path separators:
     * "guest/7/doc" becomes /guest/7/doc rather than one encoded segment. A location that starts
     * with a slash produces a path beginning with two slashes.
     */
    @GET("/{resourceLocation}")
    ResourceResponse getResourceAtLocation(@Header("Authorization") String token,
                                           @Path(value = "resourceLocation", encode = false) String resourceLocation);

    @PUT("/guest/{guestId}/app-instance/{appInstance}/reservation/{reservationId}")
    ApiVoidResponse updateReservation(@Header("Authorization") String token,
                                      @Path("guestId") String guestId,
                                      @Path("appInstance") String appInstanceId,
                                      @Path("reservationId") String reservationId,
                                      @Body ReservationUpdateRequest request);

    /**
     * PATCH with no body; the reservation is identified only by the path and the token.
     */
    @PATCH("/guest/{guestId}/app-instance/{appInstance}/reservation/{reservationId}")
    ApiVoidResponse requestKey(@Header("Authorization") String token,
                               @Path("guestId") String guestId,
                               @Path("appInstance") String appInstanceId,
                               @Path("reservationId") String reservationId);

    /**
     * Creates the guest/app-instance link with POST. The header argument is named for basic
     * credentials, unlike the token the other calls take.
     */
    @POST("/guest/{guestId}/app-instance/{appInstance}")
    ApiVoidResponse addAppInstance(@Header("Authorization") String basicHeader,
                                   @Path("guestId") String guestId,
                                   @Path("appInstance") String appInstance);

    /**
     * The map is sent as a single body object keyed by the map's keys. The path and header are
     * bound by annotation, so argument order only matters to callers.
     */
    @PATCH("/hotel/{hotel_id}/access-points")
    ApiVoidResponse sendLockInfo(
            @Path("hotel_id") String hotelId,
            @Header("Authorization") String token,
            @Body Map<String, LockInfo> lockInfo);

    /**
     * One of three calls that send no Authorization header, the others being
     * getLegalConsentVersion and getForceUpdateRequirement.
     */
    @POST("/guest")
    GuestCreationResponse createGuest(
            @Body GuestRequest request);
}
