/*
 * Gathers shared string constants and one connectivity check. The constants are HTTPS endpoints on
 * two hosts: sync scripts for course, subject, chapter and question data; version-code and
 * scratch-code scripts; and base folders with listing scripts for DB, MathML and upload files.
 * There are also short upper-case key strings, most equal to their own names. isOnline asks
 * ConnectivityManager whether an active network exists.
 */
package com.zenlelor.cafoundation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WebUrl {
    /**
     * The sync endpoints for course, subject, chapter and question data, and the subjects-updated
     * endpoint below, all share one host and path prefix. Moving that service means changing each
     * of them together.
     */
    public static final String DATABASE_COURSEDATAUPDATE_URL="https://sync-host.example/site1/ScratchCodeDemo/getCourse.php";
    public static final String DATABASE_SUBJECTDATAUPDATE_URL="https://sync-host.example/site1/ScratchCodeDemo/getSubject.php";
    public static final String DATABASE_CHAPTERDATAUPDATE_URL="https://sync-host.example/site1/ScratchCodeDemo/getChapter.php";
    public static final String DATABASE_QUESTIONDATAUPDATE_URL="https://sync-host.example/site1/ScratchCodeDemo/getQuestion.php";
    public static final String DATABASEUPDATE_URL="https://www.exam-portal.example/android/getVersionCodeForUpdate.php";
    public static final String DATABASE_UPDATE_URL="https://sync-host.example/site1/ScratchCodeDemo/getSubjectsUpdated.php";
    public static final String SCRATCHCODECHECK_REQUEST_URL="https://www.exam-portal.example/android/ScratchCodeRequestUpdatedNew.php";
    public static final String SCRATCHCODECOURSECHECK_REQUEST_URL="https://sync-host.example/site1/ScratchCodeDemo/ScratchCodeCourseNameValidTime.php";
    public static final String SCRATCHCODECOURSECHECK_COMBINE_URL="https://www.exam-portal.example/android/ScratchCodeCombineArrayNew.php";
    public static final String SCRATCHCODE_DEACTIVATION_URL="https://www.exam-portal.example/android/scratchcodeDeactivationNew.php";
    /**
     * The base folders end with "/", so a file name can be appended straight after them, unlike
     * the .php endpoints.
     */
    public static final String DOWNLOAD_DB_BASE_URL = "https://www.exam-portal.example/android/DBfiles/";
    public static final String DOWNLOAD_MATHML_BASE_URL = "https://www.exam-portal.example/android/MathmlFiles/";
    public static final String READ_DB_FILES_URL = "https://www.exam-portal.example/android/readDBfiles.php";
    public static final String READ_MATHML_FILES_URL = "https://www.exam-portal.example/android/readMathmlfiles.php";
    /**
     * These values are plain strings used as they stand. Renaming a constant changes nothing at
     * runtime, but editing its string value changes the text that gets stored or compared.
     */
    public static final String INTERNALSTORAGE_PATH="INTERNALSTORAGEPATHVALUE";
    public static final String INTERNALSTORAGE_PATHFILENAME="INTERNALSTORAGEPATHFILENAMEVALUE";
    public static final String DATABASE_VERSION_CODE ="DATABASE_VERSION_CODE";
    public static final String SERVER_DATABASE_VERSION_CODE ="SERVER_DATABASE_VERSION_CODE";
    public static final String SHARED_PREF_FORDATABASEVERSIONCODEUPDATE="DATABASEVERSIONCODEUPDATE";
    public static final String SHARED_PREF_FORINTERNALSTORAGEPATH="INTERNALSTORAGEPATH";
    public static final String SHARED_PREF_FORSCRATCHCODEVERIFICATION ="SCRATCHCODEVERIFICATION";
    public static final String IS_SCRATCHCODE_VERIFIED="IS_SCRATCHCODE_VERIFIED";

    public static final String IS_CLASSCODE_VERIFIED="IS_CLASSCODE_VERIFIED";
    public static final String IS_UPDATE="IS_UPDATE";
    /**
     * The literal text "true", not a boolean, for comparisons against string results.
     */
    public static final String SCRATCHCODECHECKTRUE="true";
    public static final String COURSE_ID="COURSE_ID";
    public static final String INSTITUTE_ID="INSTITUTE_ID";
    public static final String COURSE_NAME="COURSE_NAME";
    public static final String INSTITUTE_NAME = "INSTITUTE_NAME";
    public static final String SCRATCHCODE_ID="SCRATCHCODE_ID";
    public static final String SCRATCHCODE="SCRATCHCODE";
    public static final String SEC_PER_MARKS="SEC_PER_MARKS";
    public static final String DOWNLOAD_UPLOAD_BASE_URL = "https://www.exam-portal.example/android/UploadFiles/";
    public static final String READ_UPLOAD_FILES_URL = "https://www.exam-portal.example/android/readUploadfiles.php";


    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null. A
     * network that is still connecting counts as online, so true does not mean data can already
     * flow. The app needs the network-state permission for this query.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();  //to receive data about the data  connection
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
