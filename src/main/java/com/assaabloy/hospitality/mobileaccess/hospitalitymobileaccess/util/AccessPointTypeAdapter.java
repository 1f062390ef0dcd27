/*
 * Registers with Gson for the access point model and rewrites its JSON before binding. An object
 * with no "name" gets its "id" value as the name and a numeric id of -1. On write, beforeWrite
 * only calls the default, which does nothing.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.VisionlineAccessPoint;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class AccessPointTypeAdapter extends CustomizedTypeAdapterFactory<VisionlineAccessPoint> {

    public AccessPointTypeAdapter() {
        super(VisionlineAccessPoint.class);
    }

    @Override
    protected void beforeWrite(VisionlineAccessPoint source, JsonElement toSerialize) {
        super.beforeWrite(source, toSerialize);
    }

    @Override
    protected void afterRead(JsonElement deserialized) {
        JsonObject jsonAccessPoint = deserialized.getAsJsonObject();

        JsonElement id = jsonAccessPoint.get("id");
        JsonElement name = jsonAccessPoint.get("name");

        // For example, {"id":"Lobby"} becomes {"name":"Lobby","id":-1}. This branch requires "id"
        // to be present whenever "name" is absent.
        if (name == null) {
            jsonAccessPoint.add("name", new JsonPrimitive(id.getAsString()));
            jsonAccessPoint.remove("id");
            jsonAccessPoint.add("id", new JsonPrimitive(-1));
        }

    }
}
