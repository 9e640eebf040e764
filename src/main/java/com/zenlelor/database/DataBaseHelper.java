/*
 * Manages the app's SQLite data. It copies the bundled prexam.db asset into the app's database
 * folder if missing, then reads and writes the test, test_saved and purchasedchapter tables
 * through its own connection. Chapter, subject, question, notes, pdf, video and course content is
 * read through ndb's connection, or from v1.db attached as prexamnew when a join needs both files.
 * The question selectors fill the static questionsList on the application class and add to
 * marksCount until totalMarks is reached; getRandomQuestionWith, getErrorQuestion and
 * getMTCQuestion clear the list first, while the others append to what it already holds. Saving a
 * finished test takes two steps in order: insertTestDetails stores the new test id in lastId, then
 * insertData stamps each test_saved row with that id.
 */
package com.zenlelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.zenlelor.adapter.QuestionPagerAdapter;
import com.zenlelor.cafoundation.PrexamApplication;
import com.zenlelor.model.ChapterBean;
import com.zenlelor.model.NotesBean;
import com.zenlelor.model.QuestionBean;
import com.zenlelor.model.QuestionMetadata;
import com.zenlelor.model.RegChapterBean;
import com.zenlelor.model.SubjectBean;
import com.zenlelor.model.Table_Test;
import com.zenlelor.model.Test;
import com.zenlelor.model.TestSaved;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.zenlelor.cafoundation/databases/";

	/**
	 * Used both as the asset name that copyDataBase reads and as the file name SQLiteOpenHelper
	 * opens with schema version 2.
	 */
	private static String DB_NAME = "prexam.db";

	/**
	 * Set only by openDataBase (read-only) or open() (writable) and closed in close(); the query
	 * methods below take their own handle from getWritableDatabase instead.
	 */
	private SQLiteDatabase myDataBase;

	private final Context mContext;
	/**
	 * Queries on chapter, question, notes1, pdf, video_gallery, subject and course names that need
	 * no attached file run on this helper's writable database rather than this class's own.
	 */
	NewDataBaseHelper ndb;

	/**
	 * Tables that live in this class's own file: one row per answered question, one per purchased
	 * chapter, and one per test taken.
	 */
	private final String SAVE_TABLE = "test_saved";
	private final String PURCHASE_TABLE = "purchasedchapter";
	private final String TEST_TABLE = "test";

	/**
	 * Filled in getQuestionsWithImage from the "prefs" file to read the infinite-test purchase
	 * flag.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	Context context;
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {
		// onCreate and onUpgrade are empty, so no table is created or changed by SQL here; the
		// tables come from the copied asset file.
		super(context, DB_NAME, null, 2);
		// Replaces the default folder with the device's real database folder, plus a trailing
		// slash so DB_PATH + DB_NAME forms a full path. Because the field is static, the most
		// recently constructed helper sets it for every instance.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		this.mContext = context;
		ndb = new NewDataBaseHelper(mContext);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// The asset is copied only when the file is missing, so tests and answers saved in earlier
		// sessions are not overwritten by a fresh copy on later launches.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist

		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			// Opening and then closing makes SQLiteOpenHelper create the folder and an empty file
			// and release its handle, so copyDataBase can write over the file without an open
			// connection.
			this.close();

			try {

				copyDataBase();

			} catch (IOException e) {

				// The IOException is rethrown as an Error, which a caller's catch (Exception)
				// block does not intercept.
				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {

		// The file's existence is the only test; its size and contents are not checked.
		String myPath = DB_PATH + DB_NAME;

		File dbFile = mContext.getDatabasePath(myPath);
		// Search if it already exists or not
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */

	public void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;

		// Bytes are copied in 1024-byte chunks; read returns -1 at end of stream, which ends the
		// loop.
		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Opens the copied file read-only into myDataBase. On failure the stack trace is printed and
	 * myDataBase keeps its previous value.
	 */
	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		try {
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writable counterpart to openDataBase, using the connection that SQLiteOpenHelper caches.
	 */
	public void open() throws SQLException {
	
		myDataBase = this.getWritableDatabase();
		
	}

	@Override
	public synchronized void close() {

		// Closes the handle kept in myDataBase, if any, before the helper's own cached connection;
		// createDataBase relies on this to release the file before copying.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	// list of tests appeared
	public List<Table_Test> getAllAppearedTest() {

		// Each test row is mapped by column position 0 to 10, so the test table's column order
		// must be id, userid, chapterids, userscore, testdate, timerequired, comments,
		// testtotalscore, testtype, paidtest, pretestid. An empty table yields an empty list.
		ArrayList<Table_Test> al_table_tests = new ArrayList<Table_Test>();

		String selectQuery = "SELECT * FROM " + TEST_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				Table_Test table_test = new Table_Test();
				table_test.setId(cursor.getInt(0));
				table_test.setUserid(cursor.getInt(1));
				table_test.setChapterids(cursor.getString(2));
				table_test.setUserscore(cursor.getFloat(3));
				table_test.setTestdate(cursor.getString(4));
				table_test.setTimerequired(cursor.getString(5));
				table_test.setComments(cursor.getString(6));
				table_test.setTesttotalscore(cursor.getFloat(7));
				table_test.setTesttype(cursor.getInt(8));
				table_test.setPaidtest(cursor.getInt(9));
				table_test.setPretestid(cursor.getInt(10));

				al_table_tests.add(table_test);
			} while (cursor.moveToNext());
		}

		return al_table_tests;

	}

	// list of tests appeared
	public List<Test> getAllTests() {

		// Same query and column mapping as getAllAppearedTest, but the rows become Test objects.
		ArrayList<Test> al_tests = new ArrayList<Test>();

		String selectQuery = "SELECT * FROM " + TEST_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				Test test = new Test();
				test.setId(cursor.getInt(0));
				test.setUserid(cursor.getInt(1));
				test.setChapterids(cursor.getString(2));
				test.setUserscore(cursor.getFloat(3));
				test.setTestdate(cursor.getString(4));
				test.setTimerequired(cursor.getString(5));
				test.setComments(cursor.getString(6));
				test.setTesttotalscore(cursor.getFloat(7));
				test.setTesttype(cursor.getInt(8));
				test.setPaidtest(cursor.getInt(9));
				test.setPretestid(cursor.getInt(10));

				al_tests.add(test);
			} while (cursor.moveToNext());
		}

		return al_tests;

	}

	// get chapter name for the given id
	public String getChapterNames(String chids) {

		// chids is pasted into the WHERE clause as written, so it must be a single numeric id.
		String selectQuery = "SELECT name FROM chapter where id =" + chids;
		SQLiteDatabase db = ndb.getWritableDatabase();

		String chname = "";

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			// If several rows matched, the loop would keep the last name; with no match the empty
			// string is returned.
			if (cursor.moveToFirst()) {
				do {
					chname = cursor.getString(0);

				} while (cursor.moveToNext());
			}

			return chname;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";

	}

	// sum of marks obtained for the answered questions of a test
	public double getMarksObtainedFor(int testId) {

		// sum() returns one row even when no row matches, holding NULL, which getDouble reads as
		// 0. The student_ans > 0 filter drops unanswered questions, because insertData stores the
		// selected index + 1, so an unselected answer (-1) is saved as 0.
		String selectQuery = "SELECT sum(marks_obtained) FROM "
				+ SAVE_TABLE + " WHERE testid=" + testId+" and student_ans>0";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		double marksobtained = 0;
		if (cursor.moveToFirst()) {
			do {
				marksobtained = cursor.getDouble(0);
			} while (cursor.moveToNext());
		}

		return marksobtained;

	}

	public List<TestSaved> getAllSaveTestData() {

		// Reads columns 0 to 6 of test_saved: id, testid, qno, questionid, student_ans,
		// marks_obtained and retest_count. Column 7 (mtc_answered) is read only by getTestDataFor.
		ArrayList<TestSaved> al_test_data = new ArrayList<TestSaved>();

		String selectQuery = "SELECT * FROM " + SAVE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				TestSaved test_data = new TestSaved();
				test_data.setId(cursor.getLong(0));
				test_data.setTestid(cursor.getLong(1));
				test_data.setQuestionNo(cursor.getLong(2));
				test_data.setQuestionId(cursor.getLong(3));
				test_data.setStudent_ans(cursor.getString(4));
				test_data.setMarks_obtained(cursor.getFloat(5));
				test_data.setRetest_count(cursor.getInt(6));

				al_test_data.add(test_data);
			} while (cursor.moveToNext());
		}

		return al_test_data;

	}

	// fetch test by test id
	public List<TestSaved> getTestDataFor(int testId) {

		ArrayList<TestSaved> al_test_data = new ArrayList<TestSaved>();

		// Same mapping as getAllSaveTestData, restricted to one test, and also reads column 7, the
		// stored matching answers.
		String selectQuery = "SELECT * FROM " + SAVE_TABLE + " Where testid="
				+ testId;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				TestSaved test_data = new TestSaved();
				test_data.setId(cursor.getLong(0));
				test_data.setTestid(cursor.getLong(1));
				test_data.setQuestionNo(cursor.getLong(2));
				test_data.setQuestionId(cursor.getLong(3));
				test_data.setStudent_ans(cursor.getString(4));
				test_data.setMarks_obtained(cursor.getFloat(5));
				test_data.setRetest_count(cursor.getInt(6));
				test_data.setmtc_answered(cursor.getString(7));
				al_test_data.add(test_data);
			} while (cursor.moveToNext());
		}

		return al_test_data;

	}

	public List<NotesBean> notesSearch(String keyword) {
		ArrayList<NotesBean> al_notes = new ArrayList<NotesBean>();

		// Notes are joined to their chapter and subject, so a note whose chapter or subject row is
		// absent does not appear. Results are ordered by subject id.
		String selectQuery = "select n.id as id,n.title as title,n.notes as notes,c.name as chapter,s.name as subject from notes1 n,chapter c,subject s "
				+ "where n.chapterid = c.id and c.subjectid = s.id and (n.notes like ?"
				+ " or n.title like ?"
				+ ") order by c.subjectid";
		// The same pattern is bound to both LIKE placeholders; the surrounding % lets the keyword
		// match anywhere in the body or title, and SQLite's LIKE ignores ASCII case.
		String pattern = "%" + keyword + "%";

		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = null;
		cursor = db.rawQuery(selectQuery, new String[] { pattern, pattern });

		if (cursor.moveToFirst()) {
			do {
				NotesBean notes_chapters = new NotesBean();

				notes_chapters.setNotesId(cursor.getInt(0));
				notes_chapters.setNotesTitle(cursor.getString(1));
				notes_chapters.setNotes(cursor.getString(2));
				notes_chapters.setChapterTitle(cursor.getString(3));
				notes_chapters.setSubject(cursor.getString(4));
				al_notes.add(notes_chapters);
			} while (cursor.moveToNext());
		}
		return al_notes;
	}

	// fetch chapter
	public List<ChapterBean> getNotesList(int subjId) {

		ArrayList<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		// Lists only the subject's chapters that have at least one note. SELECT * means the
		// chapter table's first four columns must be id, name, subjectid and status.
		String selectQuery = "SELECT DISTINCT * FROM "
				+ "chapter"
				+ " where subjectid ="
				+ subjId
				+ " and id in(select distinct(chapterid) from notes1)";
		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			Cursor countCursor = null;
			do {
				ChapterBean chapters = new ChapterBean();
				chapters.setChid(cursor.getInt(0));
				chapters.setChname(cursor.getString(1));
				chapters.setSubid(cursor.getInt(2));
				chapters.setStatus(cursor.getString(3));

				// Runs one count query per chapter. The note count is stored through
				// setQues_count, the same field the practice screens use for question counts.
				String query = "select count"
						+ "(id) as totalcount from notes1 where chapterid = "
						+ chapters.getChid();

				try {
					countCursor = db.rawQuery(query, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (countCursor.moveToFirst()) {
					do {
						chapters.setQues_count(countCursor.getInt(0));

					} while (countCursor.moveToNext());

				}
				// Each per-chapter cursor is closed inside the loop, before the next chapter's
				// count query opens a new one.
				countCursor.close();
				al_chapters.add(chapters);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return al_chapters;

	}

	/**
	 * fetch the pdf notes of a chapter
	 * */
	public List<NotesBean> getPdf(int chapid) {

		ArrayList<NotesBean> al_notes = new ArrayList<NotesBean>();

		// The url column is written into the bean's notes field, so callers read the link with
		// getNotes.
		String selectQuery = "Select id,title,url from pdf where chapterid ="
				+ chapid;

		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = null;
		cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				NotesBean notes_chapters = new NotesBean();

				notes_chapters.setNotesId(cursor.getInt(0));
				notes_chapters.setNotesTitle(cursor.getString(1));
				notes_chapters.setNotes(cursor.getString(2));
				al_notes.add(notes_chapters);
			} while (cursor.moveToNext());
		}
		return al_notes;

	}

	/**
	 * This methods get notes from notes1 table, used to display
	 * */
	public List<NotesBean> getNotes(int chapid) {

		ArrayList<NotesBean> al_notes = new ArrayList<NotesBean>();

		// Returns the id, title and body of each note of the chapter, in table order because the
		// query has no ORDER BY.
		String selectQuery = "Select id,title,notes from notes1 where chapterid ="
				+ chapid;

		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = null;
		cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				NotesBean notes_chapters = new NotesBean();

				notes_chapters.setNotesId(cursor.getInt(0));
				notes_chapters.setNotesTitle(cursor.getString(1));
				notes_chapters.setNotes(cursor.getString(2));
				al_notes.add(notes_chapters);
			} while (cursor.moveToNext());
		}
		return al_notes;
	}

	/**
	 * 
	 * Method used to fetch notes with id
	 * 
	 * */
	public List<NotesBean> getNotesTitle(int notesId) {

		ArrayList<NotesBean> al_notes = new ArrayList<NotesBean>();

		SQLiteDatabase db = ndb.getWritableDatabase();
		// Each bean carries only the title; an unknown id yields an empty list.
		String selectQuery = "SELECT title FROM notes1 Where id=" + notesId;

		Log.d("tag", "Notes title Id Is" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				NotesBean notes_chapters = new NotesBean();

				notes_chapters.setNotesTitle(cursor.getString(0));

				al_notes.add(notes_chapters);
			} while (cursor.moveToNext());
		}
		return al_notes;
	}

	public List<NotesBean> getNotesBody(int notesId) {

		ArrayList<NotesBean> al_notes = new ArrayList<NotesBean>();

		SQLiteDatabase db = ndb.getWritableDatabase();
		// Counterpart of getNotesTitle that carries only the note body.
		String selectQuery = "SELECT notes FROM notes1 Where id=" + notesId;

		Log.d("tag", "Notes data  Is" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				NotesBean notes_chapters = new NotesBean();

				notes_chapters.setNotes(cursor.getString(0));

				al_notes.add(notes_chapters);
			} while (cursor.moveToNext());
		}
		return al_notes;
	}

	/**
	 * This method is used to fetch the subjects of video list and fetch the
	 * chapters related to that subject
	 * 
	 * */
	public List<ChapterBean> getVideoList(int subjId) {

		ArrayList<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		// Mirrors getNotesList over video_gallery, whose chapter column is chapter_id; the
		// per-chapter video count also goes into setQues_count.
		String selectQuery = "SELECT DISTINCT * FROM "
				+ "chapter"
				+ " where subjectid ="
				+ subjId
				+ " and id in(select chapter_id from video_gallery)";
		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			Cursor countCursor = null;
			do {
				ChapterBean chapters = new ChapterBean();
				chapters.setChid(cursor.getInt(0));
				chapters.setChname(cursor.getString(1));
				chapters.setSubid(cursor.getInt(2));
				chapters.setStatus(cursor.getString(3));

				String query = "select count"
						+ "(id) as totalcount from video_gallery where chapter_id = "
						+ chapters.getChid();

				try {
					countCursor = db.rawQuery(query, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (countCursor.moveToFirst()) {
					do {
						chapters.setQues_count(countCursor.getInt(0));

					} while (countCursor.moveToNext());

				}
				al_chapters.add(chapters);

			} while (cursor.moveToNext());
		}

		return al_chapters;

	}

	/**
	 * Fetch the videos of a chapter
	 * */

	public List<NotesBean> getVideo(int chapid) {
		ArrayList<NotesBean> al_notes = new ArrayList<NotesBean>();

		// Column 0 (id) is selected but not copied; the title goes to the bean's title and the url
		// to its notes field.
		String selectQuery = "Select id,title,url from video_gallery where chapter_id ="
				+ chapid;

		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				NotesBean noteBean = new NotesBean();
				noteBean.setNotesTitle(cursor.getString(1));
				noteBean.setNotes(cursor.getString(2));

				al_notes.add(noteBean);
			} while (cursor.moveToNext());
		}
		return al_notes;

	}

	// getting question with question id
	public QuestionBean getQuestionWith(long quesId) {

		QuestionBean questions = new QuestionBean();
		// When no active question has this id, the freshly built empty bean is returned, so
		// callers get a bean with default fields rather than null.
		String selectQuery = "SELECT * FROM " + "question"
				+ " Where status='ACTIVE' and id=" + quesId;
		SQLiteDatabase db = ndb.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {

				questions = retrieveQuestion(cursor);

			} while (cursor.moveToNext());
		}
		return questions;

	}

	public List<ChapterBean> getAllChapters(int subjId) {

		ArrayList<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		// Only ACTIVE chapters of the subject, mapped by the same first four columns as the other
		// chapter lists.
		String selectQuery = "SELECT * FROM " + "chapter"
				+ " where status= 'ACTIVE' and subjectid =" + subjId;
		SQLiteDatabase db = ndb.getWritableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				ChapterBean chapters = new ChapterBean();
				chapters.setChid(cursor.getInt(0));
				chapters.setChname(cursor.getString(1));
				chapters.setSubid(cursor.getInt(2));
				chapters.setStatus(cursor.getString(3));
				al_chapters.add(chapters);

			} while (cursor.moveToNext());
		}

		return al_chapters;

	}

	/**
	 * Same query and mapping as getAllChapters.
	 */
	public List<ChapterBean> getChapters(int subjId) {

		ArrayList<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		String selectQuery = "SELECT * FROM " + "chapter"
				+ " where status= 'ACTIVE' and subjectid =" + subjId;
		SQLiteDatabase db = ndb.getWritableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				ChapterBean chapters = new ChapterBean();
				chapters.setChid(cursor.getInt(0));
				chapters.setChname(cursor.getString(1));
				chapters.setSubid(cursor.getInt(2));
				chapters.setStatus(cursor.getString(3));
				al_chapters.add(chapters);

			} while (cursor.moveToNext());
		}

		return al_chapters;

	}
	
	public List<ChapterBean> getChaptersFromTestTable() {
		ArrayList<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// v1.db in the same folder is attached as prexamnew so that its chapter table can be
		// joined with this file's test table. SQLite rejects attaching under an alias that is
		// already in use, so the DETACH at the end must run before any other method attaches
		// again.
		String ATT_DB_SQL = "ATTACH DATABASE '" + DB_PATH + "v1.db' as 'prexamnew'";
		db.execSQL(ATT_DB_SQL);
		
		Cursor cursor = null;

		// chapterids is a comma-separated list, and the four LIKE patterns match an id in the
		// middle, at the start, at the end, or alone. For id 5 the matches are "3,5,7", "5,7",
		// "3,5" and "5"; "15,7" and "3,52" match none. Each active chapter is listed once.
		String selectQuery = "select distinct chapter.* from prexamnew.chapter , (select chapterids as chapterids from test)  cid where (cid.chapterids "
				+ "LIKE '%,'||id||',%' OR "
				+ "cid.chapterids LIKE  id||',%' OR "
				+ "cid.chapterids LIKE  '%,'||id OR "
				+ "cid.chapterids LIKE  id) and status = 'ACTIVE'";

		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				System.out.println("graph" + cursor.getString(1));
				ChapterBean chapters = new ChapterBean();
				chapters.setChid(cursor.getInt(0));
				chapters.setChname(cursor.getString(1));
				chapters.setSubid(cursor.getInt(2));
				chapters.setStatus(cursor.getString(3));
				al_chapters.add(chapters);

			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		
		// Detaching here frees the prexamnew alias for the next method that attaches it.
		String DETACH_DB_SQL = "DETACH DATABASE 'prexamnew'";
		db.execSQL(DETACH_DB_SQL);
		
		return al_chapters;

	}

	public int getTestCountForChapter(int chapterid) {
		int count = 0;

		// The four LIKE forms find the id as a whole element of the comma list: at the start, in
		// the middle, at the end, or alone. For id 5, tests with "5,7", "3,5,7", "3,5" or "5" are
		// counted, and one with "15,7" is not.
		String selectQuery = "select count(*) from test where "
				+ "chapterids LIKE '%,"
				+ chapterid
				+ ",%' OR "
				+ "chapterids LIKE  '"
				+ chapterid
				+ ",%' OR "
				+ "chapterids LIKE  '%,"
				+ chapterid
				+ "'"
				+ "OR chapterids LIKE  '" + chapterid + "'";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				count = cursor.getInt(0);

			} while (cursor.moveToNext());
		}

		return count;
	}

	public int getTestCountForSubject(int subjectid) {
		int count = 0;

		// Only the start-of-list and whole-list patterns are used here. For subject chapter 5, a
		// test with "5,9" or "5" counts and one with "3,5" does not, and a test can count once per
		// chapter row that matches.
		String selectQuery = "select count(t.id) from test t, prexamnew.chapter c where "
				+ "c.subjectid="
				+ subjectid
				+ " and  (t.chapterids like c.id||',%'  OR t.chapterids like c.id)";

		SQLiteDatabase db = this.getWritableDatabase();
		
		// The query names prexamnew.chapter, so the attach must come before rawQuery.
		String ATT_DB_SQL = "ATTACH DATABASE '" + DB_PATH + "v1.db' as 'prexamnew'";
		db.execSQL(ATT_DB_SQL);
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				count = cursor.getInt(0);

			} while (cursor.moveToNext());
		}
		
		String DETACH_DB_SQL = "DETACH DATABASE 'prexamnew'";
		db.execSQL(DETACH_DB_SQL);
		
		return count;
	}
	
	public int getNoOfAnswered(int chapterid) {
		int count = 0;

		// Counts saved rows with a non-zero answer across every test whose chapter list contains
		// this chapter. insertData stores 0 for "no option chosen". Every row of a matching test
		// counts, including questions from the test's other chapters, and a question saved in two
		// tests counts twice.
		String selectQuery = "SELECT count(*) "
				+ "FROM test_saved WHERE " + "testid in (Select id from test where "
				+ "( chapterids LIKE  '%,"
				+ chapterid
				+ ",%' OR "
				+ "" + "chapterids LIKE  '"
				+ chapterid
				+ ",%' OR "
				+ "chapterids LIKE  '%,"
				+ chapterid
				+ "'"
				+ "OR chapterids LIKE  '" + chapterid + "')) and student_ans != 0";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				count = cursor.getInt(0);

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return count;
	}

	public int getNoOfUnanswered(int chapterid) {
		int count = 0;

		// Same test selection as getNoOfAnswered, but counts rows stored with answer 0, meaning no
		// option was chosen.
		String selectQuery = "SELECT count(*)  "
				+ "FROM test_saved WHERE " + "testid in (Select id from test where "
				+ "( chapterids LIKE  '%,"
				+ chapterid
				+ ",%' OR "
				+ "" + "chapterids LIKE  '"
				+ chapterid
				+ ",%' OR "
				+ "chapterids LIKE  '%,"
				+ chapterid
				+ "'"
				+ "OR chapterids LIKE  '" + chapterid + "')) and  student_ans = 0";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				count = cursor.getInt(0);

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return count;
	}

	public int getIncorrectlyAnswered(int chapterid) {
		int count = 0;

		// Answered rows whose retest_count is still 0. insertData writes 3 for a correct answer
		// and 0 otherwise, and submitErrorTestResultWith raises the count on each retake, so these
		// are wrong answers not yet retaken.
		String selectQuery = "SELECT count(*)  "
				+ "FROM test_saved WHERE " + "testid in (Select id from test where "
				+ "( chapterids LIKE  '%,"
				+ chapterid
				+ ",%'OR "
				+ "chapterids LIKE  '"
				+ chapterid
				+ ",%'OR "
				+ "chapterids LIKE  '%,"
				+ chapterid
				+ "'"
				+ "OR chapterids LIKE  '"
				+ chapterid
				+ "')) and  student_ans != 0 and retest_count = 0";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				count = cursor.getInt(0);

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return count;
	}

	public int getTotalQuestionsAttemptedFor(int chapterid) {
		int count = 0;

		// Counts every saved row of the matching tests, answered or not.
		String selectQuery = "SELECT count(*)  "
				+ "FROM test_saved WHERE " + "testid in (Select id from test where "
				+ "(chapterids LIKE  '%,"
				+ chapterid
				+ ",%' OR "
				+ "chapterids LIKE  '"
				+ chapterid
				+ ",%' OR "
				+ "chapterids LIKE  '%,"
				+ chapterid
				+ "'"
				+ "OR chapterids LIKE  '" + chapterid + "'))";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				count = cursor.getInt(0);

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return count;
	}
	
	// this function is used to fetch limited questions for the preteest
	// according to the marks and mode 1,2 idexes
	public List<QuestionBean> getRandomQuestionWith(List<ChapterBean> chapter,
			int mode) {
		
		// marks count, total marks is the total marks of the questions which are retrieved
		// clear the list before start of the test
		PrexamApplication.marksCount = 0;
		if (PrexamApplication.questionsList.size() != 0)
			PrexamApplication.questionsList.clear();
		// Joined with commas and no spaces, e.g. chapters 3, 5 and 7 give "3,5,7".
		String chapterListValues = "";

		// iterating through list of chapters passed
		for (int j = 0; j < chapter.size(); j++) {
			if (j == chapter.size() - 1)
				// if in the end no need to put comma(,) at the end
				chapterListValues += chapter.get(j).getChid();
			else
				chapterListValues += chapter.get(j).getChid() + ",";
		}
		SQLiteDatabase db = ndb.getWritableDatabase();
		// m is the difficulty level of the next pass and starts equal to mode. Mode 1 runs levels
		// 1, 2, 3. Mode 2 runs 2, 1, 3, 2: its level-1 pass steps i back and raises m twice, and
		// the level-3 pass then lowers m to 2. Once marksCount reaches totalMarks, the remaining
		// passes are skipped but still use up their i.
		int m = mode;

		/**
		 * Code for difficulty levels as follows
		 * 
		 * 1 - easy – effortless - IE (Learning) 2 - intermediate – moderate - IE
		 * (Understanding and Applying) 3 - Tough – challenging – IE
		 * (Analyzes,Evaluates, and Creates)
		 */
		// constructing query to fetch all questions with parent qid 0 and
		// active status
		String selectQuery = "SELECT * FROM " + "question"
				+ " where chapterid in (" + chapterListValues
				+ ") and parentqid = 0 and status = 'ACTIVE'";

		// looping through the questions to fetch the questions with difficulty
		// fetching condition

		// loop only upto easy to toffe
		for (int i = 1; i <= 3; i++) {
			//checking whether marks of the questions crosses the total marks ..
			if (PrexamApplication.marksCount < PrexamApplication.totalMarks) {
				// fetching the questions for the level 1  basis of the difficulty mode
				if (m == 1) { // 1 for easy , 2 for medium, 3 for tough for preteest only
					String selectQueryForEasy1 = selectQuery + " and difficulty_level=1 ";
					String selectQueryForEasy1wrtMode;
					selectQueryForEasy1 += "order by random() ";   // ordering the sql query by rendom function of sqlite3
					if (mode == 2) {						// if mode is  2 which is for pretest
						selectQueryForEasy1wrtMode = selectQueryForEasy1
								+ " LIMIT 0,1";
						i--;m++;
					} else {
						// The remaining marks are used as a row count. With totalMarks 20 and
						// marksCount 14, up to 6 rows are read, and each is kept only if its marks
						// still fit.
						selectQueryForEasy1wrtMode = selectQueryForEasy1
								+ "LIMIT 0,"+ (PrexamApplication.totalMarks- PrexamApplication.marksCount);
					}
					// result set to fetch result of the query
					Cursor cursor = db.rawQuery(selectQueryForEasy1wrtMode, null);

					// when query is more than 0
					if (cursor.moveToFirst()) {
						do {

							QuestionBean questions = retrieveQuestion(cursor);
							// Rows with code 310000000 or more go to getQuestionForComp, which
							// adds the question together with its child rows without changing
							// marksCount.
							if (cursor.getLong(2) >= 310000000) {
								// fetching comrehension sub questions with
								// conditions
								getQuestionForComp(questions);
							} else if ((PrexamApplication.marksCount + questions.getMarks()) <= PrexamApplication.totalMarks) {
								//checking whether marks count plus this current query marks is
								// must be lesser or equal to total marks then add the question
								//this is the condition to add. if ques > total marks than neglect
								// add question to the list
								PrexamApplication.questionsList.add(questions);
								// The fit check above uses the float marks, but the running total
								// adds only the int part. A 1.5-mark question raises marksCount by
								// 1, while at marksCount 19 of 20 the same question is skipped
								// because 20.5 exceeds 20.
								PrexamApplication.marksCount += (int) questions.getMarks();
							}
						} while (cursor.moveToNext());
					}
					// move on to the next level
					m = m + 1;
				} else if (m == 2) {
					String selectQueryForEasy2 = selectQuery + " and difficulty_level="+2;
					String selectQueryForEasy2wrtMode;
					selectQueryForEasy2 += " order by random()";
					if (mode == 2) {
						// In mode 2 the level-2 pass may read up to totalMarks rows, whatever has
						// already been collected.
						selectQueryForEasy2wrtMode = selectQueryForEasy2
								+ " LIMIT 0," + PrexamApplication.totalMarks;
					} else {
						selectQueryForEasy2wrtMode = selectQueryForEasy2
								+ " LIMIT 0,"
								+ (PrexamApplication.totalMarks - PrexamApplication.marksCount);
					}
					Cursor cursor = db.rawQuery(selectQueryForEasy2wrtMode,
							null);

					if (cursor.moveToFirst()) {
						do {
							QuestionBean questions = retrieveQuestion(cursor);
							if (cursor.getLong(2) >= 310000000) {
								getQuestionForComp(questions);
							} else if ((PrexamApplication.marksCount + questions.getMarks()) <= PrexamApplication.totalMarks) {
								PrexamApplication.questionsList.add(questions);
								PrexamApplication.marksCount += (int) questions.getMarks();
							}
						} while (cursor.moveToNext());
					}
					// In mode 1 the level after 2 is 3; in mode 2 it is 1, which produces the 2,
					// 1, 3, 2 order.
					if (mode == 1) {
						m = m + 1;
					} else {
						m = m - 1;
					}
				} else if (m == 3) {
					String selectQueryForEasy3 = selectQuery + " and difficulty_level>=3";
					String selectQueryForEasy3wrtMode;
					selectQueryForEasy3 += " order by " + "random()";
					if (mode == 2)
						selectQueryForEasy3wrtMode = selectQueryForEasy3
								+ " LIMIT 0,1";
					else
						selectQueryForEasy3wrtMode = selectQueryForEasy3
								+ " LIMIT 0,"
								+ (PrexamApplication.totalMarks - PrexamApplication.marksCount);

					Cursor cursor = db.rawQuery(selectQueryForEasy3wrtMode,
							null);

					if (cursor.moveToFirst()) {
						do {

							QuestionBean questions = retrieveQuestion(cursor);

							if (cursor.getLong(2) >= 310000000) {
								getQuestionForComp(questions);
							} else if ((PrexamApplication.marksCount + questions.getMarks()) <= PrexamApplication.totalMarks) {
								PrexamApplication.questionsList.add(questions);
								PrexamApplication.marksCount += (int) questions.getMarks();
							}

						} while (cursor.moveToNext());
					}
					m = m - 1;
				}

			}

		}
		return PrexamApplication.questionsList;

	}

	public List<QuestionBean> getPracticeTestQuestions(List<ChapterBean> chapter) {

		return PrexamApplication.practiceTestQues;

	}

	public String getQuestionForComp(QuestionBean question) {
		List<QuestionBean> comp_question = new ArrayList<QuestionBean>();
		String query_ques = "SELECT DISTINCT * FROM question WHERE status='ACTIVE' and  parentqid = "
				+ question.getId() + " ";
		// Child rows are capped at the remaining marks when fewer than 20 remain, otherwise at 20;
		// totalMarks 50 and marksCount 44 give LIMIT 0,6.
		if (PrexamApplication.totalMarks - PrexamApplication.marksCount < 20)
			query_ques += "LIMIT 0,"
					+ (PrexamApplication.totalMarks - PrexamApplication.marksCount);
		else
			query_ques += "LIMIT 0," + 20;

		SQLiteDatabase db_ques = ndb.getWritableDatabase();
		Cursor cur = null;
		String qid="";
		try {

			cur = db_ques.rawQuery(query_ques, null);
			if (cur.moveToFirst()) {
				do {
					// Child ids are appended with no separator, so children 12 and 13 return
					// "1213".
					qid +=cur.getInt(0);
					// totalMarks minus a child's marks is at most totalMarks whenever those marks
					// are zero or more, so every such child row is attached.
					if ((PrexamApplication.totalMarks - cur.getFloat(14)) <= PrexamApplication.totalMarks) {
						comp_question.add(retrieveQuestion(cur));

					}

				} while (cur.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cur != null)
			cur.close();
		
		question.setComprehensionQuestions(comp_question);
		// The parent goes into questionsList with its children attached; marksCount is left as it
		// was.
		PrexamApplication.questionsList.add(question);
		
		return qid;
	}

	/**
	 * Reads a full question row by position: 0 id, 1 parentqid, 2 code, 3 text, 4 image, 5
	 * equation, 6 to 12 seven options, 13 correct option, 14 marks, 15 difficulty, 16 to 18
	 * explanation text, image and equation, 19 status, 20 chapter. Any SELECT whose result is
	 * passed here must start with the question table's columns in this order.
	 */
	public QuestionBean retrieveQuestion(Cursor cursor) {
		QuestionBean question = new QuestionBean();

		question.setId(cursor.getLong(0));
		question.setParentQid(cursor.getLong(1));
		question.setQuestionCode(Long.toString(cursor.getLong(2)));
		question.setQuestionText(cursor.getString(3));
		question.setQuestionImage(cursor.getString(4));
		question.setQuestionEqn(cursor.getString(5));
		for (int i = 0; i < 7; i++) {
			question.setOption(i, cursor.getString(6 + i));
		}
		question.setCorrectOption(cursor.getInt(13));
		question.setMarks(cursor.getFloat(14));
		question.setDifficultyLevel(cursor.getInt(15));
		question.setExplanationText(cursor.getString(16));
		question.setExplanationImage(cursor.getString(17));
		question.setExplanationEqn(cursor.getString(18));
		question.setStatus(cursor.getString(19));
		question.setChapter_id(cursor.getInt(20));
		// Metadata is derived from the digits of the code just stored, so the code column must
		// hold at least nine digits.
		question.setMetadata(setQuestionMetaData(question.getQuestionCode()));

		// Codes from 210000000 up to but excluding 310000000 are flagged as MTC; insertData and
		// getUserTestScore then score the question pair by pair instead of by correct option.
		if (cursor.getLong(2) < 310000000 && cursor.getLong(2) >= 210000000) {
			question.setMTCQues(true);
		} else {
			question.setMTCQues(false);
		}

		return question;

	}

	/**
	 * Each of the first nine characters becomes one number: type, description type, then one per
	 * option 1 to 7. For "123456789" that gives 1, 2 and options 3 to 9. A shorter code makes
	 * charAt throw, and getNumericValue returns -1 for a character that has no numeric value.
	 */
	public QuestionMetadata setQuestionMetaData(String questionCode) {

		QuestionMetadata ques_metadata = new QuestionMetadata();
		ques_metadata.setQuestionType(Character
				.getNumericValue(questionCode.charAt(0)));
		ques_metadata.setQuestionDescType(Character
				.getNumericValue(questionCode.charAt(1)));
		ques_metadata.setOption1(Character.getNumericValue(questionCode
				.charAt(2)));
		ques_metadata.setOption2(Character.getNumericValue(questionCode
				.charAt(3)));
		ques_metadata.setOption3(Character.getNumericValue(questionCode
				.charAt(4)));
		ques_metadata.setOption4(Character.getNumericValue(questionCode
				.charAt(5)));
		ques_metadata.setOption5(Character.getNumericValue(questionCode
				.charAt(6)));
		ques_metadata.setOption6(Character.getNumericValue(questionCode
				.charAt(7)));
		ques_metadata.setOption7(Character.getNumericValue(questionCode
				.charAt(8)));

		return ques_metadata;
	}

	public List<SubjectBean> getAllSubjects() {

		ArrayList<SubjectBean> al_subject = new ArrayList<SubjectBean>();
		String selectQuery = "";
		// The flags are checked in order: notes mode lists subjects that have notes, video mode
		// lists subjects that have videos, and otherwise the current course's ACTIVE subjects are
		// listed.
		if (PrexamApplication.isNotes)
			selectQuery = "select * from subject where id in (select subjectid from chapter where id in (select distinct(chapterid) from notes1))";
		else if (PrexamApplication.isVideo)
			selectQuery = "select * from subject where id in (select subjectid from chapter where id in (select distinct(chapter_id) from video_gallery))";
		else
			selectQuery = "select * from subject where status='ACTIVE' and  courseid ="
					+ PrexamApplication.course_id;

		ndb.open();
		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SubjectBean subject = new SubjectBean();

				// Maps subject columns 0 to 5: id, name, courseid, status, mocktest and
				// updated_by.
				subject.setId(cursor.getInt(0));
				subject.setName(cursor.getString(1));
				subject.setCourseid(cursor.getInt(2));
				subject.setStatus(cursor.getString(3));
				subject.setMocktest(cursor.getInt(4));
				subject.setUpdated_by(cursor.getInt(5));
				al_subject.add(subject);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		return al_subject;

	}
	
	public List<QuestionBean> getQuestionsWithImage(
			List<ChapterBean> chapter, int mode) {
		// users who bought the infinite test get the questions in random order
		preferences = mContext
				.getSharedPreferences("prefs", 0);
		boolean infinite_user = preferences.getBoolean(
				"is_infinite_test_bought", false);
		List<String> list_values = new ArrayList<String>();
		// getting chapter ids using loop
		for (int j = 0; j < chapter.size(); j++) {
			list_values.add(Integer.toString(chapter.get(j).getChid()));
			// The id list is rebuilt on every iteration, and the last build covers all chapters;
			// chapters 3 and 5 give "3, 5". With an empty chapter list, chapteridList keeps
			// whatever value it held before.
			String[] chIdList = list_values.toArray(new String[list_values
					.size()]);

			StringBuilder chapterIdsText = new StringBuilder();

			if (chIdList.length > 0) {
				chapterIdsText.append(chIdList[0]);
				for (int i = 1; i < chIdList.length; i++) {
					chapterIdsText.append(", ");
					chapterIdsText.append(chIdList[i]);
				}
			}

			PrexamApplication.chapteridList = chapterIdsText.toString();
		}
		SQLiteDatabase db = ndb.getWritableDatabase();
		// Because m starts at mode, mode 2 begins with the level-2 pass, which may read up to
		// totalMarks rows, before alternating single level-1 and level-3 rows.
		int m = mode;

		String selectQuery = "SELECT DISTINCT * FROM " + "question"
				+ " where chapterid in (" + PrexamApplication.chapteridList
				+ ") and status = 'ACTIVE' and parentqid=0 ";
		// i counts level passes, and the loop also stops once marksCount reaches totalMarks. Mode
		// 1 visits levels 1, 2, 3. In mode 2 the level-1 and level-3 passes each take one row and
		// step i back, so only the level-2 pass advances i; a level-1 and level-3 round that adds
		// no question ends the selection.
		int i = 1;
		// Records questionsList's size when a mode-2 level-1 pass starts, so the following level-3
		// pass can tell whether the round added any question.
		int roundStart = 0;
		// Comma-joined ids already taken; later passes exclude them through the NOT IN clause, so
		// the repeating mode-2 rounds do not keep picking the same first row.
		String qIdList = "";
		String nin ="";
		while (i <= 3 && PrexamApplication.marksCount < PrexamApplication.totalMarks) {
			Log.d("Prexam Database", PrexamApplication.marksCount + ":" + m);

			// skip questions already taken
			if (qIdList.length() > 0) {
				nin = " and id not in (" + qIdList + ")";
			}
			if (m == 1) {
				String selectQueryForEasy1 = selectQuery + nin +" and difficulty_level="
						+ 1;

				String selectQueryForEasy1wrtMode;
				// Users without the infinite-test purchase get questions in id order, so the same
				// set is picked each time; buyers get random order.
				if (infinite_user != true)
					selectQueryForEasy1 += " order by id ";
				else
					selectQueryForEasy1 += " order by random() ";
				if (mode == 2) {
					selectQueryForEasy1wrtMode = selectQueryForEasy1
							+ " LIMIT 0,1";
					i--;m++;
					roundStart = PrexamApplication.questionsList.size();
				} else {
					// For infinite buyers the row cap is the remaining marks; for others it is
					// totalMarks, with the per-row marks check doing the limiting.
					if (infinite_user == true)
						selectQueryForEasy1wrtMode = selectQueryForEasy1
								+ "LIMIT 0,"
								+ (PrexamApplication.totalMarks - PrexamApplication.marksCount);
					else {
						selectQueryForEasy1wrtMode = selectQueryForEasy1
								+ "LIMIT 0,"
								+ ( PrexamApplication.totalMarks);
					}
				}
				Log.d("Prexam Database", "Cursor sql >> "
						+ selectQueryForEasy1wrtMode);

				Cursor cursor = db.rawQuery(selectQueryForEasy1wrtMode,
						null);

				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = new QuestionBean();
						questions = retrieveQuestion(cursor);
						float limit = PrexamApplication.totalMarks
								- PrexamApplication.marksCount;

						// Returns at once, mid-pass, as soon as the remaining marks reach zero or
						// below.
						if (limit <= 0) {
							return PrexamApplication.questionsList;
						}

						// A comprehension parent is expanded only if the remaining marks cover its
						// own marks; getQuestionForCompre then adds its children one by one.
						if (cursor.getLong(2) >= 310000000) {
							if (limit >= questions.getMarks()) {
								getQuestionForCompre(questions);
								Log.d("Prexam Database", "Cursor id comp >> "
										+ questions.getId() + " marks "
										+ questions.getMarks()
										+ " marks count:"
										+ PrexamApplication.marksCount);

							}
						} else {
							if (limit >= questions.getMarks()) {
								if (questions.getParentQid() != 0) {
									PrexamApplication.questionsList.add(questions);
									Log.d("Prexam Database", "Cursor id subq >> "
											+ questions.getId() + " marks "
											+ questions.getMarks()
											+ " marks count:"
											+ PrexamApplication.marksCount);
									getQuestionForCompre(questions);
								} else {

									Log.d("Prexam Database", "Cursor id >> "
											+ questions.getId() + " marks "
											+ questions.getMarks()
											+ "marks count"
											+ PrexamApplication.marksCount);

									PrexamApplication.questionsList.add(questions);

									// Only non-comprehension questions raise marksCount here;
									// comprehension marks are added inside getQuestionForCompre.
									if (cursor.getLong(2) < 310000000)
										PrexamApplication.marksCount += (int) questions
												.getMarks();

								}
								// qIdList starts as the "" literal, so this reference comparison
								// is true until the first id is stored; afterwards ids are joined
								// with commas, e.g. "4,9".
								if(!(qIdList == "")){
									qIdList +="," +String.valueOf(questions.getId());
								}
								else{
									qIdList =  String.valueOf(questions.getId());
								}
							}

						}
					} while (cursor.moveToNext());
				} else {
					Log.d("Prexam Database", "Cursor is empty");
				}
				m = m + 1;
				i++;

			} else if (m == 2) {
				String selectQueryForEasy2 = selectQuery + nin + " and difficulty_level="
						+ 2;

				String selectQueryForEasy2wrtMode;
				if (infinite_user != true)
					selectQueryForEasy2 += "  order by id ";
				else
					selectQueryForEasy2 += " order by random()";
				if (mode == 2) {
					// In mode 2 the level-2 pass may read up to totalMarks rows, as in
					// getRandomQuestionWith.
					selectQueryForEasy2wrtMode = selectQueryForEasy2
							+ " LIMIT 0," + PrexamApplication.totalMarks;
				} else {
					if (infinite_user == true)
						selectQueryForEasy2wrtMode = selectQueryForEasy2
								+ " LIMIT 0,"
								+ (PrexamApplication.totalMarks - PrexamApplication.marksCount);
					else
						selectQueryForEasy2wrtMode = selectQueryForEasy2
								+ " LIMIT 0,"
								+  PrexamApplication.totalMarks ;

				}
				Cursor cursor = db.rawQuery(
						selectQueryForEasy2wrtMode, null);
				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = new QuestionBean();
						questions = retrieveQuestion(cursor);
						float limit = PrexamApplication.totalMarks - PrexamApplication.marksCount;
						if (cursor.getLong(2) >= 310000000) {
							if (limit >= questions.getMarks()) {
								questions = retrieveQuestion(cursor);
								getQuestionForCompre(questions);
							}

						} else {
							if (limit >= questions.getMarks()) {
								Log.d("Prexam Database", "Cursor id >> "
										+ questions.getId() + " marks "
										+ questions.getMarks()
										+ " marks count:"
										+ PrexamApplication.marksCount);

								PrexamApplication.questionsList
										.add(retrieveQuestion(cursor));

								if (cursor.getLong(2) < 310000000)
									PrexamApplication.marksCount += (int) questions
											.getMarks();

							}

						}
						
						// Here every row read is recorded as taken, including rows skipped for not
						// fitting the remaining marks, so those are not offered again.
						if(!(qIdList == "")){
							qIdList +="," +String.valueOf(questions.getId());
						}
						else{
							qIdList =  String.valueOf(questions.getId());
						}
					} while (cursor.moveToNext());
				}
				if (mode == 1)
					m = m + 1;
				else
					m = m - 1;
				i++;

			} else if (m == 3) {
				String selectQueryForEasy3 = selectQuery + nin + " and difficulty_level>="
						+ 3;

				String selectQueryForEasy3wrtMode;
				if (infinite_user != true)
					selectQueryForEasy3 += "  order by id ";
				else
					selectQueryForEasy3 += " order by random()";
				if (mode == 2) {
					selectQueryForEasy3wrtMode = selectQueryForEasy3
							+ " LIMIT 0,1";
					// With i and m stepped back first, the increments after the pass return i to
					// its value and m to level 1, so mode 2 keeps cycling levels 1 and 3.
					i--;m--;
				} else {
					if (infinite_user == true)
						selectQueryForEasy3wrtMode = selectQueryForEasy3
								+ " LIMIT 0,"
								+ (PrexamApplication.totalMarks - PrexamApplication.marksCount);
					else
						selectQueryForEasy3wrtMode = selectQueryForEasy3
								+ " LIMIT 0,"
								+  (PrexamApplication.totalMarks) ;
				}
				Cursor cursor = db.rawQuery(selectQueryForEasy3wrtMode,
						null);
				if (cursor.moveToFirst()) {
					do {
						QuestionBean questions = new QuestionBean();
						float limit = PrexamApplication.totalMarks - PrexamApplication.marksCount;
						if (cursor.getLong(2) >= 310000000) {
							questions = retrieveQuestion(cursor);
							if (limit >= questions.getMarks()) {
								getQuestionForCompre(questions);
							}

						} else {
							if (limit >= questions.getMarks()) {
								questions = retrieveQuestion(cursor);
								PrexamApplication.questionsList.add(questions);
								Log.d("Prexam Database", "Cursor id >> "
										+ questions.getId() + " marks "
										+ questions.getMarks()
										+ " marks count:"
										+ PrexamApplication.marksCount);

								if (cursor.getLong(2) < 310000000)
									PrexamApplication.marksCount += (int) questions
											.getMarks();
							}

						}
						
						if(!(qIdList == "")){
							qIdList +="," +String.valueOf(questions.getId());
						}
						else{
							qIdList =  String.valueOf(questions.getId());
						}

					} while (cursor.moveToNext());
				}
				i++;
				m = m - 1;
				if (mode == 2 && PrexamApplication.questionsList.size() == roundStart)
					break;
			}

		}
		return PrexamApplication.questionsList;
	}
	
	public String getCourseName(int courseId) {
		
		// Filters by the application's current course_id. Reading "name" by column index makes the
		// column order irrelevant; the empty string is returned when no ACTIVE row matches.
		String courseName = "";
		String selectQuery = "select * from course where status = 'ACTIVE' AND id ="+PrexamApplication.course_id;
		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				courseName = cursor.getString(cursor
						.getColumnIndex("name"));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return courseName;
	}
		
	public String getSubjectName(int subId) {
		
		String subjectName = "";
		// Filters by the application's current subjectId; the empty string is returned when no
		// ACTIVE subject matches.
		String selectQuery = "select * from subject where status = 'ACTIVE' AND id ="+PrexamApplication.subjectId;
		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				subjectName = cursor.getString(cursor
						.getColumnIndex("name"));
			} while (cursor.moveToNext());
		}
		return subjectName;

	}
	
	public float getNegMarks(int courseId) {
		
		float negMarks = 0;
		// Reads negative_marks_fraction of the current ACTIVE course, or 0 when none matches;
		// insertData and getUserTestScore subtract the neg_mark value on the application class for
		// wrong answers.
		String selectQuery = "select * from course where status = 'ACTIVE' AND id ="+PrexamApplication.course_id;
		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				negMarks = cursor.getFloat(cursor
						.getColumnIndex("negative_marks_fraction"));
			} while (cursor.moveToNext());
		}
		return negMarks;

	}


	public String getQuestionForCompre(QuestionBean questions) {

		String qids = "";
		String selectQueryComp = "SELECT DISTINCT * FROM question"
				+ " WHERE status='ACTIVE' and  parentqid = " + questions.getId()
				+ " ORDER BY id";
		// The condition holds whenever marksCount is above 0, so children are capped at the
		// remaining marks as a row count: totalMarks 30 and marksCount 24 give LIMIT 0,6. At
		// marksCount 0 there is no cap.
		if (PrexamApplication.totalMarks - PrexamApplication.marksCount < PrexamApplication.totalMarks)
			selectQueryComp += " LIMIT 0,"+ (PrexamApplication.totalMarks - PrexamApplication.marksCount);
		SQLiteDatabase db = ndb.getWritableDatabase();
		try {
			Cursor cursor = db.rawQuery(selectQueryComp, null);

			if (cursor.moveToFirst()) 
			{
				do {
					QuestionBean compreQuestions = new QuestionBean();
					compreQuestions = retrieveQuestion(cursor);
					// Child ids are concatenated with no separator, as in getQuestionForComp.
					qids += cursor.getInt(0);
					// Each child that fits the remaining marks is added to questionsList with a
					// one-element list holding the parent, and marksCount rises by the parent's
					// marks for every child added.
					if ((PrexamApplication.totalMarks
							- PrexamApplication.marksCount) >= compreQuestions.getMarks()) 
					{

						List<QuestionBean> comprehensionQues = new ArrayList<QuestionBean>();
						comprehensionQues.add(questions);

						compreQuestions.setComprehensionQuestions(comprehensionQues);
						Log.d("Prexam Database", "Cursor comp id >> "
								+ compreQuestions.getId() + " marks "
								+ compreQuestions.getMarks() + " marks count:"
								+ PrexamApplication.marksCount);
						PrexamApplication.marksCount += (int) questions.getMarks();

						PrexamApplication.questionsList.add(compreQuestions);

					} 

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return qids;
	}

	// to insert data to the table
	public void insertData(List<QuestionBean> questionList) {
		// Writes one test_saved row per question, with ids and question numbers assigned here
		// rather than by SQLite, and scores each answer as it goes.
		SQLiteDatabase db = this.getWritableDatabase();

		HashMap<Boolean, String> hsm = new HashMap<Boolean, String>();

		// select count(*) from table to chck whether having value
		String countQuery = "SELECT count(*) FROM test_saved";
		Cursor cur = db.rawQuery(countQuery, null);

		cur.moveToFirst();
		int icount = 0;
		icount = cur.getInt(0);

		cur.close();
		// With earlier rows, numbering continues from the highest-id row: if that row has id 40
		// and qno 40, the new rows get ids 41, 42 and so on, and qno 41, 42 and so on.
		if (icount > 0) 
		{
			Cursor cursor = getLastRowData(SAVE_TABLE);
			int rowCount = cursor.getCount();
			long lastid = 0;
			long last_question = 0;
			long last_testid = 0;
			String last_Answer = "";
			float last_Marks = 0;
			int last_retest = 0;
			long last_questionid = 0;

			if (cursor != null && cursor.moveToFirst()) {

				lastid = cursor.getLong(0);
				last_testid = cursor.getLong(1);
				last_question = cursor.getLong(2);
				last_questionid = cursor.getLong(3);
				last_Answer = cursor.getString(4);
				last_Marks = cursor.getFloat(5);
				last_retest = cursor.getInt(6);
				 
			} 

			cursor.close();
			// lastTestId takes the test id of the previous last row; the empty-table branch below
			// sets it to 0.
			PrexamApplication.lastTestId = last_testid;

			for (int i = 0; i < questionList.size(); i++) {

				ContentValues cnv = new ContentValues();

				cnv.put("id", (lastid + 1) + i);
				// testid comes from lastId, which insertTestDetails sets, so that method must run
				// first for the rows to belong to the new test.
				cnv.put("testid", PrexamApplication.lastId);
				cnv.put("qno", (last_question + 1) + i);
				cnv.put("questionid", questionList.get(i).getId());
				// The answer is stored as selected index + 1, so no choice (-1) becomes "0" and
				// the first option becomes "1". A match with getCorrectOption therefore treats
				// correct options as numbered from 1.
				cnv.put("student_ans",
						(questionList.get(i).getAnswerSelected() + 1) + "");
				cnv.put("mtc_answered", questionList.get(i).getmtc_answered());

				if (!questionList.get(i).isMTCQues()) {

					// Unanswered scores 0, a correct answer scores the question's marks, and a
					// wrong one scores minus neg_mark; with marks 2 and neg_mark 0.5 that is "2.0"
					// or "-0.5".
					if (questionList.get(i).getAnswerSelected() != -1) {
						if (questionList.get(i).getAnswerSelected() + 1 == questionList
								.get(i).getCorrectOption()) {
							cnv.put("marks_obtained", questionList.get(i)
									.getMarks() + "");
						} else {
							cnv.put("marks_obtained", (0 - PrexamApplication.neg_mark) + "");
						}
					} else {
						cnv.put("marks_obtained", "0");
					}
					// retest_count 3 marks a correct row. The error-test queries select
					// retest_count < 3, so wrong and unanswered rows (0 + 1 never equals a correct
					// option of 1 or more) come back for retesting.
					if (questionList.get(i).getAnswerSelected() + 1 == questionList
							.get(i).getCorrectOption()) {
						cnv.put("retest_count", 3);
					} else {
						cnv.put("retest_count", 0);
					}

				} else {

					HashMap<Integer, String> student_mtc_answered = new HashMap<Integer, String>();
					// In this branch the student's pairs are read from
					// QuestionPagerAdapter.ques_data at the same index i, so that list must line
					// up with questionList.
					student_mtc_answered = QuestionPagerAdapter.ques_data.get(i)
							.getHm_mtc_answered();

					List<String> myList = new ArrayList<String>(
							Arrays.asList(questionList.get(i).getOption(2)
									.split(",")));
					HashMap<Integer, String> option = new HashMap<Integer, String>();

					boolean sol = true;
					// Each ','-separated option piece carries its answer as its third character.
					// "1:A,2:C" gives A for key 1 and C for key 2, compared case-insensitively
					// with the student's answers. Every pair must match.
					for (int j = 0; j < myList.size(); j++) {
						// compare answered values with options
						option.put(j + 1, String.valueOf(myList.get(j)
								.charAt(2)));
						// A missing student answer for a key is null, and equalsIgnoreCase returns
						// false for null, so that pair counts as wrong.
						boolean pair = option.get(j + 1).equalsIgnoreCase(
								student_mtc_answered.get(j + 1));
						if (!pair)
							sol = false;
						// Each pair's result is also stored in ques_data's solution map, keyed
						// from 1, which the pager can read back.
						QuestionPagerAdapter.ques_data.get(i)
								.getHm_mtc_solution().put(j + 1, pair);

					}

					// Whether the question was answered is also taken from ques_data rather than
					// from questionList.
					if (QuestionPagerAdapter.ques_data.get(i).getAnswerSelected() != -1) {

						if (sol) {
							cnv.put("marks_obtained", questionList.get(i)
									.getMarks() + "");
						} else {
							cnv.put("marks_obtained", (0 - PrexamApplication.neg_mark) + "");
						}
					} else {
						cnv.put("marks_obtained", "0");
					}

					// retest_count follows the pair comparison alone, independent of the answered
					// check above.
					if (sol) {
						cnv.put("retest_count", 3);
					} else {
						cnv.put("retest_count", 0);
					}

				}
				
				db.insert("test_saved", null, cnv);
			}

		} 

		else 
		{

			// For an empty table, numbering starts at 1 for both id and qno.
			PrexamApplication.lastTestId = 0;
			for (int i = 0; i < questionList.size(); i++) 
			{

				ContentValues cnv = new ContentValues();

				cnv.put("id", (i + 1));
				cnv.put("testid", PrexamApplication.lastId);
				cnv.put("qno", (i + 1));
				cnv.put("questionid", questionList.get(i).getId());
				cnv.put("student_ans",
						(questionList.get(i).getAnswerSelected() + 1) + "");
				cnv.put("mtc_answered", questionList.get(i).getmtc_answered());

				if (!questionList.get(i).isMTCQues()) {

					if (questionList.get(i).getAnswerSelected() != -1) {
						if (questionList.get(i).getAnswerSelected() + 1 == questionList
								.get(i).getCorrectOption()) {
							cnv.put("marks_obtained", questionList.get(i)
									.getMarks() + "");
						} else {
							cnv.put("marks_obtained", (0 - PrexamApplication.neg_mark) + "");
						}
					} else {
						cnv.put("marks_obtained", "0");
					}
					if (questionList.get(i).getAnswerSelected() + 1 == questionList
							.get(i).getCorrectOption()) {
						cnv.put("retest_count", 3);
					} else {
						cnv.put("retest_count", 0);
					}

				} else {

					// Here the options are split on ',' and each whole piece is compared with the
					// "key:value" string of its row built from the student's map, such as "1:A".
					List<String> myList = new ArrayList<String>(
							Arrays.asList(questionList.get(i).getOption(2)
									.split(",")));
					Log.d("MTC Question", "MTC answer options >> "
							+ myList.toString());
					HashMap<Integer, String> student_mtc_answered = new HashMap<Integer, String>();
					// In this branch the student's pairs come from the question itself rather than
					// from ques_data.
					student_mtc_answered = questionList.get(i)
							.getHm_mtc_answered();
					for (Map.Entry<Integer, String> entry : student_mtc_answered
							.entrySet()) {
						System.out.println("Key = " + entry.getKey()
								+ ", Value = " + entry.getValue());

					}

					// Keys here start at 0, and this map stays local to the method.
					HashMap<Integer, Boolean> solution = new HashMap<Integer, Boolean>();

					boolean sol = true;
					for (int j = 0; j < myList.size(); j++) {
						// compare answered values with options
						if (myList.get(j).equalsIgnoreCase((j + 1) + ":" + student_mtc_answered.get(j + 1)))
							solution.put(j, true);
						else {
							solution.put(j, false);
							sol = false;
						}

					}

					// Here retest_count is set together with the marks: 3 only when the question
					// counts as answered and every pair matches, otherwise 0.
					if (QuestionPagerAdapter.ques_data.get(i).getAnswerSelected() != -1) {

						if (sol) {
							cnv.put("marks_obtained", questionList.get(i)
									.getMarks() + "");
							cnv.put("retest_count", 3);
						} else {
							cnv.put("marks_obtained", (0 - PrexamApplication.neg_mark) + "");
							cnv.put("retest_count", 0);
						}
					} else {
						cnv.put("marks_obtained", "0");
						cnv.put("retest_count", 0);
					}
				}
				
				db.insert("test_saved", null, cnv);
			}

		}

	}

	// updating testtable
	public int updateTestTable(ContentValues contentValues) {

		// Updates the test row whose id is lastId, the test most recently inserted by
		// insertTestDetails; the return value is the number of rows changed, 0 if no row has that
		// id.
		SQLiteDatabase db = this.getWritableDatabase();
		return db.update(TEST_TABLE, contentValues, "id ="
				+ PrexamApplication.lastId, null);
	}

	/**
	 * Insert a row into the test table
	 * */
	public int insertTestDetails(ContentValues cnv) {
		// The id is assigned by hand as the highest existing id + 1 (1 for an empty table) and
		// kept in lastId, which insertData and updateTestTable then use. The result is insert's
		// row id cast to int, which is -1 if the insert fails.
		long id = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		
		String countQuery = "SELECT count(*) FROM test";
		Cursor cur = db.rawQuery(countQuery, null);
		cur.moveToFirst();
		int icount = 0;
		icount = cur.getInt(0);
		cur.close();

		if (icount > 0) {

			Cursor cursor = getLastRowData(TEST_TABLE);
			int rowCount = cursor.getCount();
			int last_id = 0;
			int last_Tid = 0;
			String chapterids = "";
			float user_score = 0;
			String test_date = "";
			String timein_mts = "";
			float test_total_score = 0;
			int test_type = 0;
			int is_paid_test = 0;
			int pre_test_id = 0;

			if (cursor != null && cursor.moveToFirst()) {

				last_id = cursor.getInt(0);
				last_Tid = cursor.getInt(1);
				chapterids = cursor.getString(2);
				user_score = cursor.getFloat(3);
				test_date = cursor.getString(4);
				timein_mts = cursor.getString(5);
				test_total_score = cursor.getFloat(6);
				test_type = cursor.getInt(7);
				is_paid_test = cursor.getInt(8);
				pre_test_id = cursor.getInt(9);
			} 
			cursor.close();
			PrexamApplication.lastId = last_id + 1;

			cnv.put("id", last_id + 1);
			id = db.insert(TEST_TABLE, null, cnv);
		} else {

			PrexamApplication.lastId = 1;
			cnv.put("id", 1);
			id = db.insert(TEST_TABLE, null, cnv);
		}

		return (int) id;
	}

	// extracting test score
	public float getTestScore(long testId) {
		// SUM over one test's saved rows; when no row matches, SUM gives NULL, which getFloat
		// reads as 0.
		String countQuery = "SELECT SUM(marks_obtained) FROM " + SAVE_TABLE
				+ " where testid =" + testId;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		float test_score = 0;

		if (cursor != null && cursor.moveToFirst()) {

			test_score = cursor.getFloat(0);
		}
		return test_score;
	}

	/*
	 * function to calculate the user's total score based on the right and
	 * wrong answers
	 */
	public float getUserTestScore(List<QuestionBean> questionlist) {
		// Recomputes the score in memory with the same rules insertData stores: full marks for
		// correct, minus neg_mark for wrong, 0 for none. For 2-mark questions answered right,
		// wrong and not at all, with neg_mark 0.5, the total is 2 - 0.5 + 0 = 1.5.
		float user_score = 0;
		for (int i = 0; i < questionlist.size(); i++) {
			if (!questionlist.get(i).isMTCQues()) {
				if (questionlist.get(i).getAnswerSelected() != -1) {
					
					
					if (questionlist.get(i).getAnswerSelected() + 1 == questionlist
							.get(i).getCorrectOption()) {
						user_score = (user_score + questionlist.get(i).getMarks());
					} else {
						user_score = user_score + (0 - PrexamApplication.neg_mark);
					}
				} else
					user_score = user_score + 0;

			} else {

				List<String> myList = new ArrayList<String>(
						Arrays.asList(questionlist.get(i).getOption(2)
								.split(",")));
				HashMap<Integer, String> option1 = new HashMap<Integer, String>();
				HashMap<Integer, String> student_mtc_answered = new HashMap<Integer, String>();

				// MTC answers are again taken from ques_data at the same index, so it must match
				// questionlist position for position.
				student_mtc_answered = QuestionPagerAdapter.ques_data.get(i)
						.getHm_mtc_answered();

				boolean sol1 = true;
				for (int k1 = 0; k1 < myList.size(); k1++) {
					// compare answered values with options
					option1.put(k1 + 1, String.valueOf(myList.get(k1).charAt(2)));
					if (!option1.get(k1 + 1).equalsIgnoreCase(
							student_mtc_answered.get(k1 + 1)))
						sol1 = false;

				}

				if (questionlist.get(i).getAnswerSelected() != -1) {

					if (sol1) {

						user_score = user_score + questionlist.get(i).getMarks();
					} else {

						user_score = user_score + (0 - PrexamApplication.neg_mark);
					}

				} else {
					user_score = user_score + 0;
				}

			}

		}

		return user_score;
	}


	/*
	 * get max column data passed to column
	 */
	public int getMaxColumnData(String column) {
		long count = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		// The column name is inserted into the SQL text, so it must name a test_saved column; the
		// long result is cast to int.
		String query = "SELECT MAX(" + column + ") FROM " + SAVE_TABLE;
		SQLiteStatement stmt = db.compileStatement(query);
		count = stmt.simpleQueryForLong();
		return (int) count;

	}

	/**
	 * This method is to insert test result of the retest Ids wise data input
	 * will be update to the database
	 */

	public void submitErrorTestResultWith(List<QuestionBean> qs) {

		// For each retaken question, a correct answer sets retest_count to 3, which removes the
		// row from later error tests, and a wrong answer adds 1; for example, 0 goes to 1 on a
		// wrong answer and then to 3 on a correct one. An unanswered question keeps its count and
		// gets student_ans 0. Rows are found by the rowid saved in getErrorQuestion, and the
		// retest_count<3 guard leaves rows already at 3 untouched.
		for (int i = 0; i < qs.size(); i++) {
			QuestionBean q = qs.get(i);
			String updatequery = "";
			if (q.getAnswerSelected() != -1) {
				if (q.getAnswerSelected() + 1 == q.getCorrectOption()) {

					q.setRetest_count(3);

				} else {

					q.setRetest_count(q.getRetest_count() + 1);

				}
				updatequery = "UPDATE test_saved SET retest_count = "
						+ q.getRetest_count() + " , student_ans = "
						+ (q.getAnswerSelected() + 1) + " WHERE retest_count<3 and id = "
						+ q.getRowTestSavedId();

			} else {
				int answer = q.getAnswerSelected() + 1;
				updatequery = "UPDATE test_saved SET retest_count = "
						+ q.getRetest_count() + " , student_ans = " + answer
						+ " WHERE retest_count<3 and id = " + q.getRowTestSavedId();

			}

			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(updatequery);
			System.out.print("Success");

		}

	}

	/**
	 * ORDER BY ID DESC LIMIT 1 gives the highest-id row, the base from which the insert methods
	 * number their next rows. An empty table gives an empty cursor, and the caller closes it.
	 */
	public Cursor getLastRowData(String tablename) {
		String query = "SELECT * FROM" + " " + tablename
				+ " ORDER BY ID DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		return db.rawQuery(query, null);
	}

	// fetch chapters ids which are test saved in test save ( savetest table)
	// used to fetch chapters for error test.
	public List<ChapterBean> getAllChaptersForErrorTest() {
		List<ChapterBean> lst_errorchapters = new ArrayList<ChapterBean>();

		Cursor cursor = null;
		SQLiteDatabase db = this.getWritableDatabase();
		
		String ATT_DB_SQL = "ATTACH DATABASE '" + DB_PATH + "v1.db' as 'prexamnew'";
		db.execSQL(ATT_DB_SQL);

		// Lists each chapter that still has a saved answer with retest_count below 3, using
		// question and chapter from the attached v1.db.
		String selectQuery = "SELECT DISTINCT q.chapterid, c.name, c.subjectid, c.status FROM " + "test_saved t"
				+ ", prexamnew.question q" + ", prexamnew.chapter c" + " WHERE "
				+ "t.questionid= q.id AND t.retest_count <3"
				+ " AND q.chapterid=c.id ";
		try {

			cursor = db.rawQuery(selectQuery, null);
		} catch (Exception e) {

			e.printStackTrace();
		}
		if (cursor.moveToFirst()) {
			do {
				ChapterBean chapters = new ChapterBean();
				chapters.setChid(cursor.getInt(0));
				chapters.setChname(cursor.getString(1));
				chapters.setSubid(cursor.getInt(2));
				chapters.setStatus(cursor.getString(3));
				lst_errorchapters.add(chapters);

			} while (cursor.moveToNext());
		}

		if (cursor != null)
			cursor.close();
		String DETACH_DB_SQL = "DETACH DATABASE 'prexamnew'";
		db.execSQL(DETACH_DB_SQL);
		
		return lst_errorchapters;

	}
	
	
	public String getCourseNameWith(int cId) {

		// Returns the first matching course name, or the empty string when there is none.
		String selectQuery = "SELECT name FROM course where id=" + cId;

		SQLiteDatabase db = ndb.getWritableDatabase();

		Cursor cur = null;
		try {
			cur = db.rawQuery(selectQuery, null);
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			if (cur.moveToFirst()) {
				return cur.getString(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";

	}
	
	public List<QuestionBean> getErrorQuestion(List<ChapterBean> chapter) {

		// The list is cleared here, but marksCount is not reset.
		if (PrexamApplication.questionsList.size() != 0)
			PrexamApplication.questionsList.clear();
		String chapterListValues = "";

		if (chapter != null && !chapter.isEmpty()) {
			if (chapter.size() == 0)

			{
				chapterListValues += chapter.get(0).getChid();
				PrexamApplication.chapteridList = chapterListValues;
			}

			else {
				// Ids are joined with ", ", e.g. "3, 5".
				List<String> list_values = new ArrayList<String>();
				// getting chapter ids using loop
				for (int j = 0; j < chapter.size(); j++) {
					list_values.add(Integer.toString(chapter.get(j).getChid()));
				}
				String[] chIdList = list_values.toArray(new String[list_values
						.size()]);

				StringBuilder chapterIdsText = new StringBuilder();

				if (chIdList.length > 0) {

					chapterIdsText.append(chIdList[0]);

					for (int i = 1; i < chIdList.length; i++)

					{

						chapterIdsText.append(", ");
						chapterIdsText.append(chIdList[i]);

					}
					PrexamApplication.chapteridList = chapterIdsText.toString();
				}
			}
		} else
			PrexamApplication.chapteridList = "";
		SQLiteDatabase db = this.getWritableDatabase();
		
		String ATT_DB_SQL = "ATTACH DATABASE '" + DB_PATH + "v1.db' as 'prexamnew'";
		db.execSQL(ATT_DB_SQL);

		// The rowid and retest_count of test_saved follow q.*, so reading them at indexes 23 and 24
		// requires the question table to have exactly 23 columns.
		String selectQuery = "SELECT DISTINCT q.*,test_saved.rowid,test_saved.retest_count" + " FROM "
				+ "prexamnew.question q, " + "test_saved" + " WHERE "
				+ "q.status='ACTIVE' and test_saved.questionid= q.id AND test_saved.retest_count < 3"
				+ (chapter != null && chapter.size() > 0 ? (" AND chapterid in ("
						+ PrexamApplication.chapteridList + ")") : "");
		try {
			Cursor cur = db.rawQuery(selectQuery, null);

			if (cur.moveToFirst()) {
				do {
					QuestionBean question = new QuestionBean();
					question = retrieveQuestion(cur);
					// The test_saved rowid is kept so submitErrorTestResultWith can update exactly
					// this row. Because rowid is part of the DISTINCT row, a question saved in two
					// tests appears twice.
					question.setRowTestSavedId(cur.getLong(23));
					question.setRetest_count(cur.getInt(24));
					if (cur.getLong(2) >= 310000000) { // comprehension question
						getErrorQuestionForCompre(question);
					}
					// A child question is added and then given its parent as a one-element
					// comprehension list by getErrorQuestionForCompre.
					if (question.getParentQid() != 0) {
						PrexamApplication.questionsList.add(question);
						getErrorQuestionForCompre(question);
					} else {
						Log.d("Prexam Database", "Cursor id >> "
								+ question.getId() + " marks "
								+ question.getMarks());
						PrexamApplication.questionsList.add(question);
					}

				} while (cur.moveToNext());
			} else {
				Log.d("Prexam Database", "Cursor is empty");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Detached after the query, whether it succeeded or not, so the alias is free for the next
		// attach.
		db.execSQL("DETACH DATABASE 'prexamnew'");
		return PrexamApplication.questionsList;
	}
	
	public String getErrorQuestionForCompre(QuestionBean questions) {

		String qids = "";

		// Looks up the row whose id is this question's parentqid.
		String selectQueryPar = "SELECT DISTINCT * FROM question WHERE status='ACTIVE' and id = "
				+ questions.getParentQid() + " ORDER BY id";

		SQLiteDatabase db = ndb.getWritableDatabase();
		try {
			Cursor cur = db.rawQuery(selectQueryPar, null);
			QuestionBean question;
			if (cur.moveToFirst()) {
				do {

					QuestionBean questions1 = new QuestionBean();
					question = retrieveQuestion(cur);
					qids += cur.getInt(0);
					float difference = PrexamApplication.totalMarks
							- PrexamApplication.marksCount;
					List<QuestionBean> comprehensionQues = new ArrayList<QuestionBean>();

					comprehensionQues.add(question);

					// The parent becomes the question's one-element comprehension list; marksCount
					// then rises by the child's marks when the parent's code is below 310000000.
					questions.setComprehensionQuestions(comprehensionQues);

					Log.d("Prexam Database", "Cursor comp id >> "
							+ question.getId() + " marks " + question.getMarks());

					if (cur.getLong(2) < 310000000)
						PrexamApplication.marksCount += (int) questions.getMarks();
				} while (cur.moveToNext());
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return qids;

	}
	
	public List<QuestionBean> getMTCQuestion() {

		if (PrexamApplication.questionsList.size() != 0)
			PrexamApplication.questionsList.clear();
		String selectQuery = "";
		SQLiteDatabase db = ndb.getWritableDatabase();
		// Loads every ACTIVE question, of any type and chapter, into the cleared shared list.
		selectQuery = "SELECT * FROM question where status='ACTIVE'";

		try {

			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {

					QuestionBean questions = new QuestionBean();

					questions = retrieveQuestion(cursor);
					Log.d("Prexam Database", "Cursor id >> "
							+ questions.getId() + " marks "
							+ questions.getMarks());
					PrexamApplication.questionsList.add(questions);

				} while (cursor.moveToNext());
			} else {
				Log.d("Prexam Database", "Cursor is empty");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return PrexamApplication.questionsList;

	}

	
	public List<ChapterBean> getPracticeChapters(int subjId) {

		ArrayList<ChapterBean> al_chapters = new ArrayList<ChapterBean>();
		String selectQuery = "SELECT DISTINCT * FROM " + "chapter"
				+ " where status= 'ACTIVE' and subjectid =" + subjId;
		SQLiteDatabase db = ndb.getWritableDatabase();
		Cursor cur = null;

		try {
			cur = db.rawQuery(selectQuery, null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (cur.moveToFirst()) {
			Cursor countCur = null;
			do {
				ChapterBean chapters = new ChapterBean();
				chapters.setChid(cur.getInt(0));
				chapters.setChname(cur.getString(1));
				chapters.setSubid(cur.getInt(2));
				chapters.setStatus(cur.getString(3));

				// count(*) counts every active question of the chapter, while
				// count(practicerandom) skips NULLs; 12 questions with 4 NULL practicerandom
				// values give 12 and 8.
				String quesCount = "select count(*) as totalcount, count(practicerandom) as practicecount from question where status='ACTIVE' and chapterid = "
						+ chapters.getChid();

				try {
					countCur = db.rawQuery(quesCount, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (countCur.moveToFirst()) {
					do {
						chapters.setQues_count(countCur.getInt(0));
						chapters.setTest_que_count(countCur.getInt(1));
					} while (countCur.moveToNext());

				}
				al_chapters.add(chapters);

			} while (cur.moveToNext());
		}

		return al_chapters;

	}

	public List<QuestionBean> getPracticeQuestions(int chapterid) {

		SQLiteDatabase db = ndb.getWritableDatabase();
		Cursor cur = null;

		// Appends every active question of the chapter. Comprehension parents are expanded only
		// when the remaining marks cover them; other questions are added whatever the remaining
		// marks, each raising marksCount.
		cur = db.rawQuery("select DISTINCT * from question where status='ACTIVE' and chapterid = "
				+ chapterid, null);
		if (cur.moveToFirst()) {
			do {

				QuestionBean questions = new QuestionBean();

				float limit = PrexamApplication.totalMarks
						- PrexamApplication.marksCount;
				if (cur.getLong(2) >= 310000000) {

					questions = retrieveQuestion(cur);

					if (limit >= questions.getMarks()) {

						getQuestionForCompre(questions);

					}
				} else

				{

					questions = retrieveQuestion(cur);
					PrexamApplication.questionsList.add(questions);
					if (cur.getLong(2) < 310000000)
						PrexamApplication.marksCount += (int) questions
								.getMarks();

				}

			} while (cur.moveToNext());

		} else {

			Log.d("Prexam Database", "Cursor is empty");
		}
		
		return PrexamApplication.questionsList;
	}

	public List<QuestionBean> getLimitedPracticeQuestions(int chapterid) {

		// Sets the shared totalMarks to 10, a value that stays in place for later callers.
		// marksCount is not reset here.
		PrexamApplication.totalMarks = 10;
		SQLiteDatabase db = ndb.getWritableDatabase();
		Cursor cur = null;

		// Reads at most 10 top-level questions whose practicerandom is 0 or more; NULL values fail
		// the comparison and are left out.
		cur = db.rawQuery(
				"select DISTINCT * from question where status='ACTIVE' and chapterid = "
						+ chapterid
						+ " AND practicerandom >= 0 and parentqid=0 LIMIT 10",
				null);
		// The loop moves to the next row first and stops once no marks remain: starting at
		// marksCount 0 with ten 1-mark questions, it ends after the tenth.
		if (cur.moveToFirst()) {
			do {

				QuestionBean questions = new QuestionBean();

				float difference = PrexamApplication.totalMarks
						- PrexamApplication.marksCount;
				if (cur.getLong(2) >= 310000000) {

					questions = retrieveQuestion(cur);

					if (difference >= questions.getMarks()) {

						getQuestionForCompre(questions);

					}
				} else

				{

					Map<Float, QuestionBean> rankings = new HashMap<Float, QuestionBean>();

					questions = retrieveQuestion(cur);

					PrexamApplication.questionsList.add(questions);
					if (cur.getLong(2) < 310000000)
						PrexamApplication.marksCount += (int) questions.getMarks();

				}

			} while (cur.moveToNext()

					&& (PrexamApplication.totalMarks - PrexamApplication.marksCount) > 0);

		} else {
			Log.d("Prexam Database", "Cursor is empty");
		}
		return PrexamApplication.questionsList;
	}

	public void insertPurchasedChapterData(int courseId, int subjId,
			int chapterId, String status) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Uses the same manual id scheme as insertData: last id + 1, or 1 for an empty table.
		String countQuery = "SELECT count(*) FROM " + PURCHASE_TABLE;
		Cursor cur = db.rawQuery(countQuery, null);
		cur.moveToFirst();
		int icount = 0;
		icount = cur.getInt(0);
		cur.close();

		if (icount > 0) {

			Cursor cursor = getLastRowData(PURCHASE_TABLE);
			int rowCount = cursor.getCount();
			long lastid = 0;
			long last_questionid = 0;
			long last_id1 = 0;
			long last_courseid = 0;
			String laststatus = "";

			if (cursor != null && cursor.moveToFirst()) {
				lastid = cursor.getLong(0);
				last_id1 = cursor.getLong(1);
				last_questionid = cursor.getLong(2);
				last_courseid = cursor.getLong(3);
				laststatus = cursor.getString(4);

			} 
			cursor.close();
			// lastTestId is also overwritten here, with column 1 of the last purchase row.
			PrexamApplication.lastTestId = last_id1;

			ContentValues cnv = new ContentValues();
			cnv.put("id", lastid + 1);
			cnv.put("courseid", courseId);
			cnv.put("subjectid", subjId);
			cnv.put("chapterid", chapterId);
			cnv.put("status", status);
			db.insert(PURCHASE_TABLE, null, cnv);

		} else {

			ContentValues cnv = new ContentValues();
			cnv.put("id", 1);
			cnv.put("courseid", courseId);
			cnv.put("subjectid", subjId);
			cnv.put("chapterid", chapterId);
			cnv.put("status", status);
			db.insert(PURCHASE_TABLE, null, cnv);
		}
	}

	
	public List<RegChapterBean> getPracticeRegChapters(int subjId) {

		ArrayList<RegChapterBean> al_chapters = new ArrayList<RegChapterBean>();
		// Chapter row positions 0 to 4 are copied into the bean's id, courseid, subjectid,
		// chapterid and status fields.
		String selectQuery = "SELECT DISTINCT * FROM " + "chapter"
				+ " where subjectid =" + subjId;
		SQLiteDatabase db = ndb.getWritableDatabase();
		Cursor cur = null;

		try {
			cur = db.rawQuery(selectQuery, null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (cur.moveToFirst()) {
			do {
				RegChapterBean chapters = new RegChapterBean();
				chapters.setId(cur.getInt(0));
				chapters.setCourseid(cur.getInt(1));
				chapters.setSubjectid(cur.getInt(2));
				chapters.setChapterid(cur.getInt(3));
				chapters.setStatus(cur.getString(4));
				al_chapters.add(chapters);

			} while (cur.moveToNext());
		}

		return al_chapters;

	}

	
	/* saves the MTC answers into the test_saved rows */
	public void setmtc_answered(String mtcAnswered) {
		// With no WHERE clause, every test_saved row receives the same value. The value sits
		// inside single quotes, so it must not itself contain one.
		String updatequery = "UPDATE test_saved SET mtc_answered = " + "'" + mtcAnswered + "'";

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(updatequery);
		System.out.print("Success");

	}
	
	
	
	public List<Test> getTestDetails(String value) {

		ArrayList<Test> al_temp = new ArrayList<Test>();

		// Returns tests whose id is greater than value; for "5" that means ids 6 onward. Mapping
		// matches getAllTests.
		String selectQuery = "SELECT * FROM " + "test" +" where id > '"+value+"'";
		
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				Test test = new Test();
				test.setId(cursor.getInt(0));
				test.setUserid(cursor.getInt(1));
				test.setChapterids(cursor.getString(2));
				test.setUserscore(cursor.getFloat(3));
				test.setTestdate(cursor.getString(4));
				test.setTimerequired(cursor.getString(5));
				test.setComments(cursor.getString(6));
				test.setTesttotalscore(cursor.getFloat(7));
				test.setTesttype(cursor.getInt(8));
				test.setPaidtest(cursor.getInt(9));
				test.setPretestid(cursor.getInt(10));
				al_temp.add(test);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return al_temp;

	}

	public List<TestSaved> getTestSavedDetails(String value) {

		ArrayList<TestSaved> al_temp = new ArrayList<TestSaved>();

		// Same cut-off by id as getTestDetails, applied to test_saved with the seven-column
		// mapping of getAllSaveTestData.
		String selectQuery = "SELECT * FROM " + "test_saved" + " where id > '"+value+"'";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				TestSaved test_data = new TestSaved();
				test_data.setId(cursor.getLong(0));
				test_data.setTestid(cursor.getLong(1));
				test_data.setQuestionNo(cursor.getLong(2));
				test_data.setQuestionId(cursor.getLong(3));
				test_data.setStudent_ans(cursor.getString(4));
				test_data.setMarks_obtained(cursor.getFloat(5));
				test_data.setRetest_count(cursor.getInt(6));
				al_temp.add(test_data);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		return al_temp;

	}
	
	/* ============ code verified ======== */

	public void codeVerified() {

		// Marks every course row as verified and stores the hashed device id that isCodeVerified
		// matches against.
		String updatequery = "UPDATE course SET codeverified ='Yes',androidid='"+PrexamApplication.md5HashAndroidId+"'";
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(updatequery);
		System.out.print("code verified Success");

	}

	public String isCodeVerified() {
		// Returns "Yes" when some course row is verified for this hashed device id, otherwise
		// "No".
		String selectQuery = "select codeverified from course where codeverified='Yes' and androidid='"+ PrexamApplication.md5HashAndroidId+"'";
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cur = null;
		try {
			cur = db.rawQuery(selectQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String varify = "";

		if (cur.moveToFirst()) {
			do {
				 varify = cur.getString(0);

			} while (cur.moveToNext());
		}else{
			varify = "No";
		}
		return varify;

	}

}
