/*
 * A result that may not be ready yet.
 */
package results;

import java.util.concurrent.Future;

public interface PendingResult extends Future<Object> {
}
