/*
 * Deserializes an assignment list from JSON that is either a bare array or an object holding the
 * array under "assignments", using a separate Gson that can read DateTime fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import model.Assignment;

class AssignmentConverter implements JsonDeserializer {
   @Override
   public List deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
      // The inner Gson has no list adapter registered, so the fromJson call below does not
      // re-enter this converter.
      GsonBuilder builder = new GsonBuilder();
      GsonTypeAdapters.registerDateTimeAdapter(builder);
      Gson gson = builder.create();

      // A wrapping object carries the list under "assignments".
      if (jsonElement.isJsonObject()) {
         // A missing key gives null here, and Gson then returns null rather than an empty list.
         jsonElement = (JsonElement)jsonElement.getAsJsonObject().get("assignments");
      }

      Type assignmentListType = new TypeToken<List<Assignment>>() {}.getType();
      Object assignments = gson.fromJson(jsonElement, assignmentListType);

      return (List)assignments;
   }
}
