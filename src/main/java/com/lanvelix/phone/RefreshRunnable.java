/*
 * Reloads the activity list through the task's activity, then advances that activity's
 * selectedIndex by one.
 */
package com.lanvelix.phone;

class RefreshRunnable implements Runnable {
    final UiTimerTask task;

    RefreshRunnable(UiTimerTask task) {
        this.task = task;
    }

    public void run() {

        task.activity.loadActivities();
        task.activity.selectedIndex++;

    }
}
