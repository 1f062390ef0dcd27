/*
 * Gson-mapped wait interval, a count plus a TimeUnit, which getMillis turns into milliseconds.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class AtomPollOffset
{
    @SerializedName( "value" )
    private int value;

    @SerializedName( "unit" )
    private TimeUnit unit;

    public AtomPollOffset( final int value, final TimeUnit unit )
    {
        this.value = value;
        this.unit = unit;
    }

    public int getMillis()
    {
        // With no unit the value is already taken as milliseconds; with one, 3 SECONDS gives 3000,
        // and the long result is cast to int, so values above Integer.MAX_VALUE milliseconds wrap.
        if ( unit != null )
        {
            return (int) unit.toMillis( value );
        }

        return value;
    }

    public TimeUnit getUnit()
    {
        return unit;
    }

    public int getValue()
    {
        return value;
    }
}
