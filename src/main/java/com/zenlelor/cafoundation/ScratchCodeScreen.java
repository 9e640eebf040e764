/*
 * Checks a scratch code against a web service, then downloads and unpacks course content in three
 * stages before opening ClassCodeScreen. Tapping submit sends the code; a positive reply yields a
 * scratch code id, and a second request turns that id into course and institute ids saved in
 * shared preferences, then starts the institute-logo download and the InsertToDatabase task. The
 * DB stage, started by makeDbDownloadRequest, and the Mathml and Upload stages each fetch a JSON
 * list of zip names, download every zip not already in their own private directory, unpack each
 * one beside itself and delete the archive. The last completion of a stage, tracked by the
 * activity's counters, starts the next stage, and the Upload stage ends by copying a version code
 * and opening ClassCodeScreen. All stages share one ProgressDialog field, which has to exist
 * before the DB stage runs.
 */
package com.zenlelor.cafoundation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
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

public class ScratchCodeScreen extends AppCompatActivity {

    /**
     * These are filled from server replies: scratchcodeid by studentLogin, and the course,
     * institute, logo and marks values by requestForCourseName; coursename is set only by
     * makeDbDownloadRequest. Each keeps the last value written, so a reply with several entries
     * leaves the final entry's values here.
     */
    String courseid,coursename,instituteid,scratchcodeid,institutelogourl,sec_per_marks,institutename;
    Activity activity;
    private ProgressBar progressBar;
    /**
     * Set to this activity in onCreate; each stage builds its DataBaseHelper with it when the
     * stage ends.
     */
    public Context ctx;
    /**
     * Re-read from the text box on every tap and sent by studentLogin; it is also saved under
     * SCRATCHCODE once a reply is accepted.
     */
    public String scratchCode;
    /**
     * Reply bodies with their line breaks removed; the first one decides between the course lookup
     * and the invalid-code dialog.
     */
    String serverResponseForScratchCode,serverResponseFromScratchCode;
    int permissionCheck;
    private static final int ACCESS_MULTIPLE_PERMISSIONS = 2;
    private static final int REQUEST_READ_PHONE_STATE = 1;
    SharedPreferences sharedPreferencesForSavingScratchCodeVerified;
    /**
     * Created in requestForCourseName and then shared by all three stages for their titles and
     * messages. It is dismissed on the DB stage's last completion, on a failed unpack and in
     * moveToNextActivity. makeDbDownloadRequest and the per-file methods call it without a null
     * check, so it must be created before the DB stage starts.
     */
    private ProgressDialog progressDialog;
    /**
     * Both handles open the same INTERNALSTORAGEPATH file, and every stage writes the same two
     * keys in it, so each write replaces the previous stage's values.
     */
    SharedPreferences sharedPreferencesForSavingDatabasePath;
    SharedPreferences sharedPreferencesForSavingMathmlPath;
    /**
     * Holds the app's data directory as returned by getDataDir; each per-file call refreshes it
     * and logs it.
     */
    String myPath ;
    /**
     * Replaced by a new DataBaseHelper each time a stage reaches its last zip.
     */
    DataBaseHelper help;
    /**
     * Log tag for the activity's own methods; the three Volley list listeners declare their own
     * TAG, which hides this one inside them.
     */
    private static final String TAG ="TEST CASE";
    /**
     * The three counters start at 1 and rise by one for each zip of their stage that is done:
     * unpacked and deleted, or found already present. The totals hold the number of zip names in
     * the stage's list; the completion that finds its counter equal to the total starts the next
     * stage. They are never reset, so a second run in the same activity instance continues from
     * where the first one ended.
     */
    private int fileCountDBfiles=1;
    private int fileCountMathmlfiles=1;
    private int fileCountUploadfiles=1;
    private int totalDBfiles,totalMathmlfiles,totalUploadfiles;
    private ProgressDialog progressDialog1;

    /**
     * Sent as the appId form field with every scratch-code check in studentLogin.
     */
    String appId="40";

    Button submitScratchCodeButton;
    TelephonyManager telephonymanager;


    /**
     * Builds the screen, sets up the downloader and wires the submit button; no network request is
     * made until the button is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratchcode_activity);
        activity = this;
        ctx = this;

        // The downloader is initialized twice, first with defaults and then with the config built
        // below.
        PRDownloader.initialize(getApplicationContext());
        //  Enabling database for resume support even after the application is killed:
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build();
        // The config's read and connect timeouts are in milliseconds, so 30000 means 30 seconds
        // each.
        PRDownloader.initialize(getApplicationContext(), config);


        // getSupportActionBar returns null when the theme has no action bar, so the two calls
        // below need a theme that provides one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);




        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        final EditText scratchCodeAcceptEditText = (EditText) findViewById(R.id.scratchCodeEditText);
        submitScratchCodeButton = (Button) findViewById(R.id.submitButton);


       // Each tap starts a new check; there is no guard against a second tap while a request is in
       // flight.
       submitScratchCodeButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               scratchCode = scratchCodeAcceptEditText.getText().toString();

                // Only the exact empty string is refused; a code made of spaces is sent as typed.
                if (scratchCode.equals(""))
                    Toast.makeText(ScratchCodeScreen.this, "Scratch Code cannot be Empty.", Toast.LENGTH_LONG).show();
                else {
                    if (scratchCodeAcceptEditText.getText().toString() != null) {
                        // studentLogin reads the scratchCode field assigned above rather than the
                        // text box.
                        studentLogin();
                    }
                }
           }
       });



    }

    /**
     * Posts the scratch code and app id; on an accepted reply it records the verification, stores
     * the code and its id, and asks requestForCourseName for the course. Volley delivers the reply
     * on the main thread, which is why the listener can show toasts and dialogs directly.
     */
    private void studentLogin() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.quizportal.example/android/ScratchCodeRequestUpdatedNew.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        //Setting response to string response from server
                        serverResponseForScratchCode = response.toString();


                        // Line breaks are removed first so that a reply of false followed by a
                        // newline still matches the checks below.
                        serverResponseForScratchCode = serverResponseForScratchCode.replaceAll("\n", "");
                        // Three outcomes: any non-empty reply other than false in any letter case
                        // counts as success; exactly "false" shows the dialog; an empty reply, or
                        // FALSE in another case, does nothing at all.
                        if (serverResponseForScratchCode != null && !serverResponseForScratchCode.isEmpty() && !serverResponseForScratchCode.equalsIgnoreCase("false")) {

                            // When the device is offline an accepted reply is dropped silently:
                            // nothing is stored and no course lookup follows.
                            if(WebUrl.isOnline(ScratchCodeScreen.this)){

                                sharedPreferencesForSavingScratchCodeVerified = getSharedPreferences("SCRATCHCODEVERIFICATION", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferencesForSavingScratchCodeVerified.edit();
                                // The verified flag is written with commit and before the reply is
                                // parsed, so it is set even when the JSON below fails to parse.
                                editor.putString("IS_SCRATCHCODE_VERIFIED", "true");
                                editor.commit();

                                JSONObject jsonObject = null;
                                String array = serverResponseForScratchCode;

                                try {
                                    jsonObject = new JSONObject(array);

                                    JSONArray jsonArray = jsonObject.getJSONArray("scratchcodeidinfo");

                                    // With several entries each id overwrites the previous one in
                                    // the field and under SCRATCHCODE_ID, so the last entry is the
                                    // one sent to requestForCourseName.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject = jsonArray.getJSONObject(i);


                                        scratchcodeid =jsonObject.getString("scratchcodeid");
                                        //storing scratchCodeId in shared preferences
                                        SharedPreferences.Editor editorScratchCodeId = getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE).edit();
                                        editorScratchCodeId.putString("SCRATCHCODE_ID", scratchcodeid);
                                        editorScratchCodeId.apply();


                                    }
                                } catch (Exception eException) {
                                    // A parse failure only prints the trace; the code is still
                                    // saved and the lookup still runs with whatever scratchcodeid
                                    // held before, which is null on the first try in this activity
                                    // instance.
                                    eException.printStackTrace();
                                }

                                //storing scratchcode in shared preferences
                                SharedPreferences.Editor editorScratchCode = getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE).edit();
                                // apply writes to disk in the background, unlike the commit used
                                // for the verified flag above.
                                editorScratchCode.putString("SCRATCHCODE", scratchCode);
                                editorScratchCode.apply();

                                //sending scratch code id to server so that course id and institute id are fetched from server

                                requestForCourseName(scratchcodeid);
                            }

                        } else if (serverResponseForScratchCode.equals("false")) {
                            // alert dialogle code here
                            AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCodeScreen.this);
                            builder.setTitle("Invalid Scratchcode or Scratchcode validity expire.Please Enter the Scratchcode Again!!!");

                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure only shows Volley's message; nothing stored earlier is
                // changed.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley sends these as the form-encoded body of the POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("scratchCodeForIdentifyingCourse", scratchCode);
                params.put("appId", appId);
                return params;
            }
        };


        //Adding the string request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Looks up the course and institute for the scratch code id. The progress bar is hidden after
     * a successful parse or a network error, which shows a toast; bad JSON leaves it visible.
     */
    private void requestForCourseName(String scratchCodeIdRequestingCourse) {

        progressBar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.quizportal.example/android/ScratchCodeCombineArrayNew.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response.isEmpty()){
                        }

                        //Setting response to string response from server
                        serverResponseFromScratchCode = response.toString();

                        serverResponseFromScratchCode = serverResponseFromScratchCode.replaceAll("\n", "");
                        // An empty reply skips all of this and leaves the progress bar showing,
                        // with no message to the user.
                        if (serverResponseFromScratchCode != null && !serverResponseFromScratchCode.isEmpty()) {

                            JSONObject jsonObject = null;
                            String array = serverResponseFromScratchCode;

                            //decoding json
                            try {
                                jsonObject = new JSONObject(array);

                                JSONArray courseInfoJsonArray = jsonObject.getJSONArray("courseinfo");

                                // Each entry overwrites the fields and the COURSE_ID,
                                // SEC_PER_MARKS and INSTITUTE_ID keys, so with two entries the
                                // second one's values are used below. With an empty array the
                                // fields keep earlier values; on a first run the logo URL is still
                                // null, the substring in the logo download throws, and the catch
                                // below is reached before the database task starts.
                                for (int i = 0; i < courseInfoJsonArray.length(); i++) {
                                    JSONObject courseInfoJsonObject = courseInfoJsonArray.getJSONObject(i);

                                    // A missing key throws JSONException, which the catch below
                                    // prints; values stored for earlier entries stay stored.
                                    courseid = courseInfoJsonObject.getString("courseid");
                                    institutelogourl=courseInfoJsonObject.getString("institutelogourl");
                                    sec_per_marks=courseInfoJsonObject.getString("sec_per_marks");
                                    Log.d("TAG", "SEC_PER_MARKS"+sec_per_marks);
                                    instituteid=courseInfoJsonObject.getString("instituteid");

                                    // storing course id as shared preferences
                                    SharedPreferences.Editor editor = getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE).edit();
                                    editor.putString("COURSE_ID", courseid);
                                    editor.putString("SEC_PER_MARKS", sec_per_marks);
                                    editor.putString("INSTITUTE_ID", instituteid);
                                    editor.apply();
                                }
                                progressBar.setVisibility(View.GONE);

                                // The dialog is created here, before the logo download and the
                                // database task, because the stage methods write to it; it is
                                // passed on and also kept in the field.
                                progressDialog = new ProgressDialog(ScratchCodeScreen.this);
                                // The logo download runs alongside everything else and no stage
                                // waits for it.
                                onStartDownloadInstituteLogoFiles(institutelogourl);
                                // Gets the dialog created above and the course and institute ids
                                // from the last courseinfo entry.
                                new InsertToDatabase(ctx,
                                        progressDialog,
                                        courseid,
                                        instituteid).
                                        execute();

                            } catch (Exception e) {

                                e.printStackTrace();

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The bar is hidden here so that a failed lookup does not leave it spinning.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // The id comes from the last scratchcodeidinfo entry, or is the earlier value when
                // that reply did not parse.
                params.put("scratchCodeIdForIdentifyingCourse", scratchCodeIdRequestingCourse);
                return params;
            }
        };


        //Adding the string request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }



    //============================================================================For Sync Database

    public class InsertToDatabse extends AsyncTask<String, Void,  Integer> {

        ProgressDialog progressDialog;
        Context mContext;
        String courseid,coursename;

        /**
         * Keeps the course id and name for doInBackground; the dialog is not a parameter, so this
         * task relies on the activity's progressDialog field through makeDbDownloadRequest.
         */
        public InsertToDatabse( Context context,
                               String courseid,
                               String coursename) {
            this.mContext = context;
            this.courseid = courseid;
            this.coursename = coursename;

        }

        @Override
        protected void onPreExecute() {
            new ProgressDialog(getApplicationContext());
        }


        /**
         * makeDbDownloadRequest only queues the list request and returns at once, so the downloads
         * and later stages continue in Volley and downloader callbacks after this task ends; 0 is
         * returned in every case.
         */
        @Override
        protected Integer doInBackground(String... string) {

            makeDbDownloadRequest(courseid, coursename);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            // doInBackground always returns 0, so this dismiss is not reached; the stage callbacks
            // dismiss the dialog instead.
            if (status == 1)
            {
                progressDialog.dismiss();
            }
        }

    }
    /**
     * Starts the DB stage: fetches the list of database file names with a GET, starts one download
     * per zip name and records how many zips there were.
     */
    public void makeDbDownloadRequest(final String courseid,final String coursename) {

        // Kept for the Mathml and Upload stages, which the DB stage's completion starts.
        this.coursename = coursename;
        progressDialog.setTitle("Downloading DB Files ");
        progressDialog.setMessage("Please Wait...");

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.quizportal.example/android/readDBfiles.php",
                new Response.Listener<String>() {
                    private static final String TAG="Download Db";
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: "+response);
                        try {
                            // The reply must be a JSON array of objects with a dbfilename key;
                            // contains(".zip") keeps any name holding .zip anywhere, so a name
                            // like a.zip.old also counts.
                            JSONArray jsonArray = new JSONArray(response);

                            int count =0;

                            // Example: for names a.zip, b.txt and c.zip the loop calls
                            // onDownloadDBFiles with counts 1 and 2 and then sets totalDBfiles to
                            // 2; b.txt is skipped.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = null;
                                jsonObject = jsonArray.getJSONObject(i);
                                String dbFileName = jsonObject.getString("dbfilename");

                                if(dbFileName .contains(".zip")) {
                                    ++count;
                                    onDownloadDBFiles("https://www.quizportal.example/android/DBfiles/" + dbFileName, count);
                                    Log.d(TAG, "onResponse: File Count "+ count);
                                }
                            }
                            // The total is set only after every download has been started, and a
                            // zip already present has bumped the counter during the loop. An empty
                            // list gives a total of 0, which the counter starting at 1 never
                            // matches; if every zip is already present no completion runs; either
                            // way the Mathml stage never starts.
                            totalDBfiles = count;
                        } catch (JSONException e) {
                            // A JSON error midway leaves the downloads already started running
                            // while totalDBfiles keeps its earlier value, 0 on a first run.
                            e.printStackTrace();
                        }
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ScratchCodeScreen.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // A new request queue is created for each stage request, unlike the VolleySingleton queue
        // used by the scratch-code requests.
        Volley.newRequestQueue(this).add(stringRequest);

    }
    /**
     * Decides for one zip URL whether to download it: the file name is the text after the last
     * slash, so .../DBfiles/q1.zip gives q1.zip, and a file of that name already in the private
     * databasesprexam directory counts as done.
     */
    private void onDownloadDBFiles(final String downloadDBUrl, final int totalFiles) {


        String path = null;
        try {
            progressDialog.setMessage("Downloading Db Files");
            // The data directory is only logged and kept in myPath; a failure to read it is logged
            // and does not stop this method.
            myPath = getDataDir(this);
            Log.d(TAG,"onCreate: " + myPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,"onCreate: " + e.getMessage());
        }
        // getDir returns the app-private directory for this name and creates it when it is absent.
        File directory = getDir("databasesprexam", Context.MODE_PRIVATE);
        path=directory.getPath();
        sharedPreferencesForSavingDatabasePath= getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorDatabasePath = sharedPreferencesForSavingDatabasePath.edit();
        // The directory path and, below, the file name go under keys that the other stages also
        // write, so each call replaces the previous call's values.
        editorDatabasePath.putString("INTERNALSTORAGEPATHVALUE", path);
        editorDatabasePath.commit();


        if(!directory.exists())
        {
            directory.mkdirs();
        }
        String fileName = downloadDBUrl.substring(downloadDBUrl.lastIndexOf('/') + 1);


        File[] listFiles = directory.listFiles();
        sharedPreferencesForSavingDatabasePath = getSharedPreferences("INTERNALSTORAGEPATH", MODE_PRIVATE);
        SharedPreferences.Editor editorDatabaseFileName = sharedPreferencesForSavingDatabasePath.edit();
        editorDatabaseFileName.putString("INTERNALSTORAGEPATHFILENAMEVALUE", fileName);
        editorDatabaseFileName.commit();




        boolean present = false;
        int k;
        // The loop does not stop at a match, and both names are trimmed before they are compared.
        for ( k=0;k<listFiles.length;k++){
            Log.d(TAG, "onResponse: file Name" + k +" ===" + listFiles[k].getName());
            if (listFiles[k].getName().trim().equals(fileName.trim())){
                present = true;
            }
        }
        // Other files in the directory do not matter: the zip is downloaded once unless present.
        if (present) {
            Toast.makeText(ScratchCodeScreen.this, "File Is Present", Toast.LENGTH_SHORT).show();
            // A present zip counts as done at once, during the list loop, and is not unpacked
            // again.
            ++fileCountDBfiles;
        }
        else {
            onStartDownloadDBFiles(downloadDBUrl,path,fileName, totalFiles);
        }
    }
    /**
     * Downloads one DB zip; on completion it unpacks the archive next to itself, deletes it and
     * advances the DB counter. Start, pause, cancel and progress events are only logged.
     */
    private void onStartDownloadDBFiles(final String downloadDBUrl,final  String path, final String fileName, final int totalFiles) {
        // The archive is saved as path/fileName, the same file that unpackZip reads and that the
        // delete below removes.
        PRDownloader.download(downloadDBUrl, path, fileName)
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
                    public void onProgress(com.downloader.Progress progress) {

                        Log.d(TAG, "onProgress: ");
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, "onDownloadComplete: ");
                        Log.d(TAG, "onDownloadComplete: before "+ fileCountDBfiles);
                        // totalFiles is not the length of the list. It is the 1-based position
                        // this zip had among the ".zip" names when its download started, and is
                        // only logged.
                        Log.d(TAG, "onDownloadComplete: TotalFiles "+ totalFiles);

                        // Every zip is unzipped when its own download completes.
                        progressDialog.setMessage("Unzipping zip file");
                        Log.d(TAG,"onDownloadComplete: before " + path);
                        // unpackZip extracts into the zip's parent directory, so the database
                        // files land in databasesprexam beside the archive.
                        boolean unpacked = unpackZip(path+"/"+fileName);

                        try {
                            File dir = getDir("databasesprexam",Context.MODE_PRIVATE);
                            File file = new File(dir, fileName);
                            // The archive is deleted whether or not it unpacked. Only a zip that
                            // unpacked and was deleted counts as done, and the last one starts the
                            // next stage. A failed unpack ends the chain with a message; a failed
                            // delete, or an exception in this block, ends it and no further
                            // download starts. Errors from createDataBase and openDataBase are
                            // printed and do not stop the chain.
                            if (file.delete() && unpacked) {
                                progressDialog.setMessage("Unzip Completed");
                                // The counter is incremented after the check, so the comparison
                                // sees the value from before this completion.
                                if (fileCountDBfiles == totalDBfiles) {
                                    // A new DataBaseHelper built with the activity context
                                    // replaces any earlier one held in help.
                                    help = new DataBaseHelper(ScratchCodeScreen.this.ctx);
                                    try {
                                        help.createDataBase();
                                        try {
                                            help.openDataBase();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The Mathml stage reads the activity's coursename field,
                                    // which was set when this stage began.
                                    makeMathmlDownloadRequest(coursename);

                                    // makeMathmlDownloadRequest has already set the dialog's title
                                    // and message by this point, because it only queues its
                                    // network call before returning.
                                    progressDialog.dismiss();
                                }
                                // Example with three zips and none present: the completions see 1,
                                // 2 and 3, and only the third matches totalDBfiles, whichever zip
                                // finishes last; with one zip already present, the two completions
                                // see 2 and 3.
                                ++fileCountDBfiles;
                            } else if (!unpacked) {
                                // The archive has already been removed by the delete in the
                                // condition above, so a later run downloads it again instead of
                                // finding it present; files extracted before the failure stay in
                                // the directory.
                                progressDialog.dismiss();
                                Toast.makeText(ScratchCodeScreen.this, "Unzip Failed", Toast.LENGTH_SHORT).show();
                            }

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onDownloadComplete: after "+ fileCountDBfiles);
                    }
                    @Override
                    public void onError(com.downloader.Error error) {
                        // A failed download is only logged and the counter does not move. Example:
                        // with three zips where the second fails, the other two completions see 1
                        // and 2, so the Mathml stage never starts.
                        Log.d(TAG, "onError: "+error.toString());
                    }

                });

    }

    //==============================================================================Downloading Mathml Files

    private void makeMathmlDownloadRequest(final String courseName) {
        // Second stage: posts the course name and reads a JSON array of objects with a
        // mathmlfilename key; each zip is fetched from a folder named after the course and saved
        // in the private mathml directory.
        progressDialog.setTitle("Downloading Mathml Files ");
        progressDialog.setMessage("Please Wait...");



        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.quizportal.example/android/readMathmlfiles.php",
                new Response.Listener<String>() {
                    private static final String TAG="Download Mathmls";
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: "+response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            int count =0;

                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = null;
                                jsonObject = jsonArray.getJSONObject(i);
                                String dbFileName = jsonObject.getString("mathmlfilename");

                                if(dbFileName .contains(".zip")) {
                                    ++count;
                                    // Example: for course Physics and file m1.zip the URL ends in
                                    // MathmlFiles/Physics/m1.zip.
                                    onDownloadMathmlFiles("https://www.quizportal.example/android/MathmlFiles/"+courseName+"/" + dbFileName, count);
                                    Log.d(TAG, "onResponse: File Count "+ count);
                                }
                            }
                            // As in the DB stage the total is set after the loop, so no zips, or
                            // every zip already present, leaves the Upload stage unstarted.
                            totalMathmlfiles = count;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ScratchCodeScreen.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String, String>();
                // The same course name also forms the folder segment of each download URL above.
                params.put("coursenameformathml", courseName);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Same presence check as the DB stage, against the mathml directory; a present zip advances
     * fileCountMathmlfiles without a download.
     */
    private void onDownloadMathmlFiles(final String downloadMathmlUrl, final int totalFiles) {
        String path = null;
        try {
            progressDialog.setMessage("Downloading Mathml Files");
            myPath = getDataDir(this);
            Log.d(TAG,"onCreate: " + myPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,"onCreate: " + e.getMessage());
        }
        File directory = getDir("mathml", Context.MODE_PRIVATE);
        path=directory.getPath();
        // These writes replace the path and file name that the DB stage stored under the same
        // keys.
        sharedPreferencesForSavingMathmlPath= getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorDatabasePath = sharedPreferencesForSavingMathmlPath.edit();
        editorDatabasePath.putString("INTERNALSTORAGEPATHVALUE", path);
        editorDatabasePath.commit();


        if(!directory.exists())
        {
            directory.mkdirs();
        }
        String fileName = downloadMathmlUrl.substring(downloadMathmlUrl.lastIndexOf('/') + 1);


        File[] listFiles = directory.listFiles();
        sharedPreferencesForSavingMathmlPath = getSharedPreferences("INTERNALSTORAGEPATH", MODE_PRIVATE);
        SharedPreferences.Editor editorDatabaseFileName = sharedPreferencesForSavingMathmlPath.edit();
        editorDatabaseFileName.putString("INTERNALSTORAGEPATHFILENAMEVALUE", fileName);
        editorDatabaseFileName.commit();




        boolean present = false;
        int k;
        for ( k=0;k<listFiles.length;k++){
            Log.d(TAG, "onResponse: file Name" + k +" ===" + listFiles[k].getName());
            if (listFiles[k].getName().trim().equals(fileName.trim())){
                present = true;
            }
        }
        if (present) {
            Toast.makeText(ScratchCodeScreen.this, "File Is Present", Toast.LENGTH_SHORT).show();
            ++fileCountMathmlfiles;
        }
        else {
            onStartDownloadMathmlFiles(downloadMathmlUrl,path,fileName, totalFiles);
        }

    }

    /**
     * Downloads one Mathml zip; on completion it unpacks the archive into the mathml directory
     * with unpackZip, deletes it and advances the Mathml counter.
     */
    private void onStartDownloadMathmlFiles(final String downloadMathmlUrl,final  String path, final String fileName,final int totalFiles) {
        PRDownloader.download(downloadMathmlUrl, path, fileName)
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
                    public void onProgress(com.downloader.Progress progress) {
                        Log.d(TAG, "onProgress: ");
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, "onDownloadComplete: ");
                        Log.d(TAG, "onDownloadComplete: before "+ fileCountMathmlfiles);
                        Log.d(TAG, "onDownloadComplete: TotalFiles "+ totalFiles);

                        // Same rule as the DB stage: every zip is unzipped as it completes.
                        progressDialog.setMessage("Unzipping zip file");
                        Log.d(TAG,"onDownloadComplete: before " + path);
                        boolean unpacked = unpackZip(path+"/"+fileName);

                        try {
                            File dir = getDir("mathml", Context.MODE_PRIVATE);
                            File file = new File(dir, fileName);
                            // As in the DB stage, the Upload stage starts only after the last zip
                            // unpacked and its delete succeeds.
                            if (file.delete() && unpacked) {
                                progressDialog.setMessage("Unzip Completed");
                                // Compared before the increment below, as in the DB stage; unlike
                                // that stage the dialog is not dismissed here and stays up for the
                                // Upload stage.
                                if (fileCountMathmlfiles == totalMathmlfiles) {
                                    help = new DataBaseHelper(ScratchCodeScreen.this.ctx);
                                    try {
                                        help.createDataBase();
                                        try {
                                            help.openDataBase();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The Upload stage gets the same coursename field.
                                    makeUploadDownloadRequest(coursename);

                                }
                                ++fileCountMathmlfiles;
                            } else if (!unpacked) {
                                // The archive is already deleted at this point, and the chain
                                // stops here with the dialog closed.
                                progressDialog.dismiss();
                                Toast.makeText(ScratchCodeScreen.this, "Unzip Failed", Toast.LENGTH_SHORT).show();
                            }

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onDownloadComplete: after "+ fileCountMathmlfiles);
                    }
                    @Override
                    public void onError(com.downloader.Error error) {
                        // Download errors are only logged, so a single failed Mathml zip keeps the
                        // Upload stage from starting.
                        Log.d(TAG, "onError: "+error.toString());
                    }

                });
    }

    //==========================================================================================downloading upload files


    private void makeUploadDownloadRequest(final String courseName) {
        // Third stage: posts the course name under coursenameforupload and reads uploadfilename
        // entries; zips come from a folder named after the course and go to the private upload
        // directory.
        progressDialog.setTitle("Downloading Upload Files ");
        progressDialog.setMessage("Please Wait...");


        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.quizportal.example/android/readUploadfiles.php",
                new Response.Listener<String>() {
                    private static final String TAG="Download Uploads";
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: "+response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            int count =0;

                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = null;
                                jsonObject = jsonArray.getJSONObject(i);
                                String dbFileName = jsonObject.getString("uploadfilename");

                                if(dbFileName .contains(".zip")) {
                                    ++count;
                                    // Example: for course Physics and file u1.zip the URL ends in
                                    // UploadFiles/Physics/u1.zip.
                                    onDownloadUploadFiles("https://www.quizportal.example/android/UploadFiles/"+courseName+"/" + dbFileName, count);
                                    Log.d(TAG, "onResponse: File Count "+ count);
                                }
                            }
                            // If this total is never matched at a completion, moveToNextActivity
                            // is not called and the user stays on this screen.
                            totalUploadfiles = count;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ScratchCodeScreen.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String, String>();
                params.put("coursenameforupload", courseName);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Presence check for one upload zip in the upload directory; a match advances
     * fileCountUploadfiles without a download.
     */
    private void onDownloadUploadFiles(final String downloadUploadUrl, final int totalFiles) {
        String path = null;
        try {
            progressDialog.setMessage("Downloading Upload Files");
            myPath = getDataDir(this);
            Log.d(TAG,"onCreate: " + myPath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,"onCreate: " + e.getMessage());
        }
        File directory = getDir("upload", Context.MODE_PRIVATE);
        path=directory.getPath();
        // The Mathml preference handle is reused here, so after this stage the shared keys hold
        // the upload directory and the last upload zip name from the loop.
        sharedPreferencesForSavingMathmlPath= getSharedPreferences("INTERNALSTORAGEPATH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorDatabasePath = sharedPreferencesForSavingMathmlPath.edit();
        editorDatabasePath.putString("INTERNALSTORAGEPATHVALUE", path);
        editorDatabasePath.commit();


        if(!directory.exists())
        {
            directory.mkdirs();
        }
        String fileName = downloadUploadUrl.substring(downloadUploadUrl.lastIndexOf('/') + 1);


        File[] listFiles = directory.listFiles();
        sharedPreferencesForSavingMathmlPath = getSharedPreferences("INTERNALSTORAGEPATH", MODE_PRIVATE);
        SharedPreferences.Editor editorDatabaseFileName = sharedPreferencesForSavingMathmlPath.edit();
        editorDatabaseFileName.putString("INTERNALSTORAGEPATHFILENAMEVALUE", fileName);
        editorDatabaseFileName.commit();




        boolean present = false;
        int k;
        for ( k=0;k<listFiles.length;k++){
            Log.d(TAG, "onResponse: file Name" + k +" ===" + listFiles[k].getName());
            if (listFiles[k].getName().trim().equals(fileName.trim())){
                present = true;
            }
        }
        if (present) {
            Toast.makeText(ScratchCodeScreen.this, "File Is Present", Toast.LENGTH_SHORT).show();
            ++fileCountUploadfiles;
        }
        else {
            onStartDownloadUploadFiles(downloadUploadUrl,path,fileName, totalFiles);
        }
    }

    /**
     * Downloads one upload zip; on completion it unpacks it with unpackUploadZip into the upload
     * directory, deletes it and advances the Upload counter.
     */
    private void onStartDownloadUploadFiles(final String downloadUploadUrl,final  String path, final String fileName, final int totalFiles) {
        PRDownloader.download(downloadUploadUrl, path, fileName)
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
                    public void onProgress(com.downloader.Progress progress) {
                        Log.d(TAG, "onProgress: ");
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, "onDownloadComplete: ");
                        Log.d(TAG, "onDownloadComplete: before "+ fileCountUploadfiles);
                        Log.d(TAG, "onDownloadComplete: TotalFiles "+ totalFiles);

                        progressDialog.setMessage("Unzipping zip file");
                        Log.d(TAG,"onDownloadComplete: before " + path);
                        boolean unpacked = unpackUploadZip(path+"/"+fileName);

                        try {
                            File dir = getDir("upload", Context.MODE_PRIVATE);
                            File file = new File(dir, fileName);
                            // The next screen opens only after the last upload archive unpacked
                            // and is deleted.
                            if (file.delete() && unpacked) {
                                progressDialog.setMessage("Unzip Completed");
                                // Compared before the increment below; a match opens the next
                                // screen through moveToNextActivity, which also dismisses the
                                // dialog.
                                if (fileCountUploadfiles == totalUploadfiles) {
                                    help = new DataBaseHelper(ScratchCodeScreen.this.ctx);
                                    try {
                                        help.createDataBase();
                                        try {
                                            help.openDataBase();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    moveToNextActivity();

                                }
                                ++fileCountUploadfiles;
                            } else if (!unpacked) {
                                // On a failed unpack the dialog closes and no next screen is
                                // opened.
                                progressDialog.dismiss();
                                Toast.makeText(ScratchCodeScreen.this, "Unzip Failed", Toast.LENGTH_SHORT).show();
                            }

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onDownloadComplete: after "+ fileCountUploadfiles);
                    }
                    @Override
                    public void onError(com.downloader.Error error) {
                        // A failed upload download is only logged, so moveToNextActivity is not
                        // called.
                        Log.d(TAG, "onError: "+error.toString());
                    }

                });
    }



    /**
     * Maps a zip entry name to a file under baseDir and refuses names that lead outside it. Both
     * paths are made canonical first, so .. parts and symbolic links are resolved before the
     * check.
     */
    private static File resolveZipEntry(String baseDir, String entryName) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        // The separator keeps a sibling with a longer name from passing: with base /d/app_upload,
        // /d/app_upload/a.txt passes, while /d/app_upload2/a.txt and /d/a.txt, from ../a.txt, do
        // not.
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            // This IOException reaches the unpack method's catch, which turns it into a false
            // result.
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return target;
    }

    /**
     * Extracts every entry of the zip at path into the folder that holds the zip and returns true,
     * or false at the first IOException; entries written before a failure stay on disk. It has the
     * same steps as unpackZip and is called only by the Upload stage.
     */
    public boolean unpackUploadZip(String path)
    {
        // Example: for .../app_upload/u1.zip the extraction root is .../app_upload.
        String temp= new File(path).getParentFile().getPath();

        InputStream is;
        ZipInputStream zis;
        try
        {
            is = new FileInputStream(path);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            // Each entry is copied in chunks of up to 1024 bytes.
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null)
            {
                String filename = ze.getName();
                File entryFile = resolveZipEntry(temp, filename);


                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    entryFile.mkdirs();
                    continue;
                }
                // FileOutputStream replaces an existing file of the same name, so unpacking over
                // the same folder overwrites earlier contents. Folders exist only if an earlier
                // directory entry created them; otherwise opening the file throws
                // FileNotFoundException and the unpack returns false.
                FileOutputStream fout = new FileOutputStream(entryFile);
                // cteni zipu a zapis
                while ((count = zis.read(buffer)) != -1)
                {
                    fout.write(buffer, 0, count);
                }

                // read reports -1 at the end of the current entry, not of the archive, so the copy
                // loop above writes exactly one entry's bytes to each file.
                fout.close();
                zis.closeEntry();
            }

            zis.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return false;
        }

        // An archive with no entries also returns true.
        return true;
    }


    /**
     * Copies SERVER_DATABASE_VERSION_CODE into DATABASE_VERSION_CODE, using 0 when the server
     * value was never stored, then closes the dialog and opens ClassCodeScreen. This activity is
     * not finished, so it stays on the back stack.
     */
    public void moveToNextActivity() {

        SharedPreferences prefs = getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE);
        int serverDatabaseVersionCode = prefs.getInt("SERVER_DATABASE_VERSION_CODE", 0);

        SharedPreferences.Editor editor = getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE).edit();
        editor.putInt("DATABASE_VERSION_CODE", serverDatabaseVersionCode);
        editor.apply();

        progressDialog.dismiss();

        Intent classCodeIntent=new Intent(ScratchCodeScreen.this,ClassCodeScreen.class);
        startActivity(classCodeIntent);

    }


    /**
     * Returns the app's data directory from its own package info; getPackageInfo declares
     * NameNotFoundException, so callers wrap this call in try and only log failures.
     */
    public static String getDataDir(Context ctx) throws Exception {
        PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),0);
        return packageInfo.applicationInfo.dataDir;
    }

    /**
     * Same extraction as unpackUploadZip, used by the DB and Mathml stages; the root is the zip's
     * own folder, so each stage's files land in that stage's private directory.
     */
    public boolean unpackZip(String path)
    {
        // Example: for .../app_mathml/m1.zip the extraction root is .../app_mathml.
        String temp= new File(path).getParentFile().getPath();

        InputStream is;
        ZipInputStream zis;
        try
        {
            is = new FileInputStream(path);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null)
            {
                String filename = ze.getName();
                // Every name passes through resolveZipEntry, so an entry such as ../x.db makes the
                // whole unpack return false.
                File entryFile = resolveZipEntry(temp, filename);


                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    entryFile.mkdirs();
                    continue;
                }
                // Without an earlier directory entry for its folder, a nested file fails to open
                // here and the unpack stops with false.
                FileOutputStream fout = new FileOutputStream(entryFile);
                // cteni zipu a zapis
                while ((count = zis.read(buffer)) != -1)
                {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
        }
        catch(IOException e)
        {
            // Any IOException, including one from resolveZipEntry, ends the whole unpack with
            // false; entries written before it remain.
            e.printStackTrace();
            return false;
        }

        return true;
    }



    /**
     * Downloads the institute logo into the private institutelogo directory under the name after
     * the last slash in its URL. Unlike the stage downloads there is no presence check, and
     * completion and errors are only logged, so nothing waits for this download.
     */
    private void onStartDownloadInstituteLogoFiles(final String downloadInstituteLogoUrl) {
        String path = null;

        File directory = getDir("institutelogo", Context.MODE_PRIVATE);
        path = directory.getPath();

        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Example: .../logos/inst7.png is saved as inst7.png; a null URL throws here, before any
        // download starts.
        String fileName = downloadInstituteLogoUrl.substring(downloadInstituteLogoUrl.lastIndexOf('/') + 1);
        PRDownloader.download(downloadInstituteLogoUrl, path, fileName)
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
                    public void onProgress(com.downloader.Progress progress) {
                        Log.d(TAG, "onProgress: ");
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        Log.d(TAG, "onDownloadComplete: ");
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Log.d(TAG, "onError: " + error.toString());
                    }

                });
    }

}
