/*
 * Collects event fields in insertion order through the chained Configure setters; build wraps them
 * in an event whose toString renders a JSON object.
 */
package com.ralnerex.star.builder;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A track event; toString() is its JSON object text. */
public class EventBuilder {
    private final Map<String, Object> fields;

    private EventBuilder(Map<String, Object> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }

    public static class Configure {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        public Configure setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public Configure putString(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Configure putNumber(String key, Number value) {
            fields.put(key, value);
            return this;
        }

        /**
         * Hands over this same map rather than a copy, so puts made on the Configure after build
         * still change the built event's output.
         */
        public EventBuilder build() {
            return new EventBuilder(fields);
        }
    }
}
