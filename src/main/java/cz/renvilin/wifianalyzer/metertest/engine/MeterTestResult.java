package cz.renvilin.wifianalyzer.metertest.engine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Collects timestamped byte samples from the download and upload workers and turns them into
 * speeds. It also holds ping, phase and progress.
 */
public final class MeterTestResult {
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
   private final List<Pair<Long, Long>> downValues;
   private final List<Pair<Long, Long>> upValues;
   private long lastDownUpdateTime;
   private long lastUpUpdateTime;
   private final long updateIntervalMs;

   public MeterTestResult() {
      Long zero = 0L;
      this._pingMs = StateFlowKt.MutableStateFlow(zero);
      this.pingMs = this._pingMs;
      this._downloadKBps = StateFlowKt.MutableStateFlow(zero);
      this.downloadKBps = this._downloadKBps;
      this._uploadKBps = StateFlowKt.MutableStateFlow(zero);
      this.uploadKBps = this._uploadKBps;
      this._phase = StateFlowKt.MutableStateFlow(MeterTestResult.Phase.IDLE);
      this.phase = this._phase;
      this._progress = StateFlowKt.MutableStateFlow(0.0F);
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
         Iterator<Pair<Long, Long>> iterator = downValues.iterator();

         long totalBytes = 0;
         while (iterator.hasNext()) {
            totalBytes += ((Number)iterator.next().getSecond()).longValue();
         }

         long elapsedMs = ((Number)CollectionsKt.last(downValues).getFirst()).longValue()
                 - ((Number)CollectionsKt.first(downValues).getFirst()).longValue();
         if (elapsedMs > 0) {
            MutableStateFlow<Long> flow = _downloadKBps;
            // Integer bytes per millisecond equals kilobytes per second. For example, 5,000,000
            // bytes over 2000 ms gives 2500.
            Long speed = totalBytes / elapsedMs;
            flow.setValue(speed);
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
         for(i = 0L; iterator.hasNext(); i += ((Number)((Pair<?, ?>)iterator.next()).getSecond()).longValue()) {
         }

         long elapsedMs = ((Number)CollectionsKt.last(upValues).getFirst()).longValue()
                 - ((Number)CollectionsKt.first(upValues).getFirst()).longValue();
         if (elapsedMs > 0) {
            MutableStateFlow<Long> flow = _uploadKBps;
            Long speed = i / elapsedMs;
            flow.setValue(speed);
         }
      }

   }

   public final StateFlow<Long> getDownloadKBps() {
      return this.downloadKBps;
   }

   public final float getDownloadMbps() {
      // Converts kilobytes per second to megabits. For example, 2500 × 8 / 1000 = 20.0.
      return (float)((Number)this.downloadKBps.getValue()).longValue() * 8.0F / (float)1000;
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
      return (float)((Number)this.uploadKBps.getValue()).longValue() * 8.0F / (float)1000;
   }

   /**
    * Samples are cleared, while lastDownUpdateTime and lastUpUpdateTime keep their values.
    */
   public final void reset() {
      Long zero = 0L;
      this._pingMs.setValue(zero);
      this._downloadKBps.setValue(zero);
      this._uploadKBps.setValue(zero);
      this._phase.setValue(MeterTestResult.Phase.IDLE);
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
    * value1 is the sample time and value2 its byte count. Every sample is kept, but the speed is
    * recomputed at most once per updateIntervalMs of sample time. Synchronized so concurrent
    * callers do not interleave the list update and the time check.
    */
   public final synchronized void storeDown(long value1, long value2) {
      downValues.add(new Pair<>(value1, value2));
      if (value1 - lastDownUpdateTime >= updateIntervalMs) {
         lastDownUpdateTime = value1;
         recalculateDown();
      }
   }

   /**
    * Same as storeDown, for upload samples.
    */
   public final synchronized void storeUp(long value1, long value2) {
      upValues.add(new Pair<>(value1, value2));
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

      private static final EnumEntries<Phase> $ENTRIES = EnumEntriesKt.enumEntries(values());

      public static EnumEntries<Phase> getEntries() {
         return $ENTRIES;
      }
   }
}
