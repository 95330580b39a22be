/*
 * Collects the parts of an EventContext.
 */
package builders;

import eventmodel.EventContext;

import priority.PriorityMapping;

public final class ContextBuilder {
    public String backendName;
    public PriorityMapping priority;
    public byte[] extras;

    /**
     * Passes the fields as they stand; any field never set stays null, because nothing is checked
     * here.
     */
    public EventContext build() {
        return new EventContext(backendName, priority, extras);
    }
}
