/*
 * Supplies Retrofit with converters backed by one Gson instance: for each request or response type
 * it asks Gson for a TypeAdapter and wraps it in the matching request or response converter.
 */
package gson;

import retrofit.Converter;
import retrofit.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
   public static GsonConverterFactory create(Gson gson) {
      // A null Gson is rejected here, at creation, instead of failing on the first conversion.
      if (gson == null) {
         throw new NullPointerException("gson == null");
      } else {
         return new GsonConverterFactory(gson);
      }
   }

   private final Gson gson;

   private GsonConverterFactory(Gson gson) {
      this.gson = gson;
   }

   @Override
   public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      // Annotations are ignored; the adapter depends on the type alone.
      TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
      return new GsonRequestBodyConverter(this.gson, adapter);
   }

   @Override
   public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
      return new GsonResponseBodyConverter(this.gson, adapter);
   }
}
