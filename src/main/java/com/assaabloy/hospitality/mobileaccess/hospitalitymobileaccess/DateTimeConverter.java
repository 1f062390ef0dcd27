/*
 * Converts Joda DateTime values to and from JSON strings: serialize casts to DateTime and prints
 * the full ISO-8601 form, and deserialize parses a string element back with DateTime.parse.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

class DateTimeConverter implements JsonSerializer, JsonDeserializer {

   @Override
   public JsonElement serialize(Object dateTime, Type type, JsonSerializationContext context) {
      return serializeDateTime((DateTime)dateTime, type, context);
   }

   @Override
   public DateTime deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
      // An element whose getAsString fails, such as an object or array, throws here instead of
      // yielding null.
      return DateTime.parse(jsonElement.getAsString());
   }

   public JsonElement serializeDateTime(DateTime dateTime, Type type, JsonSerializationContext context) {
      // The printed form keeps milliseconds and the zone offset, which DateTime.parse reads back.
      return (JsonElement)(new JsonPrimitive(ISODateTimeFormat.dateTime().print(dateTime)));
   }
}
