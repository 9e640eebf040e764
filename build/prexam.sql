-- The user database shipped as src/main/assets/prexam.db (DataBaseHelper copies it on first use).
-- Remake: rm -f src/main/assets/prexam.db && python3 -c "import sqlite3; c = sqlite3.connect('src/main/assets/prexam.db'); c.executescript(open('build/prexam.sql').read()); c.close()"
CREATE TABLE test (id INTEGER PRIMARY KEY, userid INTEGER, chapterids TEXT, userscore REAL, testdate TEXT,
  timerequired TEXT, comments TEXT, testtotalscore REAL, testtype INTEGER, paidtest INTEGER, pretestid INTEGER);
CREATE TABLE test_saved (id INTEGER PRIMARY KEY, testid INTEGER, qno INTEGER, questionid INTEGER, student_ans INTEGER,
  marks_obtained REAL, retest_count INTEGER, mtc_answered TEXT);
CREATE TABLE purchasedchapter (id INTEGER PRIMARY KEY, courseid INTEGER, subjectid INTEGER, chapterid INTEGER, status TEXT);
CREATE TABLE course (id INTEGER PRIMARY KEY, name TEXT, status TEXT, negative_marks_fraction REAL, codeverified TEXT, androidid TEXT);
INSERT INTO course (id, name, status, negative_marks_fraction, codeverified, androidid) VALUES (1, '', 'ACTIVE', 0, 'No', '');
PRAGMA user_version = 2;
