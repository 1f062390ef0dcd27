package reservations;

/**
 * Bus event that enables or disables pull-to-refresh on the current reservation screen.
 */
public class PullToRefreshEvent {

    private final boolean enabled;

    public PullToRefreshEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
