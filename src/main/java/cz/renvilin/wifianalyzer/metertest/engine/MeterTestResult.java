/*
 * Collects speed-test readings and publishes them as Kotlin StateFlows for observers: ping,
 * download and upload speed in KB/s, the current phase and a progress value. DownloadTest threads
 * pass (time, bytes) samples to storeDown, and upload samples arrive through storeUp. Each store
 * appends to its own list and, at most once per 200 ms of sample time, recomputes the average
 * speed over all stored samples and pushes it into the matching flow. Callers set ping, phase and
 * progress directly, and reset() returns every flow to its start value and empties both sample
 * lists.
 */
package cz.renvilin.wifianalyzer.metertest.engine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MeterTestResult {
   /**
    * Each private MutableStateFlow is exposed through a StateFlow field that points at the same
    * object, so outside code sees the read-only type and changes values only through this class's
    * setters.
    */
   private final MutableStateFlow<Long> _pingMs;
   private final StateFlow<Long> pingMs;
   private final MutableStateFlow<Long> _downloadKBps;
   private final StateFlow<Long> downloadKBps;
   private final MutableStateFlow<Long> _uploadKBps;
   private final StateFlow<Long> uploadKBps;
   private final MutableStateFlow<Phase> _phase;
   private final StateFlow<Phase> phase;
   private final MutableStateFlow<Float> _progress;
   private final StateFlow<Float> progress;
   /**
    * Each pair is (sample time in ms, bytes received since the previous report), and the list
    * grows for the whole test until reset() clears it.
    */
   private final List<Pair<Long, Long>> downValues;
   private final List<Pair<Long, Long>> upValues;
   /**
    * Sample time of the last recalculation, starting at 0, so the first sample with a time of 200
    * or more triggers one.
    */
   private long lastDownUpdateTime;
   private long lastUpUpdateTime;
   private final long updateIntervalMs;

   public MeterTestResult() {
      this._pingMs = StateFlowKt.MutableStateFlow(0L);
      this.pingMs = this._pingMs;
      this._downloadKBps = StateFlowKt.MutableStateFlow(0L);
      this.downloadKBps = this._downloadKBps;
      this._uploadKBps = StateFlowKt.MutableStateFlow(0L);
      this.uploadKBps = this._uploadKBps;
      this._phase = StateFlowKt.MutableStateFlow(Phase.IDLE);
      this.phase = this._phase;
      this._progress = StateFlowKt.MutableStateFlow(0.0F);
      this.progress = this._progress;
      this.downValues = new ArrayList<>();
      this.upValues = new ArrayList<>();
      this.updateIntervalMs = 200L;
   }

   // Average over all samples: bytes divided by the milliseconds between the first and last sample.
   private final void recalculateDown() {
      // With fewer than two samples there is no time span to divide by, so the flow keeps its
      // previous value.
      if (downValues.size() >= 2) {
         Iterator<Pair<Long, Long>> iterator = downValues.iterator();

         long totalBytes = 0;
         while (iterator.hasNext()) {
            totalBytes += iterator.next().getSecond();
         }

         // Example: samples (1000, 50000), (1200, 60000) and (1400, 40000) give 150000 bytes over
         // 400 ms, so 375 is published. One byte per millisecond equals one kilobyte per second,
         // and integer division drops any remainder.
         long elapsedMs = CollectionsKt.last(downValues).getFirst() - CollectionsKt.first(downValues).getFirst();
         // Guards against division by zero when the first and last samples share a timestamp.
         if (elapsedMs > 0) {
            _downloadKBps.setValue(totalBytes / elapsedMs);
         }
      }

   }

   /**
    * Same calculation as recalculateDown, applied to the upload samples and the upload flow.
    */
   private final void recalculateUp() {
      if (upValues.size() >= 2) {
         Iterator<Pair<Long, Long>> iterator = upValues.iterator();

         long totalBytes;
         for (totalBytes = 0L; iterator.hasNext(); totalBytes += iterator.next().getSecond()) {
         }

         long elapsedMs = CollectionsKt.last(upValues).getFirst() - CollectionsKt.first(upValues).getFirst();
         if (elapsedMs > 0) {
            _uploadKBps.setValue(totalBytes / elapsedMs);
         }
      }

   }

   public final StateFlow<Long> getDownloadKBps() {
      return this.downloadKBps;
   }

   public final float getDownloadMbps() {
      // Converts KB/s to megabits per second, for example 375 × 8 / 1000 = 3.0.
      return this.downloadKBps.getValue() * 8.0F / 1000;
   }

   public final StateFlow<Phase> getPhase() {
      return this.phase;
   }

   public final StateFlow<Long> getPingMs() {
      return this.pingMs;
   }

   public final StateFlow<Float> getProgress() {
      return this.progress;
   }

   public final StateFlow<Long> getUploadKBps() {
      return this.uploadKBps;
   }

   public final float getUploadMbps() {
      return this.uploadKBps.getValue() * 8.0F / 1000;
   }

   public final void reset() {
      this._pingMs.setValue(0L);
      this._downloadKBps.setValue(0L);
      this._uploadKBps.setValue(0L);
      this._phase.setValue(Phase.IDLE);
      this._progress.setValue(0.0F);
      this.downValues.clear();
      this.upValues.clear();
   }

   public final void setPhase(Phase phase) {
      _phase.setValue(phase);
   }

   public final void setPing(long pingMs) {
      this._pingMs.setValue(pingMs);
   }

   public final void setProgress(float progress) {
      this._progress.setValue(progress);
   }

   /**
    * time is the sample time and bytes its byte count. Every sample is kept, but the speed is
    * recomputed at most once per updateIntervalMs of sample time. Synchronized so concurrent
    * callers do not interleave the list update and the time check.
    */
   public final synchronized void storeDown(long time, long bytes) {
      downValues.add(new Pair<>(time, bytes));
      // The check uses sample time rather than the wall clock, so callers must pass rising times
      // from one clock, as DownloadTest does with SystemClock.elapsedRealtime. A time earlier than
      // the last recalculation is still stored but triggers no update.
      if (time - lastDownUpdateTime >= updateIntervalMs) {
         lastDownUpdateTime = time;
         recalculateDown();
      }
   }

   public final synchronized void storeUp(long time, long bytes) {
      upValues.add(new Pair<>(time, bytes));
      if (time - lastUpUpdateTime >= updateIntervalMs) {
         lastUpUpdateTime = time;
         recalculateUp();
      }
   }

   /**
    * IDLE is the start value and the one reset() restores; every other value comes from callers
    * through setPhase.
    */
   public enum Phase {
      IDLE,
      PING,
      DOWNLOAD,
      UPLOAD,
      DONE,
      ERROR
   }
}
