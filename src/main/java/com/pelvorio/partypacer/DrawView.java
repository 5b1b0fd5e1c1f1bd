package com.pelvorio.partypacer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// This class draws an "X" of two lines over the view using the onDraw method.
final class DrawView extends View {
	Paint paint = new Paint();
	
	// The constructor for this class uses the superclass constructor, then configures the default values of the paint
	// object for the time that it is needed.
	public DrawView( Context context ) {
		super( context );
		paint.setColor( Color.BLACK );
		paint.setStrokeWidth( 10 );
		paint.setStyle( Paint.Style.FILL );
	}
	
	// This method actually draws the canvas, in this case an "X" of two lines over the View.
	@Override
	public void onDraw( Canvas canvas ) {
		// The coordinates are fixed at 120 pixels, so the X covers only the top-left 120 by 120
		// area, whatever the size of the view.
		canvas.drawLine( 0, 0, 120, 120, paint );
		canvas.drawLine( 120, 0, 0, 120, paint );
	}
}
