/*
 * An OkHttp request body that streams a file in 2048-byte chunks and reports upload progress as a
 * percentage on the main thread. Each chunk written posts a ProgressUpdater that carries the
 * running byte count. Failures while reading or writing go to the listener's onError and are not
 * rethrown. The declared length is the file's length when contentLength is called.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressUpLoadBody extends RequestBody {

    private UploadCallbacks mListener;
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private File mFile;
    private String mPath;

    public ProgressUpLoadBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) {
        FileInputStream in = null;

        try {
            long fileLength = mFile.length();
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            in = new FileInputStream(mFile);
            long uploaded = 0;
            // Bound to the main looper, so progress callbacks run on the UI thread whatever thread
            // OkHttp writes on. They run asynchronously and can arrive after writeTo has returned.
            Handler handler = new Handler(Looper.getMainLooper());
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // A new runnable per chunk captures the count at that moment. For a 5000-byte file
                // the reports are 40, 81 and 100.
                handler.post(new ProgressUpdater(uploaded, fileLength));
            }
        } catch (Exception e) {
            mListener.onError();
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    mListener.onError();
                    e.printStackTrace();
                }
            }
        }
    }

    private class ProgressUpdater implements Runnable {

        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {

            // Multiplies before dividing, in long arithmetic, and the result is truncated. An
            // empty file posts no update.
            mListener.onProgressUpdate((int) (100 * mUploaded / mTotal));
        }
    }

    /**
     * Callbacks for the listener. The percentages passed run from 0 to 100.
     */
    public interface UploadCallbacks {

        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }
}
