/*
 * On the UI thread, reloads the student space's activities and adds one to its counter.
 */
package com.lanvelix.phone;

class TickRunnable implements Runnable
{
	
	final TickTask task;
	
	TickRunnable(TickTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.activity.loadActivities();
		
		task.activity.counter = task.activity.counter + 1;
	}
	
}
