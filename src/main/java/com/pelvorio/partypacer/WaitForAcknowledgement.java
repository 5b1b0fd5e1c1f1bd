/*
 * Shows an acknowledgement screen with a green-tinted Return button; pressing it sets RESULT_OK
 * with no data and finishes, so the caller learns only that the user acknowledged.
 */
package com.pelvorio.partypacer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class WaitForAcknowledgement extends Activity {
	Button returnButton;
	Drawable textBackground;
	Context thisContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitforack);
		returnButton = (Button) findViewById(R.id.Return);
		textBackground = returnButton.getBackground();
		textBackground.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
		thisContext = this;
	}
	
	public void onReturnClick (View view) {
		// No intent is attached, so the caller receives a null data intent with this result.
		setResult(RESULT_OK);		
    	finish();
	}
}
