/*
 * Builds the app's dialogs: plain alerts, three opt-out notices, a level-up screen, a rate prompt,
 * a thank-you note and a study set rename box. Each method shows its dialog at once, except
 * createEditStudySetName, which returns it unshown. Closing choices write to shared state: opt-out
 * buttons clear an app state flag, the rate prompt can store a preference, and the rename box
 * writes to the database. When the level-up dialog closes, it hands control back to the canvas
 * activity through nextCharacter.
 */
package net.jalsaza.android.kanjidraw.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.jalsaza.android.kanjidraw.kana.ActivityCanvas;
import net.jalsaza.android.kanjidraw.kana.ApplicationSuper;
import net.jalsaza.android.kanjidraw.kana.ContainerStudySet;
import net.jalsaza.android.kanjidraw.kana.R;

public class Popups {

	/**
	 * The OK listener is empty because an AlertDialog button already dismisses the dialog after
	 * its listener runs.
	 */
	public static void showAlertDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, (dialog, which) -> {
		}).show();
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one. A delay of 0 still defers handOff(-1) until the current click or cancel callback has
	 * returned.
	 */
	private static void nextCharacter(final ActivityCanvas context, long delay) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				context.handOff(-1);
			}
		}, delay);
	}

	/**
	 * OK only closes the notice, while the no-thanks button writes false to its state flag; the
	 * gold and ZuJu dialogs below follow the same pattern with their own text and key.
	 */
	public static void createBackgroundAdjustSilver(Context context, final ApplicationSuper app) {
		new AlertDialog.Builder(context).setTitle(R.string.going_for_silver_title)
				.setMessage(R.string.going_for_silver_desc).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNegativeButton(R.string.dialog_rate_me_no_thanks, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						app.setStateVarBoolean("ftbs_142309", false);
					}
				}).show();
	}

	public static void createBackgroundAdjustGold(Context context, final ApplicationSuper app) {
		new AlertDialog.Builder(context).setTitle(R.string.going_for_gold_title).setMessage(R.string.going_for_gold_desc)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNegativeButton(R.string.dialog_rate_me_no_thanks, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						app.setStateVarBoolean("ftbg_322695", false);
					}
				}).show();
	}

	public static void createZuJu(Context context, final ApplicationSuper app) {
		new AlertDialog.Builder(context).setTitle(R.string.dialog_ji_zu_title).setMessage(R.string.dialog_ji_zu_desc)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNegativeButton(R.string.dialog_rate_me_no_thanks, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						app.setStateVarBoolean("ftz_7659439", false);
					}
				}).show();
	}

	/**
	 * The context must be an ActivityCanvas, since both close paths cast it. dismiss() does not
	 * fire the cancel listener, so the OK path and a back or outside-touch cancel each advance
	 * once.
	 */
	public static void createLevelAchievedPopUp(final Context context, String message, int lvl, Typeface kanjiHeiseiFont) {
		final int strokeColor = context.getResources().getColor(R.color.gold);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_level_up);

		TextView tvMessage = dialog.findViewById(R.id.dialog_level_up_character);
		tvMessage.setText(message);
		tvMessage.setTextColor(strokeColor);
		tvMessage.setTypeface(kanjiHeiseiFont);

		TextView tvDescription = dialog.findViewById(R.id.dialog_level_up_description);
		// Plain concatenation: lvl 3 gives the level string, then "3", then the unlocked_post
		// string, so any spacing must come from the two strings.
		tvDescription.setText(context.getResources().getString(R.string.level) + lvl + context.getResources().getString(R.string.unlocked_post));
		tvDescription.setTextColor(strokeColor);

		Button ok = dialog.findViewById(R.id.dialog_level_up_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				nextCharacter((ActivityCanvas) context, 0);
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				nextCharacter((ActivityCanvas) context, 0);
			}
		});
		dialog.show();

	}

	/**
	 * editor may be null, and then "no thanks" just closes the prompt without storing
	 * dontshowagain; tapping the background container also closes it and stores nothing.
	 */
	public static void createRateMePopUp(final Context context, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_rate_me);
		// Copied from the window's current attributes so that applying lp later changes only the
		// width.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		Button btnOk = dialog.findViewById(R.id.dialog_btn_rate);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The URI uses this app's own package name, so it opens this app's details page in
				// whatever activity handles the market scheme.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				dialog.dismiss();
			}
		});

		Button btnNoThanks = dialog.findViewById(R.id.dialog_btn_no_thanks);
		btnNoThanks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		ViewGroup infoAll = dialog.findViewById(R.id.dialog_info_all);
		infoAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// Below 8 inches the dialog is stretched to match the parent width.
		float diagonalInches = Utils.getDiagonalInches(context);
		// Applied after show(); screens of 8 inches or more keep the window's default width.
		if (diagonalInches < 8)
			dialog.getWindow().setAttributes(lp);
	}

	public static void showThankYouDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_thank_you_title).setMessage(R.string.dialog_thank_you_message).setCancelable(true)
				.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alertDialogFull = builder.create();
		alertDialogFull.show();
	}

	/**
	 * The caller must call show(); the field starts with the set's current name.
	 */
	public static Dialog createEditStudySetName(final Context context, final ContainerStudySet studySet) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_entry);

		TextView description = dialog.findViewById(R.id.dialog_entry_label);
		description.setText(R.string.pref_studyset_custom_entry_title);

		final EditText customSet = dialog.findViewById(R.id.dialog_entry_value);
		customSet.setText(studySet.getName());

		Button ok = dialog.findViewById(R.id.dialog_entry_btn);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The database is opened for this single update and closed straight after;
				// whatever the field holds, including an empty string, becomes the name of the set
				// with this id.
				ApplicationSuper app = (ApplicationSuper) context.getApplicationContext();
				app.openDb();
				app.mDatabase.updateStudySetName(customSet.getText().toString(), studySet.getId());
				app.closeDb();
				dialog.dismiss();
			}
		});

		return dialog;
	}
}
