/*
 * Ad candidate record whose natural order is by priority, lowest first.
 */
package com.adwhirl.model;

public class RankedAd implements Comparable
{
	public String name = "";
	public int type = 0;
	public String url = "";
	public double weight = 0.0;
	public String title = "";
	public String description = "";
	public int priority = 0;
	
	/**
	 * Only priority is compared, e.g. priorities 2 and 5 give -1, so the priority-2 ad sorts
	 * first; an argument that is not a RankedAd throws ClassCastException.
	 */
	public int compareTo(Object o)
	{
		int comparePriority = ((RankedAd) o).priority;
		
        //ascending order
		if(this.priority < comparePriority)
			return -1;
		else if(this.priority > comparePriority)
			return 1;
		else
			return 0;
    }
}
