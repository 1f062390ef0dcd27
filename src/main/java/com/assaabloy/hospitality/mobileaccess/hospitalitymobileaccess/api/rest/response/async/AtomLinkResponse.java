/*
 * Gson-mapped link from an asynchronous REST reply: a location to fetch next and an AtomPollOffset
 * saying how long to wait before fetching it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async;

import com.google.gson.annotations.SerializedName;

public class AtomLinkResponse
{
    @SerializedName( "location" )
    private String location;

    @SerializedName( "offset" )
    private AtomPollOffset offset;

    public AtomLinkResponse( final String location, final AtomPollOffset offset )
    {
        this.location = location;
        this.offset = offset;
    }

    public String getLocationWithoutPrefix()
    {
        // Strips one leading slash, so "/jobs/7" becomes "jobs/7"; null, empty and unprefixed
        // values are returned unchanged.
        if ( location != null && ( !location.isEmpty() ) && location.charAt( 0 ) == '/' )
        {
            return location.substring( 1 );
        }

        return location;
    }

    public AtomPollOffset getOffset()
    {
        return offset;
    }
}
