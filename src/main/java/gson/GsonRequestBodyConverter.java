/*
 * Serializes a value to a JSON request body: the TypeAdapter writes through a Gson JsonWriter into
 * a UTF-8 writer over an in-memory buffer, whose bytes become the body.
 */
package gson;

import retrofit.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import http.MediaType;
import http.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import bytestream.Buffer;

import jsonstream.JsonWriter;

final class GsonRequestBodyConverter implements Converter {
   private static final MediaType JSON_MEDIA_TYPE = MediaType.e("application/json; charset=UTF-8");

   private final Gson gson;
   private final TypeAdapter adapter;

   GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
      this.gson = gson;
      this.adapter = adapter;
   }

   @Override
   public RequestBody convert(Object value) throws IOException {
      Buffer buffer = new Buffer();
      OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
      JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
      this.adapter.write(jsonWriter, value);
      // Closing flushes the OutputStreamWriter's own buffer into the byte buffer; reading the
      // buffer before this could miss the tail of the JSON.
      jsonWriter.close();
      return RequestBody.create(JSON_MEDIA_TYPE, buffer.p0());
   }
}
