/*
 * Shows the detail screen for one kana character passed in the launching intent, and sends a
 * result code back to the caller when a button is pressed. onCreate reads the character and
 * boolean flags from the extras, then uses the character's score to pick a text colour, a label, a
 * border and a dotted background colour. It fills the text fields and wires the buttons, whose
 * visibility depends on whether the character is new, whether it has a bad stroke, and the show
 * flags. After the first layout pass, a one-shot listener makes the diagram square and draws or
 * animates the strokes in the colour chosen earlier.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.jalsaza.android.kanjidraw.CharInfoStrokeView;
import net.jalsaza.android.kanjidraw.DottedBackgroundView;
import net.jalsaza.android.kanjidraw.utils.DisplayUtils;
import net.jalsaza.android.kanjidraw.utils.StaticUtils;

public class ActivityCharacterDetail extends FragmentActivity {
	
	/**
	 * Result codes for the caller, set by the click listeners below.
	 */
	public final static int CHAR_DETAIL_RESULT_NO_ACTION = 0;
	public final static int CHAR_DETAIL_RESULT_NEXT_CHARACTER = 1;
	public final static int CHAR_DETAIL_RESULT_TRY_AGAIN = 2;
	public final static int CHAR_DETAIL_RESULT_EDUCATE = 3;
	public final static int CHAR_DETAIL_RESULT_DRILL = 4;
	
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Starts as colorPrimary_alpha, is replaced by the tier colour or white, and is read later
	 * inside the layout listener to paint the dotted background.
	 */
	private int mDottedBackgroundColour = 0;
	private ApplicationSuper mSuper;

    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_character_info);

		// The application object must be an ApplicationSuper and must be initialized before mSuper
		// is passed to setButtonSelector below.
		mSuper = ((ApplicationSuper) getApplicationContext());
		mSuper.initialize();

		// Calculate status bar height
		View vStatusBar = findViewById(R.id.status_bar_bg);
		ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
		// Sets the spacer view to the real status bar height so content starts below the status
		// bar.
		layoutParams.height = DisplayUtils.getStatusBarHeight(this);
		vStatusBar.requestLayout();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle extras = getIntent().getExtras();
		// Extras must be present and must hold a ContainerCharacter under "cc". Missing flags read
		// as false, so by default the optional buttons and the stroke animation stay off.
		final ContainerCharacter character = (ContainerCharacter) extras.get("cc");
		final boolean newCharacter = extras.getBoolean("newCharacter");
		final boolean jumpToChar = extras.getBoolean("jumpToChar");
		boolean showStrokes = extras.getBoolean("showStrokes");
		boolean showClose = extras.getBoolean("showClose");
		boolean showPractice = extras.getBoolean("showPractice");
		extras.getBoolean("showDrill");

		setTitle(character.getCharacter());

		int iColor = R.color.green_standard;
		int iLabel = R.string.unranked;
		mDottedBackgroundColour = ContextCompat.getColor(this, R.color.colorPrimary_alpha);
		
		final View diagram = findViewById(R.id.kana_diagram_wrapper);
		// Score tiers: above 6 is gold, above 3 is silver and above 1 is bronze. For example, a
		// score of 5 fails the gold test and passes the silver one. Lower scores keep the green
		// colour and the unranked label; only a new character also gets a white border and a white
		// dotted background.
		if (character.getScore() > 6) {
			iColor = R.color.gold;
			iLabel = R.string.gold;
			diagram.setBackgroundResource(R.drawable.border_character_gold);
			mDottedBackgroundColour = ContextCompat.getColor(this, R.color.gold_alpha);
		} else if (character.getScore() > 3) {
			iColor = R.color.silver;
			iLabel = R.string.silver;
			diagram.setBackgroundResource(R.drawable.border_character_silver);
			mDottedBackgroundColour = ContextCompat.getColor(this, R.color.silver_alpha);
		} else if (character.getScore() > 1) {
			iColor = R.color.bronze;
			iLabel = R.string.bronze;
			diagram.setBackgroundResource(R.drawable.border_character_bronze);
			mDottedBackgroundColour = ContextCompat.getColor(this, R.color.bronze_alpha);
		} else {
			if (newCharacter) {
				diagram.setBackgroundResource(R.drawable.border_character_white);
				mDottedBackgroundColour = ContextCompat.getColor(this, R.color.white);
			}
		}
		
		// Show text colour, depending on score
		Resources r = getResources();
		// New characters always get white text whatever their score, but the border and dotted
		// background chosen above still follow the tier.
		final int colour = (newCharacter ? r.getColor(R.color.white) : r.getColor(iColor)); // text colour
		
		final DottedBackgroundView dotBackground = findViewById(R.id.kana_dotted_background);
		final CharInfoStrokeView strokeBackground = findViewById(R.id.dialog_kana_background);
		
		// Colour the table headers depending on the score
		ViewGroup view = findViewById(R.id.dialog_info_title_0);
		view.setBackgroundColor(colour);
		view = findViewById(R.id.dialog_info_title_1);
		view.setBackgroundColor(colour);
		view = findViewById(R.id.dialog_info_title_2);
		view.setBackgroundColor(colour);
		view = findViewById(R.id.dialog_info_title_4);
		view.setBackgroundColor(colour);
		
		// Hide and show specific elements depending on the approach for this dialog.
		if (newCharacter) {
			// New characters hide the rank title and the trend row; reviewed characters hide the
			// new-character buttons and title instead.
			findViewById(R.id.dialog_info_title_0).setVisibility(View.GONE);
			findViewById(R.id.dialog_info_trend).setVisibility(View.GONE);
		} else {
			findViewById(R.id.dialog_new_character_buttons).setVisibility(View.GONE);
			findViewById(R.id.dialog_new_character_title).setVisibility(View.GONE);
		}
		
		// These two buttons are only ever made visible here; otherwise they keep the visibility
		// set in the layout. Close can also be forced visible further down.
		if (jumpToChar) {
			findViewById(R.id.dialog_btn_jump_to_char).setVisibility(View.VISIBLE);
		}
		
		if (showClose) {
			findViewById(R.id.dialog_btn_close).setVisibility(View.VISIBLE);
		}
		
		// Text elements
		TextView t = findViewById(R.id.dialog_info_rank_or_new_character);
		// The header shows the new-character title instead of the tier label when newCharacter is
		// set.
		t.setText(getResources().getString(newCharacter
				? R.string.dialog_new_character_title : iLabel));
		t.setTextColor(colour);
		t = findViewById(R.id.dialog_info_trend);
		t.setText(character.getTrendDisplay(getResources().getString(R.string.none), getString(R.string.icon_circle), getString(R.string.icon_xmark)));
		t.setTextColor(colour);
		t = findViewById(R.id.dialog_info_stroke);
		t.setText(character.getStrokeCount());
		t.setTextColor(colour);
		t = findViewById(R.id.dialog_info_accuracy);
		t.setText(character.getAccuracyDisplay()
				+ getResources().getString(R.string.counter_post_1));
		t.setTextColor(colour);
		t = findViewById(R.id.dialog_info_romaji);
		t.setText(character.getEnglish());
		t.setTextColor(colour);
		t = findViewById(R.id.dialog_info_compound);
		t.setText(character.getCompounds());
		t.setTextColor(colour);
		t = findViewById(R.id.dialog_info_example);
		t.setText(character.getExample());
		t.setTextColor(colour);

		// Button elements
		Button btn = findViewById(R.id.dialog_btn_jump_to_char);
		// Buttons are styled with the tier colour iColor, not the text colour, so a new
		// character's buttons still follow its score tier.
		DisplayUtils.setButtonSelector(mSuper, btn, iColor);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Jump to this character (result is the id offset by one)
				ActivityCharacterDetail.this.setResult(character.getId() + 1);
				ActivityCharacterDetail.this.finish();
			}
		});
		
		btn = findViewById(R.id.dialog_btn_close);
		DisplayUtils.setButtonSelector(mSuper, btn, iColor);		
		// If the character is new or has no bad stroke, Close only finishes and the result stays
		// at the default of 0. Otherwise it is forced visible and returns next character.
		if (newCharacter || character.getBadStroke() <= 0) {
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Close window
					finish();
				}
			});
		} else {
			// A reviewed character with a bad stroke shows Close even when showClose is false.
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Next character
					ActivityCharacterDetail.this.setResult(CHAR_DETAIL_RESULT_NEXT_CHARACTER);
					ActivityCharacterDetail.this.finish();
				}
			});
		}
		
		btn = findViewById(R.id.dialog_btn_try_again);
		DisplayUtils.setButtonSelector(mSuper, btn, iColor);
		// Try again and drill use the same condition: shown for a reviewed character with a bad
		// stroke, or whenever showPractice is set. Both return the character id in the "id" extra.
		if ((!newCharacter && character.getBadStroke() > 0) || showPractice) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Try again
					Intent returnIntent = new Intent();
					returnIntent.putExtra("id", character.getId());
					ActivityCharacterDetail.this.setResult(CHAR_DETAIL_RESULT_TRY_AGAIN, returnIntent);
					ActivityCharacterDetail.this.finish();
				}
			});
		} else
			btn.setVisibility(View.GONE);
		
		btn = findViewById(R.id.dialog_btn_educate);
		// Educate and skip are not styled with setButtonSelector, and their listeners are attached
		// regardless of any flag.
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Educate
				ActivityCharacterDetail.this.setResult(CHAR_DETAIL_RESULT_EDUCATE);
				ActivityCharacterDetail.this.finish();
			}
		});
		
		btn = findViewById(R.id.dialog_btn_skip);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Skip this character
				ActivityCharacterDetail.this.setResult(CHAR_DETAIL_RESULT_NO_ACTION);
				ActivityCharacterDetail.this.finish();
			}
		});
		
		btn = findViewById(R.id.dialog_btn_drill);
		DisplayUtils.setButtonSelector(mSuper, btn, iColor);
		if ((!newCharacter && character.getBadStroke() > 0) || showPractice) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Practice character
					Intent returnIntent = new Intent();
					returnIntent.putExtra("id", character.getId());
					ActivityCharacterDetail.this.setResult(CHAR_DETAIL_RESULT_DRILL, returnIntent);
					ActivityCharacterDetail.this.finish();
				}
			});
		} else
			btn.setVisibility(View.GONE);
		
		// Watch the global layout change event of the diagram wrapper.
		// Note: This is how we make sure we force the square dimension.
		ViewTreeObserver vto = diagram.getViewTreeObserver();
		// Runs once the diagram wrapper has been measured, because its height is only known after
		// layout.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Obtain the height of the view before it gets re-drawn.
				final int iHeight = diagram.getMeasuredHeight();

				// Adjust the width of this layout element.
				ViewGroup.LayoutParams params = diagram.getLayoutParams();
				// Forces the wrapper to be square using its measured height; for example, a height
				// of 900px gives a 900 by 900 wrapper.
				params.width = iHeight;
				params.height = iHeight;
				diagram.setLayoutParams(params);
				
				// Show different background panel dimensions
				dotBackground.showBackground(mDottedBackgroundColour, iHeight);

				// The stroke area is the height minus 100dp, offset by 50dp, leaving a 50dp margin
				// on each side. For example, 900px at a density of 3 gives a 600px area offset by
				// 150px. Only the animated path receives the bad stroke.
				if (showStrokes) {
					// Trigger strokes animation on the custom subview
					strokeBackground.showStrokeAnimation(character.getStrokes(), colour,
							diagram.getMeasuredHeight() - StaticUtils.dpToPx(ActivityCharacterDetail.this, 100),
							StaticUtils.dpToPx(ActivityCharacterDetail.this, 50),
							character.getBadStroke());
				} else {
					// Draw strokes by default on stroke background subview
					strokeBackground.showAllStrokes(character.getStrokes(), colour,
							diagram.getMeasuredHeight() - StaticUtils.dpToPx(ActivityCharacterDetail.this, 100),
							StaticUtils.dpToPx(ActivityCharacterDetail.this, 50));
				}

				// Remove this observer.
				diagram.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
    }
}
