/*
 * Builds and versions the app's local SQLite store: a thin public wrapper hands out database
 * handles from a private SQLiteOpenHelper subclass that owns the whole schema. On first open
 * SQLiteOpenHelper calls onCreate, which runs one CREATE TABLE per table through the private
 * create methods. When the version stored in the file is lower than DATABASE_VERSION it calls
 * onUpgrade instead. onUpgrade either applies ALTER and CREATE statements for one exact old/new
 * pair, or drops and rebuilds every table through recreate. The FavPrograms and FavCompanies
 * holders supply the table and column names used in two of the CREATE statements, so renaming a
 * constant changes the column only in newly created files.
 */
package com.dranomex.leader.parkzoo.helpers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Public entry point; callers never touch SQLiteOpenHelper directly, only the three methods below,
 * each delegating to the one inner helper.
 */
public class DranomexDatabaseOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper and compared with the version stored in the file;
     * a lower stored value triggers onUpgrade with newVersion 79. Raising it without a matching
     * onUpgrade branch sends the upgrade to recreate, which deletes all stored rows.
     */
    private static final int DATABASE_VERSION = 79;

    /**
     * One helper per wrapper instance; SQLiteOpenHelper caches the opened database, so repeated
     * get calls return the same handle until close.
     */
    private final DatabaseHelper mDatabaseHelper;

    /**
     * Appends the extension, so databaseName "expo" gives the file expo.sqlite, and a null name
     * gives "null.sqlite" through string concatenation. A null CursorFactory selects the default
     * cursors. Nothing is opened or created here, because SQLiteOpenHelper defers that to the
     * first get call.
     */
    public DranomexDatabaseOpenHelper(Context context, String databaseName) {
        final String fileName = databaseName + ".sqlite";
        mDatabaseHelper = new DatabaseHelper(context, fileName, null, DATABASE_VERSION);
    }

    /**
     * The first call opens the file and runs onCreate or onUpgrade on the calling thread, so
     * schema work and any full rebuild happen here; later calls return the cached handle.
     */
    public SQLiteDatabase getWritableDatabase() {
        return mDatabaseHelper.getWritableDatabase();
    }

    /**
     * Opens the file the same way as getWritableDatabase, so the first call here can also create,
     * upgrade or rebuild the schema.
     */
    public SQLiteDatabase getReadableDatabase() {
        return mDatabaseHelper.getReadableDatabase();
    }

    /**
     * Synchronized so two threads can't close the helper at once; a later get call reopens the
     * file and checks the version again.
     */
    public synchronized void close() {
        mDatabaseHelper.close();
    }

    /**
     * Owns the schema: each table is declared in exactly one create method, and onCreate,
     * recreate's DROP list and onUpgrade must be kept in step when a table or column changes.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version){
            super(context, name, cursorFactory, version);
        }

        // Creates a new database.
        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs only on a file with no schema, inside the transaction SQLiteOpenHelper opens
            // for it, so a failing CREATE leaves no partial schema. No foreign keys are declared,
            // so the order of these calls has no effect. A new table needs a call here, a DROP
            // line in recreate and an onUpgrade step for existing files.
            createChatMsgTable(database);
            createDirectoriesTable(database);
            createExpositionsTable(database);
            createParamsTable(database);
            createManagerMeetTable(database);
            createManagerMeetsExtTable(database);
            createSetMeetStatusesTable(database);
            createSurveyQuestionsTable(database);
            createSurveysTable(database);
            createCodeUserProfiles(database);
            createSurveyAnswersTable(database);
            createProfilesTable(database);
            createFaqTable(database);
            createAddMessageTable(database);
            createExpoProgramItemsTable(database);
            createCompaniesTable(database);
            createExhibitorsTable(database);
            createItemsTable(database);
            createAttachesTable(database);
            createBroadcastsTable(database);
            createRubricatorsTable(database);
            createFavProgramsTable(database);
            createFavCompaniesTable(database);
            createNewsTable(database);
            createMobAppImagesTable(database);
            createSpeakersTable(database);
            createExpoGalleryTable(database);
            createCompGalleryTable(database);
        }

        /**
         * Rows keyed by the supplied _id; comp_id is 0 when an insert omits it. onUpgrade also
         * calls this, and because the statement has no IF NOT EXISTS, a file that already has the
         * table makes it throw, which onUpgrade's catch turns into a full rebuild.
         */
        private void createCompGalleryTable(SQLiteDatabase database) {

            database.execSQL("CREATE TABLE CompGallery ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "comp_id INTEGER DEFAULT 0, "
                    + "url text, "
                    + "status text, "
                    + "title text, "
                    + "title_en text, "
                    + "modified text"
                    + ")");
        }

        /**
         * Same shape as CompGallery plus group_name, with expo_id in place of comp_id; it is also
         * reused by onUpgrade under the same already-exists rule.
         */
        private void createExpoGalleryTable(SQLiteDatabase database) {

            database.execSQL("CREATE TABLE ExpoGallery ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "expo_id INTEGER DEFAULT 0, "
                    + "url text, "
                    + "status text, "
                    + "title text, "
                    + "title_en text, "
                    + "group_name text, "
                    + "modified text"
                    + ")");
        }

        /**
         * Keyed by id rather than _id, so a CursorAdapter, which needs an _id column, can read
         * this table only if the query aliases id as _id; order_id is 0 when omitted.
         */
        private void createSpeakersTable(SQLiteDatabase database) {

            database.execSQL("CREATE TABLE Speakers (" +
                    "id INTEGER PRIMARY KEY, " +
                    "exposition_id INTEGER DEFAULT 0, " +
                    "name text, " +
                    "name_en text, " +
                    "description text, " +
                    "description_en text, " +
                    "image text, " +
                    "order_id integer default 0)");
        }

        /**
         * Two id columns: _id is the local autoincrement key, while id is a separate nullable
         * value. The UNIQUE pair (expo_id, expo_program_id) makes a plain insert of an existing
         * pair fail, so writers need an update or a conflict strategy. expo_id may be NULL and
         * SQLite treats NULLs as distinct in UNIQUE, so rows with a NULL expo_id are never treated
         * as duplicates.
         */
        private void createFavProgramsTable(SQLiteDatabase database) {

            database.execSQL("create table " + FavPrograms.TABLE_NAME + " ("
                    + FavPrograms.ID + " integer primary key autoincrement, "

                    + "id integer default null, "

                    + FavPrograms.EXPOSITION_ID_COLUMN + " integer default null, "

                    + FavPrograms.EXPO_PROGRAM_ID_COLUMN + " text not null,"

                    + "trash INTEGER"
                    + ","

                    + "CONSTRAINT expo_id_to_expo_program_id UNIQUE ("
                    + FavPrograms.EXPOSITION_ID_COLUMN + ","
                    + FavPrograms.EXPO_PROGRAM_ID_COLUMN + ")"
                    + ")");
        }

        /**
         * Mirrors FavPrograms with company_id (stored as text) as the second unique column; the
         * same duplicate and NULL rules apply.
         */
        private void createFavCompaniesTable(SQLiteDatabase database) {

            database.execSQL("create table " + FavCompanies.TABLE_NAME + " ("
                    + FavCompanies.ID + " integer primary key autoincrement, "

                    + "id integer default null, "

                    + FavCompanies.EXPOSITION_ID_COLUMN + " integer default null, "

                    + FavCompanies.COMPANY_ID_COLUMN + " text not null,"

                    + "trash INTEGER"
                    + ","

                    + "CONSTRAINT expo_id_to_company_id UNIQUE ("
                    + FavCompanies.EXPOSITION_ID_COLUMN + ","
                    + FavCompanies.COMPANY_ID_COLUMN + ")"
                    + ")");
        }

        /**
         * card_key, answer_values, answer_value_other and lang are NOT NULL without defaults, so
         * an insert missing any of them fails. timestamp and transferred are 0 when omitted, and
         * company_id and survey_id default to 0 rather than NULL.
         */
        private void createSurveyAnswersTable(SQLiteDatabase database) {

            database.execSQL("create table survey_answers ("
                    + "_id integer primary key autoincrement, "

                    + "expo_id integer default null, "

                    + "company_id integer not null default 0, "
                    + "survey_id integer not null default 0, "

                    + "card_key text not null, "
                    + "question_id integer default null, "

                    + "answer_values text not null, "
                    + "answer_value_other text not null, "
                    + "timestamp integer default 0, "

                    + "agreement text default null, "
                    + "manager_id integer default null, "
                    + "meet_num text default null, "

                    + "system_value text default null, "

                    + "lang text not null, "
                    + "transferred integer default 0);");
        }

        /**
         * Unique per (expo_id, code): inserting a code that already exists for the same exposition
         * raises a constraint error unless a conflict strategy such as replace is used.
         */
        private void createCodeUserProfiles(SQLiteDatabase database) {

            database.execSQL("CREATE TABLE CodeUserProfiles ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "expo_id INTEGER, "
                    + "code TEXT, "
                    + "message TEXT, "
                    + "full_name TEXT, "
                    + "post TEXT, "
                    + "company TEXT, "
                    + "search_text TEXT, "
                    + "visitor_status_id INTEGER, "
                    + "CONSTRAINT expo_code UNIQUE ("
                    + "expo_id,"
                    + "code)"
                    + ")");
        }

        private void createManagerMeetTable(SQLiteDatabase database) {

            // The trailing numbers are each column's position, matching cursor indexes for SELECT
            // *; adding a column in the middle shifts every later index. meet_id is -1 when an
            // insert leaves it out.
            database.execSQL("CREATE TABLE ManagerMeets ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " //0
                    + "meet_id INTEGER DEFAULT -1, " // 1
                    + "in_update INTEGER, " // 2
                    + "exposition_id INTEGER, " // 3
                    + "date INTEGER, " // 4
                    + "status TEXT, " // 5
                    + "cart_guid TEXT, " // 6
                    + "company_id INTEGER, " // 7
                    + "meet_num TEXT, " // 8
                    + "other_manager INTEGER, " // 9
                    + "search_text TEXT, " // 10
                    + "order_by_title TEXT, " // 11
                    + "is_archived INTEGER, " // 12
                    + "created_local INTEGER, " // 13
                    + "trash INTEGER" // 14
                    + ")");
        }

        private void createManagerMeetsExtTable(SQLiteDatabase database) {

            // Positions are numbered as in ManagerMeets, and api_meet_ext_id is -1 when omitted.
            // internal_meet_id points at a meet by value only; no foreign key is declared, so
            // deleting a meet leaves its rows here.
            database.execSQL("CREATE TABLE ManagerMeetsExt ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " //0
                    + "api_meet_ext_id INTEGER DEFAULT -1, " // 1
                    + "internal_meet_id INTEGER, " // 2
                    + "type INTEGER, " // 3                                        1 - file, 2 - msg, 3 - vacation manager
                    + "date_created INTEGER, " // 4                                api - менеджера, локально - пользователя
                    + "date_check INTEGER, " // 5
                    + "msg TEXT, " // 6
                    + "filepath TEXT, " // 7 					                    путь к локальному файлу
                    + "trash INTEGER, " // 8                                        если файл то видно удален ли файл на сервере
                    + "author_id INTEGER, " // 9
                    + "search_text TEXT, " // 10
                    + "order_by_title TEXT" // 11
                    + ")");
        }

        private void createSetMeetStatusesTable(SQLiteDatabase database) {

            // Like ManagerMeetsExt, internal_meet_id is a plain value with no foreign key, so rows
            // here aren't removed along with their meet.
            database.execSQL("CREATE TABLE SetMeetStatuses ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " //0
                    + "internal_meet_id INTEGER, " // 1
                    + "status_id INTEGER, " // 2
                    + "message TEXT, " // 3
                    + "datecheck INTEGER" // 4
                    + ")");
        }

        private void createAddMessageTable(SQLiteDatabase database) {

            // Key column is id, not _id; AUTOINCREMENT keeps SQLite from reusing an id after the
            // row with the highest id is deleted.
            database.execSQL("CREATE TABLE support_request ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "message TEXT"
                    + ")");
        }

        private void createChatMsgTable(SQLiteDatabase database) {

            // No AUTOINCREMENT, so a row inserted with a null _id gets the next rowid, and ids of
            // deleted rows can come back. The numbered comments from 7 on give column positions
            // for SELECT *.
            database.execSQL("CREATE TABLE ChatMsg ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "expoId INTEGER, "
                    + "fromUser INTEGER, "
                    + "toUser INTEGER, "
                    + "message TEXT, "
                    + "sent INTEGER, "
                    + "read INTEGER, "
                    + "lastname TEXT, " // 7
                    + "firstname TEXT, " // 8
                    + "secondname TEXT, " // 9
                    + "company TEXT, " // 10
                    + "post TEXT, " //11
                    + "avagar TEXT" //12
                    + ")");
        }

        private void createDirectoriesTable(SQLiteDatabase database) {

            // The trailing numbers 0 to 5 are cursor positions for SELECT *; parent_id is a plain
            // integer with no constraint tying it to another row.
            database.execSQL("CREATE TABLE Directories ("
                    + "_id INTEGER PRIMARY KEY, " // 0
                    + "parent_id INTEGER, " // 1
                    + "in_update INTEGER, " // 2
                    + "alias TEXT, " // 3
                    + "title TEXT, " // 4
                    + "title_en TEXT" // 5
                    + ")");
        }

        private void createRubricatorsTable(SQLiteDatabase database) {

            // Positions 0 to 6 are noted per column; the directory and company columns are plain
            // integers with no foreign keys.
            database.execSQL("CREATE TABLE Rubricators ("
                    + "_id INTEGER PRIMARY KEY, " // 0
                    + "exposition_id INTEGER, " // 1
                    + "company_id INTEGER, " // 2
                    + "directory_id INTEGER, " // 3
                    + "value TEXT, " // 4
                    + "value_en TEXT, " // 5
                    + "directory_pid INTEGER" // 6
                    + ")");
        }

        private void createNewsTable(SQLiteDatabase database) {

            // Only lang carries a position comment, and 7 matches its index in SELECT * order.
            database.execSQL("CREATE TABLE News ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "exposition_id INTEGER, "
                    + "publish_up INTEGER, "
                    + "title TEXT, "
                    + "fulltext TEXT, "
                    + "image TEXT, "
                    + "isorgnews INTEGER, "
                    + "lang TEXT" // 7
                    + ")");
        }

        private void createMobAppImagesTable(SQLiteDatabase database) {

            // image_en is declared without a type, so SQLite gives it no type affinity and stores
            // each value exactly as bound; 7 is its position.
            database.execSQL("CREATE TABLE MobAppImages ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "exposition_id INTEGER, "
                    + "type_id INTEGER, "
                    + "order_id INTEGER, "
                    + "title TEXT, "
                    + "title_en TEXT, "
                    + "image TEXT, "
                    + "image_en" // 7
                    + ")");
        }

        private void createBroadcastsTable(SQLiteDatabase database) {

            // dt_start and dt_end are INTEGER columns, so time values stored there compare and
            // sort numerically.
            database.execSQL("CREATE TABLE Broadcasts ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "exposition_id INTEGER, "
                    + "name TEXT, "
                    + "name_en TEXT, "
                    + "link TEXT, "
                    + "link_en TEXT, "
                    + "dt_start INTEGER, "
                    + "dt_end INTEGER, "
                    + "ordering INTEGER, "
                    + "page_link TEXT"
                    + ")");
        }

        private void createExpositionsTable(SQLiteDatabase database) {

            // The widest table. Fresh files get additional_info and additional_info_en before
            // is_next, but the 78 to 79 upgrade appends them after it. The same holds for the four
            // Expositions columns added by the older branches, so code should read this table by
            // column name, not by position.
            database.execSQL("CREATE TABLE Expositions ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "in_update INTEGER, "
                    + "name TEXT, "
                    + "name_en TEXT, "
                    + "short_name TEXT, "
                    + "short_name_en TEXT, "
                    + "description TEXT, "
                    + "description_en TEXT, "
                    + "image_url TEXT, "
                    + "logo_url TEXT, "
                    + "date_start INTEGER, "
                    + "date_finish INTEGER, "
                    + "manager_comp_id INTEGER, "
                    + "city TEXT, "
                    + "address TEXT, "
                    + "contacts TEXT, "
                    + "contacts_en TEXT, "
                    + "dop_link TEXT, "
                    + "website TEXT, "
                    + "company_id INTEGER, "
                    + "is_visitor INTEGER, "
                    + "layout_expo TEXT, "
                    + "visitor_code TEXT, "
                    + "driving_directions TEXT, "
                    + "rubricators TEXT, "
                    + "layout_regions TEXT, "
                    + "desc_ru TEXT, "
                    + "desc_html TEXT, "
                    + "chat_visitor TEXT, "
                    + "chat_exhibitor TEXT, "
                    + "contact_info TEXT, "
                    + "contact_info_en TEXT, "
                    + "language_params TEXT, "
                    + "menu_params TEXT, "
                    + "additional_info TEXT, "
                    + "additional_info_en TEXT, "
                    + "is_next INTEGER DEFAULT 0"
                    + ")");
        }

        private void createCompaniesTable(SQLiteDatabase database) {

            // Keyed by the supplied _id; is_favorite is 0 unless an insert sets it.
            database.execSQL("CREATE TABLE Companies ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "name TEXT, "
                    + "name_en TEXT, "
                    + "short_name TEXT, "
                    + "short_name_en TEXT, "
                    + "description TEXT, "
                    + "description_en TEXT, "
                    + "short_desc TEXT, "
                    + "short_desc_en TEXT, "
                    + "image TEXT, "
                    + "logo TEXT, "
                    + "website TEXT, "
                    + "email TEXT, "
                    + "contacts TEXT, "
                    + "contacts_en TEXT, "
                    + "link_pres TEXT, "
                    + "link_video TEXT, "
                    + "persons_json TEXT, "
                    + "is_favorite INTEGER DEFAULT 0"
                    + ")");
        }

        private void createExpoProgramItemsTable(SQLiteDatabase database) {

            // Numbered positions 0 to 19 hold for freshly created files. The older upgrade
            // branches append prename and prename_en at the end instead of at 4 and 5, so
            // positional reads differ between fresh and upgraded files unless columns are fetched
            // by name.
            database.execSQL("CREATE TABLE ExpoProgramItems ("
                    + "_id INTEGER PRIMARY KEY, " //0
                    + "exposition_id INTEGER, " //1
                    + "date_start INTEGER, " //2
                    + "date_end INTEGER, " //3
                    + "prename TEXT, " //4
                    + "prename_en TEXT, " //5
                    + "name TEXT, " //6
                    + "name_en TEXT, " //7
                    + "labels TEXT, " //8
                    + "company_id INTEGER, " //9
                    + "description TEXT, " //10
                    + "description_en TEXT, " //11
                    + "hall_name TEXT, " //12
                    + "hall_en_name TEXT, " //13
                    + "chat_alias TEXT, " //14
                    + "cal_event_id INTEGER, " //15
                    + "is_favorite INTEGER DEFAULT 0, " //16
                    + "published INTEGER DEFAULT 0, " //17
                    + "speakersList TEXT, " //18
                    + "link TEXT" //19
                    + ")");
        }

        private void createSurveyQuestionsTable(SQLiteDatabase database) {

            // Keyed by question_id. title, question_values and type are NOT NULL without defaults,
            // while the integer flags default to 0.
            database.execSQL("CREATE TABLE Survey_questions ("
                    + "question_id integer PRIMARY KEY, "
                    + "survey_id integer not null default 0, "
                    + "title text not null, "
                    + "title_en text, "
                    + "question_values text not null, "
                    + "question_values_en TEXT, "
                    + "answer_other integer not null default 0, "
                    + "ordering integer not null default 0, "
                    + "required integer not null default 0, "
                    + "mapping_rules text, "
                    + "type text not null, "
                    + "auto_next integer not null default 0, "
                    + "sr_formid integer not null default 0"
                    + ")");
        }

        private void createSurveysTable(SQLiteDatabase database) {

            // Keyed by id; title is required, and title_en may be NULL.
            database.execSQL("CREATE TABLE Surveys ("
                    + "id INTEGER PRIMARY KEY, "
                    + "title text not null, "
                    + "title_en text"
                    + ")");
        }

        private void createFaqTable(SQLiteDatabase database) {

            // ordering is TEXT, so SQLite stores numbers there as text and ORDER BY ordering sorts
            // as strings: "10" comes before "2". type_id is 0 when omitted.
            database.execSQL("CREATE TABLE Faq ("
                    + "id INTEGER PRIMARY KEY, "
                    + "title text, "
                    + "title_en text, "
                    + "faq text, "
                    + "faq_en text, "
                    + "type_id INTEGER DEFAULT 0, "
                    + "app text, "
                    + "ordering text"
                    + ")");
        }

        private void createExhibitorsTable(SQLiteDatabase database) {

            // The pair (company_id, exposition_id) is unique, so a company appears once per
            // exposition; both columns are NOT NULL, so NULLs can't slip past the constraint as
            // they can in the favourites tables.
            database.execSQL("create table Exhibitors ("
                    + "_id integer primary key autoincrement, "

                    + "company_id integer not null, "
                    + "exposition_id integer not null, "
                    + "space_number text, "
                    + "scheme_pos text, "
                    + "order_level integer DEFAULT 0, "

                    + "CONSTRAINT expo_code UNIQUE ("
                    + "company_id,"
                    + "exposition_id)"
                    + ")");
        }

        private void createProfilesTable(SQLiteDatabase database) {

            // Every column except _id and exposition_id is NOT NULL without a default, so an
            // insert must give a value, such as an empty string, for each unknown field.
            database.execSQL("create table Profiles ("
                    + "_id integer primary key autoincrement, "

                    + "card_key text not null, "
                    + "datecheck text not null, "
                    + "firstname text not null, "
                    + "secondname text not null, "
                    + "lastname text not null, "
                    + "email text not null, "
                    + "exposition_id integer default 0, "
                    + "mobile_phone text not null, "
                    + "city text not null, "
                    + "company text not null, "
                    + "phone text not null, "
                    + "post text not null, "
                    + "email_biz text not null, "
                    + "website text not null, "
                    + "language text not null"
                    + ");");
        }

        private void createParamsTable(SQLiteDatabase database) {

            // name is not unique, so two rows with the same name can coexist, and a lookup by name
            // may return several rows.
            database.execSQL("CREATE TABLE Params ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "name TEXT, "
                    + "value TEXT"
                    + ")");
        }

        private void createItemsTable(SQLiteDatabase database) {

            // expo_id and company_id must be given; trash and archive are 0 when omitted.
            database.execSQL("CREATE TABLE Items ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "expo_id INTEGER NOT NULL, company_id INTEGER NOT NULL, "
                    + "title TEXT, title_en TEXT, "
                    + "fulltext TEXT, fulltext_en TEXT, "
                    + "image TEXT, "
                    + "datecheck TEXT, "
                    + "trash INTEGER DEFAULT 0, "
                    + "archive INTEGER DEFAULT 0, "
                    + "rating TEXT, "
                    + "search_string TEXT"
                    + ")");
        }

        private void createAttachesTable(SQLiteDatabase database) {

            // item_id points at an Items row by value only, with no foreign key; hits and size_kb
            // default to 0.
            database.execSQL("CREATE TABLE Attaches ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "item_id INTEGER NOT NULL, "
                    + "filename TEXT, "
                    + "link TEXT, "
                    + "title TEXT, "
                    + "title_en TEXT, "
                    + "hits INTEGER DEFAULT 0, "
                    + "size_kb INTEGER DEFAULT 0"
                    + ")");
        }

        /**
         * Drops each of the 28 tables onCreate builds, then rebuilds them empty, discarding all
         * stored data. IF EXISTS keeps a drop from failing when a file lacks one of them. Because
         * this list and onCreate cover the same names, onCreate's plain CREATE statements meet no
         * leftovers; a table added to onCreate but not here would make recreate throw.
         */
        private void recreate(SQLiteDatabase database) {

            database.execSQL("DROP TABLE IF EXISTS Broadcasts");
            database.execSQL("DROP TABLE IF EXISTS Rubricators");
            database.execSQL("DROP TABLE IF EXISTS Directories");
            database.execSQL("DROP TABLE IF EXISTS Expositions");
            database.execSQL("DROP TABLE IF EXISTS Params");
            database.execSQL("DROP TABLE IF EXISTS ManagerMeets");
            database.execSQL("DROP TABLE IF EXISTS ManagerMeetsExt");
            database.execSQL("DROP TABLE IF EXISTS SetMeetStatuses");
            database.execSQL("DROP TABLE IF EXISTS Survey_questions");
            database.execSQL("DROP TABLE IF EXISTS Surveys");
            database.execSQL("DROP TABLE IF EXISTS CodeUserProfiles");
            database.execSQL("DROP TABLE IF EXISTS survey_answers");
            database.execSQL("DROP TABLE IF EXISTS Profiles");
            database.execSQL("DROP TABLE IF EXISTS Faq");
            database.execSQL("DROP TABLE IF EXISTS support_request");
            database.execSQL("DROP TABLE IF EXISTS ExpoProgramItems");
            database.execSQL("DROP TABLE IF EXISTS Companies");
            database.execSQL("DROP TABLE IF EXISTS Exhibitors");
            database.execSQL("DROP TABLE IF EXISTS Items");
            database.execSQL("DROP TABLE IF EXISTS Attaches");
            database.execSQL("DROP TABLE IF EXISTS ChatMsg");
            database.execSQL("DROP TABLE IF EXISTS FavPrograms");
            database.execSQL("DROP TABLE IF EXISTS FavCompanies");
            database.execSQL("DROP TABLE IF EXISTS News");
            database.execSQL("DROP TABLE IF EXISTS MobAppImages");
            database.execSQL("DROP TABLE IF EXISTS Speakers");
            database.execSQL("DROP TABLE IF EXISTS ExpoGallery");
            database.execSQL("DROP TABLE IF EXISTS CompGallery");
            onCreate(database);
        }

        // Upgrade the database.
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

            // Any SQLException from an ALTER or CREATE, such as a column that already exists,
            // lands in the catch and triggers a rebuild. Statements already run in the branch
            // don't matter, because recreate drops those tables; the whole upgrade runs inside
            // SQLiteOpenHelper's transaction.
            try {

                // Each branch matches one exact (oldVersion, newVersion) pair and applies only the
                // steps listed in it; a pair not listed, for example 77 to 79, reaches the else
                // and rebuilds the schema.
                if (oldVersion == 71 && newVersion == 78) {
                    database.execSQL("ALTER TABLE Exhibitors ADD order_level INTEGER DEFAULT 0;");
                    database.execSQL("ALTER TABLE News ADD isorgnews INTEGER DEFAULT 0;");
                    database.execSQL("ALTER TABLE ExpoProgramItems ADD prename TEXT;");
                    database.execSQL("ALTER TABLE ExpoProgramItems ADD prename_en TEXT;");
                    database.execSQL("ALTER TABLE Faq ADD type_id INTEGER DEFAULT 0;");
                    createExpoGalleryTable(database);
                    createCompGalleryTable(database);
                    database.execSQL("ALTER TABLE Expositions ADD contact_info TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD contact_info_en TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD language_params TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD menu_params TEXT;");
                } else if (oldVersion == 72 && newVersion == 78) {
                    database.execSQL("ALTER TABLE News ADD isorgnews INTEGER DEFAULT 0;");
                    database.execSQL("ALTER TABLE ExpoProgramItems ADD prename TEXT;");
                    database.execSQL("ALTER TABLE ExpoProgramItems ADD prename_en TEXT;");
                    database.execSQL("ALTER TABLE Faq ADD type_id INTEGER DEFAULT 0;");
                    createExpoGalleryTable(database);
                    createCompGalleryTable(database);
                    database.execSQL("ALTER TABLE Expositions ADD contact_info TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD contact_info_en TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD language_params TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD menu_params TEXT;");
                } else if (oldVersion == 73 && newVersion == 78) {
                    database.execSQL("ALTER TABLE ExpoProgramItems ADD prename TEXT;");
                    database.execSQL("ALTER TABLE ExpoProgramItems ADD prename_en TEXT;");
                    database.execSQL("ALTER TABLE Faq ADD type_id INTEGER DEFAULT 0;");
                    createExpoGalleryTable(database);
                    createCompGalleryTable(database);
                    database.execSQL("ALTER TABLE Expositions ADD contact_info TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD contact_info_en TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD language_params TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD menu_params TEXT;");
                } else if (oldVersion == 74 && newVersion == 78) {
                    database.execSQL("ALTER TABLE Faq ADD type_id INTEGER DEFAULT 0;");
                    createExpoGalleryTable(database);
                    createCompGalleryTable(database);
                    database.execSQL("ALTER TABLE Expositions ADD contact_info TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD contact_info_en TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD language_params TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD menu_params TEXT;");
                } else if (oldVersion == 75 && newVersion == 78) {
                    createExpoGalleryTable(database);
                    createCompGalleryTable(database);
                    database.execSQL("ALTER TABLE Expositions ADD contact_info TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD contact_info_en TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD language_params TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD menu_params TEXT;");
                } else if (oldVersion == 76 && newVersion == 78) {
                    createCompGalleryTable(database);
                    database.execSQL("ALTER TABLE Expositions ADD contact_info TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD contact_info_en TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD language_params TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD menu_params TEXT;");
                } else if (oldVersion == 77 && newVersion == 78) {
                    database.execSQL("ALTER TABLE Expositions ADD contact_info TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD contact_info_en TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD language_params TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD menu_params TEXT;");
                } else if (oldVersion == 78 && newVersion == 79) {
                    database.execSQL("ALTER TABLE Expositions ADD additional_info TEXT;");
                    database.execSQL("ALTER TABLE Expositions ADD additional_info_en TEXT;");
                } else {
                    // Перестроение БД
                    recreate(database);
                }

            } catch (SQLException e) {
                // Only the stack trace is printed before the rebuild; an exception thrown inside
                // recreate itself isn't caught here, so it leaves onUpgrade and the open call
                // fails.
                e.printStackTrace();
                // Перестроение БД
                recreate(database);
            }
        }

        /**
         * Holds only constants; ID resolves to BaseColumns._ID, which is "_id", the autoincrement
         * key in the CREATE statement.
         */
        public abstract static class FavPrograms {

            public static final String TABLE_NAME = "FavPrograms";

            public static final String ID = BaseColumns._ID;
            public static final String EXPOSITION_ID_COLUMN = "expo_id";
            public static final String EXPO_PROGRAM_ID_COLUMN = "expo_program_id";
        }

        /**
         * Same layout as FavPrograms; its constants feed the FavCompanies CREATE statement and its
         * unique pair.
         */
        public abstract static class FavCompanies {

            public static final String TABLE_NAME = "FavCompanies";

            public static final String ID = BaseColumns._ID;
            public static final String EXPOSITION_ID_COLUMN = "expo_id";
            public static final String COMPANY_ID_COLUMN = "company_id";
        }
    }
}
