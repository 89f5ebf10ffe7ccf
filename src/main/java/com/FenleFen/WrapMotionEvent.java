/*
 * Wraps a MotionEvent behind a factory and passes through its pointer count and the first
 * pointer's x and y unchanged.
 */
package com.FenleFen;

import android.view.MotionEvent;

// the touch handlers' view of a MotionEvent
public class WrapMotionEvent
{
	protected MotionEvent event;

	protected WrapMotionEvent(MotionEvent event)
	{
		this.event = event;
	}

	/**
	 * Each call builds a new wrapper around the given event; nothing is cached or copied.
	 */
	public static WrapMotionEvent wrap(MotionEvent event)
	{
		return new WrapMotionEvent(event);
	}

	public int getPointerCount()
	{
		return event.getPointerCount();
	}

	public float getX()
	{
		return event.getX();
	}

	public float getY()
	{
		return event.getY();
	}
}
