/*
 * Scales a logical size to fit inside a rectangle without distortion and centres it. For example,
 * 400 by 200 fitted in 800 by 600 gives a scale of 2 and the rectangle (0, 100, 800, 500).
 */
package com.evnovo.app.view;

import com.evnovo.app.view.draw.RectF;

public class AspectFit {
	public static RectF fitRect(RectF boundsRect, float logical_width, float logical_height) {
		float ratioContainer = boundsRect.width() / boundsRect.height();
		float ratioTexture = logical_width / logical_height;
		float scaleFactor;

		// A container narrower than the logical shape is fitted by width, otherwise by height.
		if (ratioContainer < ratioTexture) {
			scaleFactor = boundsRect.width() / logical_width;
		} else {
			scaleFactor = boundsRect.height() / logical_height;
		}

		float w = logical_width * scaleFactor;
		float h =logical_height * scaleFactor;
		float ddx = (boundsRect.width() - w) * 0.5f;
		float ddy = (boundsRect.height() - h) * 0.5f;

		return new RectF(boundsRect.left + ddx,
				boundsRect.top + ddy,
				boundsRect.left + ddx + w,
				boundsRect.top + ddy + h);
	}
}
