/*
 * Shows how full the data partition is and how many entries the shared media store lists for each
 * of six kinds. onCreate reads block counts through StatFs and turns them into whole kilobytes and
 * a used percentage, which drive the animated bar. It then fills the text views from formatSize
 * and from six count helpers. Each count helper runs one content-resolver query, takes the row
 * count and closes the cursor, returning 0 when no cursor comes back. All of it runs once, on the
 * main thread, when the activity is created.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.moos.library.HorizontalProgressView;

import java.text.DecimalFormat;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class InternalStorageDetail extends base.BaseActivity {
    HorizontalProgressView progressView;
    TextView freeSpaceText,usedSpaceText,percentageText,audioCountView,picCountView,videoCountView,zipCountView,docCountView,pdfCountView;
    /**
     * Both are set once in onCreate: totalSpaceKb in whole kilobytes and usedPercent as a
     * truncated integer percentage.
     */
    Long totalSpaceKb,usedPercent;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_storage_detail);
        usedSpaceText = findViewById(R.id.tvInternalUsage);
        freeSpaceText = findViewById(R.id.tvInternalFree);
        percentageText = findViewById(R.id.tvInternalPercentage);
        audioCountView = findViewById(R.id.audioCount);
        videoCountView = findViewById(R.id.videoCount);
        picCountView = findViewById(R.id.picCount);
        zipCountView = findViewById(R.id.zipCount);
        docCountView = findViewById(R.id.docCount);
        pdfCountView = findViewById(R.id.pdfCount);
        // The byte count is divided by 1024 as a long first, so the fraction is gone before the
        // ×10, round and ÷10 steps. For 5000 bytes that gives 4, then 40.0, then 40, then 4, so
        // the result is always a whole number of KB.
        totalSpaceKb = Math.round(totalBytes() / 1024L * 10D) / 10L;
        Long freeSpaceKb = Math.round(availableBytes() / 1024L * 10D) / 10L;
        Long usedSpaceKb = Math.round(usedBytes() / 1024L * 10D) / 10L;
        // Truncating integer percent: 3000 KB used of 4000 KB total gives 300000 / 4000 = 75.
        usedPercent = ((usedSpaceKb*100)/(totalSpaceKb));


        progressView = findViewById(R.id.pbvInternal);
        progressView.setStartProgress(0);
        progressView.setProgressTextVisibility(true);
        progressView.setEndProgress(usedPercent);
        progressView.startProgressAnimation();
        // The labels use raw byte counts, read again through fresh StatFs calls, not the KB values
        // computed above.
        usedSpaceText.setText("Used Space : " + formatSize(usedBytes()));
        freeSpaceText.setText("Free Space :" + formatSize(availableBytes()));
        percentageText.setText((usedPercent + " %"));
        audioCountView.setText("(" + String.valueOf(audioCount())+ ")");
        videoCountView.setText("(" + String.valueOf(videoCount())+ ")");
        picCountView.setText("(" + String.valueOf(imageCount())+ ")");
        zipCountView.setText("(" + String.valueOf(zipCount())+ ")");
        docCountView.setText("(" + String.valueOf(docCount())+ ")");
        pdfCountView.setText("(" + String.valueOf(pdfCount())+ ")");

    }
    /**
     * Picks the largest power of 1024 not above the size. For 1536 bytes, log10(1536)/log10(1024)
     * ≈ 1.06 truncates to 1, so the result is 1536/1024 = "1.5 KB". Sizes of 0 or less return the
     * bare string "0" with no unit.
     */
    public static String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Block count times block size of the file system that holds the data directory. Both are
     * widened to long before multiplying, so the product can exceed the int range.
     */
    public static long totalBytes() {
        android.os.StatFs stat = new android.os.StatFs(android.os.Environment.getDataDirectory().getPath());
        return (long)stat.getBlockCount()*(long)stat.getBlockSize();
    }
    /**
     * Counts every row the shared-storage audio collection returns; no selection is passed, so
     * nothing is filtered.
     */
    public int audioCount() {
        Cursor mAudioCursor = getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.DATA, MediaStore.Video.Media._ID}, null, null, null);
        if (mAudioCursor == null) {
            return 0;
        }
        int size = mAudioCursor.getCount();
        mAudioCursor.close();
        return size;
    }

    /**
     * Counts rows of the external files collection whose MIME type equals the one MimeTypeMap
     * gives for the extension "doc". pdfCount and zipCount do the same for their own extensions.
     */
    public int docCount() {
        int size =0;
        Uri file=MediaStore.Files.getContentUri("external");
        String selection =MediaStore.Files.FileColumns.MIME_TYPE+ "=?";
        String doc =MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
        Cursor mDocCursor = getApplicationContext().getContentResolver().query(file, null,selection,new String[]{doc}, null);
        if (mDocCursor == null) {
            return 0;
        }
        size = mDocCursor.getCount();
        mDocCursor.close();
        return size;
    }
    public int pdfCount() {
        int size =0;
        Uri  file= MediaStore.Files.getContentUri("external");
        String  selection =  MediaStore.Files.FileColumns.MIME_TYPE+ "=?";
        String pdf =MimeTypeMap.getSingleton().getMimeTypeFromExtension( "pdf");
        Cursor pdfCursor = getApplicationContext().getContentResolver().query(file, null,selection,new String[]{pdf}, null);
        if (pdfCursor == null) {
            return 0;
        }
        size = pdfCursor.getCount();
        pdfCursor.close();
        return size;
    }

    /**
     * Same row count as the other helpers, but the null check wraps the work, so size stays 0 when
     * no cursor comes back.
     */
    public int imageCount() {
        int size =0;
        Cursor mImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media._ID);
        if (mImageCursor != null) {
            System.out.println("size:"+mImageCursor);
            size = mImageCursor.getCount();
            mImageCursor.close();
        }
        return size;
    }
    public int videoCount() {
        Cursor videoCursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (videoCursor == null) {
            return 0;
        }
        int size = videoCursor.getCount();
        videoCursor.close();
        return size;
    }

    public int zipCount() {
        int size =0;
        Uri  file= MediaStore.Files.getContentUri("external");
        String  selection =  MediaStore.Files.FileColumns.MIME_TYPE+ "=?";
        String zip =MimeTypeMap.getSingleton().getMimeTypeFromExtension( "zip");
        Cursor mZipCursor = getApplicationContext().getContentResolver().query(file, null,selection,new String[]{zip}, null);
        if (mZipCursor == null) {
            return 0;
        }
        size = mZipCursor.getCount();
        mZipCursor.close();
        return size;
    }

    /**
     * Uses the available-block count, meaning the blocks apps may write to, so usedBytes also
     * counts any blocks held in reserve.
     */
    public static long availableBytes() {
        android.os.StatFs stat = new android.os.StatFs(android.os.Environment.getDataDirectory().getPath());
        return (long)stat.getAvailableBlocks()*(long)stat.getBlockSize();
    }

    /**
     * Each term builds its own StatFs, so the two readings are taken a moment apart.
     */
    public static long usedBytes() {
        return totalBytes()-availableBytes();
    }
}
