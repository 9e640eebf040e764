/*
 * Collects a student's name, date of birth, phone and email, checks them, and sends them with the
 * stored scratch code to CheckClassCode for verification. onCreate reads the course id and scratch
 * code from the "DATABASEVERSIONCODEUPDATE" preferences, sets the action bar logo, and wires up a
 * date picker and the submit button. On each tap, validateFields fills the shared studentData
 * list, which is joined with commas and passed to CheckClassCode, and the list is then emptied. A
 * "yes" reply marks the code verified locally and posts a deactivation request. Only a "1" reply
 * to that request stores IS_CLASSCODE_VERIFIED and opens WalkThroughActivity.
 */
package com.zenlelor.cafoundation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenlelor.database.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ClassCodeScreen extends AppCompatActivity{

    /**
     * Holds the latest CheckClassCode reply; it stays null until the first reply arrives, because
     * it is written only in onPostExecute.
     */
    String response = null;
    private EditText firstNameEditText,lastNameEditText,dateOfBirthEditText,phoneEditText,
            emailIdEditText;
    private EditText classCodeEditText;
    /**
     * db is opened in onCreate, and its codeVerified call records the verification on the device
     * once the class code is accepted.
     */
    DataBaseHelper db,help;
    boolean codeverified;
    Context ctx;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private CheckClassCode checkclasscode;
    /**
     * validateFields fills this list with six entries in a fixed order, and the submit handler's
     * finally block empties it, so each tap starts from an empty list.
     */
    private ArrayList studentData;
    /**
     * Both are read once in onCreate and default to the empty string when the preference is
     * missing; scratchcode becomes the last item of studentData.
     */
    String scratchcode,courseid;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.class_code);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        db = new DataBaseHelper(this);
        preferences = ctx.getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE);
        scratchcode = preferences.getString("SCRATCHCODE", "");
        courseid = preferences.getString("COURSE_ID", "");

        //For Logo Section...
        HashMap courseLogos=new HashMap();
        // Keys are Integers, so courseid has to be parsed to an int before the map is looked up,
        // as the check below does.
        courseLogos.put(31, "iconsybaf");
        courseLogos.put(40, "iconcafoundation");
        courseLogos.put(4, "iconcacpt");
        courseLogos.put(11, "iconjeemains");
        courseLogos.put(6, "iconneet");
        courseLogos.put(10, "iconcsfoundation");
        courseLogos.put(25, "iconnda");
        courseLogos.put(36, "iconfyjc");
        courseLogos.put(41, "iconsybcom");
        courseLogos.put(3, "icontybcom");
        courseLogos.put(38, "iconneetjeemains");
        courseLogos.put(7, "iconsyjc");
        courseLogos.put(42, "iconmhtcet");
        courseLogos.put(29, "iconcsexecutive");
        courseLogos.put(45, "iconcseet");
        courseLogos.put(9, "iconcat");
        courseLogos.put(33,"iconnismequityderivatives");
        courseLogos.put(34,"icontybaf");
        // The empty-string test skips parsing when no course id is stored. For a stored "40", key
        // 40 matches and "iconcafoundation" is resolved by name. getIdentifier returns 0 when no
        // drawable has that name.
        if(!courseid.equals("") && courseLogos.containsKey(Integer.parseInt(courseid)))
        {
            String iconName=(String)courseLogos.get(Integer.parseInt(courseid));
            actionBar.setLogo(ctx.getResources().getIdentifier(iconName,"drawable",ctx.getPackageName()));
        }

        // The fixed pattern and Locale.US make a pick of 5 March 2001 show as "05-03-2001"
        // whatever the device locale is.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        studentData=new ArrayList();
        findViews();

        // This listener uses fromDatePickerDialog, which is created just below. That works because
        // no click can reach it before onCreate has assigned the dialog.
        dateOfBirthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == dateOfBirthEditText) {
                    fromDatePickerDialog.show();
                }
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        // The dialog opens on today's date. Both the picker's monthOfYear and Calendar's month
        // field count from zero, so the value passes to set unchanged.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                dateOfBirthEditText.setText(dateFormatter.format(newDate.getTime()));
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        Button submitButton = (Button)findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The check must run before the join, because validateFields is what fills
                // studentData. When it fails the list stays empty and class_code is "".
                boolean valid = validateFields();
                // The six values are joined in order with commas. A comma typed inside a field is
                // not escaped, so it reads as one more separator.
                String class_code = TextUtils.join(",", studentData);
                try {
                    if (valid) {
                        // The reply is handled in onPostExecute, on the main thread, once
                        // CheckClassCode returns, so the tap does not wait for it. Only the exact
                        // string "yes" counts as verified; any other reply shows the admin toast.
                        checkclasscode = new CheckClassCode() {
                            @Override
                            protected void onPostExecute(String result) {
                                response = result;
                                if (response.equals("yes")) {
                                    // The local verification flag is set before the server is asked to
                                    // deactivate the scratch code, so it does not depend on that reply.
                                    // CheckClassCode has a db field of its own, hence the qualifier.
                                    ClassCodeScreen.this.db.codeVerified();
                                    StringRequest deactivateSCRATCHCODE = new StringRequest(Request.Method.POST,
                                            "https://www.quizportal.example/android/scratchcodeDeactivationNew.php",
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    // Only the exact reply "1" finishes the flow. Any
                                                    // other reply, or a network error, whose handler is
                                                    // empty, leaves the user on this screen with no
                                                    // message.
                                                    if (response.equals("1")) {
                                                        // The flag is stored as the string "true" in the
                                                        // same preferences file that onCreate reads.
                                                        SharedPreferences prefs = getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor2 = prefs.edit();
                                                        editor2.putString("IS_CLASSCODE_VERIFIED", "true");
                                                        editor2.apply();
                                                        Intent demopage = new Intent(ctx, WalkThroughActivity.class);
                                                        startActivity(demopage);

                                                    }
                                                }
                                            },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {

                                                }
                                            }) {

                                        @Override
                                        protected Map<String, String> getParams() throws AuthFailureError {

                                            Map<String, String> params = new HashMap<String, String>();
                                            // The scratch code is read from preferences again when
                                            // the request is built, not taken from the scratchcode
                                            // field. The request also sends SCRATCHCODE_ID, which
                                            // this screen does not read anywhere else.
                                            SharedPreferences preferences = ctx.getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE);
                                            String scratchcodeForDeactivation = preferences.getString("SCRATCHCODE", "");
                                            String scratchcodeidForDeactivation = preferences.getString("SCRATCHCODE_ID", "");
                                            params.put("scratchCodeForDeactivation", scratchcodeForDeactivation);
                                            params.put("scratchcodeidForDeactivation", scratchcodeidForDeactivation);
                                            return params;
                                        }
                                    };
                                    // The request goes on the shared queue kept by
                                    // VolleySingleton. Volley calls the listeners above later, on
                                    // the main thread.
                                    VolleySingleton.getInstance(ctx).addToRequestQueue(deactivateSCRATCHCODE);
                                } else {
                                    Toast.makeText(ClassCodeScreen.this, "Contact Class Admin.", Toast.LENGTH_SHORT).show();
                                }

                            }
                        };
                        checkclasscode.execute(class_code);
                    }
                    // response is a field set when a reply arrives, so this logs the previous
                    // tap's reply, or null.
                    Log.d("class", "CODE" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // This runs after every tap, whether validation passed or not, so a repeat tap
                    // never adds to old values. CheckClassCode has already received the joined
                    // string, so emptying the list does not affect it.
                    studentData.clear();
                }
            }
        });
    }

    /**
     * Binds the five input fields. It must run before any listener or validateFields reads them,
     * which is why onCreate calls it before wiring the buttons.
     */
    protected void findViews() {
        firstNameEditText = (EditText) findViewById(R.id.firstNameEditText);
        lastNameEditText = (EditText) findViewById(R.id.lastNameEditText);
        dateOfBirthEditText = (EditText) findViewById(R.id.dateOfBirthEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        emailIdEditText = (EditText) findViewById(R.id.emailIdEditText);
    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing a single toast for
     * it. It appends the six values to studentData only when every check passes.
     */
    protected boolean validateFields() {

        String firstName = firstNameEditText.getText().toString();
        if (firstName.equals("")) {
            Toast.makeText(ClassCodeScreen.this, "First Name cannot be Empty.", Toast.LENGTH_LONG).show();
            return false;
        }

        String lastName = lastNameEditText.getText().toString();
        if (lastName.equals("")) {
            Toast.makeText(ClassCodeScreen.this, "Last Name cannot be Empty.", Toast.LENGTH_LONG).show();
            return false;
        }

        String dateOfBirth = dateOfBirthEditText.getText().toString();
        if (dateOfBirth.equals("")) {
            Toast.makeText(ClassCodeScreen.this, "Date Of Birth cannot be Empty.", Toast.LENGTH_LONG).show();
            return false;
        }

        String phone = phoneEditText.getText().toString();

        if (phone.equals("")) {
            Toast.makeText(ClassCodeScreen.this, "Phone cannot be Empty.", Toast.LENGTH_LONG).show();
            return false;
        }else if(phone.length() < 10 || phone.length() > 10){
            Toast.makeText(ClassCodeScreen.this, "Phone must be of 10 digits.", Toast.LENGTH_LONG).show();
            return false;
        }

        String emailId = emailIdEditText.getText().toString();
        if (emailId.equals("")) {
            Toast.makeText(ClassCodeScreen.this, "Email Id cannot be Empty.", Toast.LENGTH_LONG).show();
            return false;
        } else if (!(Patterns.EMAIL_ADDRESS.matcher(emailId).matches())) {
            Toast.makeText(ClassCodeScreen.this, "Enter a valid Email Address.", Toast.LENGTH_LONG).show();
            return false;
        }


        // The scratch code comes from preferences read in onCreate, not from an input field, and
        // is "" when none was stored.
        String scratchCode=scratchcode;
        studentData.add(firstName);
        studentData.add(lastName);
        studentData.add(dateOfBirth);
        studentData.add(phone);
        studentData.add(emailId);
        studentData.add(scratchCode);

        return true;
    }
    @Override
    public void onBackPressed() {
        // Once the default back handling has finished this activity, SplashScreen is started as a
        // new screen.
        super.onBackPressed();
        final Intent i = new Intent(ClassCodeScreen.this,SplashScreen.class);
        startActivity(i);
    }

}
