/*
 * Receives the outcome of a profile install.
 */
package diagnostics;

public interface InstallReporter {
    void reportResult(int code, Object data);

    void reportDiagnostic();
}
