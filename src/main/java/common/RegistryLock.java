/*
 * The lock object that guards a session registry.
 */
package common;

public final class RegistryLock {
    public final int kind;

    public RegistryLock(int kind) {
        this.kind = kind;
    }
}
