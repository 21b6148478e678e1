/*
 * Callback that child fragments use to open a numbered detail screen with data.
 */
package com.pelrevio.wvhelp;

public interface OnHeadlineSelectedListener {
	public void selected(int positioion, String data);
}
