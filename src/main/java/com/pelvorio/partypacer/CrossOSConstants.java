/*
 * Holds the shared numeric and string constants: packed colour values, time-unit factors, spin
 * animation timing, SQLite database, table and column names with matching cursor column indices,
 * game limits and game button indices. The database section must stay in step with
 * CurrentGameDataBase. Its create statements, queries and cursor projections are built from these
 * names, and the column index constants mirror the order of those projections.
 */
package com.pelvorio.partypacer;

public class CrossOSConstants {

	// Definitions for color indices
	public static final int BLUE_COLOR  		= 0xff4288fd;
	public static final int SEAFROST_COLOR 		= 0xff10c5aa;
	public static final int GREY_COLOR 			= 0xffcfcfcf; 
	public static final int YELLOW_COLOR 		= 0xfffffb9f;
	public static final int COLOR_0 			= 0xff70ff64;
	public static final int COLOR_1 			= 0xffcdff64;
	public static final int COLOR_2 			= 0xfffffb64;
	public static final int COLOR_3 			= 0xffffe44b;
	public static final int COLOR_4 			= 0xffffcc4b;
	public static final int COLOR_5 			= 0xffffaf00;
	public static final int COLOR_6 			= 0xffff9900;
	public static final int COLOR_7 			= 0xffff6400;
	public static final int COLOR_8 			= 0xffff3232;
	/**
	 * An alias rather than its own value, so changing BLUE_COLOR changes COLOR_9 as well.
	 */
	public static final int COLOR_9 			= BLUE_COLOR;
	public static final int BRIGHT_GREEN_COLOR  = 0xff00ff00;
	public static final int BLACK_COLOR  		= 0xff000000;
	public static final int LIGHT_BLUE			= 0xff00c0ff;
	public static final int TURQOISE_BLUE_COLOR = 0xff00e8ff;
	
	// Definitions for numeric operations
	public static final int MS_TO_S_CONVERSION_FACTOR = 1000;
	/**
	 * Worked example: 2,500,000,000 ns divided by 1,000,000 is 2500 ms, and dividing by 1000 gives
	 * 2.5 s.
	 */
	public static final int NS_TO_MS_CONVERSION_FACTOR = 1000000;
	
	// Definitions for the animation pattern
	public static final int NUM_SPIN_POSITIONS = 4;
	/**
	 * Evaluates to 3. For a non-negative step count n, n & 3 equals n % 4 (6 & 3 = 2), but this
	 * holds only while NUM_SPIN_POSITIONS stays a power of two.
	 */
	public static final int SPIN_POSITION_MASK = ( NUM_SPIN_POSITIONS - 1 );
	public static final int SPIN_STEP_TIME_MS = 100;
	public static final int MAX_TURN_TIME_MULTIPLE = 3;
	public static final int MAX_ADDITION_SPIN_STEPS_PER_TURN = 10;
	public static final int MIN_SPIN_STEPS_PER_TURN = 20;
	public static final int BITMAP_SCALING_TOTAL_MARGIN_SIZE = 20;
	
	public static final int STATUS_SOBER_COLOR_INDEX = 0;
	/**
	 * Derived from the sober index, so these three resolve to 0, 8 and 9, and shifting
	 * STATUS_SOBER_COLOR_INDEX moves all three together.
	 */
	public static final int STATUS_DRUNK_COLOR_INDEX = STATUS_SOBER_COLOR_INDEX + 8;
	public static final int STATUS_UNKNOWN_COLOR_INDEX = STATUS_DRUNK_COLOR_INDEX + 1;
	
	/**
	 * Booleans are stored in integer columns; CurrentGameDataBase writes DB_TRUE for true and
	 * DB_FALSE for false in player_exists and advanced_mode.
	 */
	public static final int DB_TRUE = 1;
	public static final int DB_FALSE = 0;
	public static final int DB_MAX_DEVICE_MODEL_LENGTH = 40;
	
	//Definitions for the application database
	public static final String DATABASE_NAME = "PartyPacerDB";
	/**
	 * Passed to the SQLiteOpenHelper in CurrentGameDataBase. Raising it makes the next open run
	 * onUpgrade, which drops and recreates all three tables, so every stored row is lost.
	 */
	public static final int DATABASE_VERSION = 1;
	
	/**
	 * These counts equal the projection lengths: 9 columns in the player queries, 3 in
	 * getGameRecord and 7 in getMetadataRecord.
	 */
	public static final int DB_NUMBER_OF_PLAYER_FIELDS = 9;
	public static final int DB_NUMBER_OF_GAME_PARAMETER_FIELDS = 3;
	public static final int DB_NUMBER_OF_APP_METADATA_FIELDS = 7;
	public static final int HISTORY_SIZE_BUFFER = 100;
	
	public static final double SOBER_LIMIT = 1;
	public static final double DRUNK_LIMIT = 2;
	public static final double DRUNK_LIMIT_WITH_GUARDBAND = 2.1;
	
	/**
	 * Indices 0 to 8 follow the column order of the projection in getAllPlayerRecords and
	 * getPlayerRecord, with _id first. Reordering that projection means renumbering these
	 * constants.
	 */
	public static final int DB_FIELD_ROWID_INDEX = 0;
	public static final int DB_FIELD_NAME_INDEX = 1;
	public static final int DB_FIELD_PLAYER_EXISTS_INDEX = 2;	
	public static final int DB_FIELD_TURNS_COMPLETED_INDEX = 3;
	public static final int DB_FIELD_BASELINE_INDEX = 4;
	public static final int DB_FIELD_HISTORY1_INDEX = 5;
	public static final int DB_FIELD_HISTORY2_INDEX = 6;
	public static final int DB_FIELD_HISTORY3_INDEX = 7;
	public static final int DB_FIELD_HISTORY4_INDEX = 8;
	
	public static final int DB_MAX_APP_VERSION_LENGTH = 12;
	public static final int DB_MAX_DEVICE_OS_LENGTH = 40;
	
	/**
	 * Numbering starts at db_version rather than _id because getMetadataRecord does not select
	 * _id, so its seven columns sit at positions 0 to 6.
	 */
	public static final int DB_FIELD_DB_VERSION_NUMBER_INDEX = 0;
	public static final int DB_FIELD_APPLICATION_VERSION_NUMBER_INDEX = 1;
	public static final int DB_FIELD_CREATE_DATE_INDEX = 2;
	public static final int DB_FIELD_UPDATE_DATE_INDEX = 3;
	public static final int DB_FIELD_DEVICE_MODEL_INDEX = 4;
	public static final int DB_FIELD_DEVICE_OS_INDEX = 5;
	public static final int DB_FIELD_TOTAL_ROUNDS_COMPLETED_INDEX = 6;
	
	/**
	 * As with the metadata indices, getGameRecord selects no _id, so its three columns are 0 to 2.
	 */
	public static final int DB_FIELD_ROUNDS_COMPLETED_INDEX = 0;
	public static final int DB_FIELD_ROUNDS_TURNS_PER_ROUND_INDEX = 1;
	public static final int DB_FIELD_ROUNDS_ADVANCED_MODE_INDEX = 2;

	public static final int MIN_TURNS_PER_PLAYER_PER_ROUND = 1;
	public static final int TURNS_PER_PLAYER_PER_ROUND_DEFAULT = 2;
	public static final int MAX_TURNS_PER_PLAYER_PER_ROUND = 9;
	/**
	 * Matches the four PLAYER_n_DATABASE_INDEX row ids below.
	 */
	public static final int MAX_PLAYERS = 4;
	public static final int MAX_PLAYER_NAME_LENGTH = 18;
	public static final boolean MORE_CHALLENGING_MODE_DEFAULT = false;
	public static final int DELAY_BETWEEN_TURNS_AFTER_TIMEOUT_MS = 3000;
	public static final int MORE_CHALLENGING_DELAY_BETWEEN_TURNS_MS = 200;
	public static final int LESS_CHALLENGING_DELAY_BETWEEN_TURNS_MS = 1000;

	//Definitions for the application database
	public static final String DB_FIELD_STRING_NAME = "player_name";
	
	public static final String DB_FIELD_INTEGER_ROUNDS_COMPLETED = "rounds_completed";
	public static final String DB_FIELD_INTEGER_TURNS_PER_ROUND = "turns_per_round";
	public static final String DB_FIELD_INTEGER_ADVANCED_MODE = "advanced_mode";
	
	/**
	 * The create statements in CurrentGameDataBase write _id literally, so this value must keep
	 * matching them or the queries keyed on it will name a missing column.
	 */
	public static final String DB_FIELD_INTEGER_ROWID = "_id";
	public static final String DB_FIELD_INTEGER_PLAYER_EXISTS = "player_exists";
	public static final String DB_FIELD_INTEGER_TURNS_COMPLETED = "completed_turns";
	public static final String DB_FIELD_REAL_BASELINE = "baseline_time";
	public static final String DB_FIELD_REAL_HISTORY1 = "reaction_time_1";
	public static final String DB_FIELD_REAL_HISTORY2 = "reaction_time_2";
	public static final String DB_FIELD_REAL_HISTORY3 = "reaction_time_3";
	public static final String DB_FIELD_REAL_HISTORY4 = "reaction_time_4";
	
	public static final String DB_FIELD_INTEGER_DATABASE_VERSION_NUMBER = "db_version";
	public static final String DB_FIELD_STRING_APPLICATION_VERSION_NUMBER = "app_version";
	public static final String DB_FIELD_STRING_DB_CREATION_DATE = "create_date";
	public static final String DB_FIELD_STRING_DB_UPDATE_DATE = "update_date";
	public static final String DB_FIELD_STRING_DEVICE_MODEL = "device_model";
	public static final String DB_FIELD_STRING_DEVICE_OS = "device_os";
	public static final String DB_FIELD_INTEGER_TOTAL_ROUNDS_COMPLETED = "total_number_of_rounds_played";
	
	/**
	 * Table names are concatenated unquoted into create, drop and delete SQL, and inside single
	 * quotes in the sqlite_sequence reset, so they must stay plain identifiers.
	 */
	public static final String GAME_TABLE = "GAME_PARAMETERS";
	public static final String METADATA_TABLE = "APPLICATION_METADATA";
	public static final String PLAYERS_TABLE = "PLAYERS";
	
	// Definitions for checking players into the game
	public static final long PLAYER_1_DATABASE_INDEX = 1L;
	/**
	 * SQLite autoincrement starts at 1, and reset() also clears the sequence counters. Players
	 * inserted one by one into an emptied table therefore receive rows 1L to 4L in order.
	 */
	public static final long PLAYER_2_DATABASE_INDEX = 2L;
	public static final long PLAYER_3_DATABASE_INDEX = 3L;
	public static final long PLAYER_4_DATABASE_INDEX = 4L;
	
	// Game button indices
	public static final int BLUE_GAME_BUTTON_INDEX = 0;
	public static final int RED_GAME_BUTTON_INDEX = 1;
	public static final int GREEN_GAME_BUTTON_INDEX = 2;
	public static final int YELLOW_GAME_BUTTON_INDEX = 3;
	public static final int FULL_GAME_BUTTON_INDEX = 4;
	public static final int TIMEOUT_GAME_BUTTON_INDEX = 5;
	/**
	 * Equals the number of button indices 0 to 5 above, so an array of this size has one slot for
	 * each index.
	 */
	public static final int GAME_BUTTON_IMAGE_COUNT = 6;
	public static final int TURN_COMPLETION_TIMEOUT_MS = 6000;
}
