package app.requests;

import json.JsonName;

/**
 * The arrival string is sent as given, without checks here.
 */
public class ArrivalRequest {

    @JsonName("arrival")
    private final String arrival;

    public ArrivalRequest(String arrival) {
        this.arrival = arrival;
    }
}
