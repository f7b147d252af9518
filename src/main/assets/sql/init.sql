CREATE TABLE sh_yunqi (id INTEGER PRIMARY KEY AUTOINCREMENT, expected_date TEXT NOT NULL);
CREATE TABLE sh_diary (id INTEGER PRIMARY KEY AUTOINCREMENT, createdate TEXT, content TEXT, photo TEXT, "key" TEXT);
CREATE TABLE sh_bill (id INTEGER PRIMARY KEY AUTOINCREMENT, food TEXT, checkfee TEXT, traffic TEXT, other TEXT, "desc" TEXT, createdate TEXT);
CREATE TABLE sh_answer (id INTEGER PRIMARY KEY, high_score INTEGER NOT NULL DEFAULT 0);
INSERT INTO sh_answer (id, high_score) VALUES (1, 0);
CREATE TABLE sh_check (id INTEGER PRIMARY KEY, checkweek INTEGER NOT NULL);
