/*
 * Adds app-level constants on top of everything inherited from CrossOSConstants, so code can reach
 * both sets through this one class. It supplies integer completion codes, zero-based player and
 * menu indices, and string keys for player names, validity flags, player count, turns per round,
 * mode and response times.
 */
package com.pelvorio.partypacer;

public class AllConstants extends CrossOSConstants{
	// Definitions for the android operatings system
	public static final String BLANK_PLAYER_STRING = " ";
	
	// Definitions for player configuration menus
	public static final int PLAYER_CONFIGURATION_COMPLETION = 3;
	/**
	 * These player indices are zero-based, while CrossOSConstants numbers the same four players'
	 * database rows from 1L, so the values line up as index plus one: player 3 is index 2 and row
	 * 3L.
	 */
	public static final int PLAYER_1_INDEX = 0;
	public static final int PLAYER_2_INDEX = 1;
	public static final int PLAYER_3_INDEX = 2;
	public static final int PLAYER_4_INDEX = 3;
	/**
	 * Ends in a space so the text that could not be parsed can be appended straight after it.
	 */
	public static final String COULD_NOT_PARSE_STRING = "Could not parse ";
	public static final String PLAYER_NUMBER = "PlayerNumber";
	public static final String PLAYER_NAME = "PlayerName";
	public static final String PLAYER1_STRING = "player1";
	public static final String PLAYER1_VALID_STRING = "player1valid";
	public static final String PLAYER2_STRING = "player2";
	public static final String PLAYER2_VALID_STRING = "player2valid";
	public static final String PLAYER3_STRING = "player3";
	public static final String PLAYER3_VALID_STRING = "player3valid";
	public static final String PLAYER4_STRING = "player4";
	public static final String PLAYER4_VALID_STRING = "player4valid";
	public static final String TURNS_PER_ROUND_STRING = "turnsPerRound";
	public static final String PLAYER_RESPONSE_TIMES = "PlayerResponseTimes";
	public static final int PLAYER_NAME_TEXT_SIZE_NORMAL = 30;
	public static final int PLAYER_NAME_TEXT_SIZE_BOLD = 40;
	public static final String NUMBER_OF_RESPONSE_TIMES = "NumberOfResponseTimes";
	
	// Definitions for the help menu
	public static final int HELP_DISPLAY_COMPLETION = 2;
	
	// Definitions for the configuration menu
	public static final int PARAMETER_CONFIGURATION_COMPLETION = 1;
	/**
	 * The completion codes 1 to 4 in this class are all distinct, and INVALID_COMPLETION takes 0,
	 * so any new code needs a value none of them uses.
	 */
	public static final int WAIT_FOR_ACKNOWLEDGEMENT_COMPLETION = 4;
	public static final int CONFIGURE_MENU_INDEX = 0;
	public static final int HELP_MENU_INDEX = 1;
	
	// Definitions relating to the more/less challenging mode of operation
	public static final String PLAYER_COUNT_STRING = "playerCount";
	public static final String MORE_CHALLENGING_MODE_STRING = "moreChallengingMode";
	
	// Definitions for invalid completion codes
	public static final int INVALID_COMPLETION = 0;
}
