/*
 * Holds process-wide state in static fields that screens read and write directly. At process
 * start, onCreate restores the course id and seconds-per-marks from shared preferences and stores
 * an MD5 hex string of the device's Android ID. Static fields last only as long as the process:
 * after it is recreated, the fields start at 0, false or null. The exceptions are the fields
 * onCreate restores and the two that have initialisers here.
 */
package com.zenlelor.cafoundation;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.zenlelor.model.QuestionBean;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The application. Its static fields hold the state the screens share: the course and its
 * settings, the running test's questions and marks, and the mode the home menu chose.
 */
public class PrexamApplication extends Application {

    /**
     * Starts as an empty list rather than null, so code such as Instruction's isEmpty check works
     * before any test is loaded.
     */
    public static List<QuestionBean> questionsList = new ArrayList<QuestionBean>();
    public static List<QuestionBean> practiceTestQues;
    public static int marksCount;
    public static int totalMarks;
    public static int totalTimeForTest;
    public static int sec_per_marks;
    public static int course_id;
    public static int subjectId;
    public static int pr_sub_id;
    public static String course_name;
    public static float neg_mark;
    public static int lastId;
    public static long lastTestId;
    public static String chapteridList;
    public static String chapterList;
    public static String imei;
    public static String md5HashAndroidId;
    public static String infinit_test_sku = "infinite_test";
    public static boolean isTest;
    public static boolean is_solution;
    public static boolean isNotes;
    public static boolean isVideo;
    public static boolean isPracticeTest;
    public static boolean isPremium;

    @Override
    public void onCreate() {
        super.onCreate();

        // Restores what InsertToDatabase.moveToNextActivity stored, so a later start of the app
        // still knows its course.
        SharedPreferences preferences = getSharedPreferences("DATABASEVERSIONCODEUPDATE", MODE_PRIVATE);
        // Both values are stored as strings. An empty string means not saved and leaves the field
        // at 0; a value that is not a number makes parseInt throw NumberFormatException out of
        // onCreate.
        String courseId = preferences.getString("COURSE_ID", "");
        if (!courseId.isEmpty()) {
            course_id = Integer.parseInt(courseId);
        }
        String secPerMarks = preferences.getString("SEC_PER_MARKS", "");
        if (!secPerMarks.isEmpty()) {
            sec_per_marks = Integer.parseInt(secPerMarks);
        }

        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; in that case the empty string is hashed.
        md5HashAndroidId = md5(androidId == null ? "" : androidId);
    }

    private static String md5(String text) {
        try {
            // getBytes uses the platform's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
            // zeros, so the result is always 32 hex digits; a digest whose first byte is 0x0a
            // gives "0a…", not "a…".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is only wrapped as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static int getSubjectId() {
        return subjectId;
    }

    public static void setSubjectId(int subjectId) {
        PrexamApplication.subjectId = subjectId;
    }

    public static void setCourse_name(String course_name) {
        PrexamApplication.course_name = course_name;
    }
}
