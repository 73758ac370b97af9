package com.allavel.shortvideo.mv;

import java.util.Observable;

public final class ZoomState extends Observable
{
	private float	scale;
	
	private float	limit;
	
	private float rotation;
	
	
	
	public final float getScale()
	{
		return	this.scale;
	}
	
	public final void setScale(float scale)
	{
		// Only a real change calls setChanged. Observers hear nothing until notifyObservers is
		// called.
		if (scale != this.scale)
		{
			this.scale	=	scale;
			
			setChanged();
		}
	}
	
	public final float getRotation()
	{
		return	this.rotation;
	}
	
	public final void setRotation(float rotation)
	{
		if (rotation != this.rotation)
		{
			this.rotation	=rotation;			
			
			setChanged();
		}
	}	
	
	public final float getLimit()
	{
		return	this.limit;
	}
	
	public final void setLimit(float limit)
	{
		if (limit != this.limit)
		{
			this.limit	=	limit;
			setChanged();
		}
	}
	
	/**
	 * Pure calculation capped at limit, for example limit 2 gives zoomIn(1.5) = 2 and zoomOut(2) =
	 * 1.
	 */
	public	final float zoomIn(float	val)
	{
		return	Math.min(limit, limit * val);
	}
	
	public	final float zoomOut(float	val)
	{
		return	Math.min(limit, limit / val);
	}
}
