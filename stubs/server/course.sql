-- Course content database v1.db of the server stand-in (CourseServer builds it from this text when it
-- starts and serves it zipped as the DB archive). Its CREATE TABLE statements are its schema.
-- Course 40 'CA-CPT'; subjects 1 and 2 active, 3 inactive; chapters 101, 102 (subject 1), 201, 202
-- (subject 2) active, 103 inactive. Chapter 101 holds one question of every kind the pager adapters
-- render (ids 1-18), the notes, PDFs and videos; chapter 202 opens with three one-question passages
-- (ids 20-25: text, image and equation, text, and a description type 8 that no layout has); every
-- active chapter gets 75 one-mark filler rows at each difficulty level (ids <chapter>*1000 +
-- <level>*100 + n), so every marks and difficulty choice of ChaptersListScreen ends with the marks
-- asked for. The inactive chapter 103 holds two passages, an MTC and a question for practice (ids
-- 26-31).
-- MTC keys (option3) use ',' between pieces ("1:a,2:c,3:b"), as the scoring reads them.
-- option5 holds the right-column labels, TAB-separated.

CREATE TABLE course (id INTEGER PRIMARY KEY, name TEXT, status TEXT, negative_marks_fraction REAL);
CREATE TABLE subject (id INTEGER PRIMARY KEY, name TEXT, courseid INTEGER, status TEXT, mocktest INTEGER, updated_by INTEGER);
CREATE TABLE chapter (id INTEGER PRIMARY KEY, name TEXT, subjectid INTEGER, status TEXT, extra TEXT);
CREATE TABLE question (
  id INTEGER PRIMARY KEY, parentqid INTEGER NOT NULL DEFAULT 0, question_code INTEGER NOT NULL,
  question_text TEXT, question_image TEXT, question_eqn TEXT,
  option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, option5 TEXT, option6 TEXT, option7 TEXT,
  correct_option INTEGER, marks REAL, difficulty_level INTEGER,
  explanation_text TEXT NOT NULL DEFAULT '', explanation_image TEXT NOT NULL DEFAULT '',
  explanation_eqn TEXT NOT NULL DEFAULT '', status TEXT, chapterid INTEGER, practicerandom INTEGER, extra TEXT);
CREATE TABLE notes1 (id INTEGER PRIMARY KEY, title TEXT NOT NULL, notes TEXT NOT NULL, chapterid INTEGER);
CREATE TABLE pdf (id INTEGER PRIMARY KEY, title TEXT NOT NULL, url TEXT, chapterid INTEGER);
CREATE TABLE video_gallery (id INTEGER PRIMARY KEY, title TEXT, url TEXT, chapter_id INTEGER);

INSERT INTO course VALUES (40, 'CA-CPT', 'ACTIVE', 0.25);

INSERT INTO subject VALUES
  (1, 'Accounting', 40, 'ACTIVE', 0, 1),
  (2, 'Mercantile Law', 40, 'ACTIVE', 0, 1),
  (3, 'General Economics', 40, 'INACTIVE', 0, 1);

INSERT INTO chapter VALUES
  (101, 'Theoretical Framework', 1, 'ACTIVE', ''),
  (102, 'Accounting Process', 1, 'ACTIVE', ''),
  (103, 'Bank Reconciliation', 1, 'INACTIVE', ''),
  (201, 'Indian Contract Act', 2, 'ACTIVE', ''),
  (202, 'Sale of Goods Act', 2, 'ACTIVE', '');

-- Columns: id, parentqid, code, text, image, eqn, option1..7, correct, marks, level,
-- explanation text, image, eqn, status, chapterid, practicerandom, extra.
INSERT INTO question VALUES
  (1, 0, 111110000, 'Which of the following is an <b>asset</b>?', '', '',
   'Cash in hand', 'Creditors', 'Capital', 'Outstanding rent', '', '', '',
   1, 1, 1, 'Cash in hand is a resource owned by the business.', '', '', 'ACTIVE', 101, 0, ''),
  (2, 0, 121110000, 'In which month were sales highest?', 'q2.png', '',
   'January', 'February', 'March', 'April', '', '', '',
   3, 1, 1, '', 'e2.png', '', 'ACTIVE', 101, 1, ''),
  (3, 0, 131110000, 'Find the capital.', '', 'q3.mml',
   '20000', '30000', '50000', '70000', '', '', '',
   2, 1, 1, '', '', 'e3.mml', 'ACTIVE', 101, 2, ''),
  (4, 0, 141110000, 'What is the closing balance of the ledger extract shown?', 'q4.png', '',
   '500 Dr', '500 Cr', '1000 Dr', 'Nil', '', '', '',
   1, 1, 1, 'Debits exceed credits by 500.', 'e4.png', '', 'ACTIVE', 101, 3, ''),
  (5, 0, 151110000, 'Find the simple interest.', '', 'q5.mml',
   '100', '200', '300', '400', '', '', '',
   2, 1, 1, 'Interest for two years at ten per cent.', '', 'e5.mml', 'ACTIVE', 101, NULL, ''),
  (6, 0, 161110000, 'Find the gross profit.', 'q6.png', 'q6.mml',
   '4000', '6000', '8000', '10000', '', '', '',
   2, 1, 1, '', 'e6.png', 'e6.mml', 'ACTIVE', 101, NULL, ''),
  (7, 0, 171110000, 'Find the yearly depreciation.', 'q7.png', 'q7.mml',
   '900', '1000', '1100', '1200', '', '', '',
   1, 1, 1, 'Straight line method.', 'e7.png', 'e7.mml', 'ACTIVE', 101, NULL, ''),
  (8, 0, 112222000, 'Which picture shows a <i>debit</i> balance?', '', '',
   'o8_1.png', 'o8_2.png', 'o8_3.png', 'o8_4.png', '', '', '',
   2, 1, 1, 'The second account has more debits than credits.', '', '', 'ACTIVE', 101, 4, ''),
  (9, 0, 113333000, 'Which expression is the accounting equation?', '', '',
   'o9_1.mml', 'o9_2.mml', 'o9_3.mml', 'o9_4.mml', '', '', '',
   1, 1, 1, '', '', '', 'ACTIVE', 101, 5, ''),
  (10, 0, 111000000, 'Drawings reduce the capital of the owner.', '', '',
   'True', 'False', '', '', '', '', '',
   1, 1, 1, 'Drawings are taken out of capital.', '', '', 'ACTIVE', 101, NULL, ''),
  (11, 0, 210000000, 'Match each term with its meaning.', '', '',
   '<b>Debtor</b>' || char(9) || '<b>Creditor</b>' || char(9) || '<b>Drawings</b>',
   'One who owes money to the business' || char(9) || 'Withdrawal by the owner' || char(9) || 'One to whom the business owes money',
   '1:a,2:c,3:b', '', 'a' || char(9) || 'b' || char(9) || 'c', '', '',
   0, 1, 1, 'Debtor a, Creditor c, Drawings b.', '', '', 'ACTIVE', 101, 6, ''),
  (12, 0, 340000000, '<p>Ravi started a shop with cash 50000. He bought goods for 20000 in cash and sold half of them for 15000 on credit to Mohan.</p>', 'comp12.png', '',
   '', '', '', '', '', '', '',
   0, 1, 1, '', '', '', 'ACTIVE', 101, 7, ''),
  (13, 12, 111110000, 'What was the opening capital of Ravi?', '', '',
   '15000', '20000', '50000', '65000', '', '', '',
   3, 1, 1, 'He started with cash 50000.', '', '', 'ACTIVE', 101, NULL, ''),
  (14, 12, 111110000, 'Who is the debtor in the passage?', '', '',
   'Ravi', 'Mohan', 'The bank', 'Nobody', '', '', '',
   2, 1, 1, 'Mohan bought on credit.', '', '', 'ACTIVE', 101, NULL, ''),
  (15, 12, 131110000, 'Find the profit on the goods sold.', '', 'q15.mml',
   '0', '5000', '10000', '15000', '', '', '',
   2, 1, 1, 'Cost of the half sold is 10000.', '', '', 'ACTIVE', 101, NULL, ''),
  (16, 0, 111110000, 'Which of these is a <i>nominal</i> account?', '', '',
   'Rent account', 'Cash account', 'Mohan account', 'Machinery account', '', '', '',
   1, 2, 1, 'Expenses and incomes are nominal accounts.', '', '', 'ACTIVE', 101, NULL, ''),
  (17, 0, 141110000, 'Which error does the trial balance shown reveal?', 'q17.png', '',
   'Omission', 'Unequal totals', 'Compensating error', 'No error', '', '', '',
   2, 1, 2, 'The two totals differ.', '', '', 'ACTIVE', 101, NULL, ''),
  (18, 0, 131110000, 'Find the closing stock.', '', 'q18.mml',
   '2000', '3000', '4000', '5000', '', '', '',
   3, 1, 3, 'Goods available less cost of goods sold.', '', '', 'ACTIVE', 101, NULL, ''),
  (19, 0, 111110000, 'This question is withdrawn.', '', '',
   'A', 'B', 'C', 'D', '', '', '',
   1, 1, 1, '', '', '', 'INACTIVE', 101, 8, ''),
  (20, 0, 370000000, 'Goods costing 12000 were available for sale and goods costing 8000 were sold.', 'comp20.png', 'q18.mml',
   '', '', '', '', '', '', '',
   0, 1, 1, '', '', '', 'ACTIVE', 202, NULL, ''),
  (21, 20, 111110000, 'What is the closing stock?', '', '',
   '2000', '3000', '4000', '5000', '', '', '',
   3, 1, 1, '', '', '', 'ACTIVE', 202, NULL, ''),
  (22, 0, 310000000, 'The seller handed the goods to a carrier for delivery to the buyer.', '', '',
   '', '', '', '', '', '', '',
   0, 1, 1, '', '', '', 'ACTIVE', 202, NULL, ''),
  (23, 22, 111110000, 'Who holds the goods for the buyer?', '', '',
   'The carrier', 'The seller', 'The bank', 'Nobody', '', '', '',
   1, 1, 1, '', '', '', 'ACTIVE', 202, NULL, ''),
  (24, 0, 380000000, 'The buyer paid the whole price in advance.', '', '',
   '', '', '', '', '', '', '',
   0, 1, 1, '', '', '', 'ACTIVE', 202, NULL, ''),
  (25, 24, 111110000, 'Is the price still owed?', '', '',
   'Yes', 'No', '', '', '', '', '',
   2, 1, 1, '', '', '', 'ACTIVE', 202, NULL, ''),
  -- Chapter 103 is inactive, so no list or count shows it; PracticeTest opens its practice by its
  -- id: a passage with text, image and equation (desc 7), a text passage, each with one question,
  -- then an MTC whose option1 digit gives it a text solution, and a question with text, image and
  -- equation whose explanation has all three too.
  (26, 0, 370000000, 'A machine was bought for 11000. Its scrap value is 1000 and its life 10 years.', 'comp26.png', 'q7.mml',
   '', '', '', '', '', '', '',
   0, 1, 1, '', '', '', 'ACTIVE', 103, 9, ''),
  (27, 26, 111110000, 'What is the yearly depreciation on the machine?', '', '',
   '900', '1000', '1100', '1200', '', '', '',
   2, 1, 1, 'Cost less scrap value, over the life.', '', '', 'ACTIVE', 103, NULL, ''),
  (28, 0, 310000000, 'Mohan bought goods for 5000 on credit from Ravi.', '', '',
   '', '', '', '', '', '', '',
   0, 1, 1, '', '', '', 'ACTIVE', 103, 10, ''),
  (29, 28, 111110000, 'Who is the creditor of Mohan?', '', '',
   'Ravi', 'Mohan', 'The bank', 'Nobody', '', '', '',
   1, 1, 1, 'Mohan owes Ravi.', '', '', 'ACTIVE', 103, NULL, ''),
  (30, 0, 211000000, 'Match each book with what it records.', '', '',
   'Journal' || char(9) || 'Ledger', 'Accounts' || char(9) || 'First entries',
   '1:b,2:a', '', 'a' || char(9) || 'b', '', '',
   0, 1, 1, 'Journal b, Ledger a.', '', '', 'ACTIVE', 103, 11, ''),
  (31, 0, 171110000, 'Find the written-down value after one year.', 'q31.png', 'q7.mml',
   '9000', '10000', '11000', '12000', '', '', '',
   2, 1, 1, 'Cost less one year of depreciation.', 'e31.png', 'e7.mml', 'ACTIVE', 103, 12, '');

WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 75),
  lv(l) AS (VALUES (1), (2), (3)),
  q AS (SELECT c.id AS cid, c.name AS cname, l, i, (i + l) % 4 + 1 AS k
        FROM chapter c, lv, n WHERE c.status = 'ACTIVE')
INSERT INTO question
SELECT cid * 1000 + l * 100 + i, 0, 111110000,
  cname || ', item ' || i || ' (level ' || l || '): which statement is correct?', '', '',
  'Statement A', 'Statement B', 'Statement C', 'Statement D', '', '', '',
  k, 1, l, 'Statement ' || char(64 + k) || ' is the correct one.', '', '', 'ACTIVE', cid,
  CASE WHEN l = 1 AND i <= 3 THEN i END, ''
FROM q;

-- Ids are consecutive within a chapter. 'ledger' is in notes 2
-- and 4, 'consideration' only in note 6; no note holds 'zeppelin'.
INSERT INTO notes1 VALUES
  (1, 'Meaning of Accounting', '<p>Accounting records, classifies and summarises the money transactions of a business.</p>', 101),
  (2, 'Books of Account', '<p>Every transaction is first entered in the journal and then posted to the <b>ledger</b>.</p>', 101),
  (3, 'The Accounting Equation', '<p>Assets always equal liabilities plus capital:</p><math><mi>A</mi><mo>=</mo><mi>L</mi><mo>+</mo><mi>C</mi></math>', 101),
  (4, 'Posting', '<p>Posting carries each journal entry to its account in the <b>ledger</b>.</p>', 102),
  (5, 'Trial Balance', '<p>A trial balance lists the balances of all accounts to check the arithmetic.</p>', 102),
  (6, 'Essentials of a Contract', '<p>An agreement is a contract when it is made for lawful <b>consideration</b> between competent parties.</p>', 201),
  (7, 'Offer and Acceptance', '<p>An offer must be communicated before it can be accepted.</p>', 201);

INSERT INTO pdf VALUES
  (1, 'Framework Summary', 'https://www.coursefiles.example/android/pdf/framework-summary.pdf', 101),
  (2, 'Accounting Standards', 'https://www.coursefiles.example/android/pdf/accounting-standards.pdf', 101),
  (3, 'Contract Act Notes', 'https://www.coursefiles.example/android/pdf/contract-act-notes.pdf', 201);

INSERT INTO video_gallery VALUES
  (1, 'Introduction to Accounting', 'intro-accounting.mp4', 101),
  (2, 'Accounting Concepts', 'accounting-concepts.mp4', 101),
  (3, 'Offer and Acceptance', 'offer-acceptance.mp4', 201);
