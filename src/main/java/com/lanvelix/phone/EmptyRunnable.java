/*
 * Posted to the UI thread by NewsLoadTask; its run does nothing.
 */
package com.lanvelix.phone;

class EmptyRunnable implements Runnable
{
	
	final NewsLoadTask task;
	
	EmptyRunnable(NewsLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		
	}
	
}
