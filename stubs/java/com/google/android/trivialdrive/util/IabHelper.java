// Stand-in for the in-app billing helper (written from the app's calls; lives in stubs/java).
// No billing service: setup succeeds, the inventory is empty, every purchase flow ends unpaid.
package com.google.android.trivialdrive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class IabHelper {

	private boolean debug;

	/**
	 * Both arguments are ignored here; the library's helper keeps the context and the key for
	 * binding to billing and checking purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debug = enable;
	}

	public void startSetup(OnIabSetupFinishedListener l) {
		log("startSetup");
		if (l != null) {
			l.onIabSetupFinished(new IabResult(0, "Setup successful."));
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener l) throws IabAsyncInProgressException {
		queryInventoryAsync(false, null, null, l);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
			QueryInventoryFinishedListener l) throws IabAsyncInProgressException {
		log("queryInventory: empty");
		if (l != null) {
			// The listener runs at once on the caller's thread with an empty Inventory, while the
			// library's helper queries on a worker thread and answers later.
			l.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory());
		}
	}

	public void consumeAsync(Purchase p, OnConsumeFinishedListener l) throws IabAsyncInProgressException {
		log("consume " + p);
		if (l != null) {
			l.onConsumeFinished(p, new IabResult(0, "Successful consume."));
		}
	}

	/** Always ends unpaid: response 1 (user canceled) and no Purchase. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener l, String extraData) {
		log("launchPurchaseFlow " + sku + ": no billing service, not paid");
		if (l != null) {
			l.onIabPurchaseFinished(new IabResult(1, "User canceled: no billing service, nothing was paid."), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// This stub never claims an activity result, so no purchase reply is handled here.
		return false;
	}

	public void dispose() throws IabAsyncInProgressException {
	}

	private void log(String msg) {
		if (debug) {
			Log.d("IabHelper", msg);
		}
	}

	public static class IabAsyncInProgressException extends Exception {
		private static final long serialVersionUID = 1L;

		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}
}
