/*
 * Posts a class code to a remote check endpoint on a background thread and returns the response
 * body as one string. The body is form data carrying the code, PrexamApplication.course_id and
 * PrexamApplication.imei, and the reply's lines are joined without separators. If anything fails
 * after the first parameter is read, the stack trace is printed and whatever text was read so far,
 * often an empty string, is returned.
 */
package com.zenlelor.cafoundation;

import android.os.AsyncTask;
import android.util.Log;

import com.zenlelor.database.DataBaseHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class CheckClassCode extends AsyncTask<String, Void, String> {
    DataBaseHelper db;
    public HomeActivity activity;

    @Override
    protected String doInBackground(String... params) {
        // The caller must pass at least one string to execute; this read sits outside the try, so
        // a missing argument throws.
        String classcode=params[0];
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL("https://www.edutest.example/android/checkscratchcode.php");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The class code is user input, so it is form-encoded before being sent
            String urlParameters  = "classcode="+URLEncoder.encode(String.valueOf(classcode), "UTF-8")+"&courseid="+ PrexamApplication.course_id+"&imeino="+ PrexamApplication.imei;
            connection.setRequestMethod( "POST" );
            connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            // Lets the request carry a body, which is written and closed before the response code
            // is read.
            connection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream (connection.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();
            int responseCode = connection.getResponseCode();
            Log.d("class code output"," classcode Output "+"Request URL " + url+
                    System.getProperty("line.separator") + "Response Code " + responseCode+System.getProperty("line.separator") + "Type " + "POST");
            // For error statuses getInputStream throws, so the catch below runs and the returned
            // string stays empty.
            BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            Log.d("responseoutput","classcode responseoutput"+sb.toString()+"  "+responseCode);
            rd.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }

        return sb.toString();
    }

}
