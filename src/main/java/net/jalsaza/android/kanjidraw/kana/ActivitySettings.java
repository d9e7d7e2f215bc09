/*
 * A settings screen that hosts a preference fragment, keeps preference titles and summaries
 * matched to their stored values, and sells two one-time in-app products through Play Billing.
 * onCreate sizes the status-bar backdrop and adds the fragment. The fragment's onCreatePreferences
 * binds preferences to the shared change and click listeners, hands the purchase preferences to
 * the activity, and then calls setupPurchaseSection, which connects the billing client and fills
 * in prices. A tap on a purchase preference queries product details and launches the billing flow.
 * onPurchasesUpdated then records the unlock in app state and in the static flags, acknowledges
 * each purchase and refreshes the purchase section.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.util.List;

import net.jalsaza.android.kanjidraw.JalsazaKanjiDrawBean;
import net.jalsaza.android.kanjidraw.utils.DisplayUtils;
import net.jalsaza.android.kanjidraw.utils.Popups;

public class ActivitySettings extends AppCompatActivity implements
        BillingClientStateListener,
        AcknowledgePurchaseResponseListener,
        PurchasesUpdatedListener {

    /**
     * Application object, cast from the application context; it provides state storage, logging
     * and the sp settings holder.
     */
    ApplicationSuper mSuper;

    /**
     * Used only to log an event each time an unowned product's purchase preference is tapped.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Database helper; each use opens it, calls unlockAllCharacters and closes it again.
     */
    public JalsazaKanjiDrawBean mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The backdrop view is given the system status bar's height so the toolbar below it starts
        // under the status bar.
        View statusBg = findViewById(R.id.status_bar_bg);
        ViewGroup.LayoutParams layoutParams = statusBg.getLayoutParams();
        layoutParams.height = DisplayUtils.getStatusBarHeight(this);
        statusBg.requestLayout();

        // The toolbar's back arrow closes the screen.
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());

        // After a recreation the fragment manager restores the fragment it already held, so the
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }

        // commit() only schedules the fragment, so its onCreatePreferences runs after onCreate
        // returns, by which time mSuper, the analytics instance and mDatabase are set.
        mSuper = (ApplicationSuper) getApplicationContext();
        mSuper.initialize();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mDatabase = new JalsazaKanjiDrawBean(this);

    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static final Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        // Shared by every bound preference and also called directly by
        // bindPreferenceSummaryToValue to show the starting value; value is an Integer for seek
        // bars and a String otherwise, hence toString().
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue gives -1 for a value not among the entry values, and the
                // summary is then cleared to null.
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);

            } else if (preference instanceof SeekBarPreference) {

                // Seek bars show their value in the title rather than the summary: the first " %"
                // in the title string becomes the value, so a title ending " %" with value 40 ends
                // " 40%". It reaches resources through the static mActivity, because this listener
                // is static.
                if ("bkgdVisibility".equals(preference.getKey())) {
                    preference.setTitle(mActivity.getResources().getString(R.string.pref_background_title).replace(" %", " " + value + "%"));
                }

                if ("zeroTransparencyOverride".equals(preference.getKey())) {
                    preference.setTitle(mActivity.getResources().getString(R.string.pref_transparency_override_title).replace(" %", " " + value + "%"));
                }


            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            // Returning true lets the new value be stored.
            return true;
        }
    };

    /**
     * Attached to every bound preference, but it handles only the "purchase" and "purchaseUnlock"
     * keys and returns false for others so their default click handling runs.
     */
    private final Preference.OnPreferenceClickListener sBindPreferenceClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(final Preference preference) {
            if ("purchase".equals(preference.getKey())) {

                // Not yet owned: log the tap, ask Play for the product's details, then start the
                // purchase; the outcome arrives later in onPurchasesUpdated.
                if (!ApplicationSuper.ADS_REMOVED) {

                    Bundle bundle = new Bundle();
                    bundle.putString("sku", "ad.removal");
                    mFirebaseAnalytics.logEvent("knd_jalsaza_purchase", bundle);

                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("ad.removal")
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build())).build();

                    // When the details list is null or empty, the tap ends without any message.
                    mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {

                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                            if (productDetailsList != null) {
                                if (productDetailsList.size() > 0) {

                                    ImmutableList productDetailsParamsList =
                                            ImmutableList.of(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                            .setProductDetails(productDetailsList.get(0))
                                                            .build()
                                            );

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build();

                                    // Opens the Play purchase sheet over the activity stored in
                                    // mActivity.
                                    mBillingClient.launchBillingFlow(mActivity, billingFlowParams);

                                }
                            }
                        }

                    });

                } else {
                    // Already owned: the summary and a toast show a message in place of a
                    // purchase.
                    preference.setSummary(R.string.pref_description_purchase_true_humour);

                    Toast.makeText(mActivity, R.string.pref_description_purchase_true_humour, Toast.LENGTH_SHORT).show();

                }

                return true;
            } else if ("purchaseUnlock".equals(preference.getKey())) {

                // Same flow as the ad-removal branch, for the character unlock product.
                if (!ApplicationSuper.CHARACTER_UNLOCK) {

                    Bundle bundle = new Bundle();
                    bundle.putString("sku", "character.unlock");
                    mFirebaseAnalytics.logEvent("knd_jalsaza_purchase", bundle);

                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("character.unlock")
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build())).build();

                    mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {

                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                            if (productDetailsList != null) {
                                if (productDetailsList.size() > 0) {

                                    ImmutableList productDetailsParamsList =
                                            ImmutableList.of(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                            .setProductDetails(productDetailsList.get(0))
                                                            .build()
                                            );

                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build();

                                    mBillingClient.launchBillingFlow(mActivity, billingFlowParams);

                                }
                            }

                        }

                    });

                } else {

                    // Already owned: the tap runs unlockAllCharacters again, so the unlock can be
                    // reapplied from here without a new purchase.
                    mDatabase.open();
                    mDatabase.unlockAllCharacters();
                    mDatabase.close();

                    preference.setSummary(R.string.pref_description_unlocked_done);

                    Toast.makeText(mActivity, R.string.pref_description_unlocked_done, Toast.LENGTH_SHORT).show();
                }

                return true;
            } else {
                // Keys other than the two purchase keys are not handled here.
                return false;
            }
        }
    };

    /**
     * Set by the fragment in onCreatePreferences; static so the static change listener and the
     * billing callbacks can reach the current activity.
     */
    static Activity mActivity;

    /**
     * Assigned by the fragment before setupPurchaseSection, which reads them without null checks.
     */
    Preference mPurchaseAdRemovePref, mPurchaseUnlockPref;
    SeekBarPreference mBackgroundVisibility;
    SeekBarPreference mZeroTransparencyOverride;

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        // Both listeners go on every bound preference; the click listener ignores all keys but the
        // purchase ones.
        preference.setOnPreferenceClickListener(sBindPreferenceClickListener);

        // Trigger the listener immediately with the preference's
        // current value.

        if (preference instanceof SeekBarPreference) {
            // Seek bars read their stored int, falling back to the bar's current value when
            // nothing is stored yet.
            int value = ((SeekBarPreference) preference).getValue();
            sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getInt(preference.getKey(), value));
        } else {
            // Other preferences read a stored string with "" as the default. Calling the shared
            // change listener directly with it sets the starting summary; for the purchase
            // preferences setupPurchaseSection then replaces it.
            sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }
    }

    /**
     * Called by the fragment and again after each purchase. Titles and summaries follow the static
     * ownership flags; then the billing client is created if needed, connected if not ready, and
     * asked for prices when ready.
     */
    public void setupPurchaseSection() {


        mPurchaseAdRemovePref.setTitle(ApplicationSuper.ADS_REMOVED ? R.string.pref_purchase_adremove_title_off : R.string.pref_purchase_adremove_title);
        mPurchaseAdRemovePref.setSummary(ApplicationSuper.ADS_REMOVED ? R.string.pref_purchase_adremove_desc_off : R.string.pref_purchase_adremove_desc);

        mPurchaseUnlockPref.setTitle(ApplicationSuper.CHARACTER_UNLOCK ? R.string.pref_purchase_unlock_title_off : R.string.pref_purchase_unlock_title);
        mPurchaseUnlockPref.setSummary(ApplicationSuper.CHARACTER_UNLOCK ? R.string.pref_purchase_unlock_desc_off : R.string.pref_purchase_unlock_desc);

        // Initialize a connection to Google Play.
        if (mBillingClient == null) {
            // The client is static, so it is built once per process and reused, with the listener
            // given here, by later instances of this screen.
            mBillingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder()
                                    .enableOneTimeProducts()
                                    .build()
                    )
                    .setListener(this)
                    .build();
        }

        // startConnection works asynchronously: on a fresh connection isReady is still false at
        // the next check, and onBillingSetupFinished fetches the prices instead.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(this);
        }

        // Covers a client that was already connected, whose setup callback will not fire again.
        if (mBillingClient.isReady()) {
            addPriceToPurchasePreference();
        }

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Runs whatever the setup result; addPriceToPurchasePreference checks readiness itself.
        mSuper.log("Billing Client Setup Finished: " + mBillingClient.isReady());

        addPriceToPurchasePreference();
    }

    private void addPriceToPurchasePreference() {

        // With both products owned, both summaries keep their owned text and no query is needed.
        if (ApplicationSuper.ADS_REMOVED && ApplicationSuper.CHARACTER_UNLOCK) {
            return;
        }

        if (mBillingClient != null && mBillingClient.isReady()) {

            // One query fetches details for both products.
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("ad.removal")
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("character.unlock")
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            )).build();

            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {

                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> details) {

                    // Each product's formatted one-time price gets " (+ tax)" appended, so a price
                    // of "$1.99" shows as "$1.99 (+ tax)"; Html.fromHtml turns any HTML entities
                    // into plain characters.
                    for (ProductDetails sd : details) {

                        String format = sd.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        String price = format + " (+ tax)";

                        // An owned product's summary is left showing its owned text; the update is
                        // posted to the UI thread, where preference views may be changed.
                        if (sd.getProductId().equals("ad.removal") && !ApplicationSuper.ADS_REMOVED) {

                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  mPurchaseAdRemovePref.setSummary(Html.fromHtml(price).toString());
                                              }
                                          }
                            );
                        }

                        if (sd.getProductId().equals("character.unlock") && !ApplicationSuper.CHARACTER_UNLOCK) {

                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  mPurchaseUnlockPref.setSummary(Html.fromHtml(price).toString());
                                              }
                                          }
                            );
                        }

                    }
                }
            });

        }
    }

    /**
     * Nothing is done here; the next setupPurchaseSection call finds the client not ready and
     * reconnects.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> saleData) {

        // A cancelled purchase ends quietly.
        if (mBillingClient == null || billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            return;
        }

        // Any other non-OK result shows a dialog whose text ends with the numeric response code.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            showErrorDialog(R.string.purchase_problem_title, getResources().getString(R.string.purchase_problem_description) + " " + billingResult.getResponseCode());
            return;
        }

        if (saleData != null && saleData.size() > 0) {

            for (Purchase product : saleData) {

                // A purchase not yet in PURCHASED state, such as a pending one, stops all
                // processing here: later purchases in the list, the thank-you dialog and the
                // refresh are skipped.
                if (product.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    // Here you can show a dialog or something to warn the user
                    mSuper.log("Purchase state not purchased. Show warning message. " + product.getPurchaseState());
                    return;
                }

                // A purchase can carry several product ids, matched without regard to case.
                for (String productId : product.getProducts()) {

                    if (productId.equalsIgnoreCase("ad.removal")) {

                        // Ownership is both persisted in app state and set on the static flag that
                        // the rest of the screen reads at once.
                        mSuper.setStateVarBoolean("first_time_ad_remove_thanks_needed", false);
                        mSuper.setStateVarBoolean("ad.removal", true);
                        ApplicationSuper.ADS_REMOVED = true;

                    }

                    if (productId.equalsIgnoreCase("character.unlock")) {

                        mDatabase.open();
                        mDatabase.unlockAllCharacters();
                        mDatabase.close();

                        // The current hiragana and katakana levels are stored with the unlock.
                        mSuper.setStateVarInt("char.unlock.hiragana.level", mSuper.sp.getLevelHiragana());
                        mSuper.setStateVarInt("char.unlock.katakana.level", mSuper.sp.getLevelKatakana());
                        mSuper.setStateVarBoolean("first_time_character_unlock_thanks_needed", false);
                        mSuper.setStateVarBoolean("character.unlock", true);
                        ApplicationSuper.CHARACTER_UNLOCK = true;

                    }

                }

                // Every processed purchase is acknowledged; the result goes to
                // onAcknowledgePurchaseResponse.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(product.getPurchaseToken())
                                .build();

                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);

            }

            Popups.showThankYouDialog(mActivity);

            // Redraws titles and summaries with the new flags.
            setupPurchaseSection();
        }

    }

    /**
     * Shows a dialog whose OK button only dismisses it; nothing is shown while the activity is
     * finishing, so no dialog is attached to a closing window.
     */
    private void showErrorDialog(int title, String message) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // continue
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message).setPositiveButton(android.R.string.ok, listener);

        if (!this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Static, so it outlives this activity instance and is shared by every instance of the screen.
     */
    static BillingClient mBillingClient;

    /**
     * The acknowledgement result is only logged, with nothing retried.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

            mSuper.log("Purchase not acknowledged.");

        } else {
            mSuper.log("Purchase acknowledged.");
        }

    }

    /**
     * Loads the settings XML and binds each preference through the activity by key, storing the
     * purchase and seek bar references on it. setupPurchaseSection comes last because it reads
     * those references; the cast assumes the host is ActivitySettings.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            setPreferencesFromResource(R.xml.settings, rootKey);

            mActivity = getActivity();

            ActivitySettings mContext = (ActivitySettings) getActivity();

            mContext.bindPreferenceSummaryToValue(findPreference("strokeTolerenceV4"));
            mContext.bindPreferenceSummaryToValue(findPreference("zeroTransparency"));
            mContext.mPurchaseAdRemovePref = findPreference("purchase");
            mContext.bindPreferenceSummaryToValue(mContext.mPurchaseAdRemovePref);
            mContext.mPurchaseUnlockPref = findPreference("purchaseUnlock");
            mContext.bindPreferenceSummaryToValue(mContext.mPurchaseUnlockPref);

            mContext.mBackgroundVisibility = findPreference("bkgdVisibility");
            mContext.bindPreferenceSummaryToValue(mContext.mBackgroundVisibility);
            mContext.mZeroTransparencyOverride = findPreference("zeroTransparencyOverride");
            mContext.bindPreferenceSummaryToValue(mContext.mZeroTransparencyOverride);

            mContext.setupPurchaseSection();

        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            RecyclerView rv = getListView();
            // 80 dp in pixels, for example 160 px at density 2.0. Adding it as bottom padding with
            // clipToPadding off lets the last rows scroll clear of the bottom edge.
            int s = (int) (getResources().getDisplayMetrics().density * 80f);
            rv.setPadding(0, 0, 0, s);
            rv.setClipToPadding(false);
        }

    }

}
