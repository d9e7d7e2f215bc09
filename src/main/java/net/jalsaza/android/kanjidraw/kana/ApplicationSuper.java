/*
 * Acts as the app-wide object that holds shared state for the screens: study and canvas-adjustment
 * settings, a lazily opened database bean, cached typefaces, rank colour lists and the set of
 * earned achievements. initialize() is meant to run once at start-up. It reads the cached purchase
 * flags, restores the canvas adjustments, starts the billing connection, sets up ads unless they
 * were removed, and registers the notification channel. Store results arrive later through
 * onBillingSetupFinished, which brings the static ADS_REMOVED and CHARACTER_UNLOCK flags, the
 * preferences and the database into line with what the store reports. All persistence goes through
 * the typed getStateVar/setStateVar wrappers over the default shared preferences.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.billingv31.PurchaseBean;
import net.jalsaza.android.kanjidraw.utils.Constants;
import net.jalsaza.android.kanjidraw.utils.DisplayUtils;

public class ApplicationSuper extends Application implements BillingClientStateListener, PurchasesUpdatedListener {
	static NumberFormat decNum = new DecimalFormat("##0.0");
	public static boolean INITIALIZED;
	public FirebaseAnalytics mFirebaseAnalytics = null;

	/**
	 * Reassigned by every purchase lookup, so it only refers to the most recently created
	 * PurchaseBean.
	 */
	PurchaseBean pb;
	public JalsazaKanjiDrawBean mDatabase;
	public StudyProperties sp = new StudyProperties();
    public AdjustmentProperties ap=new AdjustmentProperties();
	/**
	 * Ids of achievements already marked, so each one is logged and dated once; loadAchievements
	 * fills it from preferences.
	 */
	HashSet<Integer> achievements = new HashSet<Integer>();
	public static boolean DEBUG = false, DEBUG_UI = false;
	/**
	 * Static so screens can read them without the application instance; initialize sets them from
	 * the cached state and onBillingSetupFinished corrects them once the store's purchase list
	 * arrives.
	 */
	public static boolean ADS_REMOVED = false, CHARACTER_UNLOCK = false;

	public ColorStateList bronzeColorStateList;
	public ColorStateList silverColorStateList;
	public ColorStateList goldColorStateList;
	public ColorStateList defaultColorStateList;

	//We want to cache some Typeface instances
	private static Typeface mFontAwesomeSolidTypeface = null;
	/**
	 * Static caches, shared by every caller and created on first request by the matching getter.
	 */
	private static Typeface mFontAwesomeOutlineTypeface = null;
	private static Typeface mFontSansDroidJapanese = null;

	BillingClient billingClient;
	/**
	 * Logs only when DEBUG is set, which initialize derives from the debuggable flag, so release
	 * builds stay silent.
	 */
	public void log(String message) { if (DEBUG) Log.d("JALSAZA_KANA_DRAW", "[XX] " + message); }

	public void initialize() {
		DEBUG = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

		// Read before billing connects, from the preference cache or the local purchase record, so
		// ads and locks are known immediately instead of waiting for the asynchronous store query.
		ADS_REMOVED = isRemoveAds(); CHARACTER_UNLOCK = isUnlockCharacters();
		createOrRestoreCanvasAdjustments();
		// A study set of 0 means none was chosen this session; the stored value under key 12350 is
		// used, and a stored 0 (absent) falls back to 10000.
		if (sp.getStudySet() == 0) {  //Was never set
			int w = getStateVarInt("12350");
			sp.setStudySet(w==0?10000:w); //If nothing stored, use the default set, otherwise the stored one
		}
		// Only starts the connection; purchase reconciliation happens later in
		// onBillingSetupFinished.
		setupIabHelper();
        //Make sure MobileAds SDK is initialized before loading an ad.
		if (!ADS_REMOVED) {
			RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
					.setTestDeviceIds(Arrays.asList("9755D1021D470CD40F964134BD8D6265", "E02C5FE076A12354DD622B25732B1273","160F1732EBCC886F4E0D2765F9294F70"))
					.build();
			// The request configuration is applied before MobileAds.initialize so that it covers
			// every ad request made afterwards.
			MobileAds.setRequestConfiguration(requestConfiguration);
			MobileAds.initialize(this, new OnInitializationCompleteListener() { @Override public void onInitializationComplete(InitializationStatus initializationStatus) { } });
		}

		// getStateVarLong returns -1 for a missing key, so the current time is written only on the
		// first run and kept on later runs.
		if (getStateVarLong("giad65429304329") <= 0) { setStateVarLong("giad65429304329", System.currentTimeMillis()); }
		setupColorStateLists(); //Set the rank colours
		createNotificationChannels();
	}

	public Typeface getFontAwesomeSolidTypeface() {
		// Loaded from assets on first use and reused after that; all three font getters follow the
		// same pattern.
		if (mFontAwesomeSolidTypeface == null) { mFontAwesomeSolidTypeface = Typeface.createFromAsset(getAssets(), "fa-5-solid.otf"); }
		return mFontAwesomeSolidTypeface;
	}

	public Typeface getFontAwesomeOutlineTypeface() {
		if (mFontAwesomeOutlineTypeface == null) { mFontAwesomeOutlineTypeface = Typeface.createFromAsset(getAssets(), "fa-5-regular.otf"); }
		return mFontAwesomeOutlineTypeface;
	}

	public Typeface getFontSansDroidJapanese() {
		if (mFontSansDroidJapanese == null) { mFontSansDroidJapanese = Typeface.createFromAsset(getAssets(), "hk.ttf"); }
		return mFontSansDroidJapanese;
	}


	/**
	 * Copies the current hiragana and katakana levels from the database into sp; the
	 * character-unlock branch later saves these levels as the point to relock to.
	 */
	public void resetLevels() {
		openDb();
		sp.setLevelHiragana(mDatabase.getCurrentLevel(Constants.CharacterType.HIRAGANA));
		sp.setLevelKatakana(mDatabase.getCurrentLevel(Constants.CharacterType.KATAKANA));
		closeDb();
	}

	//BOOLEAN
	public void setStateVarBoolean(final String pKey, final boolean pValue) {
		// Each setter commits synchronously, so the value is on disk and visible to the next
		// getter before the method returns.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean(pKey, pValue);
		editor.commit();
	}
	
	public boolean getStateVarBoolean(final String pKey) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Because a key that was never written reads as true, first-run flags such as
		// v4-first_time_character_drawn fire once and are then set to false.
		return prefs.getBoolean(pKey, true); //all should be true
	}

	//STRING
	public void setStateVarString(final String pKey, final String pValue) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString(pKey, pValue);
		editor.commit();
	}

	public String getStateVarString(final String pKey) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Returns an empty string for a missing key; achievement code treats length 0 as not
		// earned.
		return prefs.getString(pKey, "");
	}

	//INT
	public void setStateVarInt(final String pKey, final int pValue) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putInt(pKey, pValue);
		editor.commit();
	}

	public int getStateVarInt(final String pKey) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing keys read as 0, which callers such as the study-set check treat as unset.
		return prefs.getInt(pKey, 0);
	}
	
	//FLOAT
	public void setStateVarFloat(final String pKey, final float pValue) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putFloat(pKey, pValue);
		editor.commit();
	}
	
	public float getStateVarFloat(final String pKey) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return prefs.getFloat(pKey, 0.0F);
	}


	//LONG
	public void setStateVarLong(final String pKey, final Long pValue) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putLong(pKey, pValue);
		editor.commit();
	}

	public Long getStateVarLong(final String pKey) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return prefs.getLong(pKey, -1L);
	}

	/**
	 * The preference flag short-circuits; only when it is false does a PurchaseBean open, answer
	 * from its local record and close.
	 */
	public boolean isRemoveAds() {	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("ad.removal", false)) { //Cached in prefs
			return true;
		}
		pb = new PurchaseBean(getBaseContext());
		boolean b = pb.isPurchased("ad.removal");
		pb.close();
		return b;
	}

    public boolean isUnlockCharacters() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("character.unlock", false)) { //Cached in prefs
            return true;
        }
        pb = new PurchaseBean(getBaseContext());
        boolean b = pb.isPurchased("character.unlock");
        pb.close();
        return b;
    }

	private void setupIabHelper() {
		// Guards against creating a second client, so startConnection runs once per application
		// instance.
		if (billingClient == null) {
			// Pending one-time purchases are allowed, and this object is both the purchase
			// listener and the connection listener.
			billingClient = BillingClient.newBuilder(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).setListener(this).build();
			billingClient.startConnection(this);
		}
	}

	public void createOrRestoreCanvasAdjustments() {
		// Tolerance scales with screen density; for example, density 2.0 gives 0.1 × 2.0 = 0.2.
		ap.setBaseTolerance(0.1f * DisplayUtils.getDensity(this));
		// On the first run the flag reads true by default, so the defaults from ap are written to
		// preferences and the flag is cleared; later runs skip straight to restoring.
		if (getStateVarBoolean("v4-first_time_character_drawn")) {
			ap.restoreDefaults(this);
			log("Scale: " + ap.getScale());
			setStateVarInt("v4-align", ap.getAlignment());
			setStateVarFloat("v4-12348", ap.getScale());
			setStateVarBoolean("v4-first_time_character_drawn", false);
		}
		// Values are always read back from preferences, so defaults and user changes take the same
		// path; v4-margin is not written here and reads 0 until it is stored.
		ap.setScale(getStateVarFloat("v4-12348"));
		ap.setAlignment(getStateVarInt("v4-align"));
		ap.setMarginBottom(getStateVarInt("v4-margin"));
	}
	

	public void openDb() {
		// Creates the bean on first use and reopens it if a previous closeDb closed it; every
		// database method here calls openDb first and closeDb afterwards.
		if (mDatabase == null) { mDatabase = new JalsazaKanjiDrawBean(getBaseContext()); }
		if (!mDatabase.isOpen()) { mDatabase.open(); }
	} public void closeDb() { if (mDatabase != null) mDatabase.close(); }

	protected File getMyStoragePath() {  //Returns possible not mounted directory and object existence
		// getExternalFilesDir returns null when shared storage is unavailable, so callers must
		// handle null.
		return this.getExternalFilesDir(null);
	}

	public void markAchievement(int pId) { //Saving here to prefs
		// The in-memory set is the only duplicate check; dates stored in earlier runs count only
		// after loadAchievements has filled it.
		if (!achievements.contains(pId)) {
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "canvas");
			params.putString(FirebaseAnalytics.Param.ITEM_NAME, "a" + pId);
			if (mFirebaseAnalytics != null) mFirebaseAnalytics.logEvent("knd_ACHIEVEMENTS", params);
			// The earned time is stored as a formatted string under "a" plus the id, which
			// getAchievementDate and loadAchievements read back.
			setStateVarString("a" + pId, (String) android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()));
			achievements.add(pId);
		}
	}

	public String getAchievementDate(int pId) { //Retrieving here from prefs
		return getStateVarString("a" + pId);
	}

	public void loadAchievements() { // Loads only once; later calls do nothing
		// The scan runs whenever the set is empty; if no achievement id has a stored date, the
		// next call scans again.
		if (achievements.size() <= 0) {
			int[] t = getResources().getIntArray(R.array.achievement_id);
			for (int i : t) {
				String str = getStateVarString("a" + i);
				if (str.length() > 0) achievements.add(i);
			}
		}
	}

	private void setupColorStateLists() {
		// Four colours matched in order to Constants.STATES: the first is black and the other
		// three are the rank colour.
		int[] colorList = new int[] { getResources().getColor(R.color.black), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary),};
		defaultColorStateList = new ColorStateList(Constants.STATES, colorList);

		colorList = new int[] { getResources().getColor(R.color.black), getResources().getColor(R.color.bronze), getResources().getColor(R.color.bronze), getResources().getColor(R.color.bronze),};
		bronzeColorStateList = new ColorStateList(Constants.STATES, colorList);

		colorList = new int[] { getResources().getColor(R.color.black), getResources().getColor(R.color.silver), getResources().getColor(R.color.silver), getResources().getColor(R.color.silver),};
		silverColorStateList = new ColorStateList(Constants.STATES, colorList);

		colorList = new int[] { getResources().getColor(R.color.black), getResources().getColor(R.color.gold), getResources().getColor(R.color.gold), getResources().getColor(R.color.gold),};
		goldColorStateList = new ColorStateList(Constants.STATES, colorList);
	}

	public void checkSilverAchievments() {
		openDb();
		// Counts characters ranked 3 across both scripts; for example, t = 15 marks only the
		// 10-character achievement, and repeat marks are ignored by markAchievement.
		int t = mDatabase.getTotalRanked(3, Constants.CharacterType.BOTH);
		if (t >= 10) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_SILVER_CHARACTER_10_ID));
		if (t >= 20) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_SILVER_CHARACTER_20_ID));

		t = mDatabase.getLevelCount(3, Constants.CharacterType.BOTH); // Silver level completed
		if (t > 0) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_SILVER_LEVEL_1_ID));
		if (t >= 10) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_SILVER_LEVEL_10_ID));
		closeDb();
	}

	public void checkGoldAchievments() {
		openDb();
		// Same pattern at rank 6; for example, t = 1 marks only the first gold-character
		// achievement.
		int t = mDatabase.getTotalRanked(6, Constants.CharacterType.BOTH);
		if (t > 0) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_CHARACTER_1_ID));
		if (t >= 10) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_CHARACTER_10_ID));
		if (t >= 20) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_CHARACTER_20_ID));

		t = mDatabase.getLevelCount(6, Constants.CharacterType.BOTH); // Gold level completed
		if (t > 0) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_LEVEL_1_ID));
		if (t >= 10) markAchievement(getResources().getInteger(R.integer.ACHIEVEMENT_GOLD_LEVEL_10_ID));
		closeDb();
	}

	@Override
	public void onBillingServiceDisconnected() {
		log("BILLING CLIENT DISCONNECT");
	}

	@Override
	public void onBillingSetupFinished(BillingResult pBillingResult) {
		// On any non-OK setup result nothing is queried, and the flags keep the values read by
		// initialize.
		if (pBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
			billingClient.queryPurchasesAsync(purchasesParams, (billingResult, purchases) -> {
				Purchase removeAdsPurchase = null, unlockPurchase = null;
				// A purchase can list several products; each matching product id records its
				// purchase so the ownership checks below can use it.
				for (Purchase p : purchases) {
					for (String pr : p.getProducts()) {
						log("User owns: " + pr + " / " + p.getOrderId() + " ... Is acknowledged: " + p.isAcknowledged());
						if (pr.equals("ad.removal")) removeAdsPurchase = p;
						if (pr.equals("character.unlock")) unlockPurchase = p;
					}
					// Completed purchases not yet acknowledged are acknowledged here; pending ones
					// are left until they complete.
					if (!p.isAcknowledged() && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
						AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build();
						billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult1 -> { if (billingResult1.getResponseCode() != BillingClient.BillingResponseCode.OK) log("Purchase not acknowledged."); else log("Purchase acknowledged."); });
					}
				}
				// Acts only when the store's answer differs from the current flag; for example, if
				// the cache says true but no completed ad.removal purchase is listed, the flag
				// becomes false and the local record and preference are cleared.
				if (ADS_REMOVED != (removeAdsPurchase != null && verifyDeveloperPayload(removeAdsPurchase))) {
					ADS_REMOVED = (removeAdsPurchase != null && verifyDeveloperPayload(removeAdsPurchase));
					pb = new PurchaseBean(getBaseContext());
					if (ADS_REMOVED) {
						setStateVarBoolean("first_time_ad_remove_thanks_needed", false);
						setStateVarBoolean("ad.removal", true); //For direct retrieval
					} else { //Purchase no longer owned
						pb.removePurchase("ad.removal"); //remove the purchase from the local DB and prefs
						setStateVarBoolean("ad.removal", false); //For direct retrieval
					}
				}

				// On gain, all characters are unlocked and the current levels in sp are saved; on
				// loss, the levels are relocked back to those saved values.
				if (CHARACTER_UNLOCK != (unlockPurchase != null && verifyDeveloperPayload(unlockPurchase))) {
					CHARACTER_UNLOCK = (unlockPurchase != null && verifyDeveloperPayload(unlockPurchase));
					pb = new PurchaseBean(getBaseContext());
					if (CHARACTER_UNLOCK) {
						openDb();
						mDatabase.unlockAllCharacters();
						closeDb();
						setStateVarInt("char.unlock.hiragana.level", sp.getLevelHiragana());
						setStateVarInt("char.unlock.katakana.level", sp.getLevelKatakana());
						setStateVarBoolean("first_time_character_unlock_thanks_needed", false);
						setStateVarBoolean("character.unlock", true); //For direct retrieval
					} else {
						pb.removePurchase("character.unlock"); //remove the purchase from the local DB and prefs
						openDb();
						// Reads 0 if no level was ever saved.
						int l = getStateVarInt("char.unlock.hiragana.level");
						mDatabase.lockLevels(l, Constants.CharacterType.HIRAGANA);
						l = getStateVarInt("char.unlock.katakana.level");
						mDatabase.lockLevels(l, Constants.CharacterType.KATAKANA);
						closeDb();
						setStateVarBoolean("character.unlock", false);
					}
				}
			});
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// Only logs; new purchases take effect through the query in onBillingSetupFinished.
		log("BILLING CLIENT ON PURCHASES UPDATED");
	}

	boolean verifyDeveloperPayload(Purchase p) { //The payload is read but not checked; only completed purchases are accepted
		p.getDeveloperPayload();
		return p.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
	}

	public String getBannerAdUnitId() { //Test id for debug builds
		// DEBUG picks the id, so debuggable builds always use the first value and release builds
		// the second.
		return DEBUG?"ca-app-pub-3940256099942544/6300978111":"ca-app-pub-0000000000000000/0000000000";
	}

	public String getInterstitialAdUnitId() { //Test id for debug builds
		return DEBUG?"ca-app-pub-3940256099942544/1033173712":"ca-app-pub-0000000000000000/0000000001";
	}
	
	//Notifications
    private void createNotificationChannels() {
        // Notification channels exist only from API 26; on older versions nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Create the channels for Android O and greater.
            NotificationChannel channelStudyReminder = new NotificationChannel("STUDY_REMINDER", "Study Reminder", NotificationManager.IMPORTANCE_DEFAULT);
            channelStudyReminder.setShowBadge(false); //No badge icon
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channelStudyReminder);
        }
    }
}
