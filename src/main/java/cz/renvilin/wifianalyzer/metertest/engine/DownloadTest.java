package cz.renvilin.wifianalyzer.metertest.engine;

import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * One download worker. It keeps requesting the test file until it is cancelled or timeoutMs has
 * passed, and reports byte counts to the shared result.
 */
public final class DownloadTest extends Thread {
   private final int threadId;
   private final MeterTestResult result;
   private final MeterTestServer server;
   private final boolean useSSL;
   private final int timeoutMs;
   /**
    * Volatile because cancel runs on another thread while run polls this flag between reads.
    */
   private volatile boolean forceStop;
   private volatile boolean finished;
   private volatile boolean failed;

   public DownloadTest(MeterTestServer server, boolean useSSL, int threadId, MeterTestResult result, int timeoutMs) {
      super();
      this.server = server;
      this.useSSL = useSSL;
      this.threadId = threadId;
      this.result = result;
      this.timeoutMs = timeoutMs;
   }

   public final void cancel() {
      this.forceStop = true;
   }

   public final boolean getFailed() {
      return this.failed;
   }

   public final boolean getFinished() {
      return this.finished;
   }

   public final boolean getForceStop() {
      return this.forceStop;
   }

   @Override
   public void run() {
      int port;
      long now;
      long unreportedBytes = 0L;
      if (useSSL) {
         port = server.getPortHttps();
      } else {
         port = server.getPortHttp();
      }
      String proto = useSSL ? "https" : "http";
      // 262144 bytes is 256 KiB, the same size as the stream buffer below.
      byte[] buffer = new byte[262144];
      long startTime = SystemClock.elapsedRealtime();
      long lastUpdateTime = startTime;
      // Downloads the test file repeatedly, reporting the received bytes every 200 ms until the timeout.
      while (!this.forceStop) {
         BufferedInputStream stream = null;
         try {
            // A fresh random value per request keeps any cache from answering it. threadId tells
            // parallel workers' requests apart.
            long random = Math.round(Math.random() * 999999);
            URLConnection connection = new URL(
                  proto + "://" + server.getHostname() + ":" + port + "/f-50000.png?i=" + threadId + "&s=" + random)
                  .openConnection();
            // Both timeouts are half again the test length, so they outlast the whole test. For
            // example, 8000 ms gives 12000 ms.
            connection.setConnectTimeout((int) (timeoutMs * 1.5F));
            connection.setReadTimeout((int) (timeoutMs * 1.5F));
            // Asks for uncompressed content, so the counted bytes are the bytes actually
            // transferred.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setUseCaches(false);
            connection.setDoOutput(false);
            connection.setDoInput(true);
            stream = new BufferedInputStream(connection.getInputStream(), 262144);
            boolean reading = true;

            while (reading && !this.forceStop) {
               int read = stream.read(buffer);
               if (read == -1) {
                  reading = false;
               } else {
                  unreportedBytes += read;
               }

               now = SystemClock.elapsedRealtime();
               // Reports at most every 200 ms, plus once more when stopping so the last chunk is
               // not lost. unreportedBytes is then zeroed, so each report carries only the bytes since the
               // previous one.
               if (now >= lastUpdateTime + 200L || this.forceStop) {
                  this.result.storeDown(now, unreportedBytes);
                  unreportedBytes = 0L;
                  lastUpdateTime = now;
                  // The deadline is checked only when reporting. Setting forceStop here also ends
                  // the outer loop.
                  if (now >= startTime + this.timeoutMs || this.forceStop) {
                     this.forceStop = true;
                     reading = false;
                  }
               }
            }

            stream.close();
            // A completed file starts the next request at once. The timeout check below runs only
            // after a failure.
            continue;
         } catch (Exception e) {
            // A read that fails partway closes the stream, so its connection is not left open.
            if (stream != null) try { stream.close(); } catch (Exception ignored) { }
         }

         // A failed request is retried until the deadline. Bytes already counted stay in unreportedBytes and
         // go into the next report.
         if (!this.forceStop && SystemClock.elapsedRealtime() >= startTime + this.timeoutMs) {
            break;
         }
      }
      this.finished = true;
   }

   public final void setFailed(boolean failed) {
      this.failed = failed;
   }

   public final void setFinished(boolean finished) {
      this.finished = finished;
   }

   public final void setForceStop(boolean forceStop) {
      this.forceStop = forceStop;
   }
}
