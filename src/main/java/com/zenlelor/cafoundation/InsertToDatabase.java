/*
 * Downloads a course's content in three phases (database zips, MathML zips, then upload zips),
 * unpacks each archive into its own private app directory, and then opens the next screen. An
 * AsyncTask starts the chain, but the work runs in callbacks. A Volley POST returns a JSON listing
 * of file names. Each zip name in it is either found already present or downloaded with
 * PRDownloader, and each completed download is unpacked and then deleted. Per-phase counters and
 * totals, held as fields of this instance, decide which completion requests the next listing, and
 * the upload phase ends in moveToNextActivity. One ProgressDialog shows the title, byte progress
 * and status throughout; it is dismissed at the end or on a download or unzip failure.
 */
package com.zenlelor.cafoundation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.zenlelor.database.DataBaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance drives a single chain of the three phases: the counters and availability flags are
 * instance fields that nothing resets, and AsyncTask allows only one execute per instance.
 */
public class InsertToDatabase extends AsyncTask<String, Void, Integer> {

    /**
     * Used for preferences, private directories, toasts, the database helper and starting the next
     * activity; the completion callbacks use it long after doInBackground has returned.
     */
    Context mContext;
    /**
     * courseid is kept, together with instituteid, so that completion callbacks can pass both to
     * the next phase's listing request.
     */
    String courseid, institutename, coursename, myPath;
    String serverResponseFromScratchCode;
    SharedPreferences sharedPreferencesForSavingScratchCodeVerified;
    /**
     * Replaced by a new helper at the end of each phase that finishes all its zips.
     */
    DataBaseHelper help;
    SharedPreferences sharedPreferencesforcoursename;
    private static final String TAG = "TEST CASE";
    /**
     * Both preference fields open the same INTERNALSTORAGEPATH file, and every phase writes the
     * same two keys. The stored path and file name are therefore those of the most recently
     * handled zip name.
     */
    SharedPreferences sharedPreferencesForSavingDatabasePath;
    SharedPreferences sharedPreferencesForSavingMathmlPath;
    /**
     * Set when the MathML listing names at least one zip. If it stays false, the listing response
     * requests the upload phase directly; isUploadsAvailable plays the same role for
     * moveToNextActivity.
     */
    boolean isMathMlAvailable = false;
    /**
     * The three counters start at 1 and rise by one for each zip of their phase that is done:
     * unpacked and deleted, or found already present. The totals hold the number of zip names in
     * the phase's listing. Every download is unpacked when it completes, in whatever order, and
     * the completion that finds its counter equal to the total requests the next phase.
     */
    private int fileCountDBfiles = 1;
    private int fileCountMathmlfiles = 1;
    private int fileCountUploadfiles = 1;
    /**
     * Each total is set after its listing loop from the number of zip names, not the array length.
     * For example, a listing of three entries, two of which contain .zip, gives a total of 2.
     */
    private int totalDBfiles, totalMathmlfiles, totalUploadfiles;
    boolean isUploadsAvailable = false;

    /**
     * Supplied by the caller and shared by all phases; this class only retitles, updates and
     * dismisses it.
     */
    ProgressDialog progressDialog;
    String instituteid;

    /**
     * Only stores the inputs; nothing is requested until the task executes.
     */
    public InsertToDatabase(Context context, ProgressDialog mProgressDialog, String courseId, String instituteId) {
        mContext = context;
        progressDialog = mProgressDialog;
        courseid = courseId;
        instituteid = instituteId;
    }

    /**
     * Runs on the UI thread before doInBackground. The dialog is shown horizontal, with a 0 to 100
     * range and reset to 0, before the first request is queued. Touches outside it do not close it
     * during the downloads.
     */
    @Override
    protected void onPreExecute() {
        progressDialog.setTitle("Downloading Files 1 of 3");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.incrementProgressBy(1);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCanceledOnTouchOutside(false);
        if (progressDialog != null) {
            progressDialog.show();
        }
        super.onPreExecute();
    }


    /**
     * Only queues the first listing request and returns 0 at once. Volley delivers the reply
     * later, so all the real work happens in callbacks and the returned value carries no outcome.
     */
    @Override
    protected Integer doInBackground(String... params) {
        makeDbDownloadRequest(courseid, instituteid);
        return 0;
    }

    /**
     * Runs as soon as the first request has been queued, long before any download finishes, and
     * adds nothing to the chain.
     */
    @Override
    protected void onPostExecute(Integer s) {
        super.onPostExecute(s);
        super.onPostExecute(s);
    }

    /**
     * Phase 1: POSTs the course and institute ids. For each zip name in the JSON reply, it then
     * either counts the zip as present or starts its download into the databasesprexam directory.
     */
    public void makeDbDownloadRequest(final String CourseId, final String InstituteId) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.coursefiles.example/android/readDBfiles.php",
                new Response.Listener<String>() {
                    private static final String TAG = "Download Db";

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: " + response);
                        try {
                            // The reply must be a JSON array of objects, each with a dbfilename
                            // string. A parse failure or a missing key is printed, and the chain
                            // goes no further. A reply with no zip names also starts nothing
                            // further.
                            JSONArray jsonArray = new JSONArray(response);
                            int Count = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String dbName = jsonObject.getString("dbfilename");
                                // The URL path is institute id, then course id, then file name;
                                // for example, institute 7, course 12 and a.zip end in
                                // DBfiles/7/12/a.zip.
                                String downloadURL = "https://www.coursefiles.example/android/DBfiles/" + InstituteId + "/" + CourseId + "/" + dbName + "";
                                // Uses contains rather than endsWith, so any name with .zip
                                // anywhere in it counts. Other names are neither downloaded nor
                                // counted.
                                if (dbName.contains(".zip")) {
                                    Count = Count + 1;
                                    // Count is passed as the running ordinal of this zip, not the
                                    // total; the download path only logs it.
                                    onDownloadDBFiles(downloadURL, Count);
                                    Log.d(TAG, "onResponse: File Count " + Count);
                                }
                            }
                            // Written only after every download of the listing has been started;
                            // the completion handlers compare their counter against this field.
                            totalDBfiles = Count;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // A failed listing request shows Volley's message, and no later phase is requested.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("courseidfordbdownload", CourseId);
                params.put("instituteidfordbdownload", InstituteId);
                return params;
            }
        };

        // Queued on the shared queue held by VolleySingleton.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Decides, for one zip URL, whether to download it into the private databasesprexam directory.
     * TotalFiles is the zip's ordinal from the listing loop, passed on for logging.
     */
    private void onDownloadDBFiles(String url, int TotalFiles) {
        try {
            // The data directory path is only logged; a failed lookup is printed and does not stop
            // the download.
            myPath = getDataDir(mContext);
            Log.d(TAG, "onCreate: " + myPath);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onCreate: " + e.getMessage());
        }
        // getDir creates this private directory if needed, so the exists check below only matters
        // if the directory is gone by then.
        File directory = mContext.getDir("databasesprexam", Context.MODE_PRIVATE);

        final String path = directory.getPath();

        sharedPreferencesForSavingDatabasePath = mContext.getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesForSavingDatabasePath.edit();
        editor.putString("INTERNALSTORAGEPATHVALUE", path);
        editor.commit();

        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The local name is everything after the last slash; for example, a URL ending in 12/a.zip
        // gives a.zip. This name is both the download target and the key for the presence check.
        final String fileName = url.substring(url.lastIndexOf('/') + 1);

        final File[] fileNames = directory.listFiles();


        sharedPreferencesForSavingDatabasePath = mContext.getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferencesForSavingDatabasePath.edit();
        editor1.putString("INTERNALSTORAGEPATHFILENAMEVALUE", fileName);
        editor1.commit();


        boolean present = false;
        for (int i = 0; i < fileNames.length; i++) {
            Log.d(TAG, "onResponse: file Name" + i + " ===" + fileNames[i].getName());

            // An already present file counts as downloaded
            if (fileNames[i].getName().trim().equals(fileName.trim())) {
                present = true;
            }
        }
        // Other files in the directory do not matter: the zip is downloaded once unless present.
        if (present) {
            // The counter rises here, during the listing loop, so a later completion's check
            // already includes this zip. With two zips, one of them present, the counter becomes
            // 2, and the single download's completion finds 2 equal to the total of 2.
            fileCountDBfiles = fileCountDBfiles + 1;
        } else {
            onStartDownloadDBFiles(url, path, fileName, TotalFiles);
        }
    }

    /**
     * Downloads one zip into newPath under fileName. Start, pause and cancel only log; progress
     * feeds the dialog; completion unpacks the zip, deletes it and advances the phase counter.
     */
    private void onStartDownloadDBFiles(String url, final String newPath, final String fileName, final int totalFiles) {
        PRDownloader.download(url, newPath, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.d(TAG, "onStartOrResume: ");
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Log.d(TAG, "onPause: ");

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel: ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                        Log.d(TAG, "onProgress: ");
                        // The byte counts are longs, so dividing by 1024 is integer division done
                        // before the float conversion: 1536 bytes become 1 KB, not 1.5.
                        float currentKb = progress.currentBytes / 1024;
                        float totalKb = progress.totalBytes / 1024;
                        Log.d(TAG, "onProgress: Current" + currentKb);
                        Log.d(TAG, "onProgress: Total" + totalKb);
                        // Shows megabytes to two decimals; for example, 2048 of 4096 KB reads 2.00
                        // / 4.00 MB, and the percent below is 2048 / 4096 * 100 = 50.
                        progressDialog.setMessage("Please Wait...Downloading." + String.format("%.2f", (currentKb / 1024)) + " / " + String.format("%.2f", (totalKb / 1024)) + " MB");
                        // While the total is under 1024 bytes, totalKb is 0. This float
                        // division then gives NaN or Infinity, which the int cast turns into 0 or
                        // Integer.MAX_VALUE.
                        int percent = (int) (currentKb / totalKb * 100);
                        progressDialog.setProgress(percent);
                        Log.d(TAG, "onProgress: " + progress.currentBytes);
                        Log.d(TAG, "onProgress:WWWWWW " + percent);

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, "onDownloadComplete: ");
                        Log.d(TAG, "onDownloadComplete: before " + fileCountDBfiles);
                        Log.d(TAG, "onDownloadComplete: TotalFiles " + totalFiles);

                        // Every zip is unpacked when its own download completes.
                        progressDialog.setMessage("Unzipping zip file");
                        Log.d(TAG, "onDownloadComplete: before " + newPath);
                        // Extracts into the zip's own directory, next to the archive, before the
                        // archive is deleted below.
                        boolean unpacked = unpackZip((newPath + "/" + fileName));
                        try {
                            // Points at the same file that was just downloaded, since newPath came
                            // from this directory.
                            File directory = mContext.getDir("databasesprexam", Context.MODE_PRIVATE);
                            File file = new File(directory, fileName);

                            // The archive is deleted whether or not it unpacked. Only a zip that
                            // unpacked and was deleted counts as done, and the last one requests
                            // the next phase. A failed unpack ends the chain with a message; if
                            // deletion fails the chain stops here and the unpacked files stay.
                            // Exceptions from the database helper are printed and do not stop
                            // the chain.
                            if (file.delete() && unpacked) {
                                progressDialog.setMessage("Unzip Completed");
                                // The comparison comes before the increment because counters start
                                // at 1. With totalDBfiles 3, the completions see 1, 2 and then 3,
                                // and only the third one advances.
                                if (fileCountDBfiles == totalDBfiles) {
                                    // The helper is created and opened only after the last zip of
                                    // the phase is unpacked, and before the next listing is
                                    // requested.
                                    help = new DataBaseHelper(mContext);
                                    try {
                                        help.createDataBase();
                                        help.openDataBase();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    makeMathmlDownloadRequest(courseid, instituteid);
                                }
                                fileCountDBfiles = fileCountDBfiles + 1;
                            } else if (!unpacked) {
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "Unzip Failed", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onDownloadComplete: after " + fileCountDBfiles);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Log.d(TAG, "onError: " + error.toString());
                        // A download error ends the chain: the dialog closes with a message, and
                        // the zip is not counted, so no later phase starts.
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "Download Failed", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Phase 2, requested by the last DB completion. It has the same shape as phase 1, using the
     * mathmlfilename key and the MathmlFiles path, but a listing without any zip name moves
     * straight to the upload phase.
     */
    private void makeMathmlDownloadRequest(final String CourseId, final String InstituteId) {

        // Only the title changes here; progress and message keep their last values until the first
        // progress callback of this phase.
        progressDialog.setTitle("Downloading Files 2 of 3 ");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.coursefiles.example/android/readMathmlfiles.php",
                new Response.Listener<String>() {
                    private static final String TAG = "Download Mathmls";

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: " + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            int Count = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String mathmlName = jsonObject.getString("mathmlfilename");
                                String downloadURL = "https://www.coursefiles.example/android/MathmlFiles/" + InstituteId + "/" + CourseId + "/" + mathmlName + "";
                                // isMathMlAvailable becomes true on the first zip name and is
                                // never cleared, which is what the check after the loop relies on.
                                if (mathmlName.contains(".zip")) {
                                    isMathMlAvailable = true;
                                    Count = Count + 1;
                                    onDownloadMathmlFiles(downloadURL, Count);
                                    Log.d(TAG, "onResponse: File Count " + Count);
                                }
                            }
                            totalMathmlfiles = Count;
                            // Also true for an empty array. A JSONException skips this check, so
                            // no later phase is requested.
                            if (!isMathMlAvailable) {
                                makeUploadDownloadRequest(CourseId, InstituteId);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("courseidformathml", CourseId);
                params.put("instituteidformathml", InstituteId);
                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * The same presence check and download decision as the DB phase, but against the private
     * mathml directory and its counter.
     */
    private void onDownloadMathmlFiles(String url, int TotalFiles) {
        try {
            myPath = getDataDir(mContext);
            Log.d(TAG, "onCreate: " + myPath);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onCreate: " + e.getMessage());
        }
        File directory = mContext.getDir("mathml", Context.MODE_PRIVATE);

        final String path = directory.getPath();

        // Writes the same keys as the DB phase, so the stored path now names the mathml directory.
        sharedPreferencesForSavingMathmlPath = mContext.getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesForSavingMathmlPath.edit();
        editor.putString("INTERNALSTORAGEPATHVALUE", path);
        editor.commit();

        if (!directory.exists()) {
            directory.mkdirs();
        }

        final String fileName = url.substring(url.lastIndexOf('/') + 1);

        final File[] fileNames = directory.listFiles();

        sharedPreferencesForSavingMathmlPath = mContext.getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferencesForSavingMathmlPath.edit();
        editor1.putString("INTERNALSTORAGEPATHFILENAMEVALUE", fileName);
        editor1.commit();

        boolean present = false;
        for (int i = 0; i < fileNames.length; i++) {
            Log.d(TAG, "onResponse: file Name" + i + " ===" + fileNames[i].getName());
            if (fileNames[i].getName().trim().equals(fileName.trim())) {
                present = true;
            }
        }
        if (present) {
            fileCountMathmlfiles = fileCountMathmlfiles + 1;
        } else {
            onStartDownloadMathmlFiles(url, path, fileName, TotalFiles);
        }
    }

    /**
     * Works like the DB download method for the mathml directory, except that a successful unpack
     * does not set the Unzip Completed message.
     */
    private void onStartDownloadMathmlFiles(String url, final String newPath, final String fileName, final int totalFiles) {
        PRDownloader.download(url, newPath, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.d(TAG, "onStartOrResume: ");
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Log.d(TAG, "onPause: ");

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel: ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        Log.d(TAG, "onProgress: ");

                        float currentKb = progress.currentBytes / 1024;
                        float totalKb = progress.totalBytes / 1024;
                        Log.d(TAG, "onProgress: Current" + currentKb);
                        Log.d(TAG, "onProgress: Total" + totalKb);
                        progressDialog.setMessage("Please Wait...Downloading " + String.format("%.2f", (currentKb / 1024)) + " / " + String.format("%.2f", (totalKb / 1024)) + " MB");
                        int percent = (int) (currentKb / totalKb * 100);
                        progressDialog.setProgress(percent);
                        Log.d(TAG, "onProgressMathml: " + progress.currentBytes);
                        Log.d(TAG, "onProgress:WWWWWWMathml " + percent);

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, "onDownloadComplete: ");
                        Log.d(TAG, "onDownloadComplete: before " + fileCountMathmlfiles);
                        Log.d(TAG, "onDownloadComplete: TotalFiles " + totalFiles);

                        progressDialog.setMessage("Unzipping zip file");

                        Log.d(TAG, "onDownloadComplete: before " + newPath);
                        boolean unpacked = unpackZip((newPath + "/" + fileName));
                        try {
                            File directory = mContext.getDir("mathml", Context.MODE_PRIVATE);
                            File file = new File(directory, fileName);

                            // As in the DB phase.
                            if (file.delete() && unpacked) {
                                // Reaching totalMathmlfiles starts the upload phase. For example,
                                // one listed zip gives a total of 1 and a counter of 1 at its
                                // completion, so the uploads are requested at once.
                                if (fileCountMathmlfiles == totalMathmlfiles) {
                                    help = new DataBaseHelper(mContext);
                                    try {
                                        help.createDataBase();
                                        help.openDataBase();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    makeUploadDownloadRequest(courseid, instituteid);
                                }
                                fileCountMathmlfiles = fileCountMathmlfiles + 1;
                            } else if (!unpacked) {
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "Unzip Failed", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onDownloadComplete: after " + fileCountMathmlfiles);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Log.d(TAG, "onError: " + error.toString());
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "Download Failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Phase 3 lists upload zips under the uploadfilename key. With no zip names it goes straight
     * to moveToNextActivity; otherwise the last completion of this phase does.
     */
    private void makeUploadDownloadRequest(final String CourseId, final String InstituteId) {
        progressDialog.setTitle("Downloading Files 3 of 3 ");


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.coursefiles.example/android/readUploadfiles.php",
                new Response.Listener<String>() {
                    private static final String TAG = "Download Uploads";

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: " + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            int Count = 0;

                            int Length = jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String uploadName = jsonObject.getString("uploadfilename");
                                String downloadURL = "https://www.coursefiles.example/android/UploadFiles/" + InstituteId + "/" + CourseId + "/" + uploadName + "";
                                if (uploadName.contains(".zip")) {
                                    isUploadsAvailable = true;
                                    Count = Count + 1;
                                    onDownloadUploadFiles(downloadURL, Count);
                                    Log.d(TAG, "onResponse: File Count " + Count);
                                }
                            }
                            totalUploadfiles = Count;
                            if (!isUploadsAvailable) {
                                moveToNextActivity();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("courseidforupload", CourseId);
                params.put("instituteidforupload", InstituteId);
                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * The presence check and download decision for the private upload directory, counting into
     * fileCountUploadfiles.
     */
    private void onDownloadUploadFiles(String url, int TotalFiles) {
        try {
            myPath = getDataDir(mContext);
            Log.d(TAG, "onCreate: " + myPath);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onCreate: " + e.getMessage());
        }
        File directory = mContext.getDir("upload", Context.MODE_PRIVATE);

        final String path = directory.getPath();

        // Reuses the MathML preference field and the same keys, so after this phase the stored
        // path names the upload directory.
        sharedPreferencesForSavingMathmlPath = mContext.getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesForSavingMathmlPath.edit();
        editor.putString("INTERNALSTORAGEPATHVALUE", path);
        editor.commit();

        if (!directory.exists()) {
            directory.mkdirs();
        }

        final String fileName = url.substring(url.lastIndexOf('/') + 1);

        final File[] fileNames = directory.listFiles();

        sharedPreferencesForSavingMathmlPath = mContext.getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferencesForSavingMathmlPath.edit();
        editor1.putString("INTERNALSTORAGEPATHFILENAMEVALUE", fileName);
        editor1.commit();

        boolean present = false;
        for (int i = 0; i < fileNames.length; i++) {
            Log.d(TAG, "onResponse: file Name" + i + " ===" + fileNames[i].getName());
            if (fileNames[i].getName().trim().equals(fileName.trim())) {
                present = true;
            }
        }
        if (present) {
            fileCountUploadfiles = fileCountUploadfiles + 1;

        } else {
            onStartDownloadUploadFiles(url, path, fileName, TotalFiles);

        }
    }

    /**
     * Works like the other download methods for the upload directory, but unpacks with
     * unpackUploadZip and sets no unzip messages on the dialog.
     */
    private void onStartDownloadUploadFiles(String url, final String newPath, final String fileName, final int totalFiles) {
        PRDownloader.download(url, newPath, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.d(TAG, "onStartOrResume: ");
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Log.d(TAG, "onPause: ");

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel: ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        Log.d(TAG, "onProgress: ");

                        float currentKb = progress.currentBytes / 1024;
                        float totalKb = progress.totalBytes / 1024;
                        Log.d(TAG, "onProgress: Current" + currentKb);
                        Log.d(TAG, "onProgress: Total" + totalKb);
                        progressDialog.setMessage("Please Wait...Downloading " + String.format("%.2f", (currentKb / 1024)) + " / " + String.format("%.2f", (totalKb / 1024)) + " MB");
                        int percent = (int) (currentKb / totalKb * 100);
                        progressDialog.setProgress(percent);
                        Log.d(TAG, "onProgressUploads: " + progress.currentBytes);
                        Log.d(TAG, "onProgress:WWWWWWUploads " + percent);

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, "onDownloadComplete: ");
                        Log.d(TAG, "onDownloadComplete: before " + fileCountUploadfiles);
                        Log.d(TAG, "onDownloadComplete: TotalFiles " + totalFiles);

                        Log.d(TAG, "onDownloadComplete: before " + newPath);

                        boolean unpacked = unpackUploadZip((newPath + "/" + fileName));


                        try {
                            File directory = mContext.getDir("upload", Context.MODE_PRIVATE);
                            File file = new File(directory, fileName);

                            // As in the DB phase.
                            if (file.delete() && unpacked) {
                                // The last completion of this phase ends the whole chain by
                                // opening the next screen, which also dismisses the dialog.
                                if (fileCountUploadfiles == totalUploadfiles) {
                                    help = new DataBaseHelper(mContext);
                                    try {
                                        help.createDataBase();
                                        help.openDataBase();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    moveToNextActivity();
                                }
                                fileCountUploadfiles = fileCountUploadfiles + 1;
                            } else if (!unpacked) {
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "Unzip Failed", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onDownloadComplete: after " + fileCountUploadfiles);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Log.d(TAG, "onError: " + error.toString());
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "Download Failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Extracts every entry of the archive at filePath into the archive's own directory. It returns
     * true only if the whole stream was read without an IOException, and it works the same way as
     * unpackZip.
     */
    public boolean unpackUploadZip(String filePath) {
        InputStream is;
        ZipInputStream zis;
        try {
            File file = new File(filePath);
            // The parent exists because every caller passes a directory path, a slash and the file
            // name.
            String parentPath = file.getParentFile().getPath();
            String filename;
            is = new FileInputStream(filePath);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            // Entries are handled in stream order. A file entry whose folder was not created by an
            // earlier directory entry makes FileOutputStream throw, and the method returns false.
            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                if (ze.isDirectory()) {
                    File fmd = resolveEntry(parentPath, filename);
                    fmd.mkdirs();
                    continue;
                }

                // resolveEntry throws for names that leave the directory, so such an archive fails
                // as a whole while files already written stay. An existing file of the same name
                // is overwritten.
                FileOutputStream fout = new FileOutputStream(resolveEntry(parentPath, filename));

                // Copies in 1024-byte chunks until read returns -1 at the end of the current
                // entry.
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();


        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Finishes the chain. It copies stored course values into PrexamApplication's static fields,
     * records the server database version as the local one, dismisses the dialog and opens the
     * next screen.
     */
    public void moveToNextActivity() {

        sharedPreferencesforcoursename = mContext.getSharedPreferences("DATABASEVERSIONCODEUPDATE", Context.MODE_PRIVATE);
        String course_id = sharedPreferencesforcoursename.getString("COURSE_ID", "");
        if (!course_id.isEmpty()) {
            // Integer.parseInt throws NumberFormatException for a non-numeric stored value; an
            // empty value leaves the static field as it was.
            PrexamApplication.course_id = Integer.parseInt(course_id);
        }

        String sec_per_marks = sharedPreferencesforcoursename.getString("SEC_PER_MARKS", "");
        if (!sec_per_marks.isEmpty()) {
            PrexamApplication.sec_per_marks = Integer.parseInt(sec_per_marks);
        }

        // Copies SERVER_DATABASE_VERSION_CODE into DATABASE_VERSION_CODE, using 0 when none is
        // stored. apply writes asynchronously, unlike the commit calls in the download methods.
        int database_version_code = mContext.getSharedPreferences("DATABASEVERSIONCODEUPDATE", Context.MODE_PRIVATE).getInt("SERVER_DATABASE_VERSION_CODE", 0);
        SharedPreferences.Editor editor = mContext.getSharedPreferences("DATABASEVERSIONCODEUPDATE", Context.MODE_PRIVATE).edit();
        editor.putInt("DATABASE_VERSION_CODE", database_version_code);
        editor.apply();

        progressDialog.dismiss();

        String db_check = mContext.getSharedPreferences("DATABASEVERSIONCODEUPDATE", Context.MODE_PRIVATE).getString("IS_UPDATE", "");
        // Only the exact string true selects HomeActivity; a missing or different value opens
        // ClassCodeScreen.
        if (db_check.equals("true")) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
            // such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        } else {
            Intent intent = new Intent(mContext, ClassCodeScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Resolves an entry name against the extraction folder and rejects results outside it. Both
     * paths are made canonical first, so dot-dot segments are resolved; for example, base
     * /d/app_mathml with entry ../x gives /d/x and throws. The separator suffix keeps a sibling
     * such as /d/app_mathml2 from passing the prefix test, and a target equal to the base is
     * allowed.
     */
    private static File resolveEntry(String parentPath, String entryName) throws IOException {
        File base = new File(parentPath).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return target;
    }

    /**
     * Reads the app's data directory from its own package info. getPackageInfo declares
     * NameNotFoundException, which the broad throws clause passes on to the callers' catch blocks.
     */
    public static String getDataDir(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
    }

    /**
     * Used by the DB and MathML phases. It extracts into the archive's directory, returns false on
     * any IOException, and leaves files already written in place.
     */
    public boolean unpackZip(String filePath) {
        InputStream is;
        ZipInputStream zis;
        try {
            File file = new File(filePath);
            String parentPath = file.getParentFile().getPath();
            String filename;
            is = new FileInputStream(filePath);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            // The same entry loop as unpackUploadZip: directory entries are created with mkdirs
            // and skipped, and file entries are streamed out through resolveEntry.
            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                if (ze.isDirectory()) {
                    File fmd = resolveEntry(parentPath, filename);
                    fmd.mkdirs();
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(resolveEntry(parentPath, filename));

                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();


        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
