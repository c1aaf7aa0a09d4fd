-- Source of src/main/assets/bible_id.sqlite, the Bible database DBHandler copies and CommonLibrary
-- reads. Rebuild the asset after a change with: python3 src/main/bible/make_bible.py
-- A small sample: four books, a few verses each. The verse texts are a plain Indonesian
-- paraphrase written for this repository, not a published translation.
PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE testaments (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE books (id INTEGER PRIMARY KEY, testament INTEGER, name TEXT, short TEXT);
CREATE TABLE verses (book INTEGER, chapter INTEGER, verse INTEGER, text TEXT, PRIMARY KEY (book, chapter, verse));

INSERT INTO testaments VALUES (1, 'Perjanjian Lama'), (2, 'Perjanjian Baru');

-- book ids follow the usual order of the 66 books
INSERT INTO books VALUES
(1, 1, 'Kejadian', 'Kej'),
(19, 1, 'Mazmur', 'Mzm'),
(40, 2, 'Matius', 'Mat'),
(43, 2, 'Yohanes', 'Yoh');

INSERT INTO verses VALUES
(1, 1, 1, 'Pada awal segala sesuatu Allah menjadikan langit dan bumi.'),
(1, 1, 2, 'Bumi masih kosong dan tak berbentuk, gelap menutupi samudera, dan Roh Allah melayang di atas air.'),
(1, 1, 3, 'Allah berfirman, "Hendaklah ada terang," maka terang pun ada.'),
(1, 1, 4, 'Allah melihat bahwa terang itu baik, lalu Ia memisahkan terang dari gelap.'),
(1, 1, 5, 'Terang itu dinamai-Nya siang dan gelap itu malam. Lewatlah petang, datanglah pagi: hari yang pertama.'),
(1, 2, 1, 'Demikianlah langit dan bumi serta segala isinya selesai dijadikan.'),
(1, 2, 2, 'Pada hari ketujuh Allah menuntaskan pekerjaan-Nya, dan pada hari itu Ia beristirahat dari segala karya-Nya.'),
(1, 2, 3, 'Allah memberkati hari ketujuh dan menguduskannya, sebab pada hari itu Ia berhenti dari seluruh karya penciptaan-Nya.'),
(19, 23, 1, 'TUHAN menggembalakan aku, tak ada yang kurang padaku.'),
(19, 23, 2, 'Ia membaringkan aku di padang rumput yang hijau dan menuntun aku ke air yang tenang.'),
(19, 23, 3, 'Ia memulihkan jiwaku dan memimpin aku di jalan yang benar oleh karena nama-Nya.'),
(19, 23, 4, 'Walaupun aku berjalan melewati lembah yang gelap, aku tidak takut, sebab Engkau menyertai aku; gada dan tongkat-Mu menenangkan aku.'),
(19, 23, 5, 'Engkau menyiapkan hidangan bagiku di depan lawan-lawanku, Engkau mengurapi kepalaku dengan minyak, pialaku melimpah.'),
(19, 23, 6, 'Kebaikan dan kasih setia akan menyertai aku seumur hidupku, dan aku akan diam di rumah TUHAN selamanya.'),
(40, 5, 1, 'Ketika Yesus melihat orang banyak, Ia naik ke bukit lalu duduk, dan murid-murid-Nya datang kepada-Nya.'),
(40, 5, 2, 'Lalu Ia mulai mengajar mereka:'),
(40, 5, 3, '"Berbahagialah mereka yang merasa miskin di hadapan Allah, sebab Kerajaan Surga milik mereka.'),
(40, 5, 4, 'Berbahagialah mereka yang berduka, sebab mereka akan mendapat penghiburan.'),
(40, 5, 5, 'Berbahagialah mereka yang rendah hati, sebab bumi akan menjadi milik mereka.'),
(40, 5, 6, 'Berbahagialah mereka yang merindukan kebenaran seperti orang lapar dan haus, sebab kerinduan mereka akan dipuaskan.'),
(40, 5, 7, 'Berbahagialah mereka yang berbelas kasihan, sebab mereka pun akan dikasihani.'),
(40, 5, 8, 'Berbahagialah mereka yang tulus hatinya, sebab mereka akan memandang Allah.'),
(40, 5, 9, 'Berbahagialah mereka yang mengusahakan perdamaian, sebab mereka akan disebut anak-anak Allah.'),
(43, 3, 1, 'Ada seorang Farisi bernama Nikodemus, seorang pemimpin orang Yahudi.'),
(43, 3, 2, 'Pada suatu malam ia datang kepada Yesus dan berkata, "Rabi, kami tahu Engkau guru yang datang dari Allah, sebab tak seorang pun dapat membuat tanda-tanda yang Engkau buat jika Allah tidak menyertainya."'),
(43, 3, 3, 'Yesus menjawab, "Sungguh, Aku berkata kepadamu: tanpa dilahirkan kembali, tak seorang pun dapat melihat Kerajaan Allah."'),
(43, 3, 4, 'Kata Nikodemus, "Bagaimana mungkin orang yang sudah tua dilahirkan lagi? Dapatkah ia masuk kembali ke rahim ibunya?"'),
(43, 3, 5, 'Jawab Yesus, "Sungguh, Aku berkata kepadamu: tanpa dilahirkan dari air dan Roh, tak seorang pun dapat masuk ke dalam Kerajaan Allah."');
