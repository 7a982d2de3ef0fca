/*
 * Checks the notifications posted by DzzReceiver for alarm broadcasts and for the launcher's
 * reminder button. Alarms post only when the game is not in front. A repost under the same id
 * replaces the notification and raises its count, which also switches the title. Helpers inflate
 * each notification's custom content view to read its four texts and its image resource.
 */
package com.flygame.rising;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetix.dzz.DzzReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

public class NotificationTest extends DeviceTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager nm = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));

	private void alarm(String body) {
		// An alarm broadcast carrying the body and notification id 1.
		d.broadcast(new String[]{"broadcast", "android.alarm.noti.action", "body=" + body, "id=1"});
	}

	/** The custom content's texts: title, text, timer, notinumber. */
	private String[] texts(Notification n) {
		// The custom content is inflated into a throwaway parent just to read its views.
		View v = n.contentView.apply(ctx, new FrameLayout(ctx));
		// The output order follows this id order: title, text, timer, count.
		int[] ids = {R.id.title, R.id.text, R.id.timer, R.id.notinumber};
		String[] out = new String[ids.length];
		for (int k = 0; k < ids.length; k++) {
			out[k] = ((TextView) v.findViewById(ids[k])).getText().toString();
		}
		return out;
	}

	private int image(Notification n) {
		View v = n.contentView.apply(ctx, new FrameLayout(ctx));
		// Gives the resource id the image's drawable was made from.
		return shadowOf(((ImageView) v.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void alarmWithTheGameAwayPostsTheBodyAndTappingItOpensTheGame() throws Exception {
		// Back sends the game away, which is what lets an alarm post.
		d.back();
		alarm("hello");
		Notification n = nm.getNotification(1);
		String[] t = texts(n);
		int count = Integer.parseInt(t[3]);
		// A count of 1 shows the app name as title, and a higher count shows the count with a
		// trailing space.
		assertEquals(count == 1 ? "Rising" : count + " new notification ", t[0]);
		assertEquals("hello", t[1]);
		// The timer is five spaces, a two-digit hour and minute, then four spaces.
		assertTrue(t[2], t[2].matches(" {5}\\d\\d:\\d\\d {4}"));
		assertEquals(R.drawable.pushicon, n.getSmallIcon().getResId());
		assertEquals(R.drawable.pushicon, image(n));
		// Sending the tap's intent is expected to bring the game back to the front.
		n.contentIntent.send();
		d.settle();
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
	}

	@Test
	public void alarmWithNoTaskListedPostsTheBody() {
		d.back();
		// With an empty task list, the receiver still posts the body.
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
		new DzzReceiver().onReceive(ctx, new Intent("android.alarm.noti.action").putExtra("body", "hello").putExtra("id", 1));
		assertEquals("hello", texts(nm.getNotification(1))[1]);
	}

	@Test
	public void alarmWithTheGameInFrontPostsNothing() {
		alarm("hello");
		assertEquals(0, nm.size());
	}

	@Test
	public void alarmAwayReplacesTiliAndCountsOn() {
		// The first reminder tap posts under id 1, and the alarm's id 1 then replaces it with the
		// count one higher.
		d.tap("dzz_remind");
		int count = Integer.parseInt(texts(nm.getNotification(1))[3]);
		d.back();
		alarm("two");
		assertEquals(1, nm.size());
		String[] t = texts(nm.getNotification(1));
		assertArrayEquals(new String[]{(count + 1) + " new notification ", "two", String.valueOf(count + 1)}, new String[]{t[0], t[1], t[3]});
	}

	@Test
	public void reminderButtonPostsEachTypeUnderItsOwnIdAndAnUnknownOneNothing() {
		// The two arrays are parallel: each reminder type and how its content text begins.
		String[] types = {"tili", "zhanqi", "lunch", "dinner", "long_time1", "long_time2", "long_time3", "world_boss"};
		String[] starts = {" ('⊙v⊙')", "\\('⊙口⊙')/", " ('=v=')中午", " ('=v=')肚子", " 主人", " 主人", " 主人", "(o⊙口⊙)！"};
		// An unknown type posts nothing.
		new DzzReceiver().createNotification(ctx, "boss", "title", "content", 0);
		assertEquals(0, nm.size());
		for (int k = 0; k < types.length; k++) {
			d.tap("dzz_remind");
			// The k-th tap posts under id k + 1, with the standard title and text set to the type
			// name.
			Notification n = nm.getNotification(k + 1);
			assertTrue(types[k], texts(n)[1].startsWith(starts[k]));
			assertEquals("Rising", n.extras.getString(Notification.EXTRA_TITLE));
			assertEquals(types[k], n.extras.getString(Notification.EXTRA_TEXT));
			assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
			assertEquals(R.drawable.icon, image(n));
		}
		assertEquals(8, nm.size());
		String[] first = texts(nm.getNotification(2));
		// Id 2 first shows its own title with count 1. The two further taps are expected to post
		// under id 2 again, giving count 2 and the count title.
		assertArrayEquals(new String[]{"金光群俠傳", "1"}, new String[]{first[0], first[3]});
		d.tap("dzz_remind");
		d.tap("dzz_remind");
		String[] second = texts(nm.getNotification(2));
		assertArrayEquals(new String[]{"2 new notification ", "2"}, new String[]{second[0], second[3]});
	}
}
