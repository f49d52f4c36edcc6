/*
 * Runs the app's start screen: it sets up the build's language and speech voice, shows a splash
 * view while a timer counts to 100 and loads the word data halfway, then swaps in the main menu.
 * onCreate must run TypeApp.StartTypeApp before anything reads TypeApp.typeLang. It stores this
 * activity in Global.act, so other screens such as Words can speak through its speech engine.
 * Clicks on the menu and on the exam dialog reach two inner listeners that read an integer tag off
 * the tapped view and branch on it. The exam dialog is kept in a field so its listener can close
 * it.
 */
package com.callano.conversationleb;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevex.arbabout.ArbAbout;
import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbactivity.ArbSpeechActivity;
import com.dalvevex.arbads.ArbMoreOnline;
import com.dalvevex.arblearn.ArbSpeechSetting;
import com.dalvevex.arbstandard.ArbDeveloper;

import java.util.Timer;
import java.util.TimerTask;

public class MainApp extends ArbSpeechActivity {

	// ######################################
	// ########### Settings Vars ############
	// ######################################

	// ############ Constant ID #############
	private final int ExitID = 0;
	/**
	 * Menu tags: each image and its caption share one tag, so tapping either one triggers the same
	 * action. These values must stay distinct, because menu_clicker tells the actions apart by
	 * value alone.
	 */
	private final int LearnID = 1;
	private final int AboutID = 2;
	private final int SettingID = 3;
	private final int ExamID = 4;
	private final int FunID = 5;

	/**
	 * Exam dialog tags reuse the numbers 1 to 3 of the menu tags without clashing, because only
	 * exams_clicker, which is attached to the dialog's views, compares against them.
	 */
	private final int Exam1ID = 1;
	private final int Exam2ID = 2;
	private final int CancelExamID = 3;

	// ############## Variables #############
	private Dialog dialogExams;
	/**
	 * Splash tick counter, raised once per tick on the main thread: tick 50 loads the words, tick
	 * 75 shows a toast, and tick 100 ends the splash.
	 */
	private int timeStart = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {

			// Developer options and the per-package configuration are loaded before
			// super.onCreate, so every later step here already sees TypeApp.typeLang and the ad
			// IDs.
			ArbDeveloper.reloadDeveloperOption(this);
			TypeApp.StartTypeApp(this);

			super.onCreate(savedInstanceState);

			setContentView(R.layout.main);

			// Global.act is set before the splash starts and is never cleared here, because Words
			// speaks through it; Global.RowCount is reset to -1 on every start.
			Global.RowCount = -1;
			Global.act = this;

			// The vocabulary dictionary is both shown and enabled only for the EnglishAr build;
			// every other language turns both flags off.
			ArbSpeechSetting.isViewVocabularyDictionary = (TypeApp.typeLang == TypeApp.TypeLang.EnglishAr ? true : false);
			ArbSpeechSetting.isVocabularyDictionary = ArbSpeechSetting.isViewVocabularyDictionary;

			ArbSpeechSetting.reload(this, 1);

			// Picks the speech voice from the build language. Turkish, French and both German
			// pairs get their own voice, and every other build falls to the UK or US English voice
			// according to the saved accent setting. For example, a GermanEn build speaks German
			// and an EnglishFr build speaks English.
			if (TypeApp.typeLang == TypeApp.TypeLang.TurkishAr) {
				typeLang1 = SpeechLanguage.Turkish;
			} else if (TypeApp.typeLang == TypeApp.TypeLang.FrenchAr) {
				typeLang1 = SpeechLanguage.French;
			} else if (TypeApp.typeLang == TypeApp.TypeLang.GermanAr
					|| TypeApp.typeLang == TypeApp.TypeLang.GermanEn) {
				typeLang1 = SpeechLanguage.German;
			} else {
				if (ArbSpeechSetting.isSpeakUK)
					typeLang1 = SpeechLanguage.EnglishUK;
				else
					typeLang1 = SpeechLanguage.EnglishUS;
			}
			// Applies typeLang1 to the speech engine, so it must come after the choice above.
			reloadSpeechLanguage();

			Global.LoadFileLang(this);

			rateSpeak = ArbSpeechSetting.rate;

			// Starts the splash loop; the main menu appears only when that loop reaches
			// ShowProgram.
			SplashTimer();

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	/**
	 * Wires the five main menu entries. It is called from ShowProgram once the splash ends, so the
	 * views are hooked up only after the word data has loaded.
	 */
	public void StartSetting() {

		try {

			ImageView imageLearn = (ImageView) findViewById(R.id.imageLearn);
			TextView textLearn = (TextView) findViewById(R.id.textLearn);
			imageLearn.setTag(LearnID);
			textLearn.setTag(LearnID);
			imageLearn.setOnClickListener(new menu_clicker());
			textLearn.setOnClickListener(new menu_clicker());

			ImageView imageExams = (ImageView) findViewById(R.id.imageExams);
			TextView textExams = (TextView) findViewById(R.id.textExams);
			imageExams.setTag(ExamID);
			textExams.setTag(ExamID);
			imageExams.setOnClickListener(new menu_clicker());
			textExams.setOnClickListener(new menu_clicker());

			ImageView imageExit = (ImageView) findViewById(R.id.imageExit);
			TextView textExit = (TextView) findViewById(R.id.textExit);
			imageExit.setTag(ExitID);
			textExit.setTag(ExitID);
			imageExit.setOnClickListener(new menu_clicker());
			textExit.setOnClickListener(new menu_clicker());

			ImageView imageAbout = (ImageView) findViewById(R.id.imageAbout);
			TextView textAbout = (TextView) findViewById(R.id.textAbout);
			imageAbout.setTag(AboutID);
			textAbout.setTag(AboutID);
			imageAbout.setOnClickListener(new menu_clicker());
			textAbout.setOnClickListener(new menu_clicker());

			ImageView imageSetting = (ImageView) findViewById(R.id.imageSetting);
			TextView textSetting = (TextView) findViewById(R.id.textSetting);
			imageSetting.setTag(SettingID);
			textSetting.setTag(SettingID);
			imageSetting.setOnClickListener(new menu_clicker());
			textSetting.setOnClickListener(new menu_clicker());

			LinearLayout layoutLogoMain = (LinearLayout) findViewById(R.id.layoutLogoMain);
			layoutLogoMain.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	/**
	 * Builds a new dialog on each call and stores it in dialogExams, replacing any earlier one, so
	 * exams_clicker always closes the dialog shown last.
	 */
	public void ShowExams() {

		try {
			dialogExams = new Dialog(this);
			// Android requires requestWindowFeature to be called before setContentView, so this
			// order must be kept.
			dialogExams.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogExams.setContentView(R.layout.dialog_exams);
			dialogExams.setTitle(R.string.exams);
			dialogExams.setCanceledOnTouchOutside(true);

			ImageView imageExam1 = (ImageView) dialogExams
					.findViewById(R.id.imageExam1);
			TextView textExam1 = (TextView) dialogExams
					.findViewById(R.id.textExam1);
			imageExam1.setTag(Exam1ID);
			textExam1.setTag(Exam1ID);
			imageExam1.setOnClickListener(new exams_clicker());
			textExam1.setOnClickListener(new exams_clicker());

			ImageView imageExam2 = (ImageView) dialogExams
					.findViewById(R.id.imageExam2);
			TextView textExam2 = (TextView) dialogExams
					.findViewById(R.id.textExam2);
			imageExam2.setTag(Exam2ID);
			textExam2.setTag(Exam2ID);
			imageExam2.setOnClickListener(new exams_clicker());
			textExam2.setOnClickListener(new exams_clicker());

			ImageView imageCancel = (ImageView) dialogExams
					.findViewById(R.id.imageCancel);
			TextView textCancel = (TextView) dialogExams
					.findViewById(R.id.textCancel);
			imageCancel.setTag(CancelExamID);
			textCancel.setTag(CancelExamID);
			imageCancel.setOnClickListener(new exams_clicker());
			textCancel.setOnClickListener(new exams_clicker());

			dialogExams.show();

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	/**
	 * Runs one splash tick. A one-shot Timer fires after 15 ms on its own thread, and the Handler,
	 * created here on the main thread, moves the work back there so the counter and views are
	 * touched only on that thread. Each tick schedules the next one by calling SplashTimer again,
	 * so 100 ticks take at least 1.5 seconds.
	 */
	public void SplashTimer() {
		final Handler handler = new Handler();

		Timer timer = new Timer();
		TimerTask doAsynchronousTask;

		doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				// The task runs once, so its timer and thread end with it.
				timer.cancel();
				handler.post(new Runnable() {
					public void run() {
						try {
							timeStart++;

							// Global.GetWordAll runs on the main thread during tick 50, while the
							// splash is still visible, so the next tick waits until it returns.
							if (timeStart == 50) {
								Global.GetWordAll(MainApp.this);
							}
							if (timeStart == 75) {

								Toast.makeText(
										MainApp.this,
										getString(R.string.arb_loading) + "75%",
										Toast.LENGTH_SHORT).show();
							}

							// Below 100 another tick is scheduled; at 100 the chain stops and
							// ShowProgram runs exactly once.
							if (timeStart < 100)
								SplashTimer();
							else
								ShowProgram();

						} catch (Exception e) {
							Global.addError(Meg.Mes003, e);
						}
					}
				});
			}
		};
		timer.schedule(doAsynchronousTask, 15);
	}

	/**
	 * Ends the splash. It wires the menu first, then hides the splash layout and reveals the main
	 * one, calls ArbSpeechSetting.startApp, and creates ArbMoreOnline with the key general_new
	 * when ads are enabled.
	 */
	public void ShowProgram() {

		try {

			StartSetting();

			findViewById(R.id.include_splash).setVisibility(View.GONE);
			findViewById(R.id.include_main).setVisibility(View.VISIBLE);

			ArbSpeechSetting.startApp();

			if (ArbMoreOnline.isShowAds())
				new ArbMoreOnline(this, "general_new");

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	/**
	 * After the parent class handles the change, this picks the English voice of the chosen
	 * accent; the other languages keep their voice.
	 */
	@Override
	public void changeSpeakLanguage() {
		super.changeSpeakLanguage();
		if (typeLang1 != SpeechLanguage.EnglishUK && typeLang1 != SpeechLanguage.EnglishUS) return;
		try {

			if (ArbSpeechSetting.isSpeakUK)
				typeLang1 = SpeechLanguage.EnglishUK;
			else
				typeLang1 = SpeechLanguage.EnglishUS;

			// Without this reload the engine would keep speaking with the previous accent.
			reloadSpeechLanguage();

		} catch (Exception e) {
			Global.addError(Meg.Mes003, e);
		}
	}

	// ######################################
	// ########### Inner clicker ############
	// ######################################

	private class exams_clicker implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// The tags were set as Integer values, so toString followed by parseInt gives the
				// ID back. A view with no tag would throw here, and the catch below would log the
				// error.
				int TypeClicker = Integer.parseInt(v.getTag().toString());

				// Each exam choice closes the dialog before starting its activity, so coming back
				// from an exam returns to the menu rather than to the dialog.
				if (TypeClicker == Exam1ID) {
					dialogExams.cancel();
					startActivity(new Intent(MainApp.this, Exam1.class));
				} else if (TypeClicker == Exam2ID) {
					dialogExams.cancel();
					startActivity(new Intent(MainApp.this, Exam2.class));
				} else if (TypeClicker == CancelExamID) {
					dialogExams.cancel();
				}

			} catch (Exception e) {
				Global.addError(Meg.Mes003, e);
			}
		}
	}

	private class menu_clicker implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			try {
				int TypeClicker = Integer.parseInt(v.getTag().toString());

				if (TypeClicker == ExitID) {
					closeAll();
				} else if (TypeClicker == AboutID) {
					new ArbAbout(MainApp.this, ArbAbout.TAboutInfo.RwabeeSoft);
				} else if (TypeClicker == LearnID) {
					startActivity(new Intent(MainApp.this, Parts.class));
				} else if (TypeClicker == ExamID) {
					ShowExams();
				} else if (TypeClicker == SettingID) {
					// Before opening settings, the auto-update option is hidden, and the English
					// speech options are shown only for the EnglishAr and EnglishFr builds. These
					// static flags are set before startActivity so they are already in place when
					// the settings screen opens.
					ArbSpeechSetting.isViewAutoUpdate = false;
					ArbSpeechSetting.isViewEnglishSpeech = (TypeApp.typeLang == TypeApp.TypeLang.EnglishAr || TypeApp.typeLang == TypeApp.TypeLang.EnglishFr ? true
							: false);

					startActivity(new Intent(MainApp.this,
							ArbSpeechSetting.class));
				}

			} catch (Exception e) {
				Global.addError(Meg.Mes003, e);
			}
		}
	}

}
