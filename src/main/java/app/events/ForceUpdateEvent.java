package app.events;

/**
 * Sticky bus event with the force-update answer of the backend.
 */
public class ForceUpdateEvent {

    private final boolean forceUpdateRequired;

    public ForceUpdateEvent(boolean forceUpdateRequired) {
        this.forceUpdateRequired = forceUpdateRequired;
    }

    public boolean isForceUpdateRequired() {
        return forceUpdateRequired;
    }
}
