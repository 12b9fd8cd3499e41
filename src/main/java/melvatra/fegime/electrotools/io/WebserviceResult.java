/*
 * Outcome of an HTTP task: content changed, content unchanged, or any failure.
 */
package melvatra.fegime.electrotools.io;

public enum WebserviceResult {
    OK, NOT_MODIFIED, FAILED
}
