/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package zenbezo;

public interface PlaybackObserver {
}
