package flow.serialized;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Base for a source that is also an observer and can be wrapped so that its calls are serialized.
 */
public abstract class SerializingBase extends Observable implements Observer {



    /**
     * Returns this if it already serializes its calls, otherwise a new
     * {@code SerializedSubscriber} wrapping it.
     * @return this or a new {@code SerializedSubscriber} instance
     */

    public final SerializingBase serialized() {
        // The instanceof check stops a second wrapping, so calling serialized() on a wrapper
        // returns that same wrapper.
        return this instanceof SerializedSubscriber ? this : new SerializedSubscriber(this);
    }


}
