/*
 * Holds shared session bookkeeping: a lock object, an insertion-ordered entry map, an
 * insertion-ordered pending set and a volatile released flag.
 */
package camera.registry;

import common.RegistryLock;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class SessionRegistry {

    public final RegistryLock lock = new RegistryLock(11);

    public final LinkedHashMap entries;

    public final LinkedHashSet pending;

    public volatile boolean released;

    public SessionRegistry() {
        entries = new LinkedHashMap();
        pending = new LinkedHashSet();
    }
}
