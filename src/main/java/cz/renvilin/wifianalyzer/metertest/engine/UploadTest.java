package cz.renvilin.wifianalyzer.metertest.engine;

import android.os.SystemClock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * One upload worker, the twin of DownloadTest. It keeps posting random data to the server until it
 * is cancelled or timeoutMs has passed, and reports the bytes sent to the shared result.
 */
public final class UploadTest extends Thread {
   private static final int BODY_SIZE = 4 * 1024 * 1024;
   private static final int CHUNK = 65536;
   private final int threadId;
   private final MeterTestResult result;
   private final MeterTestServer server;
   private final boolean useSSL;
   private final int timeoutMs;
   private volatile boolean forceStop;
   private volatile boolean finished;

   public UploadTest(MeterTestServer server, boolean useSSL, int threadId, MeterTestResult result, int timeoutMs) {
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

   public final boolean getFinished() {
      return this.finished;
   }

   @Override
   public void run() {
      int port = useSSL ? server.getPortHttps() : server.getPortHttp();
      String proto = useSSL ? "https" : "http";
      byte[] chunk = new byte[CHUNK];
      new Random().nextBytes(chunk);
      long unreportedBytes = 0L;
      long startTime = SystemClock.elapsedRealtime();
      long lastUpdateTime = startTime;
      while (!this.forceStop) {
         try {
            long random = Math.round(Math.random() * 999999);
            HttpURLConnection connection = (HttpURLConnection) new URL(
                  proto + "://" + server.getHostname() + ":" + port + "/upload?i=" + threadId + "&s=" + random)
                  .openConnection();
            connection.setConnectTimeout((int) (timeoutMs * 1.5F));
            connection.setReadTimeout((int) (timeoutMs * 1.5F));
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Streamed, so the counted bytes are the bytes actually sent rather than buffered.
            connection.setFixedLengthStreamingMode(BODY_SIZE);
            OutputStream out = connection.getOutputStream();
            int sent = 0;
            while (sent < BODY_SIZE && !this.forceStop) {
               int n = Math.min(CHUNK, BODY_SIZE - sent);
               out.write(chunk, 0, n);
               sent += n;
               unreportedBytes += n;
               long now = SystemClock.elapsedRealtime();
               if (now >= lastUpdateTime + 200L) {
                  this.result.storeUp(now, unreportedBytes);
                  unreportedBytes = 0L;
                  lastUpdateTime = now;
                  if (now >= startTime + this.timeoutMs) {
                     this.forceStop = true;
                  }
               }
            }
            if (sent == BODY_SIZE) {
               out.close();
               connection.getInputStream().close();
            }
            connection.disconnect();
            continue;
         } catch (Exception e) {
         }
         if (!this.forceStop && SystemClock.elapsedRealtime() >= startTime + this.timeoutMs) {
            break;
         }
      }
      this.result.storeUp(SystemClock.elapsedRealtime(), unreportedBytes);
      this.finished = true;
   }
}
