/*
 * Picks the per-build configuration from the installed package name: the banner and interstitial
 * ad unit IDs, the raw group file, the language pair and the IsRight flag. All of these are
 * static, so StartTypeApp must run before any screen reads them; MainApp calls it first thing in
 * onCreate. A package that matches no branch keeps the defaults below and whatever ad IDs were set
 * before.
 */
package com.callano.conversationleb;

import android.app.Activity;

import com.dalvevex.arblearn.ArbSpeechTypeApp;
import com.dalvevex.arbstandard.ArbDeveloper;

public class TypeApp extends ArbSpeechTypeApp {

	/**
	 * Name of the raw resource that lists the groups; Parts looks the resource up by this name.
	 */
	public static String GroupFile = "";
	public static TypeLang typeLang = TypeLang.EnglishAr;

	/**
	 * Set to true for the four Arabic pairs and to false for GermanEn; the EnglishFr branch leaves
	 * it unchanged.
	 */
	public static boolean IsRight = false;

	public static void StartTypeApp(Activity activity) {

		String packageName = activity.getPackageName();

		if (packageName.equals("com.example.learnenglishconversationfree")) {
			adsID = "YOUR_BANNER_AD_UNIT_ID_1";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";

			GroupFile = "group_classic";
			typeLang = TypeLang.EnglishAr;
			IsRight = true;

		} else if (packageName
				.equals("com.example.learngermanarabicconversationfree")) {

			IsRight = true;

			adsID = "YOUR_BANNER_AD_UNIT_ID_2";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";

			GroupFile = "group_classic";
			typeLang = TypeLang.GermanAr;
		}

		else if (packageName
				.equals("com.example.learnfrencharabicconversationfree")) {

			IsRight = true;

			adsID = "YOUR_BANNER_AD_UNIT_ID_3";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";

			GroupFile = "group_classic";
			typeLang = TypeLang.FrenchAr;
		}

		else if (packageName
				.equals("com.example.learnturkisharabicconversationfree")) {

			IsRight = true;

			adsID = "YOUR_BANNER_AD_UNIT_ID_4";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_4";

			GroupFile = "group_classic";
			typeLang = TypeLang.TurkishAr;
		}

		else if (packageName
				.equals("com.example.learngermanenglishconversationfree")) {

			adsID = "YOUR_BANNER_AD_UNIT_ID_5";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_5";

			IsRight = false;
			GroupFile = "group_classic";
			typeLang = TypeLang.GermanEn;
		}

		else if (packageName.equals("com.example.learnfrenchconversationfree")) {

			adsID = "YOUR_BANNER_AD_UNIT_ID_6";
			adsInterstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID_6";

			GroupFile = "group_classic";
			typeLang = TypeLang.EnglishFr;
		}

		// ##############################################
		// ############ TEST ADS
		// ##############################################
		if (ArbDeveloper.isAds) {
			adsID = "ca-app-pub-3940256099942544/6300978111";
			adsInterstitialID = "ca-app-pub-3940256099942544/1033173712";
		}

	}

	public enum TypeLang {
		EnglishAr, FrenchAr, GermanAr, TurkishAr, GermanEn, EnglishFr
	};
}
