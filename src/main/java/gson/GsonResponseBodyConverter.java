/*
 * Reads a response body into a value with the given TypeAdapter, requires that the JSON ends after
 * that value, and closes the body in all cases.
 */
package gson;

import retrofit.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import http.ResponseBody;

import java.io.IOException;

import jsonstream.JsonReader;
import jsonstream.JsonToken;

final class GsonResponseBodyConverter implements Converter {
   private final Gson gson;
   private final TypeAdapter adapter;

   GsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
      this.gson = gson;
      this.adapter = adapter;
   }

   @Override
   public Object convert(Object value) throws IOException {
      return this.convertBody((ResponseBody)value);
   }

   public Object convertBody(ResponseBody value) throws IOException {
      JsonReader jsonReader = this.gson.newJsonReader(value.charStream());

      Object converted;
      try {
         converted = this.adapter.read(jsonReader);
         // Anything but the end of the document after the value is an error, so a body holding
         // more than one value is not accepted silently.
         if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
            throw new JsonIOException("JSON document was not fully consumed.");
         }
      } finally {
         // The body is closed even when reading or the check throws.
         value.close();
      }

      return converted;
   }
}
