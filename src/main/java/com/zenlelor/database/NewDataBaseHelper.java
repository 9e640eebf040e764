package com.zenlelor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The course content database v1.db (chapter, subject, course, question, notes1, pdf,
 * video_gallery) in the databases folder, beside prexam.db, where DataBaseHelper's ATTACH reads it
 * too. The course download unzips v1.db into app_databasesprexam; that file is copied into the
 * databases folder when this helper is made and again checked before each open, so the ATTACH
 * queries and every getWritableDatabase see the content. A v1.db already in the databases folder
 * is kept; SplashScreen's update deletes it before downloading again, and the downloaded file
 * must have a user_version of 1 or lower.
 */
public class NewDataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "v1.db";

    private final Context mContext;

    public NewDataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        // DataBaseHelper's ATTACH queries read the file without going through this helper.
        copyDownloadedDataBase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        copyDownloadedDataBase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        copyDownloadedDataBase();
        return super.getWritableDatabase();
    }

    private void copyDownloadedDataBase() {
        File target = mContext.getDatabasePath(DB_NAME);
        File source = new File(mContext.getDir("databasesprexam", Context.MODE_PRIVATE), DB_NAME);
        if (target.exists() || !source.exists()) {
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream input = new FileInputStream(source);
             OutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A half-written copy would be opened as a broken database, so it is removed.
            target.delete();
            e.printStackTrace();
        }
    }
}
