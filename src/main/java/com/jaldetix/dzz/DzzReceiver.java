/*
 * Posts custom-layout status-bar notifications for the app, chosen either by an incoming alarm
 * broadcast or by a type string. onReceive reads the body and id extras and calls checkRunning,
 * which refreshes the static isRunning and isBackGround flags from the running-task list. It then
 * calls addAppNotify only when isRunning is false. Every posting path fills the same
 * customnotification layout, shows a per-path counter in the title and number views, and attaches
 * a PendingIntent that opens dzzActivity. count1 is static and shared by addAppNotify and the
 * "tili" type, while count2 to count8 belong to one receiver instance.
 */
package com.jaldetix.dzz;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.flygame.rising.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Receiver whose onReceive answers one alarm action; createNotification and the static helpers can
 * also be called directly.
 */
public class DzzReceiver extends BroadcastReceiver {
	
	private static final String TAG = "DzzReceiver";
	/**
	 * Static, so it keeps its value across DzzReceiver instances for the life of the process. It
	 * counts posts made under notification id 1 by both addAppNotify and the "tili" branch. Worked
	 * example: at 0 the title is the app name and the number view shows "1", then it becomes 1;
	 * the next post shows "2 new notification" and "2".
	 */
	private static int count1 = 0;
	/**
	 * count2 to count8 are instance fields, so they start at 0 again whenever a new DzzReceiver
	 * object is made. Each one counts posts for a single type in createNotification on that
	 * instance.
	 */
	private int count2 = 0;
	private int count3 = 0;
	private int count4 = 0;
	private int count5 = 0;
	private int count6 = 0;
	private int count7 = 0;
	private int count8 = 0;
	/**
	 * One request code is shared by every PendingIntent built here. Each post targets the same
	 * activity, so with FLAG_UPDATE_CURRENT they all resolve to one PendingIntent that is updated
	 * rather than duplicated.
	 */
	static
	int requestCode = 1001;
	/**
	 * Written by checkRunning and read by onReceive to decide whether to skip the notification; it
	 * holds the result of the most recent check.
	 */
	static boolean isRunning = false;
	/**
	 * Written only by checkRunning: true once any listed task has a top or base activity in
	 * UserInfo.packageName.
	 */
	static boolean isBackGround = false;
	
    
	/*
	 * (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Any other action falls through, and nothing is posted.
		if ("android.alarm.noti.action".equals(intent.getAction())){
			
			
			//取得相关属性的值
			String body= intent.getStringExtra("body");
			// Defaults to 0 when the extra is missing. It is logged here, but addAppNotify always
			// posts under id 1.
			int id =intent.getIntExtra("id", 0);
			Log.e(TAG,"the id is "+id);
			
			// Must run before the test below, because isRunning is static and would otherwise
			// still hold an earlier result.
			checkRunning(context);
			// The notification is suppressed while the app's task is the most recent one.
			if(!DzzReceiver.isRunning){
				addAppNotify(context,body,id);
			}
		}
	}

	   
	/**
	 * Builds and posts one notification from the broadcast body. The title view shows the app name
	 * on the first post and "(count1+1) new notification" after that. Because it always posts
	 * under id 1, each call replaces the previous id-1 notification, including one posted by the
	 * "tili" branch. Auto-cancel removes it on tap, and only the default sound is applied.
	 */
	@SuppressWarnings("deprecation")
	public static void addAppNotify(Context context,String body,int id){	        
//启动通知	        
		long when = System.currentTimeMillis();
		NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);	      			
		// The pattern pads the 24-hour time with spaces; 14:05 becomes "     14:05    ". It uses
		// the device's default locale and time zone.
		SimpleDateFormat sdf= new SimpleDateFormat("     HH:mm    ");
		String date=sdf.format(new Date(System.currentTimeMillis()));
			
		String content =context.getResources().getString(R.string.app_name);
		
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
		
		contentView.setImageViewResource(R.id.image, R.drawable.pushicon);
		// The title and number views both use count1+1, so they always match the number of id-1
		// posts including this one.
		if (count1>0){
			contentView.setTextViewText(R.id.title, (count1+1) +  " new notification " );
		}else{
			contentView.setTextViewText(R.id.title,content);

		}
		contentView.setTextViewText(R.id.text, body);
		contentView.setTextViewText(R.id.timer, date);
		if (count1>0){
			contentView.setTextViewText(R.id.notinumber, "" + (count1 + 1));
		}else{
			contentView.setTextViewText(R.id.notinumber,"1");

		}	
	
		Notification.Builder mBuilder = new Notification.Builder(context);
		
		mBuilder.setContent(contentView);
		mBuilder.setSmallIcon(R.drawable.pushicon);
		// The content text and title are left empty because the RemoteViews set above carries the
		// visible title, body and time.
		mBuilder.setContentText("");
		mBuilder.setWhen(when);
		mBuilder.setContentTitle("");
		mBuilder.setAutoCancel(true);
		mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		Intent intent = new Intent(context, dzzActivity.class);			
		// NEW_TASK is needed because the receiver's Context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
		// NEW_TASK together with CLEAR_TOP brings an existing dzzActivity forward instead of
		// stacking another copy when the notification is tapped.
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);		
			
		mBuilder.setContentIntent(contentIntent);
		Notification mNotification = mBuilder.build();
		n.notify(1, mNotification);
		// Incremented only after notify, so the counter shown is always the value before this
		// increment plus one.
		count1++;
			
	}
	    
	
	// Here we can change what content we want to show in notificationie 
	public void createNotification(Context context,String notify_type ,String title , String content ,int id  ){
		
		// Compares notify_type case-insensitively against eight literals. A match posts a fixed
		// message under that type's own notification id (1 to 8) and increments that type's
		// counter. An unmatched type posts nothing, and a null notify_type throws
		// NullPointerException at the first comparison. The literals differ, so at most one branch
		// runs.
		NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);	      			
		SimpleDateFormat sdf= new SimpleDateFormat("     HH:mm    ");
		String date=sdf.format(new Date(System.currentTimeMillis()));
		
		// Shares id 1 and count1 with addAppNotify, so it replaces an alarm notification and
		// continues its count rather than starting at 1.
		if (notify_type.equalsIgnoreCase("tili")){
			long when = System.currentTimeMillis();			
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);			
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if (count1>0){
				contentView.setTextViewText(R.id.title, (count1+1) +  " new notification " );
			}else{
				contentView.setTextViewText(R.id.title, "金光群俠傳");
			}
			contentView.setTextViewText(R.id.text, " ('⊙v⊙')咪嘻嘻~快回來把你滿滿的體力花一花，不然可是很浪費的逆！");
			contentView.setTextViewText(R.id.timer, date);
			if (count1>0){
				contentView.setTextViewText(R.id.notinumber, "" + (count1 + 1));
			}else{
				contentView.setTextViewText(R.id.notinumber,"1");
			}		
			
			Notification.Builder mBuilder = new Notification.Builder(context);			
			mBuilder.setContent(contentView);
			mBuilder.setSmallIcon(R.drawable.icon);
			// The title and content arguments go only to the builder; the custom view shows the
			// fixed title and message set above.
			mBuilder.setContentText(content);
			mBuilder.setWhen(when);
			mBuilder.setContentTitle(title);
			// Unlike addAppNotify, these branches set no default sound.
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(context, dzzActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);			
			mBuilder.setContentIntent(contentIntent);
			Notification mNotification = mBuilder.build();
			n.notify(1, mNotification);
			count1++;
		}
		// Uses id 2 and count2, so this notification can be shown alongside the id-1 one instead
		// of replacing it.
		if (notify_type.equalsIgnoreCase("zhanqi")){
			long when = System.currentTimeMillis();		
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
			
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if (count2>0){
				contentView.setTextViewText(R.id.title, (count2+1) +  " new notification " );
			}else{
				contentView.setTextViewText(R.id.title, "金光群俠傳");
			}
			contentView.setTextViewText(R.id.text, "\\('⊙口⊙')/你的戰旗滿惹！快回來打PVP活動辣！");
			contentView.setTextViewText(R.id.timer, date);
			if (count2>0){
				contentView.setTextViewText(R.id.notinumber, "" + (count2 + 1));
			}else{
				contentView.setTextViewText(R.id.notinumber,"1");
			}			
	
			Notification.Builder mBuilder = new Notification.Builder(context);
			mBuilder.setContent(contentView);
			mBuilder.setSmallIcon(R.drawable.icon);
			mBuilder.setContentText(content);
			mBuilder.setWhen(when);
			mBuilder.setContentTitle(title);
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(context, dzzActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);			
			mBuilder.setContentIntent(contentIntent);
			Notification mNotification = mBuilder.build();
			n.notify(2, mNotification);
			count2++;
		}
		// id 3 and count3; this and the "dinner" branch show fixed text, unrelated to the content
		// argument.
		if (notify_type.equalsIgnoreCase("lunch")){
			long when = System.currentTimeMillis();		
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
			
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if (count3>0){
				contentView.setTextViewText(R.id.title, (count3+1) +  " new notification " );
			}else{
				contentView.setTextViewText(R.id.title, "金光群俠傳");
			}
			contentView.setTextViewText(R.id.text, " ('=v=')中午休息時間到哩，回來吃個火鍋再上吧！");
			contentView.setTextViewText(R.id.timer, date);
			if (count3>0){
				contentView.setTextViewText(R.id.notinumber, "" + (count3 + 1));
			}else{
				contentView.setTextViewText(R.id.notinumber,"1");
			}		
	
			Notification.Builder mBuilder = new Notification.Builder(context);
			mBuilder.setContent(contentView);
			mBuilder.setSmallIcon(R.drawable.icon);
			mBuilder.setContentText(content);
			mBuilder.setWhen(when);
			mBuilder.setContentTitle(title);
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(context, dzzActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);			
			mBuilder.setContentIntent(contentIntent);
			Notification mNotification = mBuilder.build();
			n.notify(3, mNotification);
			count3++;
		}
		// id 4 and count4.
		if (notify_type.equalsIgnoreCase("dinner")){
			long when = System.currentTimeMillis();		
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
			
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if (count4>0){
				contentView.setTextViewText(R.id.title, (count4+1) +  " new notification " );
			}else{
				contentView.setTextViewText(R.id.title, "金光群俠傳");
			}
			contentView.setTextViewText(R.id.text, " ('=v=')肚子餓了咪？快塊回來<金光群俠傳>吃吃火鍋吧～");
			contentView.setTextViewText(R.id.timer, date);
			if (count4>0){
				contentView.setTextViewText(R.id.notinumber, "" + (count4 + 1));
			}else{
				contentView.setTextViewText(R.id.notinumber,"1");
			}		
	
			Notification.Builder mBuilder = new Notification.Builder(context);
			mBuilder.setContent(contentView);
			mBuilder.setSmallIcon(R.drawable.icon);
			mBuilder.setContentText(content);
			mBuilder.setWhen(when);
			mBuilder.setContentTitle(title);
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(context, dzzActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);			
			mBuilder.setContentIntent(contentIntent);
			Notification mNotification = mBuilder.build();
			n.notify(4, mNotification);
			count4++;
		}
		// The three long_time types share the same message text but use separate ids (5, 6, 7) and
		// counters, so up to three identical-looking notifications can be shown at once.
		if (notify_type.equalsIgnoreCase("long_time1")){
			long when = System.currentTimeMillis();		
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
			
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if (count5>0){
				contentView.setTextViewText(R.id.title, (count5+1) +  " new notification " );
			}else{
				contentView.setTextViewText(R.id.title, "金光群俠傳");
			}
			contentView.setTextViewText(R.id.text, " 主人，你快回來，在成為至尊強者的路上不能有絲毫的鬆懈");
			contentView.setTextViewText(R.id.timer, date);
			if (count5>0){
				contentView.setTextViewText(R.id.notinumber, "" + (count5 + 1));
			}else{
				contentView.setTextViewText(R.id.notinumber,"1");
			}		
	
			Notification.Builder mBuilder = new Notification.Builder(context);
			mBuilder.setContent(contentView);
			mBuilder.setSmallIcon(R.drawable.icon);
			mBuilder.setContentText(content);
			mBuilder.setWhen(when);
			mBuilder.setContentTitle(title);
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(context, dzzActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);			
			mBuilder.setContentIntent(contentIntent);
			Notification mNotification = mBuilder.build();
			n.notify(5, mNotification);
			count5++;
		}
		// id 6 and count6; same text as long_time1.
		if (notify_type.equalsIgnoreCase("long_time2")){
			long when = System.currentTimeMillis();		
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
			
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if (count6>0){
				contentView.setTextViewText(R.id.title, (count6+1) +  " new notification " );
			}else{
				contentView.setTextViewText(R.id.title, "金光群俠傳");
			}
			contentView.setTextViewText(R.id.text, " 主人，你快回來，在成為至尊強者的路上不能有絲毫的鬆懈");
			contentView.setTextViewText(R.id.timer, date);
			if (count6>0){
				contentView.setTextViewText(R.id.notinumber, "" + (count6 + 1));
			}else{
				contentView.setTextViewText(R.id.notinumber,"1");
			}		
	
			Notification.Builder mBuilder = new Notification.Builder(context);
			mBuilder.setContent(contentView);
			mBuilder.setSmallIcon(R.drawable.icon);
			mBuilder.setContentText(content);
			mBuilder.setWhen(when);
			mBuilder.setContentTitle(title);
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(context, dzzActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);			
			mBuilder.setContentIntent(contentIntent);
			Notification mNotification = mBuilder.build();
			n.notify(6, mNotification);
			count6++;
		}
		// id 7 and count7; same text as long_time1.
		if (notify_type.equalsIgnoreCase("long_time3")){
			long when = System.currentTimeMillis();		
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
			
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if (count7>0){
				contentView.setTextViewText(R.id.title, (count7+1) +  " new notification " );
			}else{
				contentView.setTextViewText(R.id.title, "金光群俠傳");
			}
			contentView.setTextViewText(R.id.text, " 主人，你快回來，在成為至尊強者的路上不能有絲毫的鬆懈");
			contentView.setTextViewText(R.id.timer, date);
			if (count7>0){
				contentView.setTextViewText(R.id.notinumber, "" + (count7 + 1));
			}else{
				contentView.setTextViewText(R.id.notinumber,"1");
			}		
	
			Notification.Builder mBuilder = new Notification.Builder(context);
			mBuilder.setContent(contentView);
			mBuilder.setSmallIcon(R.drawable.icon);
			mBuilder.setContentText(content);
			mBuilder.setWhen(when);
			mBuilder.setContentTitle(title);
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(context, dzzActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);			
			mBuilder.setContentIntent(contentIntent);
			Notification mNotification = mBuilder.build();
			n.notify(7, mNotification);
			count7++;
		}
		// Last type, id 8 and count8; a second post of this type on the same instance shows "2 new
		// notification".
		if (notify_type.equalsIgnoreCase("world_boss")){
			long when = System.currentTimeMillis();		
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
			
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if (count8>0){
				contentView.setTextViewText(R.id.title, (count8+1) +  " new notification " );
			}else{
				contentView.setTextViewText(R.id.title, "金光群俠傳");
			}
			contentView.setTextViewText(R.id.text, "(o⊙口⊙)！臭屁的炎魔BOSS出來辣！快去揍扁他吧～");
			contentView.setTextViewText(R.id.timer, date);
			if (count8>0){
				contentView.setTextViewText(R.id.notinumber, "" + (count8 + 1));
			}else{
				contentView.setTextViewText(R.id.notinumber,"1");
			}		
	
			Notification.Builder mBuilder = new Notification.Builder(context);
			mBuilder.setContent(contentView);
			mBuilder.setSmallIcon(R.drawable.icon);
			mBuilder.setContentText(content);
			mBuilder.setWhen(when);
			mBuilder.setContentTitle(title);
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(context, dzzActivity.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);			
			mBuilder.setContentIntent(contentIntent);
			Notification mNotification = mBuilder.build();
			n.notify(8, mNotification);
			count8++;
		}
	}

	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
			
		for (String key: bundle.keySet()) {
		}
			
		return sb.toString();
	}
	
	/**
	 * Refreshes both static flags from at most 100 running tasks. It must be called before
	 * isRunning or isBackGround is read, since neither is updated anywhere else.
	 */
	public static void checkRunning(Context context){
		
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);		
		// Every comparison below uses this field rather than context.getPackageName(), so it must
		// hold this app's package for any check to match.
		String packageName = UserInfo.packageName;
		
		List<ActivityManager.RunningTaskInfo> runTaskList = activityManager.getRunningTasks(100);
		
		// Index 0 is the most recently active task, so isRunning becomes true only when this
		// package owns the top or base activity of that task; with no task listed it is false.
		if (runTaskList.isEmpty() || !runTaskList.get(0).topActivity.getPackageName().equals(packageName) && !runTaskList.get(0).baseActivity.getPackageName().equals(packageName) ){
			
			DzzReceiver.isRunning =false;
			
		}else{
			DzzReceiver.isRunning =true;
		}
		// Scans the tasks in order and stops at the first one whose top or base activity belongs
		// to the package, leaving isBackGround true. If none match it ends false. With an empty
		// list the loop never runs, and isBackGround keeps its previous value.
		for (int i = 0; i < runTaskList.size(); i++) {
			
			ActivityManager.RunningTaskInfo runningTaskInfo = runTaskList.get(i);
			// Logs the top activity class of every task examined, up to and including the first
			// match.
			Log.e("Class",runningTaskInfo.topActivity.getClassName());
			if (runTaskList.get(i).topActivity.getPackageName().equals(packageName) || runningTaskInfo.baseActivity.getPackageName().equals(packageName)){
				DzzReceiver.isBackGround = true;
				break;
			}else{
				DzzReceiver.isBackGround =false;
			}
		}
	}

}
