package cz.renvilin.wifianalyzer.metertest.engine;

import A3.b_2;

import T2.e_2;

import a3.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import u3.j;
import u3.n_2;
import u3.p_2;
import u3.r_2;

/**
 * Collects timestamped byte samples from the download and upload workers and turns them into
 * speeds. It also holds ping, phase and progress.
 */
public final class MeterTestResult {
   private final j _pingMs;
   private final p_2 pingMs;
   private final j _downloadKBps;
   private final p_2 downloadKBps;
   private final j _uploadKBps;
   private final p_2 uploadKBps;
   private final j _phase;
   private final p_2 phase;
   private final j _progress;
   private final p_2 progress;
   private final List<e_2> downValues;
   private final List<e_2> upValues;
   private long lastDownUpdateTime;
   private long lastUpUpdateTime;
   private final long updateIntervalMs;

   public MeterTestResult() {
      Long zero = 0L;
      this._pingMs = n_2.b(zero);
      this.pingMs = this._pingMs;
      this._downloadKBps = n_2.b(zero);
      this.downloadKBps = this._downloadKBps;
      this._uploadKBps = n_2.b(zero);
      this.uploadKBps = this._uploadKBps;
      this._phase = n_2.b(MeterTestResult.Phase.IDLE);
      this.phase = this._phase;
      this._progress = n_2.b(0.0F);
      this.progress = this._progress;
      this.downValues = new ArrayList<>();
      this.upValues = new ArrayList<>();
      // Matches the 200 ms reporting period of DownloadTest.
      this.updateIntervalMs = 200L;
   }

   // Average over all samples: bytes divided by the milliseconds between the first and last sample.
   private final void recalculateDown() {
      // Two samples are needed for a time span. If the span is zero, the previous speed is kept.
      if (downValues.size() >= 2) {
         Iterator<e_2> iterator = downValues.iterator();

         long totalBytes = 0;
         while (iterator.hasNext()) {
            totalBytes += ((Number)iterator.next().k).longValue();
         }

         long elapsedMs = ((Number)((e_2)U2.j.X0(downValues)).j).longValue()
                 - ((Number)((e_2)U2.j.R0(downValues)).j).longValue();
         if (elapsedMs > 0) {
            j flow = _downloadKBps;
            // Integer bytes per millisecond equals kilobytes per second. For example, 5,000,000
            // bytes over 2000 ms gives 2500.
            Long speed = totalBytes / elapsedMs;
            r_2 state = (r_2)flow;
            state.J(null, speed);
         }
      }

   }

   /**
    * Same calculation as recalculateDown, for the upload samples.
    */
   private final void recalculateUp() {
      if (upValues.size() >= 2) {
         Iterator iterator = upValues.iterator();

         long i;
         for(i = 0L; iterator.hasNext(); i += ((Number)((e_2)iterator.next()).k).longValue()) {
         }

         long elapsedMs = ((Number)((e_2)U2.j.X0(upValues)).j).longValue()
                 - ((Number)((e_2)U2.j.R0(upValues)).j).longValue();
         if (elapsedMs > 0) {
            j flow = _uploadKBps;
            Long speed = i / elapsedMs;
            r_2 state = (r_2)flow;
            state.J(null, speed);
         }
      }

   }

   public final p_2 getDownloadKBps() {
      return this.downloadKBps;
   }

   public final float getDownloadMbps() {
      // Converts kilobytes per second to megabits. For example, 2500 × 8 / 1000 = 20.0.
      return (float)((Number)this.downloadKBps.getValue()).longValue() * 8.0F / (float)1000;
   }

   public final p_2 getPhase() {
      return this.phase;
   }

   public final p_2 getPingMs() {
      return this.pingMs;
   }

   public final p_2 getProgress() {
      return this.progress;
   }

   public final p_2 getUploadKBps() {
      return this.uploadKBps;
   }

   public final float getUploadMbps() {
      return (float)((Number)this.uploadKBps.getValue()).longValue() * 8.0F / (float)1000;
   }

   /**
    * Samples are cleared, while lastDownUpdateTime and lastUpUpdateTime keep their values.
    */
   public final void reset() {
      j pingFlow = this._pingMs;
      Long zero = 0L;
      r_2 state = (r_2)pingFlow;
      state.J(null, zero);
      state = (r_2)this._downloadKBps;
      state.J(null, zero);
      state = (r_2)this._uploadKBps;
      state.J(null, zero);
      ((r_2)this._phase).I(MeterTestResult.Phase.IDLE);
      state = (r_2)this._progress;
      state.J(null, 0.0F);
      this.downValues.clear();
      this.upValues.clear();
   }

   public final void setPhase(Phase phase) {
      r_2 state = (r_2)_phase;
      state.J(null, phase);
   }

   public final void setPing(long pingMs) {
      r_2 state = (r_2)this._pingMs;
      state.J(null, pingMs);
   }

   public final void setProgress(float progress) {
      r_2 state = (r_2)this._progress;
      state.J(null, progress);
   }

   /**
    * value1 is the sample time and value2 its byte count. Every sample is kept, but the speed is
    * recomputed at most once per updateIntervalMs of sample time. Synchronized so concurrent
    * callers do not interleave the list update and the time check.
    */
   public final synchronized void storeDown(long value1, long value2) {
      downValues.add(new e_2(value1, value2));
      if (value1 - lastDownUpdateTime >= updateIntervalMs) {
         lastDownUpdateTime = value1;
         recalculateDown();
      }
   }

   /**
    * Same as storeDown, for upload samples.
    */
   public final synchronized void storeUp(long value1, long value2) {
      upValues.add(new e_2(value1, value2));
      if (value1 - lastUpUpdateTime >= updateIntervalMs) {
         lastUpUpdateTime = value1;
         recalculateUp();
      }
   }

   public enum Phase {
      IDLE,
      PING,
      DOWNLOAD,
      UPLOAD,
      DONE,
      ERROR;

      private static final a_2 $ENTRIES = b_2.n(values());

      public static a_2 getEntries() {
         return $ENTRIES;
      }
   }
}
