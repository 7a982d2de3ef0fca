/*
 * Draws a four-character picture captcha and keeps its text in one shared instance until the next
 * draw. getCode returns null before the first createBitmap, and each draw replaces the text, so
 * read it only after drawing the image being shown.
 */
package com.example.xykjsdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 圖形驗證碼：createBitmap 畫出新的4位驗證碼，getCode 取它的文字。
 */
public class Code {
	/**
	 * 31 characters: the digits 2 to 9 and 23 letters. 0, 1, i, l and o do not appear, so no
	 * captcha text can contain them.
	 */
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4;
	private static Code bmpCode;
	private final Random random = new Random();
	private String code;

	public static Code getInstance() {
		if (bmpCode == null) {
			bmpCode = new Code();
		}
		return bmpCode;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			// Each of the four characters is drawn independently, so repeated characters are
			// possible.
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		c.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(32);
		for (int i = 0; i < LENGTH; i++) {
			// Capping each channel below 150 keeps the glyphs dark against the white background.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Glyphs start at x 12, 38, 64 and 90, with baselines from 36 to 41, inside the 120 by
			// 48 bitmap.
			c.drawText(code.substring(i, i + 1), 12 + i * 26, 36 + random.nextInt(6), paint);
		}
		for (int i = 0; i < 3; i++) {
			// Noise lines may take any colour, unlike the capped text colours, and their ends fall
			// anywhere inside the bitmap.
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			c.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bp;
	}

	public String getCode() {
		return code;
	}
}
