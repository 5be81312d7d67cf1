// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

/** A group of endpoints (one area of the API); ApiServer calls register once, in its constructor. */
public interface Area {

    void register(ApiServer server);
}
