/*
 * Static helpers that register the app's custom Gson adapters on a builder and return that same
 * builder, so calls can be chained before create.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.AccessPointTypeAdapter;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.joda.time.DateTime;

import model.Assignment;

public abstract class GsonTypeAdapters {
   /**
    * The DateTime type token is built once and reused for every registration.
    */
   private static final Type DATE_TIME_TYPE = new TypeToken<DateTime>() {}.getType();

   public static final GsonBuilder registerAccessPointAdapter(GsonBuilder builder) {
      return builder.registerTypeAdapterFactory(new AccessPointTypeAdapter());
   }

   public static final GsonBuilder registerAssignmentAdapter(GsonBuilder builder) {
      Type assignmentListType = new TypeToken<List<Assignment>>() {}.getType();

      // Registered only for the exact List<Assignment> type; other list types keep Gson's default
      // handling.
      return builder.registerTypeAdapter(assignmentListType, new AssignmentConverter());
   }

   public static final GsonBuilder registerDateTimeAdapter(GsonBuilder builder) {
      return builder.registerTypeAdapter(DATE_TIME_TYPE, new DateTimeConverter());
   }
}
