/*
 * Builds a Gson type adapter factory for one exact class and lets subclasses edit the JSON tree on
 * the way in and out. create answers only when the requested raw type equals the customized class,
 * so subclasses of that class are not matched. Each adapter delegates to the adapter Gson would
 * otherwise use. On write it builds the tree, calls beforeWrite, then writes the tree. On read it
 * parses a tree, calls afterRead, then binds the edited tree.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class CustomizedTypeAdapterFactory<C> implements TypeAdapterFactory {
    private final Class<C> customizedClass;

    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory doesn't handle the type, so Gson goes on to later
        // factories.
        return type.getRawType() == customizedClass
                ? (TypeAdapter<T>) createTypeAdapter(gson, (TypeToken<C>) type) : null;
    }

    public CustomizedTypeAdapterFactory(Class<C> customizedClass) {
        this.customizedClass = customizedClass;
    }

    /**
     * Receives the tree already produced from source; whatever the tree holds after this call is
     * what gets written.
     */
    protected void beforeWrite(C source, JsonElement toSerialize) {
        // override this
    }

    /**
     * Receives the parsed tree before binding; since nothing is returned, changes must be made in
     * place to affect the resulting object.
     */
    protected void afterRead(JsonElement deserialized) {
        // override this
    }

    /**
     * Returns a type adapter that writes the value emitted by {@code delegate} to
     * JSON, bracketed by calls to `beforeWrite` and `afterRead`.
     */
    private TypeAdapter<C> createTypeAdapter(final Gson context, final TypeToken<C> type) {

        // getDelegateAdapter skips this factory, so the delegate is the adapter that applies
        // without it and create is not re-entered for the same type.
        final TypeAdapter<C> delegate = context.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = context.getAdapter(JsonElement.class);

        return new TypeAdapter<C>() {

            @Override
            public void write(JsonWriter out, C value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                beforeWrite(value, tree);
                elementAdapter.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                afterRead(tree);
                return delegate.fromJsonTree(tree);
            }

        };
    }

}
