package events;

import app.access.UserRole;

import sync.ProgressState;

/**
 * A guest reservation or staff assignment (by id; null while enrolling) entering a progress stage.
 */
public class StateChangeEvent {

    private final UserRole role;

    private final String id;

    private final ProgressState state;

    public StateChangeEvent(UserRole role, String id, ProgressState state) {
        this.role = role;
        this.id = id;
        this.state = state;
    }

    public UserRole getRole() {
        return role;
    }

    public String getId() {
        return id;
    }

    public ProgressState getState() {
        return state;
    }
}
