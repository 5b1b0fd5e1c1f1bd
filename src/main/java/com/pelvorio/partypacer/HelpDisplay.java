package com.pelvorio.partypacer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

// This class provides a help display for the user of the application in order to properly instruct them on the operation of the device, as well
// as the cryptic messages we present to them.
public class HelpDisplay extends Activity {
	TextView helpText;
	Button returnButton;
	
	Drawable textBackground;
	
	PackageInfo pinfo;
	String versionName = " ";
	int versionNumber = 0;
	
	Context thisContext;
	
	// This method simply sets up the description that we want to occur on this activity.
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.activity_helpdisplay );
		
		helpText = (TextView) findViewById( R.id.HelpText );
		helpText.setMovementMethod( new ScrollingMovementMethod() );
		
		try {
			// We grab the application's version so that it can be updated without having to change the application's content.
			pinfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
			// If the package lookup fails, versionName keeps its single-space default and the
			// title line still shows.
			versionName = pinfo.versionName;
        } catch ( PackageManager.NameNotFoundException e ) {
        	e.printStackTrace();
		}
		
		// We set the text that we want to be displayed with the name of the application and version number first, followed by the rules of the game.
		String appTitle = getResources().getString( R.string.app_name );
		// This text is only measured below. The styled text set later replaces it.
		helpText.setText( appTitle + " v" + versionName + "\n\n" + getResources().getString( R.string.HelpTextA ) + " " + AllConstants.TURN_COMPLETION_TIMEOUT_MS / AllConstants.MS_TO_S_CONVERSION_FACTOR + " " + getResources().getString( R.string.HelpTextB ) );
		
		// This text matches appNamePlusRulesString, so the span below reaches its end.
		int appNamePlusRulesLength = helpText.length();
		
		String appNamePlusRulesString = appTitle + " v" + versionName + "\n\n" + getResources().getString( R.string.HelpTextA ) + " " + AllConstants.TURN_COMPLETION_TIMEOUT_MS / AllConstants.MS_TO_S_CONVERSION_FACTOR + " " + getResources().getString( R.string.HelpTextB );
		
		// We configure and style the strings that will be used to show the different levels of impairment the user can reach during the game.
		// In addition to these strings, we also add empty rows in the colors between the levels in order to clearly delineate the
		// different levels.
		String noStatusDetermined = "        " + getResources().getString( R.string.NoStatusDetermined ) + "\n";
		String Sober = "        " + getResources().getString( R.string.Sober ) + "\n";
		String LightBuzz = "        " + getResources().getString( R.string.LightBuzz ) + "\n";
		String HeavyBuzz = "        " + getResources().getString( R.string.HeavyBuzz ) + "\n";
		String Drunk = "        " + getResources().getString( R.string.Drunk ) + "\n";
		
		// emptyColor is eight spaces and a newline, length 9, so length minus 2 colors the same
		// seven-space swatch as the level lines. This makes the colored column continuous.
		String emptyColor = "        \n";
		
		int stringPlusEmptyColorLength = appNamePlusRulesString.length() + noStatusDetermined.length() + Sober.length() + LightBuzz.length() + HeavyBuzz.length() + Drunk.length() + ( emptyColor.length() * 5 );
		
		// Each segment of the text gets its own color, so that the levels of impairment that we share with the user during the game
		// can be told apart.
		SpannableString ss2 = new SpannableString( appNamePlusRulesString );
		
		// The extra 2 covers " v". For a 10-character title and version "1.0" this is 15, spanning
		// the whole title line.
		int appNameLength = appTitle.length() + versionName.length() + 2;
		ss2.setSpan( new ForegroundColorSpan( AllConstants.LIGHT_BLUE ), 0, appNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		ss2.setSpan( new StyleSpan( android.graphics.Typeface.BOLD ), 0, appNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		ss2.setSpan( new RelativeSizeSpan( 1.6f ), 0, appNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		// The span starts one past the title to skip its newline. The rules text is drawn at 1.25
		// times normal size.
		ss2.setSpan( new RelativeSizeSpan( 1.25f ), appNameLength + 1, appNamePlusRulesLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		
		SpannableString ss3 = new SpannableString( noStatusDetermined );
		// Indices 0 to 6 form a seven-space color swatch. Index 7 stays plain as a gap, and the
		// label from index 8 on takes the same color.
		ss3.setSpan( new BackgroundColorSpan( AllConstants.LIGHT_BLUE ), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss3.setSpan( new ForegroundColorSpan( AllConstants.LIGHT_BLUE ), 8, noStatusDetermined.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss4 = new SpannableString( Sober );
		ss4.setSpan( new BackgroundColorSpan( AllConstants.COLOR_0 ), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss4.setSpan( new ForegroundColorSpan( AllConstants.COLOR_0 ), 8, Sober.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss5 = new SpannableString( emptyColor );
		ss5.setSpan( new BackgroundColorSpan( AllConstants.COLOR_1 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss5.setSpan( new ForegroundColorSpan( AllConstants.COLOR_1 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss6 = new SpannableString( LightBuzz );
		ss6.setSpan( new BackgroundColorSpan( AllConstants.COLOR_2 ), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss6.setSpan( new ForegroundColorSpan( AllConstants.COLOR_2 ), 8, LightBuzz.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss7 = new SpannableString( emptyColor );
		ss7.setSpan( new BackgroundColorSpan( AllConstants.COLOR_3 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss7.setSpan( new ForegroundColorSpan( AllConstants.COLOR_3 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss8 = new SpannableString( emptyColor );
		ss8.setSpan( new BackgroundColorSpan( AllConstants.COLOR_4 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss8.setSpan( new ForegroundColorSpan( AllConstants.COLOR_4 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss9 = new SpannableString( HeavyBuzz );
		ss9.setSpan( new BackgroundColorSpan( AllConstants.COLOR_5 ), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss9.setSpan( new ForegroundColorSpan( AllConstants.COLOR_5 ), 8, HeavyBuzz.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss10 = new SpannableString( emptyColor );
		ss10.setSpan( new BackgroundColorSpan( AllConstants.COLOR_6 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss10.setSpan( new ForegroundColorSpan( AllConstants.COLOR_6 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss11 = new SpannableString( emptyColor );
		ss11.setSpan( new BackgroundColorSpan( AllConstants.COLOR_7 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss11.setSpan( new ForegroundColorSpan( AllConstants.COLOR_7 ), 0, emptyColor.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    
	    SpannableString ss12 = new SpannableString( Drunk );
		ss12.setSpan( new BackgroundColorSpan( AllConstants.COLOR_8 ), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    ss12.setSpan( new ForegroundColorSpan( AllConstants.COLOR_8 ), 8, Drunk.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		
		// The concatenation order sets the color sequence from blue through green and yellow to
		// red. The five blank rows fill the steps between levels.
		CharSequence CS = TextUtils.concat( ss2, ss3, ss4, ss5, ss6, ss7, ss8, ss9, ss10, ss11, ss12 );
		
		helpText.setText( CS );
		
		returnButton = (Button) findViewById( R.id.Return );
		textBackground = returnButton.getBackground();
		// MULTIPLY tints the button's existing background green rather than replacing it.
		textBackground.setColorFilter( AllConstants.BRIGHT_GREEN_COLOR, PorterDuff.Mode.MULTIPLY );
		
		thisContext = this;
		
	}
	
	// When the user clicks the return button, we automatically close the activity.
	public void onReturnClick( View view ) {
		finish();
	}
}
