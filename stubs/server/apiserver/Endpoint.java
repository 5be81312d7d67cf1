// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/**
 * One registered path. The returned value becomes the reply's {@code data} (serialised with
 * {@link ApiServer#GSON}); a returned {@link Raw} is sent as it is, without the envelope.
 * Throw {@link ApiException} to answer with an error code.
 */
public interface Endpoint {

    Object handle(Request req) throws ApiException;
}
