/*
 * A future that is only ever cancelled.
 */
package r0;

import concurrent.CancellableResult;

import java.util.concurrent.CompletableFuture;

public final class m_2 extends CompletableFuture<Object> implements CancellableResult {
}
