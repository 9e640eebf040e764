/*
 * Shows the launch screen with a course logo in the action bar and an institute image, and asks
 * for phone-state, network and storage permissions. A tap on the screen then sends the user to
 * scratch-code entry, class-code entry, a database update check or the home screen. onCreate does
 * the permission requests and view setup. The tap handler reads verification flags from two
 * SharedPreferences files and, when online, calls onCheckDbVersion, which posts the stored
 * scratch-code id to a server and compares the returned version with the one stored locally.
 * Permission answers arrive in onRequestPermissionsResult, which either stores a device identifier
 * in PrexamApplication.imei or closes the app.
 */
package com.zenlelor.cafoundation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenlelor.database.DataBaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashScreen extends AppCompatActivity {
    /**
     * Request codes that onRequestPermissionsResult uses to tell the single phone-state request
     * apart from the batch made by checkMultipleRuntimePermission, so the two must stay distinct.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1;
    private static final int ACCESS_MULTIPLE_PERMISSIONS = 2;
    public static final String TAG = "TEST_CASE";
    ProgressDialog progressDialog;
    /**
     * Set in onCreate to the DATABASEVERSIONCODEUPDATE file, which holds COURSE_ID, COURSE_NAME,
     * INSTITUTE_NAME, INSTITUTE_ID, IS_CLASSCODE_VERIFIED and the database version codes read
     * below.
     */
    SharedPreferences sharedPreferencesforcoursename;
    /**
     * Assigned only inside the tap handler, so it is null until the first tap.
     */
    SharedPreferences sharedPreferencesForSavingScratchCodeVerified;
    TelephonyManager telephonymanager;
    int permissionCheck;
    final String PREFS_NAME = "MyPrefsFile";
    String courseid, coursename, institutename, instituteid;
    private ImageView imageView;
    DataBaseHelper help;
    /**
     * Application context, used for resources, private directories and the intents started from
     * callbacks.
     */
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The result is compared with PERMISSION_GRANTED (0) to decide whether READ_PHONE_STATE
        // must be requested.
        permissionCheck = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE);
        Log.d("Permission Check", "Permission Check Value" + permissionCheck);
        Log.d("PackageManager Check", "PackageManager Check Value" + PackageManager.PERMISSION_GRANTED);

        telephonymanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Below Android M permissions are granted at install, so the identifier is read at once;
        // on M and above it is read in uploadImeiNumber after the user grants the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PrexamApplication.imei = telephonymanager.getDeviceId();
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        }
        // The batched network and storage request follows the phone-state one; each answer comes
        // back separately through onRequestPermissionsResult with its own request code.
        checkMultipleRuntimePermission();

        super.onCreate(savedInstanceState);

        sharedPreferencesforcoursename = getSharedPreferences("DATABASEVERSIONCODEUPDATE", 0);

        // An EXIT extra set to true closes this screen; finish() only schedules the close, so the
        // rest of onCreate still runs.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("EXIT", false)) {
                finish();
            }
        }
        ctx = this.getApplicationContext();

        setContentView(R.layout.splash_activity);

       ActionBar actionBar = getSupportActionBar();
       actionBar.setDisplayUseLogoEnabled(true);
       actionBar.setDisplayShowHomeEnabled(true);

        // Empty when no course has been stored yet, and in that case the default action bar logo
        // stays.
        courseid = sharedPreferencesforcoursename.getString("COURSE_ID", "");

        // Maps a numeric course id to the name of its drawable icon. Keys written with a leading
        // zero, such as 04, are octal literals, and each one used here equals its decimal value,
        // so 04 matches a COURSE_ID of "4".
        HashMap<Integer, String> map = new HashMap<>();
        map.put(31, "iconsybaf");
        map.put(40, "iconcafoundation");
        map.put(04, "iconcacpt");
        map.put(11, "iconjeemains");
        map.put(06, "iconneet");
        map.put(10, "iconcsfoundation");
        map.put(25, "iconnda");
        map.put(36, "iconfyjc");
        map.put(41, "iconsybcom");
        map.put(03, "icontybcom");
        map.put(38, "iconneetjeemains");
        map.put(07, "iconsyjc");
        map.put(42, "iconmhtcet");
        map.put(29, "iconcsexecutive");
        map.put(9, "iconcat");
        map.put(45, "iconcseet");
        map.put(33, "iconnismequityderivatives");
        map.put(34, "icontybaf");

        // The id string is parsed to an int before the lookup, so a COURSE_ID of "40" finds key 40
        // and selects iconcafoundation.
        if (!courseid.equals("") && (map.containsKey(Integer.parseInt(courseid)))) {
            String logoname = map.get(Integer.parseInt(courseid));

            Resources res = ctx.getResources();
            // Resolves the drawable by its name at run time, so iconcafoundation yields the id of
            // R.drawable.iconcafoundation.
            int id = res.getIdentifier(logoname, "drawable", ctx.getPackageName());
            actionBar.setLogo(id);
        }

        // The private institutelogo directory may hold a downloaded institute image. When it has
        // files, one of them is shown; otherwise the bundled logo drawable is shown.
        File path = ctx.getDir("institutelogo", Context.MODE_PRIVATE);
        Bitmap b;
        String imgName = "";
        if (path.listFiles().length > 0) {
            File[] files = path.listFiles();
            Log.d("Files", "Size: " + files.length);
            // The loop only keeps the last name it sees. File.listFiles gives no ordering
            // guarantee, so with several files any one of them may be picked.
            for (int i = 0; i < files.length; i++) {
                imgName = files[i].getName();
                Log.d("Files", "FileName:" + files[i].getName());
            }
            File f = new File(path, imgName);
            b = BitmapFactory.decodeFile(f.getAbsolutePath());
            imageView = (ImageView) findViewById(R.id.imgsplash);
            imageView.setImageBitmap(b);
        } else {
            imageView = (ImageView) findViewById(R.id.imgsplash);
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.logo));
        }

        // Created here so the update flow can hand it to InsertToDatabase later.
        progressDialog = new ProgressDialog(this);


        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ll_top);
        // The whole top layout acts as the continue button, and nothing moves on from this screen
        // until it is tapped.
        rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                sharedPreferencesForSavingScratchCodeVerified = getSharedPreferences("SCRATCHCODEVERIFICATION", 0);
                // first_time defaults to false, so the very first tap after install sets it and
                // opens scratch-code entry, whatever the other flags say.
                if (!prefs.getBoolean("first_time", false)) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("first_time", true);
                    editor.commit();
                    Intent intent = new Intent(ctx, ScratchCodeScreen.class);
                    startActivity(intent);

                } else {
                    // Both verification flags are stored as the string "true", and any other value
                    // or a missing key sends the user to the matching code screen. The order is
                    // scratch code first, then class code, then the online version check or, when
                    // offline, the home screen.
                    if (sharedPreferencesForSavingScratchCodeVerified.getString("IS_SCRATCHCODE_VERIFIED", "").equals("true")) {
                        if (sharedPreferencesforcoursename.getString("IS_CLASSCODE_VERIFIED", "").equals("true")) {
                            if (WebUrl.isOnline(SplashScreen.this)) {
                                onCheckDbVersion();
                            } else {
                                Intent i = new Intent(SplashScreen.this,
                                        HomeActivity.class);
                                startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(SplashScreen.this,
                                    ClassCodeScreen.class);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(ctx,
                                ScratchCodeScreen.class);
                        startActivity(i);
                    }

                }
            }
        });
    }

    /**
     * Asks the server for the current database version for this scratch code. It then either opens
     * the home screen or offers an update that deletes the local database and rebuilds it through
     * InsertToDatabase. The request runs asynchronously on the shared Volley queue, and each
     * outcome, errors included, ends by starting another screen or showing the dialog.
     */
    public void onCheckDbVersion() {
        // The local version defaults to 0 when none was saved, so any positive server version
        // counts as newer.
        final int myVersionCode = getSharedPreferences("DATABASEVERSIONCODEUPDATE", Context.MODE_PRIVATE).getInt("DATABASE_VERSION_CODE", 0);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.quizhost.example/android/getVersionCodeForUpdate.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // Volley delivers this callback on the main thread, so dialogs and
                        // activities can be started directly. Trimming drops whitespace such as a
                        // trailing newline, so "5\n" parses as 5.
                        response = response.trim();
                        Log.d(TAG, "onResponse: " + response);
                        // The trimmed body must be a plain integer. Anything else, such as an empty
                        // body or an error page, counts as the installed version: no update.
                        int serverversion;
                        try {
                            serverversion = Integer.parseInt(response);
                        } catch (NumberFormatException e) {
                            serverversion = myVersionCode;
                        }
                        Log.d("serverversion", "serverversion" + serverversion);
                        // Worked case: a stored 3 and a server value of 5 save 5 as
                        // SERVER_DATABASE_VERSION_CODE and show the dialog. An equal or lower
                        // value goes straight to the home screen.
                        if (myVersionCode < serverversion) {
                            SharedPreferences.Editor editor = getSharedPreferences("DATABASEVERSIONCODEUPDATE", Context.MODE_PRIVATE).edit();
                            editor.putInt("SERVER_DATABASE_VERSION_CODE", serverversion);
                            editor.apply();
                            ScratchCodeScreen scratchCodeScreen = new ScratchCodeScreen();
                            AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                            builder.setTitle("Updates Available");
                            builder.setMessage("Do You want to update the app ?");
                            builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences.Editor editor = getSharedPreferences("DATABASEVERSIONCODEUPDATE", Context.MODE_PRIVATE).edit();
                                    // IS_UPDATE records that an update was accepted before the
                                    // database is rebuilt.
                                    editor.putString("IS_UPDATE", "true");
                                    editor.apply();
                                    File dir = ctx.getDir("databasesprexam",
                                            Context.MODE_PRIVATE); //Creating an internal dir;
                                    // After the loop, name holds the path of the last file listed
                                    // in databasesprexam, or "" when the directory is empty.
                                    File[] fileNames = dir.listFiles();
                                    String name = "";
                                    if (fileNames.length != 0) {
                                        for (int j = 0; j < fileNames.length; j++) {
                                            name = fileNames[j].toString();
                                            System.out.println(name);
                                        }
                                    }

                                    // Keeps the part after the last '/', so
                                    // ".../databasesprexam/q.db" becomes "q.db", which is passed
                                    // to deleteDatabase. With no slash, lastIndexOf gives -1 and
                                    // the whole string is kept.
                                    String aftername = name.substring(name.lastIndexOf('/') + 1);
                                    ctx.deleteDatabase(aftername);
                                    ctx.deleteDatabase(aftername);

                                    // Reread when the button is pressed, so the values stored in
                                    // the preferences at that moment are used.
                                    courseid = sharedPreferencesforcoursename.getString("COURSE_ID", "");
                                    coursename = sharedPreferencesforcoursename.getString("COURSE_NAME", "");
                                    institutename = sharedPreferencesforcoursename.getString("INSTITUTE_NAME", "");
                                    instituteid = sharedPreferencesforcoursename.getString("INSTITUTE_ID", "");

                                    // Rebuilds the database for this course and institute, showing
                                    // progress in the screen's dialog.
                                    new InsertToDatabase(ctx, progressDialog, courseid, instituteid).execute();

                                }
                            });
                            builder.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining keeps the current database and opens the home
                                    // screen.
                                    Intent intent = new Intent(ctx, HomeActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            Intent intent = new Intent(ctx, HomeActivity.class);
                            startActivity(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On a network or server error the version cannot be checked, so, as when
                    // offline, the home screen opens.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Intent intent = new Intent(ctx, HomeActivity.class);
                        startActivity(intent);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                SharedPreferences sharedPreferences = ctx.getSharedPreferences("DATABASEVERSIONCODEUPDATE", Context.MODE_PRIVATE);
                String scratch_code_id_str = sharedPreferences.getString("SCRATCHCODE_ID", "");
                params.put("scratchcodeid", scratch_code_id_str);

                return params;
            }
        };

        // Queued on the app-wide Volley queue; the listeners above run when the request completes.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }


    /**
     * Shows a long toast whose view is inflated from R.layout.toast instead of the default text
     * bubble.
     */
    public void showCustomAlert() {
        Context context = getApplicationContext();

        // Create layout inflator object to inflate toast.xml file
        LayoutInflater inflater = getLayoutInflater();

        // Call toast.xml file for toast layout
        View toastRoot = inflater.inflate(R.layout.toast, null);

        // Built on the application context, so the toast is not tied to this activity.
        Toast toast = new Toast(context);

        // Set layout to toast
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Handles both permission requests made from onCreate. Refusing phone state, or any of the
     * four batched permissions, shows a toast and ends the process with finishAffinity and
     * System.exit(0), so the app cannot go on without them.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // An empty grantResults array, which Android sends when the request is
                // interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    uploadImeiNumber();

                } else {
                    Toast.makeText(this, "Please Grant the Permissions", Toast.LENGTH_SHORT).show();
                    finishAffinity();
                    System.exit(0);
                }
                break;

            case ACCESS_MULTIPLE_PERMISSIONS:
                // Each entry defaults to PERMISSION_GRANTED, so a permission left out of this
                // request, because it was already granted, counts as granted.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Overwrites the defaults with the actual answers, matched by position in the two
                // arrays.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Some Permission is Denied, please allow permission for that the app can work.", Toast.LENGTH_SHORT).show();
                    finishAffinity();
                    System.exit(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads a device identifier into PrexamApplication.imei, picking the API by version:
     * ANDROID_ID from Settings.Secure on Q and above, getImei on O to P, and getDeviceId below O.
     * It returns without setting anything if READ_PHONE_STATE is not granted.
     */
    private void uploadImeiNumber() {

        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PrexamApplication.imei = Settings.Secure.getString(ctx.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                PrexamApplication.imei = telephonymanager.getImei();
            }
        } else {
            PrexamApplication.imei = telephonymanager.getDeviceId();
        }
    }

    /**
     * On M and above, collects whichever of the four network and storage permissions are not yet
     * granted and requests them under ACCESS_MULTIPLE_PERMISSIONS. If addPermission reports that
     * any of them needs no rationale, a message listing their labels is shown first and the
     * request waits for OK. Otherwise the request is made at once.
     */
    private void checkMultipleRuntimePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionLabels = new ArrayList<String>();
            List<String> permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList,
                    Manifest.permission.INTERNET)) {
                permissionLabels.add("Internet.");
            }
            if (!addPermission(permissionsList,
                    Manifest.permission.ACCESS_NETWORK_STATE)) {
                permissionLabels.add("Internet Status.");
            }
            if (!addPermission(permissionsList,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionLabels.add("Read Files.");
            }
            if (!addPermission(permissionsList,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionLabels.add("Write Files.");
            }
            if (permissionsList.size() > 0) {
                if (permissionLabels.size() > 0) {
                    // Joins the labels in order, giving for example "You need to grant access to
                    // Read Files., Write Files.".
                    String message = "You need to grant access to " + permissionLabels.get(0);

                    for (int j = 1; j < permissionLabels.size(); j++)
                        message = message + ", " + permissionLabels.get(j);

                    // Only request permission when OK is pressed.
                    showMessageOKCancel(message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(permissionsList
                                                        .toArray(new String[permissionsList.size()]),
                                                ACCESS_MULTIPLE_PERMISSIONS);
                                    }
                                }
                            });
                    // Returns here so the request is not made twice; the dialog's OK button makes
                    // it.
                    return;
                }
                requestPermissions(permissionsList
                                .toArray(new String[permissionsList.size()]),
                        ACCESS_MULTIPLE_PERMISSIONS);
            }
        }
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only when the
     * permission was added and shouldShowRequestPermissionRationale is false. A granted
     * permission, or any permission below M, returns true and is not added.
     */
    private boolean addPermission(List<String> permissionsList,
                                  String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Shows a message with only an OK button. Back presses and outside taps cannot dismiss it, so
     * the dialog closes only through the OK button, which calls onClickListener.
     */
    private void showMessageOKCancel(String message,
                                     DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                SplashScreen.this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", onClickListener);
        AlertDialog alert = builder.show();
        alert.setCanceledOnTouchOutside(false);
    }


    /**
     * Back closes this activity and the ones below it in the task that share its affinity, instead
     * of returning to a previous screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        finishAffinity();

    }
}
