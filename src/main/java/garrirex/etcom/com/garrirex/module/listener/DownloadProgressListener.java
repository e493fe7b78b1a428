/*
 * Callback reporting bytes read, total content length and a completion flag.
 */
package garrirex.etcom.com.garrirex.module.listener;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
