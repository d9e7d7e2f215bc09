/*
 * Fills each row of a character list with a previously shown character, reading positions
 * backwards so the last element of the list appears at the top. Every row is inflated fresh and
 * shows the glyph, its English text in the romaji view, and one coloured marker for each stroke.
 * Two icon buttons are added to each row: one plays a raw sound resource looked up by name, and
 * the other opens ActivityCharacterDetail through the hosting ActivityCanvas. The application's
 * current character mode decides the label wording and whether the hiragana/katakana tag and its
 * tinted background are shown.
 */
package net.jalsaza.android.kanjidraw.kana;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.jalsaza.android.kanjidraw.utils.Constants;
import net.jalsaza.android.kanjidraw.utils.StrokeUtils;

public class ListAdapterCharacterHistory extends ArrayAdapter<ListItem> {

	private Context mCtx;
	private ApplicationSuper mSuper;
	private ActivityCanvas mActivity;
	private List<ListItem> mCharacters;

	private int mTotal;

	public ListAdapterCharacterHistory(Context context, ApplicationSuper app,
			int textViewResourceId, List<ListItem> chars) {
		super(context, textViewResourceId, chars);
		mCtx = context;
		mSuper = app;

		// The context must be an ActivityCanvas or this cast throws ClassCastException; the
		// activity is later used to start the detail screen for a result.
		mActivity = (ActivityCanvas) context;
		mCharacters = chars;
		// This is computed once, from the size at construction time, and getView maps position p
		// to index mTotal - p. With 5 items, position 0 reads index 4 and position 4 reads index
		// 0.
		mTotal = chars.size()-1;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		// Newest entries are shown first
		final ContainerCharacter item = (ContainerCharacter) mCharacters.get(mTotal-pos);

		LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The recycled view passed in is ignored, so a new row is inflated on every call and no
		// state carries over between rows.
		view = inflater.inflate(R.layout.include_canvas_current, null);

		TextView tv = view.findViewById(R.id.label_sound_detail_kana);
		tv.setText(mSuper.sp.getCharacterMode() == Constants.CharacterType.BOTH ?
				R.string.label_sound_detail_kana_both : R.string.label_sound_detail_kana_single);

		StringBuilder res_str = new StringBuilder();
		// Each colour entry produces one marker: entry i becomes the glyph for stroke i + 1 from
		// StrokeUtils, wrapped in a font tag of that colour. Three colours therefore give markers
		// for strokes 1, 2 and 3.
		for (int i = 0; i < item.mStrokeColour.size(); i++) {
			res_str.append("<font color='").append(item.mStrokeColour.get(i)).append("'>&#x").append(StrokeUtils.getHexCodeFromStrokeNumber(i + 1)).append(";</font>");
		}
		((TextView) view.findViewById(R.id.stroke_number)).setText(Html.fromHtml(res_str.toString()));

		((TextView) view.findViewById(R.id.character)).setText(item.getCharacter());
		((TextView) view.findViewById(R.id.romaji)).setText(item.getEnglish());

		TextView iconProns = view.findViewById(R.id.btn_cd_pronounciation);
		iconProns.setText(mCtx.getResources().getString(R.string.icon_voice));
		iconProns.setTypeface(mActivity.mSuper.getFontAwesomeSolidTypeface());
		iconProns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sound is found by resource name, made of the English text plus "1" in the
				// raw folder; getIdentifier returns 0 when no such resource exists, and the tap
				// then does nothing.
				int soundId = mCtx.getResources().getIdentifier(item.getEnglish() + "1", "raw", mCtx.getPackageName());
				if (soundId <= 0) {
					return;
				}
				MediaPlayer mp = MediaPlayer.create(mCtx, soundId);
				// Each tap's player is released when its sound ends.
				mp.setOnCompletionListener(MediaPlayer::release);
				mp.start();
			}
		});

		TextView iconDetail = view.findViewById(R.id.btn_cd_details);
		iconDetail.setText(mCtx.getResources().getString(R.string.icon_info));
		iconDetail.setTypeface(mActivity.mSuper.getFontAwesomeSolidTypeface());
		iconDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mCtx, ActivityCharacterDetail.class);
				// The whole ContainerCharacter is passed as the "cc" extra, and the result comes
				// back to ActivityCanvas with request code 1.
				i.putExtra("cc", item);
				i.putExtra("newCharacter", false);
				i.putExtra("showStrokes", true);
				i.putExtra("showClose", true);
				i.putExtra("showPractice", true);
				mActivity.startActivityForResult(i, 1);
			}
		});

		TextView itLabel = view.findViewById(R.id.syllabary);
		itLabel.setText(item.getType() == Constants.CharacterType.HIRAGANA ?
				mCtx.getResources().getString(R.string.current_hiragana_beg) :
				mCtx.getResources().getString(R.string.current_katakana_beg));

		// In BOTH mode the syllabary tag and the details background are coloured by type; in any
		// other mode the tag is hidden and the layout's own background is kept.
		if (mSuper.sp.getCharacterMode() == Constants.CharacterType.BOTH) {
			itLabel.setVisibility(View.VISIBLE);
			itLabel.setTextColor(mCtx.getResources().getColor(
					item.getType() == Constants.CharacterType.HIRAGANA ? R.color.hiraganaDefault : R.color.katakanaDefault));

			view.<ViewGroup>findViewById(R.id.wrapper_current_details).setBackground(mCtx.getResources().getDrawable(
					item.getType() == Constants.CharacterType.HIRAGANA ? R.drawable.background_current_details_hiragana : R.drawable.background_current_details_katakana));
		} else {
			itLabel.setVisibility(View.GONE);
		}

		return view;
	}

}
