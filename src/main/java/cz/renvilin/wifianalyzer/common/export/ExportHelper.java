/*
 * Builds shareable exports of scan data: exportCSV writes one semicolon-separated row per
 * WifiNetwork, and exportScreenshot saves the current window as a PNG. Both write under the app's
 * private files directory and first delete earlier files whose names start with export-. They then
 * name the new file with a random number, wrap it in a FileProvider content URI and open a share
 * chooser that grants read access. An exception on either path ends in an export_failed toast.
 */
package cz.renvilin.wifianalyzer.common.export;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.domain.model.WifiNetwork;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public final class ExportHelper {
    public static final ExportHelper INSTANCE = new ExportHelper();

    private ExportHelper() {
    }

    public static CharSequence formatSignalHistoryEntry(WifiNetwork network, int index) {
        return signalHistoryEntry(network, index);
    }

    private static final CharSequence signalHistoryEntry(WifiNetwork network, int index) {
        // Returns one history cell: a stored 0 prints as "-" and any other value as its number, so
        // {-55, 0} gives -55 then "-". The index must be inside the signalHistory array, or the
        // lookup throws.
        int rssi = network.getSignalHistory()[index];
        return rssi == 0 ? "-" : String.valueOf(rssi);
    }

    public final void exportCSV(Activity activity, List<WifiNetwork> networks) {
        // Any Exception while writing or sharing is caught and reported to the user in a toast.
        try {
            // getUriForFile later throws if this directory is not covered by the provider's
            // configured paths, and that exception lands in the catch.
            File tablesDir = new File(activity.getFilesDir(), "tables");
            if (!tablesDir.exists()) {
                tablesDir.mkdirs();
            }

            // Removing earlier export- files first keeps old exports from piling up in this
            // directory.
            cleanDir(tablesDir, "export-");

            // nextInt(10000) yields 0 to 9999, for example export-wifilist-427.csv.
            String fileName = "export-wifilist-" + Random.Default.nextInt(10000) + ".csv";
            File outputFile = new File(tablesDir, fileName);

            // try-with-resources flushes and closes the writer before the file is handed to the
            // share intent.
            try (FileWriter writer = new FileWriter(outputFile)) {
                // The header has eleven named columns, and like every data row it ends with a
                // trailing semicolon.
                writer.append("ssid;mac;channel;frequency;frequency_center_1;frequency_center_2;channelwidth_mhz;signal_strength;capabilities;quality;history;\n");

                for (WifiNetwork network : networks) {
                    // Only the SSID goes through csvField. The other fields are written in their
                    // plain string form.
                    writer.append(csvField(network.getSsid()) + ";");
                    writer.append(network.getBssid() + ";");
                    writer.append(network.getChannel() + ";");
                    writer.append(network.getFrequency() + ";");
                    writer.append(network.getCenterFreq0() + ";");
                    writer.append(network.getCenterFreq1() + ";");
                    // The stored width code is converted to MHz, so this column holds a number
                    // such as 80.
                    writer.append(channelWidthMhz(network.getChannelWidth()) + ";");
                    writer.append(network.getSignalLevel() + ";");
                    writer.append(network.getCapabilities() + ";");
                    writer.append(network.getQuality() + ";");
                    
                    // This builds one value per index from 0 until getHistoryCount(), formats each
                    // with formatSignalHistoryEntry, and joins them with commas into a single
                    // field, for example -60,-,-72.
                    String historyStr = CollectionsKt.joinToString(RangesKt.until(0, network.getHistoryCount()), ",", "", "", -1, "...", i -> formatSignalHistoryEntry(network, i));
                    
                    writer.append(historyStr + ";");
                    writer.append("\n");
                }
            }

            // Sdílení přes FileProvider
            Uri uri = FileProvider.getUriForFile(
                activity, 
                activity.getPackageName() + ".fileprovider", 
                outputFile
            );

            // The content URI uses the authority packageName + ".fileprovider". The
            // read-permission flag below lets the receiving app open it without any storage
            // permission.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/csv");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.export_download_subject));
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.export_download_body));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            
            // Wrapping the intent in a chooser shows the app picker every time instead of a saved
            // default.
            activity.startActivity(Intent.createChooser(intent, "Share via"));

        } catch (Exception e) {
            Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** A name holding the separator, a quote or a line break is quoted, with its quotes doubled. */
    private static String csvField(String value) {
        // For example, a;b becomes "a;b", and say "hi" becomes "say ""hi""". The (?s) flag lets .
        // cross line breaks, so a newline anywhere in the name is detected.
        return value.matches("(?s).*[;\"\r\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
    }

    /**
     * An 80+80 MHz channel is written as 160. Any other code is written as 20.
     */
    private final int channelWidthMhz(int internalWidth) {
        switch (internalWidth) {
            case ScanResult.CHANNEL_WIDTH_20MHZ: return 20;
            case ScanResult.CHANNEL_WIDTH_40MHZ: return 40;
            case ScanResult.CHANNEL_WIDTH_80MHZ: return 80;
            case ScanResult.CHANNEL_WIDTH_160MHZ: return 160;
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ: return 160;
            case ScanResult.CHANNEL_WIDTH_320MHZ: return 320;
            default: return 20;
        }
    }

    public final void exportScreenshot(Activity activity) {
        try {
            // Snímek pohledu (viewport)
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();

            rootView.setDrawingCacheEnabled(true);
            Bitmap drawingCache = rootView.getDrawingCache();
            if (drawingCache == null) return;

            // The copy drops alpha by using RGB_565 and stays valid after the drawing cache is
            // released below.
            Bitmap bitmap = drawingCache.copy(Bitmap.Config.RGB_565, false);
            if (bitmap == null) return;
            rootView.setDrawingCacheEnabled(false);

            File imagesDir = new File(activity.getFilesDir(), "images");
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }

            cleanDir(imagesDir, "export-");

            String fileName = "export-wifianalyzer-" + Random.Default.nextInt(10000) + ".png";
            File outputFile = new File(imagesDir, fileName);

            try (FileOutputStream os = new FileOutputStream(outputFile)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }

            Uri uri = FileProvider.getUriForFile(
                activity, 
                activity.getPackageName() + ".fileprovider", 
                outputFile
            );

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.export_screenshot_subject));
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.export_screenshot_body));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // setFlags replaces any existing flags with only the read grant.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            
            activity.startActivity(Intent.createChooser(intent, "Share via"));

        } catch (Exception e) {
            Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private final void cleanDir(File dir, String prefix) {
        // listFiles returns null when dir is not a readable directory, and in that case nothing is
        // deleted.
        File[] files = dir.listFiles();
        if (files == null) return;
        
        // Deletes every file in the directory whose name starts with the prefix
        ArrayList<File> matching = new ArrayList<>();
        for (File f : files) {
            String name = f.getName();
            if (name.startsWith(prefix)) {
                matching.add(f);
            }
        }
        // The results of delete are ignored, so a file that cannot be removed is simply left in
        // place.
        for (File f : matching) {
            f.delete();
        }
    }
}
