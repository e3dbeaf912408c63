package com.lanvelix.phone;

class RefreshRunnable implements Runnable {
    final UiTimerTask holder;

    RefreshRunnable(UiTimerTask task1) {
        holder = task1;
    }

    public void run() {

        holder.activity.loadActivities();
        holder.activity.selectedIndex++;

    }
}
