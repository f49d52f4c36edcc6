/*
 * Shows one conversation line by line, with arrows to step back and forth and a button that speaks
 * the current line. onCreate takes the group from the static Part, which Parts sets before
 * starting this activity. It then finds the raw file named by Part.GUID and has ShowWord load that
 * file into Row. ShowWord() displays Row[Index] and updates the progress bar, while StateArraw
 * hides each arrow at its end of the list. Speech goes through Global.act, so MainApp must have
 * started earlier in the process.
 */
package com.callano.conversationleb;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbadmob.ArbBaseAdmob;
import com.dalvevex.arblearn.ArbSpeechSetting;
import com.dalvevex.arbstandard.ArbTextViewWord;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Words extends ArbBaseAdmob {

	public static Global.TRow Part = null;
	/**
	 * Fixed store for at most 5000 lines. Only the first RowCount entries are filled, and arrow
	 * clicks keep Index within 0 to RowCount-1.
	 */
	public Global.TRow Row[] = new Global.TRow[5000];

	public int RowCount = 0;
	public int Index = 0;

	private final int LeftID = 0;
	private final int RightID = 1;
	private final int SpeakID = 2;

	private TextView textTitle;
	private ProgressBar progressTitle;
	private ImageView ImageArrowLeft;
	private ImageView ImageArrowRight;

	private ArbTextViewWord textName;
	private TextView textArabic;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.words);

		try {

			// Banner and interstitial ads use the IDs that TypeApp picked for this build.
			startAdmob(TypeApp.adsID, R.id.layoutADS,
					true);
			startAdmobInterstitial(TypeApp.adsInterstitialID, false,true);

			((ImageView) findViewById(R.id.imageMenu))
					.setOnClickListener(new ads_close());


			textTitle = (TextView) findViewById(R.id.textTitle);
			textTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

			progressTitle = (ProgressBar) findViewById(R.id.progressTitle);
			ImageArrowLeft = (ImageView) findViewById(R.id.imageArrowLeft);
			ImageArrowLeft.setTag(LeftID);
			ImageArrowLeft.setOnClickListener(new menu_clicker());
			ImageArrowRight = (ImageView) findViewById(R.id.imageArrowRight);
			ImageArrowRight.setTag(RightID);
			ImageArrowRight.setOnClickListener(new menu_clicker());

			textTitle.setText(Part.LatinName);

			textName = (ArbTextViewWord) findViewById(R.id.textName);
			textArabic = (TextView) findViewById(R.id.textArabic);
			textName.setTextAppearance(Global.act, ArbSpeechSetting.getSizeText());
			textArabic.setTextAppearance(Global.act, ArbSpeechSetting.getSizeText());
			
			// Dictionary lookup on the word view is turned on only for the EnglishAr build, and
			// even then only when the setting is on.
			boolean isDictionary = (TypeApp.typeLang == TypeApp.TypeLang.EnglishAr ? ArbSpeechSetting.isVocabularyDictionary
					: false);

			textName.execute(this, isDictionary, true);

			ImageView imageSpeak = (ImageView) findViewById(R.id.imageSpeak);
			imageSpeak.setTag(SpeakID);
			imageSpeak.setOnClickListener(new menu_clicker());

			// When no raw file carries the group's GUID, the GUID itself is shown in a toast and
			// no lines are loaded.
			int resId = Global.TextToID(this, "", Part.GUID, "raw");
			if (resId != 0)
				ShowWord(Part.GUID, resId);
			else {
				Toast.makeText(this, Part.GUID, Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	/**
	 * Reads the raw file into Row. Each line is trimmed, blank lines are dropped, and only lines
	 * that Global.CheckShow accepts become rows. The first accepted line also loses its first
	 * character before it is turned into a TRow. The reader is closed in finally, even when
	 * parsing throws.
	 */
	public void ShowWord(String fileName, int resID) {

		InputStream inputStream = getResources().openRawResource(resID);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream));

		int i = -1;
		try {
			while (true) {
				String s = in.readLine();
				if (s == null)
					break;
				s = s.trim();

				if (!s.equals("")) {

					if (Global.CheckShow(s)) {
						i++;
						if (i == 0)
							s = s.substring(1, s.length());
						Row[i] = new Global.TRow(this, fileName, s);
					}
				}
			}

			// i starts at -1, so three accepted lines leave i at 2, RowCount at 3 and a progress
			// range of 0 to 2, one step per line. With no accepted lines, RowCount is 0.
			RowCount = i + 1;
			progressTitle.setMax(RowCount - 1);

			Index = 0;
			ShowWord();

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				Global.addError(Meg.Mes003, e);
			}
		}
	}

	/**
	 * Shows the line at Index and speaks it when auto-speak is on, then updates the arrows and the
	 * progress bar. Every navigation step passes through here.
	 */
	public void ShowWord() {
		try {

			textName.setText(Row[Index].Name);
			textArabic.setText(Row[Index].LatinName);

			if (ArbSpeechSetting.isAutoSpeak)
				Speak();

			StateArraw();
			progressTitle.setProgress(Index);

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	public void StateArraw() {
		try {
			if (Index == 0)
				ImageArrowLeft.setVisibility(View.INVISIBLE);
			else
				ImageArrowLeft.setVisibility(View.VISIBLE);

			// The right arrow is shown while a later line exists: with RowCount at 3, it is
			// visible at Index 0 and 1 and hidden at 2.
			if ((RowCount) > (Index + 1))
				ImageArrowRight.setVisibility(View.VISIBLE);
			else
				ImageArrowRight.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	public void Speak() {

		// Speaks through the main activity's speech engine, held in Global.act. A conversation
		// with no lines has nothing to speak.
		if (Index < RowCount)
			Global.act.speakOut(Row[Index].Name);
	}

	// ######################################
	// ########### Inner clicker ############
	// ######################################

	private class menu_clicker implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Tags are the Integer values set in onCreate. The bounds checks below stop a click
			// from moving Index outside the loaded lines, so ShowWord reads only filled entries.
			int TypeClicker = Integer.parseInt(v.getTag().toString());

			if (TypeClicker == LeftID) {
				if (Index > 0) {
					Index--;
					ShowWord();
				}
			} else if (TypeClicker == RightID) {
				if (Index < (RowCount - 1)) {

					Index++;
					ShowWord();
				}
			} else if (TypeClicker == SpeakID) {
				Speak();
			}

		}
	}

}
