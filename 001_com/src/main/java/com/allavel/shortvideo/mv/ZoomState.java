/*
 * Observable holder of a pan position and zoom factor. Each setter stores the value and marks the
 * object changed only when the new value differs. None of them notifies observers, so observers
 * hear nothing until a caller invokes notifyObservers.
 */
package com.allavel.shortvideo.mv;

import java.util.Observable;

public final class ZoomState extends Observable
{
	private float	x;
	
	/**
	 * Starts at 0, so until setZoom runs both zoom helpers return 0, and zoomOut(0) returns NaN.
	 */
	private float	zoom;
	
	private float y;
	
	
	
	public final float getX()
	{
		return	this.x;
	}
	
	public final void setX(float x)
	{
		// Because != is used, setting an equal value leaves the changed flag as it was.
		if (x != this.x)
		{
			this.x	=	x;
			
			setChanged();
		}
	}
	
	public final float getY()
	{
		return	this.y;
	}
	
	public final void setY(float y)
	{
		if (y != this.y)
		{
			this.y	=y;			
			
			setChanged();
		}
	}	
	
	public final float getZoom()
	{
		return	this.zoom;
	}
	
	public final void setZoom(float zoom)
	{
		if (zoom != this.zoom)
		{
			this.zoom	=	zoom;
			setChanged();
		}
	}
	
	/**
	 * Pure calculation capped at zoom, for example zoom 2 gives zoomIn(1.5) = 2 and zoomOut(2) =
	 * 1.
	 */
	public	final float zoomIn(float	val)
	{
		return	Math.min(zoom, zoom * val);
	}
	
	/**
	 * For example, with zoom 2, zoomOut(4) is 0.5, while any val from 0 up to 1 returns 2.
	 */
	public	final float zoomOut(float	val)
	{
		return	Math.min(zoom, zoom / val);
	}
}
