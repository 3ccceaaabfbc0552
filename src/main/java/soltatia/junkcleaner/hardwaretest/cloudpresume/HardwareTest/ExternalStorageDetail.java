/*
 * Shows how much space is used and free on the storage path that StoragePaths returns for the true
 * flag, plus counts of audio, video, image, zip, doc and pdf files found beneath it. The size
 * figures are computed synchronously in onCreate from StatFs and fill a progress bar and two text
 * views. The file counts come from StorageScanTask, which walks the tree in the background behind
 * a non-cancelable loading dialog and writes the six count fields that its onPostExecute then
 * shows. Each count helper recurses into every non-file entry and matches names by lowercase
 * extension.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.widget.TextView;

import com.moos.library.HorizontalProgressView;

import java.io.File;
import java.text.DecimalFormat;

import base.BaseActivity;
import storage.StoragePaths;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class ExternalStorageDetail extends BaseActivity {
    long totalSize, freeSize, usedPercent;
    TextView usedSpaceText, freeSpaceText, percentageText, videoCountText,
            audioCountText, picCountText, zipCountText, docCountText, pdfCountText;

    HorizontalProgressView storageProgressView;
    Dialog loadingDialog;
    /**
     * Picks the unit from the base-1024 logarithm: 1,572,864 gives log₁₀(1572864)/log₁₀(1024) ≈
     * 2.06, so 2 digit groups, 1572864/1024² = 1.5 and "1.5 MB"; 1023 gives 0 groups and "1,023
     * B". Sizes of zero or less return "0" before the logarithm, which would be undefined there.
     */
    public static String formatSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Long-returning StatFs getters start at API 18; older devices widen the int values.
     */
    public long getTotalBytes() {
        // A new StatFs is built on each call, so every call reads the file system's current
        // figures.
        StatFs sf = new StatFs(new File(StoragePaths.getStoragePath(this, true)).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            return sf.getBlockCountLong() * sf.getBlockSizeLong();
        }else {
            return (long) sf.getBlockCount() * (long) sf.getBlockSize();
        }
    }

    /**
     * Available blocks are the ones usable by the app, which can be fewer than the file system's
     * total free blocks.
     */
    public long getFreeBytes() {
        StatFs sf = new StatFs(new File(StoragePaths.getStoragePath(this, true)).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
        }else {
            return (long) sf.getAvailableBlocks() * (long) sf.getBlockSize();
        }
    }

    /**
     * Takes two separate StatFs readings, so the result can shift if storage changes between them.
     */
    public long getUsedBytes(){
        return getTotalBytes() - getFreeBytes();
    }
    /**
     * Written by StorageScanTask on its background thread and read by its onPostExecute on the UI
     * thread; they stay 0 until a scan sets them.
     */
    int videoCount, audioCount, picCount, zipCount, docCount, pdfCount;

    /**
     * Carries the running total in initial through the recursion; if listFiles returns null, as
     * for an unreadable entry, the total comes back unchanged. Starting from 0 on a folder holding
     * a.MP3 and sub/b.mp3 returns 2.
     */
    public int countMp3Files(File dir, int initial) {
        File[] dirs = dir.listFiles();
        if (dirs != null) {
            for (File dirent : dirs) {
                if (!dirent.isFile())
                    initial = countMp3Files(dirent, initial);
                else if (dirent.getName().toLowerCase().endsWith(".mp3"))
                    initial++;

            }
        }
        return initial;
    }
    public int countDocFiles(File dir, int initial) {
        File[] dirs = dir.listFiles();
        if (dirs != null) {
            for (File dirent : dirs) {
                if (!dirent.isFile())
                    initial = countDocFiles(dirent, initial);
                else if (dirent.getName().toLowerCase().endsWith(".doc"))
                    initial++;

            }
        }
        return initial;
    }
    public int countPdfFiles(File dir, int initial) {
        File[] dirs = dir.listFiles();
        if (dirs != null) {
            for (File dirent : dirs) {
                if (!dirent.isFile())
                    initial = countPdfFiles(dirent, initial);
                else if (dirent.getName().toLowerCase().endsWith(".pdf"))
                    initial++;

            }
        }
        return initial;
    }
    /**
     * Any of .png, .jpg or .jpeg counts, compared after lowercasing, so PHOTO.JPG matches.
     */
    public int countImageFiles(File dir, int initial) {
        File[] dirs = dir.listFiles();
        if (dirs != null) {
            for (File dirent : dirs) {
                if (!dirent.isFile())
                    initial = countImageFiles(dirent, initial);
                else if (dirent.getName().toLowerCase().endsWith(".png") ||
                        dirent.getName().toLowerCase().endsWith(".jpg") ||
                        dirent.getName().toLowerCase().endsWith(".jpeg"))
                    initial++;

            }
        }
        return initial;
    }
    /**
     * Counts .3gp, .mp4, .webm and .mkv names in the same recursive way as the other counters.
     */
    public int countVideoFiles(File dir, int initial) {
        File[] dirs = dir.listFiles();
        if (dirs != null) {
            for (File dirent : dirs) {
                if (!dirent.isFile())
                    initial = countVideoFiles(dirent, initial);
                else if (dirent.getName().toLowerCase().endsWith(".3gp") ||
                        dirent.getName().toLowerCase().endsWith(".mp4") ||
                        dirent.getName().toLowerCase().endsWith(".webm") ||
                        dirent.getName().toLowerCase().endsWith(".mkv"))
                {
                    initial++;
                }
            }
        }
        return initial;
    }
    public int countZipFiles(File dir, int initial) {
        File[] dirs = dir.listFiles();
        if (dirs != null) {
            for (File dirent : dirs) {
                if (!dirent.isFile())
                    initial = countZipFiles(dirent, initial);
                else if (dirent.getName().toLowerCase().endsWith(".zip") )
                    initial++;

            }
        }
        return initial;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_storage_detail);

        StoragePaths.getStorageLocations().get("sdCard");
        usedSpaceText = (TextView)findViewById(R.id.tvExternalUsage);
        freeSpaceText = (TextView)findViewById(R.id.tvExternalFree);
        percentageText = (TextView)findViewById(R.id.tvExternalPercentage);
        audioCountText = (TextView)findViewById(R.id.audioCount);
        videoCountText = (TextView)findViewById(R.id.videoCount);
        picCountText = (TextView)findViewById(R.id.picCount);
        zipCountText = (TextView)findViewById(R.id.zipCount);
        docCountText = (TextView)findViewById(R.id.docCount);
        pdfCountText = (TextView)findViewById(R.id.pdfCount);
        storageProgressView = (HorizontalProgressView)findViewById(R.id.pbvExternal);
        /*TotalSize*/
        totalSize = Math.round((getTotalBytes() / 1024) * 10D) / 10;
        /*Free size*/
        freeSize = Math.round((getFreeBytes() / 1024) * 10D) / 10;
        /*Used percentage*/
        usedPercent = (Math.round((getUsedBytes() / 1024) * 10D) / 10L) * 100L / totalSize;

        /*Percentage*/
        storageProgressView.setStartProgress(0);
        storageProgressView.setProgressTextVisibility(true);
        // The bar animates from 0 up to the used percentage computed above.
        storageProgressView.setEndProgress(usedPercent);
        storageProgressView.startProgressAnimation();
        usedSpaceText.setText("Used Space : " + formatSize(getUsedBytes()));
        freeSpaceText.setText("Free Space : "+formatSize(getFreeBytes()));
        /*Percentage Text*/
        percentageText.setText(usedPercent +" %");

        // Started only after every count view is bound, because onPostExecute writes to them.
        new StorageScanTask().execute();


    }

    /**
     * A non-static inner class, so it reads and writes the activity's count fields and views
     * directly.
     */
    class StorageScanTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the background work starts; because it cannot be
            // cancelled, back cannot dismiss it during the scan.
            loadingDialog = new Dialog(ExternalStorageDetail.this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.loading_dialog);
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            audioCountText.setText("("+String.valueOf(audioCount)+")");
            videoCountText.setText("("+String.valueOf(videoCount)+")");
            picCountText.setText("("+String.valueOf(picCount)+")");
            zipCountText.setText("("+String.valueOf(zipCount)+")");
            docCountText.setText("("+String.valueOf(docCount)+")");
            pdfCountText.setText("("+String.valueOf(pdfCount)+")");
            // Dismissed only after all six counts are shown, so the dialog covers the whole scan.
            loadingDialog.dismiss();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Each counter walks the whole tree again, so the storage is traversed six times. An
            // exception stops the remaining counts, which then keep their earlier values.
            try {
                String path = StoragePaths.getStoragePath(ExternalStorageDetail.this, true);
                audioCount = countMp3Files(new File(path), 0);
                videoCount = countVideoFiles(new File(path), 0);
                picCount = countImageFiles(new File(path), 0);
                zipCount = countZipFiles(new File(path), 0);
                docCount = countDocFiles(new File(path), 0);
                pdfCount = countPdfFiles(new File(path), 0);
            }catch (Exception ex){
            }
            return null;
        }
    }
}
