/*
 * Wraps one SQLite database with three tables (application metadata, game parameters and players)
 * and offers insert, update, query, delete, reset and file-export calls on them. The constructor
 * only builds the open helper. open() must run before any query, write or reset, because those all
 * go through the db handle it sets; close() releases it through the helper. The game and metadata
 * tables are used as single-row tables: their get and update methods always address _id 1, so the
 * matching insert has to run once on an empty table first. Players are addressed by their _id
 * value.
 */
package com.pelvorio.partypacer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CurrentGameDataBase {

	/**
	 * Used to build the helper and to resolve the database file path in open() and exportDB().
	 */
	final Context context;
	 
    DatabaseHelper dBHelper;
    /**
     * Stays null until open() assigns it, and every read and write in this class uses it.
     */
    SQLiteDatabase db;
     
    public CurrentGameDataBase(Context ctx) {
            this.context = ctx;
            dBHelper = new DatabaseHelper(context);
    }
     
    // Database open/upgrade helper
    private static class DatabaseHelper extends SQLiteOpenHelper {
            /**
             * Passes the name and version from the constants. On the first getWritableDatabase
             * call, SQLiteOpenHelper runs onCreate when the file has no schema yet, and onUpgrade
             * when the stored version is lower than DATABASE_VERSION.
             */
            DatabaseHelper(Context context) {
                    super(context, AllConstants.DATABASE_NAME, null, AllConstants.DATABASE_VERSION);
            }
             
            // Create the database tables
            @Override
            public void onCreate(SQLiteDatabase db) {
            	// Any SQLException is printed and not rethrown, and the statements after the
            	// failing one in this block are skipped.
            	try {
            		db.execSQL(APPLICATION_METADATA_CREATE);
            		db.execSQL(GAME_PARAMETERS_CREATE);
            		db.execSQL(PLAYERS_CREATE);
                } catch (SQLException e) {
                        e.printStackTrace();
                }
            }
             
            // Upgrade a database object 
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            	// Going from version 1 to 2, for example, drops all three tables and then
            	// recreates them empty through onCreate, so players, game settings and metadata
            	// are all discarded.
            	Log.w(AllConstants.DATABASE_NAME, "Upgrading database from version " + oldVersion + " to "
                              + newVersion + ", which will destroy all old data");
                      db.execSQL("DROP TABLE IF EXISTS " + AllConstants.METADATA_TABLE);
                      db.execSQL("DROP TABLE IF EXISTS " + AllConstants.GAME_TABLE);
                      db.execSQL("DROP TABLE IF EXISTS " + AllConstants.PLAYERS_TABLE);
                      onCreate(db);
            }
    }    
     
    //Open a database that will be used for read or write operations
    public CurrentGameDataBase open() throws SQLException {
            // Triggers the helper's create or upgrade callbacks if needed. Returning this lets a
            // caller chain open() straight onto the constructor.
            db = dBHelper.getWritableDatabase();
            
            // Log the path of this database
            String dbPath = context.getDatabasePath(AllConstants.DATABASE_NAME).toString();
            Log.w(AllConstants.DATABASE_NAME, dbPath);
            
            return this;
    }
 
    //Close a database
    public void close() {
            // Closes the database through the helper; open() must be called again before any
            // further query or write.
            dBHelper.close();
    }
 
    // database table construction string constants
    /*
     *  Create tables: 
     *  	APPLICATION_METADATA_CREATE
     *  	GAME_PARAMETERS_CREATE
     *  	PLAYERS_CREATE
     */
    static final String APPLICATION_METADATA_CREATE = "create table if not exists " + AllConstants.METADATA_TABLE
            + " (_id integer primary key autoincrement, " + AllConstants.DB_FIELD_INTEGER_DATABASE_VERSION_NUMBER + " integer, "+ AllConstants.DB_FIELD_STRING_APPLICATION_VERSION_NUMBER + " string not null, "+ AllConstants.DB_FIELD_STRING_DB_CREATION_DATE + " string not null, " + AllConstants.DB_FIELD_STRING_DB_UPDATE_DATE + " string not null, " + AllConstants.DB_FIELD_STRING_DEVICE_MODEL + " string not null, " + AllConstants.DB_FIELD_STRING_DEVICE_OS + " string not null, " + AllConstants.DB_FIELD_INTEGER_TOTAL_ROUNDS_COMPLETED + " integer);";
    			  	
    /**
     * Each create string uses "if not exists", so running onCreate against tables that already
     * exist leaves them and their rows untouched. The _id column is written literally in the SQL
     * text, not taken from DB_FIELD_INTEGER_ROWID.
     */
    static final String GAME_PARAMETERS_CREATE = "create table if not exists " + AllConstants.GAME_TABLE
  		  	+ " (_id integer primary key autoincrement, " + AllConstants.DB_FIELD_INTEGER_ROUNDS_COMPLETED + " integer, " + AllConstants.DB_FIELD_INTEGER_TURNS_PER_ROUND + " integer, " + AllConstants.DB_FIELD_INTEGER_ADVANCED_MODE + " integer);";
  		  	
	static final String PLAYERS_CREATE = "create table if not exists " + AllConstants.PLAYERS_TABLE
  		  	+ " (_id integer primary key autoincrement, " + AllConstants.DB_FIELD_STRING_NAME + " string not null, " + AllConstants.DB_FIELD_INTEGER_PLAYER_EXISTS + " integer, " + AllConstants.DB_FIELD_INTEGER_TURNS_COMPLETED + " integer, " + AllConstants.DB_FIELD_REAL_BASELINE + " real, " + AllConstants.DB_FIELD_REAL_HISTORY1 + " real, " + AllConstants.DB_FIELD_REAL_HISTORY2 + " real, " + AllConstants.DB_FIELD_REAL_HISTORY3 + " real, " + AllConstants.DB_FIELD_REAL_HISTORY4 + " real);";
  		                                                     
    /*
     *  Database reset strings - to clear the tables and their autoincrement counters
     */
    static final String METADATA_RESET1 = "delete from " + AllConstants.METADATA_TABLE + ";";
	/**
	 * sqlite_sequence holds the autoincrement counter for each table, and removing a table's entry
	 * makes the next insert into that now-empty table get _id 1 again.
	 */
	static final String METADATA_RESET2 = "delete from sqlite_sequence where name='" + AllConstants.METADATA_TABLE + "';";
	
	static final String GAME_RESET1 = "delete from " + AllConstants.GAME_TABLE + ";";
	static final String GAME_RESET2 = "delete from sqlite_sequence where name='" + AllConstants.GAME_TABLE + "';";
	
	static final String PLAYERS_RESET1 = "delete from " + AllConstants.PLAYERS_TABLE + ";";
	static final String PLAYERS_RESET2 = "delete from sqlite_sequence where name='" + AllConstants.PLAYERS_TABLE + "';";
	
	// This method will reset the database
	public void reset() {

		// Rows are cleared in one try block and counters in a second one, so a failure while
		// deleting rows does not stop the counter reset. A failure inside either block skips the
		// rest of that block. After a reset, getGameRecord and getMetadataRecord find nothing
		// until the matching insert runs again, and that insert lands at _id 1.
		try {
       		db.execSQL(METADATA_RESET1);
       		db.execSQL(GAME_RESET1);
       		db.execSQL(PLAYERS_RESET1);
       } catch (SQLException e) {
               e.printStackTrace();
       }
       
       try {
    	   db.execSQL(METADATA_RESET2);
    	   db.execSQL(GAME_RESET2);
    	   db.execSQL(PLAYERS_RESET2);
       } catch (SQLException e) {
	       e.printStackTrace();
       }
	}	
    
    //---insert a playerRecord into the database---
    public long insertPlayerRecord (long rowIndex, String playerName, boolean playerExists, int turnsCompleted, double baseline, double history1, double history2, double history3, double history4) {
    	
    	// The integer column holds DB_TRUE or DB_FALSE. The rowIndex argument is not written,
    	// because SQLite assigns _id itself.
    	int tempPlayerExists;
    	// Convert the boolean to an int for the purposes of the database
    	if (playerExists == true) {
    		tempPlayerExists = AllConstants.DB_TRUE;
    	} else {
    		tempPlayerExists = AllConstants.DB_FALSE;
    	}
    	
    	ContentValues initialValues = new ContentValues();
    	
    	// _id is an autoincrement value and is not set here
    	initialValues.put(AllConstants.DB_FIELD_STRING_NAME, playerName);
    	initialValues.put(AllConstants.DB_FIELD_INTEGER_PLAYER_EXISTS, tempPlayerExists);
    	initialValues.put(AllConstants.DB_FIELD_INTEGER_TURNS_COMPLETED, turnsCompleted);
    	initialValues.put(AllConstants.DB_FIELD_REAL_BASELINE, baseline);
    	initialValues.put(AllConstants.DB_FIELD_REAL_HISTORY1, history1);
    	initialValues.put(AllConstants.DB_FIELD_REAL_HISTORY2, history2);
    	initialValues.put(AllConstants.DB_FIELD_REAL_HISTORY3, history3);
    	initialValues.put(AllConstants.DB_FIELD_REAL_HISTORY4, history4);
    	
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return db.insert(AllConstants.PLAYERS_TABLE, null, initialValues);
    }

    //---insert a gameRecord into the database---
    public long insertGameRecord (int roundsCompleted, int turnsperround, boolean advancedmode) {
    	
    	int tempAdvanvedMode;
    	// Convert the boolean to an int for the purposes of the database
    	if (advancedmode == true) {
    		tempAdvanvedMode = AllConstants.DB_TRUE;
    	} else {
    		tempAdvanvedMode = AllConstants.DB_FALSE;
    	}
    	
    	ContentValues initialValues = new ContentValues();
    	
    	initialValues.put(AllConstants.DB_FIELD_INTEGER_ROUNDS_COMPLETED, roundsCompleted);
    	initialValues.put(AllConstants.DB_FIELD_INTEGER_TURNS_PER_ROUND, turnsperround);
    	initialValues.put(AllConstants.DB_FIELD_INTEGER_ADVANCED_MODE, tempAdvanvedMode);
    	
        // Only the row with _id 1 is ever read or updated, so a second insert without a reset
        // would land at _id 2 and never be seen.
        return db.insert(AllConstants.GAME_TABLE, null, initialValues);
    }
    
    //---insert a metaRecord into the database---
    public long insertMetaRecord (int dbVersionNumber, String appVersionNumber, String dbCreationDate, String dbUpdateDate, String deviceModel, String deviceOS, int roundsPlayed) {
    	
    	ContentValues initialValues = new ContentValues();
    	
    	initialValues.put(AllConstants.DB_FIELD_INTEGER_DATABASE_VERSION_NUMBER, dbVersionNumber);
    	initialValues.put(AllConstants.DB_FIELD_STRING_APPLICATION_VERSION_NUMBER, appVersionNumber);
    	initialValues.put(AllConstants.DB_FIELD_STRING_DB_CREATION_DATE, dbCreationDate);
    	initialValues.put(AllConstants.DB_FIELD_STRING_DB_UPDATE_DATE, dbUpdateDate);
    	initialValues.put(AllConstants.DB_FIELD_STRING_DEVICE_MODEL, deviceModel);
    	initialValues.put(AllConstants.DB_FIELD_STRING_DEVICE_OS, deviceOS);
    	initialValues.put(AllConstants.DB_FIELD_INTEGER_TOTAL_ROUNDS_COMPLETED, roundsPlayed);
    	
        // As with the game row, only _id 1 is read or updated, so this is meant to run once after
        // creation or reset.
        return db.insert(AllConstants.METADATA_TABLE, null, initialValues);
    }
    

    //---deletes a particular playerRecord on the database---
    public boolean deletePlayerRecord(long rowIndex) {
        // The row id is concatenated as a number into the WHERE clause. The result is true when at
        // least one row was removed, and false when no player has that id.
        return db.delete(AllConstants.PLAYERS_TABLE, AllConstants.DB_FIELD_INTEGER_ROWID + "=" + rowIndex, null) > 0;
    }
    //---returns boolean indicating if a player row with the given id exists
    public boolean playerExists(String playerID) {
    	String[] selectionArgs = (playerID == null) ? null : new String[] { playerID };
    	// Selects the constant 1 instead of any column, so only the row count matters; the id is
    	// bound through the ? placeholder.
    	Cursor mCursor = db.query(AllConstants.PLAYERS_TABLE, new String[] { "1" }, 
    			AllConstants.DB_FIELD_INTEGER_ROWID + "=?", selectionArgs, null, null, null);

    	boolean playerExists = mCursor.getCount() > 0;
    	// The cursor is closed here because only the count is needed and nothing is returned to
    	// the caller.
    	mCursor.close();
    	return playerExists;
    }

    //---retrieves all the playerRecords---
    public Cursor getAllPlayerRecords()
    {
        // The returned cursor sits before its first row, and the caller must move and close it. No
        // ordering is requested, so row order is whatever SQLite returns. Column positions match
        // the DB_FIELD_*_INDEX player constants.
        return db.query(AllConstants.PLAYERS_TABLE, new String[] {
        		AllConstants.DB_FIELD_INTEGER_ROWID, 
        		AllConstants.DB_FIELD_STRING_NAME,
        		AllConstants.DB_FIELD_INTEGER_PLAYER_EXISTS,
        		AllConstants.DB_FIELD_INTEGER_TURNS_COMPLETED,
        		AllConstants.DB_FIELD_REAL_BASELINE,
        		AllConstants.DB_FIELD_REAL_HISTORY1,
        		AllConstants.DB_FIELD_REAL_HISTORY2,
        		AllConstants.DB_FIELD_REAL_HISTORY3,
        		AllConstants.DB_FIELD_REAL_HISTORY4}, 
                null, 
                null, 
                null, 
                null,
                null);
    }

    //---retrieves a particular playerRecord---
    public Cursor getPlayerRecord(long rowIndex) throws SQLException 
    {
        // Filters on the unique _id, so at most one row comes back.
        Cursor mCursor =
                db.query(true, AllConstants.PLAYERS_TABLE, new String[] {
                		AllConstants.DB_FIELD_INTEGER_ROWID, 
                		AllConstants.DB_FIELD_STRING_NAME,
                		AllConstants.DB_FIELD_INTEGER_PLAYER_EXISTS,
                		AllConstants.DB_FIELD_INTEGER_TURNS_COMPLETED,
                		AllConstants.DB_FIELD_REAL_BASELINE,
                		AllConstants.DB_FIELD_REAL_HISTORY1,
                		AllConstants.DB_FIELD_REAL_HISTORY2,
                		AllConstants.DB_FIELD_REAL_HISTORY3,
                		AllConstants.DB_FIELD_REAL_HISTORY4}, 
                AllConstants.DB_FIELD_INTEGER_ROWID + "=" + rowIndex, 
                null,
                null, 
                null, 
                null, 
                null);
        if (mCursor != null) {
            // Positions the cursor on the first row so the caller can read columns straight away.
            // When no player has that id, the cursor has count 0 and must not be read. The caller
            // closes it.
            mCursor.moveToFirst();
        }
        return mCursor;

    }
    
    //---retrieves the gameRecord---
    public Cursor getGameRecord() throws SQLException 
    {
        // Always reads the row with _id 1 and omits _id from the columns, which is why the game
        // index constants start at rounds_completed = 0.
        Cursor mCursor =
                db.query(true, AllConstants.GAME_TABLE, new String[] {
                		AllConstants.DB_FIELD_INTEGER_ROUNDS_COMPLETED, 
                		AllConstants.DB_FIELD_INTEGER_TURNS_PER_ROUND,
                		AllConstants.DB_FIELD_INTEGER_ADVANCED_MODE}, 
                AllConstants.DB_FIELD_INTEGER_ROWID + "=" + "1", 
                null,
                null, 
                null, 
                null, 
                null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    //---retrieves the metadataRecord---
    public Cursor getMetadataRecord() throws SQLException 
    {
        // Same fixed _id 1 lookup as the game record, with seven columns matching the metadata
        // index constants 0 to 6.
        Cursor mCursor =
                db.query(true, AllConstants.METADATA_TABLE, new String[] {
                		AllConstants.DB_FIELD_INTEGER_DATABASE_VERSION_NUMBER, 
                		AllConstants.DB_FIELD_STRING_APPLICATION_VERSION_NUMBER,
                		AllConstants.DB_FIELD_STRING_DB_CREATION_DATE,
                		AllConstants.DB_FIELD_STRING_DB_UPDATE_DATE,
                		AllConstants.DB_FIELD_STRING_DEVICE_MODEL,
                		AllConstants.DB_FIELD_STRING_DEVICE_OS,
                		AllConstants.DB_FIELD_INTEGER_TOTAL_ROUNDS_COMPLETED}, 
                AllConstants.DB_FIELD_INTEGER_ROWID + "=" + "1", 
                null,
                null, 
                null, 
                null, 
                null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    //---updates a playerRecord---
    public boolean updatePlayerRecord(long rowIndex, String playerName, boolean playerExists, int turnsCompleted, double baseline, double history1, double history2, double history3, double history4) 
    {

    	int tempPlayerExists;
    	// Convert the boolean to an int for the purposes of the database
    	if (playerExists == true) {
    		tempPlayerExists = AllConstants.DB_TRUE;
    	} else {
    		tempPlayerExists = AllConstants.DB_FALSE;
    	}
    	
    	ContentValues args = new ContentValues();
    	
    	args.put(AllConstants.DB_FIELD_STRING_NAME, playerName);
    	args.put(AllConstants.DB_FIELD_INTEGER_PLAYER_EXISTS, tempPlayerExists);
    	args.put(AllConstants.DB_FIELD_INTEGER_TURNS_COMPLETED, turnsCompleted);
    	args.put(AllConstants.DB_FIELD_REAL_BASELINE, baseline);
    	args.put(AllConstants.DB_FIELD_REAL_HISTORY1, history1);
    	args.put(AllConstants.DB_FIELD_REAL_HISTORY2, history2);
    	args.put(AllConstants.DB_FIELD_REAL_HISTORY3, history3);
    	args.put(AllConstants.DB_FIELD_REAL_HISTORY4, history4);

        // Updates only an existing row. A missing id changes nothing and returns false, so a
        // player row has to be created with insertPlayerRecord first.
        return db.update(AllConstants.PLAYERS_TABLE, args, AllConstants.DB_FIELD_INTEGER_ROWID + "=" + rowIndex, null) > 0;
    }
    
    //---updates the gameRecord---
    public boolean updateGameRecord(int roundsCompleted, int turnsperround, boolean advancedmode)
    {

    	int tempAdvanvedMode;
    	// Convert the boolean to an int for the purposes of the database
    	if (advancedmode == true) {
    		tempAdvanvedMode = AllConstants.DB_TRUE;
    	} else {
    		tempAdvanvedMode = AllConstants.DB_FALSE;
    	}
    	
    	ContentValues args = new ContentValues();
    	
    	args.put(AllConstants.DB_FIELD_INTEGER_ROUNDS_COMPLETED, roundsCompleted);
    	args.put(AllConstants.DB_FIELD_INTEGER_TURNS_PER_ROUND, turnsperround);
    	args.put(AllConstants.DB_FIELD_INTEGER_ADVANCED_MODE, tempAdvanvedMode);

        // Writes to _id 1 only, so this returns false until insertGameRecord has created that row.
        return db.update(AllConstants.GAME_TABLE, args, AllConstants.DB_FIELD_INTEGER_ROWID + "=" + "1", null) > 0;
    }
    
  //---updates a metaRecord---
    public boolean updateMetaRecord(int dbVersionNumber, String appVersionNumber, String dbCreationDate, String dbUpdateDate, String deviceModel, String deviceOS, int roundsPlayed)
    {

    	ContentValues args = new ContentValues();
    	
    	args.put(AllConstants.DB_FIELD_INTEGER_DATABASE_VERSION_NUMBER, dbVersionNumber);
    	args.put(AllConstants.DB_FIELD_STRING_APPLICATION_VERSION_NUMBER, appVersionNumber);
    	args.put(AllConstants.DB_FIELD_STRING_DB_CREATION_DATE, dbCreationDate);
    	args.put(AllConstants.DB_FIELD_STRING_DB_UPDATE_DATE, dbUpdateDate);
    	args.put(AllConstants.DB_FIELD_STRING_DEVICE_MODEL, deviceModel);
    	args.put(AllConstants.DB_FIELD_STRING_DEVICE_OS, deviceOS);
    	args.put(AllConstants.DB_FIELD_INTEGER_TOTAL_ROUNDS_COMPLETED, roundsPlayed);
    	
        // Likewise returns false if insertMetaRecord has not yet created row _id 1.
        return db.update(AllConstants.METADATA_TABLE, args, AllConstants.DB_FIELD_INTEGER_ROWID + "=" + "1", null) > 0;
    }
    
    // Copies the database file to external storage
    public void exportDB(){
        // The copy goes into the root of external storage under the same file name as the
        // database, replacing any file already there.
        File sd = Environment.getExternalStorageDirectory();
        String backupDBPath = AllConstants.DATABASE_NAME;
        File currentDB = context.getDatabasePath(AllConstants.DATABASE_NAME);
        File backupDB = new File(sd, backupDBPath);
        try (FileChannel src = new FileInputStream(currentDB).getChannel();
        	FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
        	// Copies src.size() bytes starting at position 0. Try-with-resources closes both
        	// channels, and an IOException is printed and the copy abandoned.
        	dst.transferFrom(src, 0, src.size());
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
    }

    
}
