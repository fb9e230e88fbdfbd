/*
 * Stand-in for the analytics SDK's LogBuilders: each builder builds a log's fields from what it is
 * given.
 */
package com.samsung.context.sdk.samsunganalytics;

import java.util.Map;
import java.util.TreeMap;

public class LogBuilders {

    private LogBuilders() {
    }

    public static class EventBuilder {
        private final Map<String, String> mFields = new TreeMap<>(Map.of("type", "event"));

        public EventBuilder setScreenView(String screenId) {
            mFields.put("screen", screenId);
            return this;
        }

        public EventBuilder setEventName(String eventId) {
            mFields.put("event", eventId);
            return this;
        }

        public EventBuilder setEventValue(long value) {
            mFields.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return new TreeMap<>(mFields);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> mFields = new TreeMap<>(Map.of("type", "screen"));

        public ScreenViewBuilder setScreenView(String screenId) {
            mFields.put("screen", screenId);
            return this;
        }

        public Map<String, String> build() {
            return new TreeMap<>(mFields);
        }
    }

    public static class QuickSettingBuilder {
        private final Map<String, String> mFields = new TreeMap<>(Map.of("type", "setting"));

        public QuickSettingBuilder set(String key, int value) {
            return set(key, String.valueOf(value));
        }

        public QuickSettingBuilder set(String key, String value) {
            mFields.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new TreeMap<>(mFields);
        }
    }
}
