/*
 * Sits between the app and CurrentGameDataBase, copying player, game-setting and metadata rows to
 * and from the public fields below. Each save method opens a new database helper, tries an update,
 * inserts only if the update returns false, then closes. Each recall method reads the first row of
 * a cursor into fields, but only if the column count matches the expected field count. Otherwise
 * it overwrites those fields with defaults. The fields are shared state:
 * saveDataBaseMetadataRecord reads dbCreationDate, so a metadata recall should come before a
 * metadata save.
 */
package com.pelvorio.partypacer;

import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;

// This class connects the CurrentGameDataBase and the rest of the PartyPacer application.
// It saves and recalls information to and from the CurrentGameDataBase.
public class DatabaseRecordManagement {
	
	// These are the variables that are specific to the player.
	public boolean playerExists;
	/**
	 * Filled by recallDataBasePlayerRecord, either from the stored row or from defaults (a single
	 * space for the name, false, and zeros).
	 */
	public String playerName;
	public float baselineTime;
	public float reactionTime1;
	public float reactionTime2;
	public float reactionTime3;
	public float reactionTime4;
	public int turnsCompleted;
	
	// These are variables related to the configuration of the game.
	public int completedRounds;
	public int turnsPerRound;
	public boolean advancedMode;
	
	// These are a few additional units of information that we will save concerning the game.
	public String appVersionNumber;
	public int dbVersionNumber;
	/**
	 * Read by saveDataBaseMetadataRecord for the update path, so it is null until a recall sets
	 * it, and " " after a failed recall.
	 */
	public String dbCreationDate;
	public String dbUpdateDate;
	public String deviceModel;
	public String deviceOS;
	public int totalNumberOfRoundsPlayed;
	
	public Context context;
	
    /**
     * The context is kept for every later call, each of which builds its own CurrentGameDataBase
     * from it.
     */
    public DatabaseRecordManagement( Context incomingContext ) {
        context = incomingContext;
    }

    // This function saves the updated record for the current player to the CurrentGameDataBase.
    public void saveDataBasePlayerRecord( long pidNumber, String pName,
			boolean pExists, int turnsCompl, float timeA, float timeB, float timeC,
			float timeD, float timeE ) {
    	
        // No connection is held between calls: open and close bracket each operation, so methods
        // can be called in any order.
        CurrentGameDataBase playerDB = new CurrentGameDataBase( context );
        playerDB.open();
        
        // A false result from the update is taken as "no row to replace", and the same values are
        // then inserted, so a second save of a new pid updates instead of duplicating.
        if ( !playerDB.updatePlayerRecord( pidNumber, pName, pExists, turnsCompl, timeA, timeB, timeC, timeD, timeE ) ) {
            playerDB.insertPlayerRecord( pidNumber, pName, pExists, turnsCompl, timeA, timeB, timeC, timeD, timeE );
        }
        
        playerDB.close();
        
    }
    
    // This function saves the updated record for the current configuration of the game to the CurrentGameDataBase.
    public void saveDataBaseGameRecord( int completedRounds, int turnsPerRound,
    		boolean advancedMode ) {
    	
        CurrentGameDataBase playerDB = new CurrentGameDataBase( context );
        playerDB.open();
        
        if ( !playerDB.updateGameRecord( completedRounds, turnsPerRound, advancedMode ) ) {
            playerDB.insertGameRecord( completedRounds, turnsPerRound, advancedMode );
        }
        
        playerDB.close();
        
    }
    
    // This function saves the updated meta-information concerning the current configuration of the game to the CurrentGameDataBase.
    // An existing record keeps the creation date held in dbCreationDate; a new record uses today's date for both dates.
    public void saveDataBaseMetadataRecord( String appVersionNo, int dbVersionNo, String dbCreatedOnDate, int gamesCompletedCount ) {
    	
    	// These locals shadow fields of the same names, so the fields are not changed by a save;
    	// dbVersionNumber is always written as 1.
    	String dbUpdateDate = " ";
    	String dbAppVersionNumber = " ";
    	String dbDeviceModel = " ";
    	String dbDeviceOS = " ";
    	int dbVersionNumber = 1;
    	
    	// Only IndexOutOfBoundsException is caught; appVersionNo must not be null, since its
    	// length is read here. If the exception occurs, the row is still written with whatever
    	// values were reached and " " for the rest.
    	try {
    		dbUpdateDate = new SimpleDateFormat("yyyy-MM-dd").format( new Date() );
    		
    		// Gives text of the form "(brand) model (on hardware)" from android.os.Build.
    		dbDeviceModel = "(" + android.os.Build.BRAND + ") " + android.os.Build.MODEL + " (on " + android.os.Build.HARDWARE + ")";
		    dbDeviceOS = System.getProperty( "os.name" ) + " " + System.getProperty( "os.version" ) + " " + System.getProperty( "os.arch" ) +
		    			", Android " + android.os.Build.VERSION.RELEASE + " " + ", SDK " + android.os.Build.VERSION.SDK_INT + " (" + android.os.Build.VERSION.INCREMENTAL + ")";
		    
		    // Example: with a limit of 8, a 12-character version keeps its first 8 characters, and
		    // a 7-character one is kept whole. A version exactly at the limit takes the else
		    // branch, which keeps the whole string.
		    if ( appVersionNo.length() < AllConstants.DB_MAX_APP_VERSION_LENGTH ) {
		    	dbAppVersionNumber = appVersionNo;
		    } else {
		    	dbAppVersionNumber = appVersionNo.substring( 0, AllConstants.DB_MAX_APP_VERSION_LENGTH );
		    }
		    
		    // The two device strings are cut to their own limits the same way, so no stored value
		    // is longer than its limit.
		    if ( dbDeviceModel.length() >= AllConstants.DB_MAX_DEVICE_MODEL_LENGTH ) {
		    	dbDeviceModel = dbDeviceModel.substring( 0, AllConstants.DB_MAX_DEVICE_MODEL_LENGTH );
		    }
		    
		    if ( dbDeviceOS.length() >= AllConstants.DB_MAX_DEVICE_OS_LENGTH ) {
		    	dbDeviceOS = dbDeviceOS.substring( 0, AllConstants.DB_MAX_DEVICE_OS_LENGTH );
		    }
		    
    	} catch ( IndexOutOfBoundsException e ) {
    		e.printStackTrace();
    	}
    	
        CurrentGameDataBase playerDB = new CurrentGameDataBase( context );
        playerDB.open();
        
        // dbCreationDate here is the field, not the dbCreatedOnDate parameter, which this method
        // does not read.
        if ( !playerDB.updateMetaRecord( dbVersionNumber, dbAppVersionNumber, dbCreationDate, dbUpdateDate, dbDeviceModel, dbDeviceOS, gamesCompletedCount ) ) {
            playerDB.insertMetaRecord( dbVersionNumber, dbAppVersionNumber, dbUpdateDate, dbUpdateDate, dbDeviceModel, dbDeviceOS, gamesCompletedCount );
        }
        
        playerDB.close();
		
	}
    
    // This function loads the information from the database into the singular player reference.
	public boolean recallDataBasePlayerRecord( long pidNumber ) {
		
		// Two flags are needed: a readable row whose exists flag is false still loads its values,
		// yet the method returns false.
		boolean return_code = false;
		boolean load_default_data = true;
		
		CurrentGameDataBase playerDB = new CurrentGameDataBase( context );
		playerDB.open();
		
		Cursor retrievedRecord = playerDB.getPlayerRecord( pidNumber );
        
    	if ( retrievedRecord != null ) {
    		if ( retrievedRecord.moveToFirst() ) {
    			// A row with an unexpected number of columns is skipped, so the fixed column
    			// indexes below are never applied to a different layout.
    			if ( retrievedRecord.getColumnCount() == AllConstants.DB_NUMBER_OF_PLAYER_FIELDS ) {
    				try {
                    	playerName = retrievedRecord.getString( AllConstants.DB_FIELD_NAME_INDEX );
                    	
            			// The flag is stored as an integer, and any value other than DB_TRUE reads
            			// as false.
            			if ( retrievedRecord.getInt( AllConstants.DB_FIELD_PLAYER_EXISTS_INDEX ) == AllConstants.DB_TRUE ) {
            				playerExists = true;
            			} else {
            				playerExists = false;
            			}
            			
            			turnsCompleted = retrievedRecord.getInt( AllConstants.DB_FIELD_TURNS_COMPLETED_INDEX );
                    	baselineTime = retrievedRecord.getFloat( AllConstants.DB_FIELD_BASELINE_INDEX );
                    	reactionTime1 = retrievedRecord.getFloat( AllConstants.DB_FIELD_HISTORY1_INDEX );
                    	reactionTime2 = retrievedRecord.getFloat( AllConstants.DB_FIELD_HISTORY2_INDEX );
                    	reactionTime3 = retrievedRecord.getFloat( AllConstants.DB_FIELD_HISTORY3_INDEX );
                    	reactionTime4 = retrievedRecord.getFloat( AllConstants.DB_FIELD_HISTORY4_INDEX );
                    	
                    	if ( playerExists ) {
                    		return_code = true;
                    	}
                    	
                    	load_default_data = false;
    				} catch ( IllegalStateException e ) {
    					e.printStackTrace();
    				}
                }
    		}
    		// The cursor is closed only when it is non-null, and always before the database itself
    		// is closed.
    		retrievedRecord.close();
    	}
    	
    	if ( load_default_data ) {
    		playerName = " ";
        	playerExists = false;
        	turnsCompleted = 0;
        	baselineTime = 0;
        	reactionTime1 = 0;
        	reactionTime2 = 0;
        	reactionTime3 = 0;
        	reactionTime4 = 0;
    	}
    	
        playerDB.close();
        
        return return_code;
        
    }
	
	// This function loads the information from the database into the game configuration reference.
	public boolean recallDataBaseGameRecord() {
		
		boolean return_code = false;
		
		CurrentGameDataBase playerDB = new CurrentGameDataBase( context );
		playerDB.open();
		
		Cursor retrievedRecord = playerDB.getGameRecord();
        
    	if ( retrievedRecord != null ) {
    		if ( retrievedRecord.moveToFirst() ) {
    			if ( retrievedRecord.getColumnCount() == AllConstants.DB_NUMBER_OF_GAME_PARAMETER_FIELDS ) {
    				try {
                    	completedRounds = retrievedRecord.getInt( AllConstants.DB_FIELD_ROUNDS_COMPLETED_INDEX );
                    	turnsPerRound = retrievedRecord.getInt( AllConstants.DB_FIELD_ROUNDS_TURNS_PER_ROUND_INDEX );
            			if ( retrievedRecord.getInt( AllConstants.DB_FIELD_ROUNDS_ADVANCED_MODE_INDEX ) == AllConstants.DB_TRUE ) {
            				advancedMode = true;
            			} else {
            				advancedMode = false;
            			}
            			return_code = true;
    				} catch ( IllegalStateException e ) {
    					e.printStackTrace();
    				}
                }
    		}
    		retrievedRecord.close();
    	}
    	
    	// Here success and defaulting share one flag, so any failure (null cursor, no row, wrong
    	// column count, exception) resets all three settings.
    	if ( !return_code ) {
    		completedRounds = 0;
    		turnsPerRound = 0;
    		advancedMode = false;
    	}
    	
        playerDB.close();
        
        return return_code;
        
    }
	
	// This function loads the information about this product's usage of the database into the meta-information
	// reference of the DatabaseRecordManagement class.
	public boolean recallDataBaseMetadataRecord() {
		
		boolean return_code = false;
		
		CurrentGameDataBase playerDB = new CurrentGameDataBase( context );
		playerDB.open();
		
		Cursor retrievedRecord = playerDB.getMetadataRecord();
        
    	if ( retrievedRecord != null ) {
    		if ( retrievedRecord.moveToFirst() ) {
    			if ( retrievedRecord.getColumnCount() == AllConstants.DB_NUMBER_OF_APP_METADATA_FIELDS ) {
    				try {
                    	dbVersionNumber = retrievedRecord.getInt( AllConstants.DB_FIELD_DB_VERSION_NUMBER_INDEX );
                    	appVersionNumber = retrievedRecord.getString( AllConstants.DB_FIELD_APPLICATION_VERSION_NUMBER_INDEX );
                    	dbCreationDate = retrievedRecord.getString( AllConstants.DB_FIELD_CREATE_DATE_INDEX );
                    	dbUpdateDate = retrievedRecord.getString( AllConstants.DB_FIELD_UPDATE_DATE_INDEX );
                    	deviceModel = retrievedRecord.getString( AllConstants.DB_FIELD_DEVICE_MODEL_INDEX );
                    	deviceOS = retrievedRecord.getString( AllConstants.DB_FIELD_DEVICE_OS_INDEX );
                    	totalNumberOfRoundsPlayed = retrievedRecord.getInt( AllConstants.DB_FIELD_TOTAL_ROUNDS_COMPLETED_INDEX );
                    	
            			return_code = true;
            			
    				} catch ( IllegalStateException e ) {
    					e.printStackTrace();
    				}
                }
    		}
    		retrievedRecord.close();
    	}
    	
    	if ( !return_code ) {
    		// The default version 1 matches the version that saveDataBaseMetadataRecord always
    		// writes.
    		dbVersionNumber = 1;
    		appVersionNumber = " ";
    		dbCreationDate = " ";
    		dbUpdateDate = " ";
    		deviceModel = " ";
    		deviceOS = " ";
    		totalNumberOfRoundsPlayed = 0;
    	}
    	
        playerDB.close();
        
        return return_code;
        
    }
    
    // This function resets the database.
    public void resetDataBase() {
        CurrentGameDataBase playerDB = new CurrentGameDataBase( context );
        playerDB.open();
        
        // The database stays open across the reset and is closed right after.
        playerDB.reset();
        playerDB.close();
    }
    
    // In the event that the user wishes to export their data, this function exports the database file
    // to visible storage so that it may be retrieved.
    public void saveDataBaseFileToVisibleStorage() {
    	CurrentGameDataBase playerDB = new CurrentGameDataBase( context );
        playerDB.open();
        
        // The export runs while the database is open, and it is closed once the export returns.
        playerDB.exportDB();
        playerDB.close();
    }
    
}
