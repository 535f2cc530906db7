/*
 * A translucent message box that hides itself about ten seconds after show is called. show wraps
 * the text into lines and records the time. A background thread started by the constructor wakes
 * every second; once more than 10000 ms have passed while the box is visible, it clears the flag
 * and asks the owning PlayTableView to refresh. draw itself never checks the visible flag.
 */
package com.evnovo.app.view;

import com.evnovo.gc.avatar.TextWrapper;
import com.evnovo.app.view.draw.Canvas;
import com.evnovo.app.view.draw.Matrix;
import com.evnovo.app.view.draw.RectF;

public class TimedMessage {
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public RectF shape;
	private String[] lines;
	private volatile boolean visible = false;
	float width;
	float height;
	private boolean enabled = true;
	int enabledColor     = 0xA1FFFF00;
	int disabledColor    = 0xA1AAAA00;
	int currentColor     = enabledColor;
	PlayTableView owner;
	/**
	 * Time in milliseconds of the last show call; the hide thread measures against it.
	 */
	volatile long shownAt;
	Thread hideTimer;
	

	public boolean isEnabled(){
		return enabled;
	}
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
		if (enabled)
			currentColor = enabledColor;
		else
			currentColor = disabledColor;
	}
	/**
	 * Because the check runs once a second, the message disappears between 10 and about 11 seconds
	 * after show.
	 */
	private class HideTimer extends Thread { //each second      
		
		public void run() {
		  while(true) {
			  // An interrupt ends the timer.
			  try {Thread.sleep(1000);} catch (InterruptedException ie) {return;}
			 
			  
			  long now = System.currentTimeMillis();
			  if(isVisible() && now-shownAt>10000) { //ten secs after the message
			  setVisible(false);
			  owner.refresh();
			  }
		  }
		}
	}
	public TimedMessage(PlayTableView owner, float width, float height) {
		this.owner = owner;
		this.width  = width;
		this.height = height;
		shape = new RectF(0, 0, width, height);
		// Each instance starts its own hide thread; the owner interrupts it when it replaces the box.
		hideTimer = new HideTimer();
		hideTimer.setDaemon(true);
		hideTimer.start();
	}
	/**
	 * Calling show again restarts the ten-second window, since shownAt is overwritten.
	 */
	public void show(String message) {
		lines = wrapText(message);
		shownAt = System.currentTimeMillis(); 
		setVisible(true);
	}
	
	//40 limit string length, dividing into lines by '\n'
	private String[] wrapText(String str) {
		String asLines = TextWrapper.wrap(str, 40);
		// Splitting on newline gives one array entry per line the wrapper produced.
		return asLines.split("\n");
	}

	public void moveBy(float x, float y, Matrix matrix){
		matrix.setIdentity();
		matrix.setTranslation(x, y);
		// move the shape by the matrix translation
		Matrix.transformRectBy(shape,matrix);
	}

	public void setPosition(float x, float y) {
		shape.left   = x;
		shape.top    = y;
		shape.right  = shape.left + width;
		shape.bottom = shape.top + height;
	}

	public boolean hitTest(float realX, float realY) {
		if (!enabled)
			return false; // Ignore clicks when not enabled

		return shape.contains(realX, realY);
	}

	public void draw(Canvas canvas) {
		// Nothing is drawn before the first show, while lines is still null.
		if(lines == null) return;
		
		float cornerW = width*0.05f; // Rounded corner
		float cornerH = width*0.05f; // Rounded corner
		// Draw bounding box
		int oldColor = canvas.getColor(); //saving state
		canvas.setColor(currentColor);

		canvas.fillRoundRect(shape, cornerW, cornerH);

		// Draw label
		canvas.setColor(0xFFFFFFFF);
		
		float textOriginX = width*0.05f;
		float y=0;
		int lineIndex = 0; 
		// Each baseline moves down by 20% of the box height, so a box 100 high puts baselines at
		// 20, 40, 60, 80 and 100; any further lines fall below the box.
		float textH = height*0.2f;
		for (; lineIndex < lines.length; lineIndex++) {
			y+=textH; 
			canvas.drawText(""+lines[lineIndex],
					shape.left+textOriginX, shape.top+y);
		}
		
		canvas.setColor(oldColor); //restoring state
	}
}
