package app.model3;

import java.io.Serializable;

/**
 * An implementation of a Maybe interface which wraps a value.
 */
public final class Present implements Maybe, Serializable {

    // Actual contained value
    private final Object value;

    /**
     * Serialization succeeds only if the wrapped value is itself serializable.
     */
    public Present(Object v) {
        this.value = v;
    }

    /**
     * Check if a value is wrapped.
     *
     * @return true, present: a value is wrapped
     */
    @Override
    public boolean isPresent() {
        // This is true even when the wrapped value is null.
        return true;
    }

    /**
     * Get the wrapped object.
     *
     * @return the wrapped value
     */
    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // A null value prints as "null".
        return String.valueOf(getValue());
    }
}
