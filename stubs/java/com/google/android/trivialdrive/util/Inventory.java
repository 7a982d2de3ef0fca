// Stand-in for the in-app billing Inventory (written from the app's calls; lives in stubs/java).
package com.google.android.trivialdrive.util;

/** Holds nothing. */
public class Inventory {

	public Purchase getPurchase(String sku) {
		return null;
	}
}
