/*
 * Answers a method call once.
 */
package platform;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
