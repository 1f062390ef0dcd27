package app.model3;

/**
 * A value that may be there or not; Present is the one that wraps a value.
 */
public interface Maybe {

    boolean isPresent();

    Object getValue();
}
