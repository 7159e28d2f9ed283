/*
 * Queues timed notification messages in a static list and shows each one as a status-bar
 * notification once its due time has passed. onStart adds each message delivered by intent, and a
 * one-second Timer started in onCreate polls checkPushStatue. When checkPushStatue returns true it
 * has just stored the message text in mmessage, which showNotification then reads, so the two
 * calls must run in that order. onDestroy cancels the timer.
 */
package org.yq.fyzq;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CCNotifitionService extends Service {
	
	/**
	 * Static, so the queue outlives any one service instance. The list is synchronized, but
	 * checkPushStatue still locks it so that its size, get and remove steps happen as one unit.
	 */
	static List mMessageList = Collections.synchronizedList(new ArrayList());
	/**
	 * Holds the text from the last message removed by checkPushStatue until showNotification reads
	 * it.
	 */
	String mmessage = "";
	Timer timer;
	
	public CCNotifitionService(Context aFyzq){
	}
	
	public CCNotifitionService() {
		System.out.println("CCNotifitionService.CCNotifitionService()");
	}
	@Override
	public IBinder onBind(Intent arg0) {
		
		return null;
	}

	@Override
	public void onCreate() {
		System.out.println("onCreate()"+mMessageList.size());
		
		super.onCreate();
		// A daemon timer: the first check runs at once, then one runs every 1000 ms, so a message
		// can show up to about a second after its mark.
		timer = new Timer(true);
		timer.schedule(new TimerTask(){
			 public void run() {	
			if (checkPushStatue()) {
					 showNotification();
			}
		}},0,1000);
	}
	@Override
	public void onStart(Intent aIntent, int i) {
		// A restarted service can get a null intent; then nothing is queued.
		if(null!=aIntent){
			NotificationMessage nmObj = (NotificationMessage) aIntent.getSerializableExtra(fyzq.SER_KEY);
			mMessageList.add(nmObj);
		}
	 } 
    @Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
	
	// Only the oldest queued message is checked; it is removed once its time has passed.
	public boolean checkPushStatue(){
		boolean flag = false;
		long c = System.currentTimeMillis();
	    synchronized (mMessageList) {
	    	if (mMessageList.size()>0){
	    		// The mark is an absolute time in epoch milliseconds. A head entry that is not yet
	    		// due blocks any entries behind it, even ones already due.
	    		if (((NotificationMessage)mMessageList.get(0)).getMark()<c){
	    			mmessage = ((NotificationMessage)mMessageList.get(0)).getMessage();
	    			mMessageList.remove(0);
	    			flag = true;
	    		}
	    	}
	    }
	    return flag;
	}
	
	
	public  void showNotification(){		
    	Notification n = new Notification(R.drawable.icon,
    			mmessage,
   			     System.currentTimeMillis());
		n.defaults = Notification.DEFAULT_SOUND; 	
   		Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
   		notificationIntent.setClassName(this, "org.yq.fyzq.fyzq");
   		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
   		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
   				                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
   	    PendingIntent appIntent=PendingIntent.getActivity(this, 0,
   	    		                        notificationIntent, 0);
   	    n.setLatestEventInfo(this, "", mmessage, appIntent);
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		// The fixed id means each new notification replaces the one shown before it rather than
		// adding another.
		mNotificationManager.notify(R.string.app_name, n);
    }

	public class PushThread implements Runnable{
		@Override
		public void run() {
			System.out.println("CCNotifitionService.PushThread.run()"+mMessageList.size());
			while(true){	
				try {
	                 // Polls about every millisecond instead of every second as the timer does.
	                 Thread.sleep(1);
	             } catch (InterruptedException e) {
		                  e.printStackTrace();
		         }
		         if (checkPushStatue()) {
				    showNotification();
				 }
			 }
			
		 }
	}
}
