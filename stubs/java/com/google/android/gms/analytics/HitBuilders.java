// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics, which the registry
// here doesn't serve): only the builders and members the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Both builders here use plain keys and set no hit type, unlike Google Analytics, whose builders
 * set &t and keys such as &ec.
 */
public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class ExceptionBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public ExceptionBuilder setDescription(String description) {
            hit.put("description", description);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
