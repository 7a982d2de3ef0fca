package com.flygame.rising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.jaldetix.utils.UTUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class UTUtilsTest extends DeviceTest {
	/**
	 * The well-known MD5 digest of "abc", as lower-case hex.
	 */
	private static final String ABC = "900150983cd24fb0d6963f7d28e17f72";
	private final Application ctx = RuntimeEnvironment.getApplication();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void launcherShowsTheChannelNameAndVersionTheGameReads() {
		assertEquals("渠道 sdk_a_s · Rising · 版本 1", d.text("dzz_app"));
	}

	@Test
	public void textHashesAgreeAndMissingInputGivesNullOrEmpty() throws Exception {
		assertEquals(ABC, UTUtils.MD5("abc"));
		assertEquals(ABC, UTUtils.getMD5Hex("abc"));
		assertEquals(ABC, new UTUtils().getMD5("abc"));
		// Text outside ASCII must be hashed as its UTF-8 bytes for the two sides to agree.
		assertEquals(UTUtils.MD5("體力"), UTUtils.toHex(MessageDigest.getInstance("MD5").digest("體力".getBytes("UTF-8"))));
		assertNull(UTUtils.MD5(null));
		assertNull(UTUtils.getManifestMeta(ctx, "NO_SUCH_KEY"));
	}

	@Test
	public void fileHashReadsEveryChunkAndAMissingFileGivesEmpty() throws Exception {
		File f = tmp.newFile("game.bin");
		// 3000 bytes, so a reader with a smaller buffer must take several chunks; k wraps every
		// 256 values, so the content varies.
		byte[] big = new byte[3000];
		for (int k = 0; k < big.length; k++) {
			big[k] = (byte) k;
		}
		Files.write(f.toPath(), big);
		assertEquals(UTUtils.toHex(MessageDigest.getInstance("MD5").digest(big)), UTUtils.getMD5HexOfFile(f.getPath()));
		Files.write(f.toPath(), "abc".getBytes("UTF-8"));
		assertEquals(ABC, UTUtils.getMD5HexOfFile(f.getPath()));
		Files.write(f.toPath(), new byte[0]);
		// The MD5 of no bytes: an empty file still hashes, unlike a missing file, which gives "".
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", UTUtils.getMD5HexOfFile(f.getPath()));
		assertEquals("", UTUtils.getMD5HexOfFile(tmp.getRoot() + "/missing.bin"));
		// each hash closes its file
		int open = new File("/proc/self/fd").list().length;
		for (int k = 0; k < 200; k++) {
			UTUtils.getMD5HexOfFile(f.getPath());
		}
		// /proc/self/fd lists the process's open descriptors on Linux; 200 leaking calls would add
		// about 200, so the limit of 100 allows noise but not a leak on each call.
		assertTrue(new File("/proc/self/fd").list().length < open + 100);
	}

	@Test
	public void tradeNumberIsTheTimeStampAndFiveRandomChars() {
		SimpleDateFormat f = new SimpleDateFormat("MMddHHmmss");
		// The time is taken on both sides of the call, so a second ticking over in between cannot
		// fail the test.
		String before = f.format(new Date());
		String no = UTUtils.getOutTradeNo();
		String after = f.format(new Date());
		// Ten digits of MMddHHmmss, then either five digits or a '-' and four digits.
		assertTrue(no, no.matches("\\d{10}(\\d{5}|-\\d{4})"));
		assertTrue(no, Arrays.asList(before, after).contains(no.substring(0, 10)));
	}

	@Test
	public void deviceIdIsAStableHashWhereAnActivityIsGiven() {
		// Granting phone-state access first makes the call run with that permission held.
		shadowOf(ctx).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String id = UTUtils.getDeviceID(ctx);
		assertTrue(id, id.matches("[0-9a-f]{32}"));
		// With an activity getUdid gives the same hash as getDeviceID; with null it gives "".
		assertEquals(id, UTUtils.getUdid(d.top()));
		assertEquals("", UTUtils.getUdid(null));
	}

	@Test
	public void freeSpaceIsInKbFromExternalStorageOnlyWhileMounted() {
		// registerStats takes total, free and available blocks; the expected values use the
		// available counts, 250 inside and 50 outside, times BLOCK_SIZE, divided into KB.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 100, 50);
		assertEquals(250 * ShadowStatFs.BLOCK_SIZE / 1024, UTUtils.readInnerStoreSize());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(50 * ShadowStatFs.BLOCK_SIZE / 1024, UTUtils.readAvailSize());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With external storage unmounted, readAvailSize falls back to the internal figure.
		assertEquals(250 * ShadowStatFs.BLOCK_SIZE / 1024, UTUtils.readAvailSize());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dip2pxRoundsToTheNearestPixel() {
		// hdpi is a density of 1.5: 3 dp is 4.5 px and rounds to 5, while 0.3 dp is 0.45 px and
		// rounds to 0; truncation would give 4.
		assertEquals(5, UTUtils.dip2px(ctx, 3));
		assertEquals(0, UTUtils.dip2px(ctx, 0.3f));
	}

	@Test
	public void chmodOpensAFileToTheAppAloneAndFailsOnAMissingOne() throws Exception {
		File f = tmp.newFile("save.txt");
		assertTrue(UTUtils.modifyPermission(f));
		// rwx------ is read, write and execute for the owner only.
		assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath())));
		assertFalse(UTUtils.modifyPermission(new File(tmp.getRoot(), "missing.txt")));
	}
}
