/*
 * Where events go: a backend name, a priority and optional extras.
 */
package eventmodel;

import builders.ContextBuilder;

import priority.PriorityMapping;

public final class EventContext {
    public final String backendName;
    public final PriorityMapping priority;
    public final byte[] extras;

    public EventContext(String backendName, PriorityMapping priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }
}
