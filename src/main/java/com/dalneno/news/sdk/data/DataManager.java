package com.dalneno.news.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK log events until they are sent.
 */
public class DataManager {

    private final List<LogEvent> logEvents = new ArrayList<LogEvent>();

    /**
     * A copy of the events kept now.
     */
    public synchronized List<LogEvent> getLogEvents() {
        return new ArrayList<LogEvent>(logEvents);
    }

    public synchronized void addLogEvent(LogEvent event) {
        logEvents.add(event);
    }

    public synchronized void removeLogEvents(List<LogEvent> events) {
        logEvents.removeAll(events);
    }

    /**
     * Puts events that could not be sent back in front of those kept since.
     */
    public synchronized void restoreLogEvents(List<LogEvent> events) {
        logEvents.addAll(0, events);
    }
}
