/*
 * Loads a vocabulary of words and sentences from raw resources into a shared static table, then
 * serves random picks, translations and an answer dialog to the rest of the app. GetWordAll fills
 * Row once: it reads the hidden-word list first, then opens the group file and calls AddGroupWord
 * for each resource it lists, which builds one TRow per line that CheckShow allows. Each TRow gets
 * its display name from TextToName, its drawable ID from TextToID and its second-language text
 * through the shared lang object, which LoadFileLang loads on first need. The pickers GetRandom
 * and GetRandomSentence rely on RowCount holding the row count, which is only true once GetWordAll
 * has finished.
 */
package com.callano.conversationleb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbLang;
import com.dalvevex.arblearn.ArbLearnGlobal;
import com.dalvevex.arbstandard.ArbGlobal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class Global extends ArbLearnGlobal
{

	/*** public *****/

	public static MainApp act;

	/**
	 * One vocabulary entry: the raw text, its drawable ID, a display name and a second-language
	 * text whose source depends on TypeApp.typeLang.
	 */
	public static class TRow
	{
		public String GUID = "";
		public String Name = "";
		public String LatinName = "";
		public String Part = "";
		/**
		 * Resource ID of the drawable named part_guid, or 0 when no such drawable exists, since
		 * getIdentifier returns 0 for unknown names.
		 */
		public int ID = 0; // ID name

		public TRow(Context context, String part, String guid)
		{
			GUID = guid;
			ID = TextToID(context, part, guid, "drawable");
			Name = TextToName(guid);
			String s = Global.TextToName(guid);
			// Loads the shared lang object the first time any row needs it; if it is still null
			// afterwards, LatinName keeps its empty default.
			if (Global.lang == null) LoadFileLang(context);
			if (Global.lang != null)
			{
				// In the three "…Ar" modes both texts come from lang: LatinName from its Arabic
				// lookup and Name from its other-language lookup, passed through TextToName again.
				if (TypeApp.typeLang == TypeApp.TypeLang.GermanAr || TypeApp.typeLang == TypeApp.TypeLang.FrenchAr || TypeApp.typeLang == TypeApp.TypeLang.TurkishAr)
				{
					LatinName = Global.lang.engToArb(s);
					Name = Global.TextToName(Global.lang.engToLat(s));
				}
				else if (TypeApp.typeLang == TypeApp.TypeLang.GermanEn)
				{
					// GermanEn shows the lang lookup as Name and keeps the English text as
					// LatinName, the reverse of EnglishFr below.
					LatinName = s;
					Name = Global.TextToName(Global.lang.engToLat(s)); // de
				}
				else if (TypeApp.typeLang == TypeApp.TypeLang.EnglishFr)
				{
					LatinName = Global.TextToName(Global.lang.engToLat(s));
				}
				// English Arabic
				else if (TypeApp.typeLang == TypeApp.TypeLang.EnglishAr)
				{
					LatinName = Global.lang.engToArb(s);
				}
				else
				{
					// Any other mode repeats the name, so the widget and dialog show the same text
					// twice.
					LatinName = Name;
				}
			}
			Part = part;
		}
	}

	/**
	 * Holds the last used index while loading and the number of rows once GetWordAll finishes; -1
	 * means nothing is loaded, and GetWordAll checks for it before reading.
	 */
	public static int	 RowCount=-1;
	/**
	 * Fixed capacity of 5000 entries shared by every group file.
	 */
	public static TRow[] Row=new TRow[5000];


	/*** private ***/

	private static String[] textName1 = {"jane", "jill", "john", "bob", "jack", "steve", "korea","seoul","cleveland","ohio",
		"alppo","istanbul","bristol","manchester","liverpool","paris","cardiff","lotun",
		"london","wimbeldon","kings","cross","town", "itlay","euros","dollars","egypt","turkey","jaddah","syria","august","",""};

	private static String[] textName2 = {"Jane", "Jill", "John", "Bob", "Jack", "Steve", "Korea","Seoul","Cleveland","Ohio",
		"Alppo","Istanbul","Bristol","Manchester","Liverpool","Paris","Cardiff","Lotun",
		"London","Wimbeldon","Kings","Cross","Town","Itlay","Euros","Dollars","Egypt","Turkey","Jaddah","Syria","August","",""};

	private static Dialog dialogWord;
	public static ArbLang lang;

	/**
	 * Chooses the raw resources for the current language pair and loads them into a new lang; any
	 * resource a mode does not use stays 0.
	 */
	public static void LoadFileLang(Context context)
	{
		try
		{
			// lang is assigned before load runs, so if load throws, lang stays non-null and TRow
			// will not call this method again.
			lang=new ArbLang(context);
			int langEn=0;
			int langAr=0;
			int langAlt=0;
			if (TypeApp.typeLang==TypeApp.TypeLang.EnglishAr)
			{
				langEn = context.getResources().getIdentifier("lang_en", "raw", context.getApplicationInfo().packageName);
				langAr = context.getResources().getIdentifier("lang_ar", "raw", context.getApplicationInfo().packageName);
			}
			else if (TypeApp.typeLang==TypeApp.TypeLang.EnglishFr)
			{
				langEn = context.getResources().getIdentifier("lang_en", "raw", context.getApplicationInfo().packageName);
				langAlt = context.getResources().getIdentifier("lang_fr", "raw", context.getApplicationInfo().packageName);
			}
			else if (TypeApp.typeLang==TypeApp.TypeLang.GermanEn)
			{
				langEn = context.getResources().getIdentifier("lang_en", "raw", context.getApplicationInfo().packageName);
				langAlt = context.getResources().getIdentifier("lang_de", "raw", context.getApplicationInfo().packageName);
			}
			else if (TypeApp.typeLang==TypeApp.TypeLang.GermanAr)
			{
				langEn = context.getResources().getIdentifier("lang_en", "raw", context.getApplicationInfo().packageName);
				langAr = context.getResources().getIdentifier("lang_ar", "raw", context.getApplicationInfo().packageName);
				langAlt = context.getResources().getIdentifier("lang_de", "raw", context.getApplicationInfo().packageName);
			}
			else if (TypeApp.typeLang==TypeApp.TypeLang.FrenchAr)
			{
				langEn = context.getResources().getIdentifier("lang_en", "raw", context.getApplicationInfo().packageName);
				langAr = context.getResources().getIdentifier("lang_ar", "raw", context.getApplicationInfo().packageName);
				langAlt = context.getResources().getIdentifier("lang_fr", "raw", context.getApplicationInfo().packageName);
			}
			else if (TypeApp.typeLang==TypeApp.TypeLang.TurkishAr)
			{
				langEn = context.getResources().getIdentifier("lang_en", "raw", context.getApplicationInfo().packageName);
				langAr = context.getResources().getIdentifier("lang_ar", "raw", context.getApplicationInfo().packageName);
				langAlt = context.getResources().getIdentifier("lang_tr", "raw", context.getApplicationInfo().packageName);
			}

			lang.load(langEn,langAr,langAlt, ArbLang.TConvertType.None);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each line of the group file names another raw resource; names that do not resolve to a
	 * resource are skipped.
	 */
	public static void GetWordAll(Context context)
	{
		if (RowCount==-1)
		{
			// The hidden-word list must be loaded before AddGroupWord, because CheckShow reads it
			// for every line.
			LoadFileNotShow(context);
			int FileGroup = context.getResources().getIdentifier(TypeApp.GroupFile, "raw", context.getApplicationInfo().packageName);
			InputStream inputStream1 = context.getResources().openRawResource(FileGroup);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream1));
			try
			{
				String newLine;
				RowCount = -1;
				while ((newLine = bufferedReader.readLine()) != null)
				{
					// The file starts with a byte-order mark, which is no part of the first name.
					newLine = newLine.replace("\uFEFF", "").trim();
					if (!newLine.equals(""))
					{
						int FileId = context.getResources().getIdentifier(newLine, "raw", context.getApplicationInfo().packageName);
						if (FileId>0) AddGroupWord(context, newLine, FileId);
					}
				}
				// Turns the last index into a count: with three rows stored at 0 to 2, RowCount
				// goes from 2 to 3.
				RowCount++;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				try { bufferedReader.close(); } catch (Exception ex) { ex.printStackTrace(); }
			}
		}
	}

	/**
	 * Appends one row per non-blank, allowed line and tags each row with the group name as its
	 * part.
	 */
	public static void AddGroupWord(Context context, String part, int FileId)
	{
		InputStream inputStream1 = context.getResources().openRawResource(FileId);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream1));
		try
		{
			String newLine;
			while ((newLine = bufferedReader.readLine()) != null)
			{
				newLine = newLine.replace("\uFEFF", "").trim();
				if (!newLine.equals("") && CheckShow(newLine))
				{
					RowCount++;
					Row[RowCount] = new TRow(context, part, newLine);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try { bufferedReader.close(); } catch (Exception e) { e.printStackTrace(); }
		}
	}

	/**
	 * For example part "food" and code "ice-cream" become "food_ice_cream", which is then looked
	 * up in the given resource type.
	 */
	public static int TextToID(Context context, String part, String code, String group)
	{
		if (!part.equals(""))
		{
			code = part + "_" + code;
		}
		code = code.replace("-", "_").replace(" ", "_").trim();
		return context.getResources().getIdentifier(code, group, context.getApplicationInfo().packageName);
	}

	/**
	 * Turns underscores into spaces, normalises the text with the library helper, then capitalises
	 * the listed names.
	 */
	public static String TextToName(String text)
	{
		String res;
		text = text.replace("_", " ");
		text = text.trim();
		res = ArbGlobal.correctWordEnglish(text).replace(" !", "!").replace(" ?", "?");

		for (int i = 0; i < textName1.length; i++)
		{
			// Only a name found after the first character is rewritten, and only when a space
			// comes before it and a space, comma, period, question mark or exclamation mark comes
			// after it.
			if (res.indexOf(textName1[i]) > 0)
			{
				res = res.replace(" " + textName1[i] + " ", " " + textName2[i] + " ");
				res = res.replace(" " + textName1[i] + ",", " " + textName2[i] + ",");
				res = res.replace(" " + textName1[i] + ".", " " + textName2[i] + ".");
				res = res.replace(" " + textName1[i] + "?", " " + textName2[i] + "?");
				res = res.replace(" " + textName1[i] + "!", " " + textName2[i] + "!");
				// Handles a name at the very end: "i live in paris" becomes "i live in paris." for
				// the test, so " paris" is replaced and the result is "i live in Paris".
				if ((res + ".").indexOf(textName1[i] + ".") > 0) res = res.replace(" " + textName1[i], " " + textName2[i]);
			}
		}
		return res;
	}

	/**
	 * Needs RowCount above 0, because Random.nextInt rejects a bound of zero or less; draws again
	 * while the chosen name has two characters or fewer.
	 */
	public static int GetRandom()
	{
		int nTest;
		do
		{
			nTest=-1;
			do
			{
				if (nTest>=0 && nTest<RowCount)
				{
					break;
				}
				Random r = new Random();
				nTest = r.nextInt(RowCount);
			}
			while (nTest<0 || nTest>RowCount);
		}
		while (Global.Row[nTest].Name.length()<=2); // prevent space word
		return nTest;
	}

	/**
	 * Fills rSentance[0] with the row index as text and rSentance[1] with one word from that row,
	 * so the array needs at least two slots.
	 */
	public static int GetRandomSentence(String[] rSentance)
	{
		int nTest;
		do
		{
			nTest=-1;
			do
			{
				if (nTest>=0 && nTest<RowCount) break;
				Random r=new Random();
				nTest = r.nextInt(RowCount);
				rSentance[0] = Integer.toString(nTest);
				rSentance[1] = GetWordSentence(Row[nTest].Name.trim());
				if (rSentance[1].equals("")) nTest=-1;
			}
			while (nTest==-1);

			String s = Row[nTest].Name.trim();


			// the chosen word must occur exactly once in the sentence
			int cInside = 0;
			// The scan runs up to the last wordLength characters, so a match at the very end counts.
			for (int i = 0; i <= s.length() - rSentance[1].length(); i++)
			{
				if (s.substring(i, i + rSentance[1].length()).equals(rSentance[1]))
				{
					cInside++;
				}
			}
			// For "the cat sat" with the word "at", the count is 2 ("cat" and "sat"), so another
			// row is drawn.
			if (cInside == 1) break;
		}
		while (true);
		return nTest;
	}

	public static String GetWordSentence(String s)
	{
		try
		{
			String trimmed=s.trim();
			// A text without a space has only one word, and the first word is never chosen.
			if (trimmed.indexOf(" ")<=0) return "";
			String res1="";
			do
			{
				boolean xSub=false;
				res1=trimmed;
				int count=0;
				while (res1.indexOf(" ")>0)
				{
					xSub=true;
					res1=res1.substring(res1.indexOf(" ")+1,res1.length());
					count++;
				}

				if (count<=0) continue;

				Random r = new Random();
				int rand=r.nextInt(count)+1;

				res1=s;
				for (int i=0;i<rand;i++)
				{
					res1=res1.substring(res1.indexOf(" ")+1,res1.length());
				}

				if (res1.indexOf(" ")>0)
				{
					res1=res1.substring(0,res1.indexOf(" ")).trim();
				}
				// Strips punctuation so the word can be compared with the user's answer; a
				// one-letter result returns "" and makes the caller draw again.
				res1 = res1.replace(",", "").replace(".", "").replace("?", "").replace("!", "");
				if (res1.length()==1) return ""; // space word
				xSub=false; // test only if() not used
				if (!xSub) break;
			}
			while (true);

			return res1;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Returns 1, 2 or 3 with equal chance.
	 */
	public static int GetRandom3()
	{
		int nTest;

		do
		{
			nTest=-1;
			do
			{
				if (nTest>=0 && nTest<=2) break;
				Random r=new Random();
				nTest=r.nextInt(3);
			}
			while (nTest<0 || nTest>2);

			// return 1 or 2 or 3
			nTest++;
			return nTest;
		}
		while (true);
	}

	/**
	 * Shows Row[nTest].Name with every occurrence of answer in red, its second-language text below
	 * it, and a yes or error icon chosen by yesNo.
	 */
	public static void ShowWord(Activity activity,int nTest, String answer, boolean yesNo)
	{
		try
		{
			// The dialog is kept in a static field so Word_clicker can close it; a newer call
			// replaces the reference.
			dialogWord = new Dialog(activity);
			dialogWord.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogWord.setContentView(R.layout.dialog_word);
			dialogWord.setCanceledOnTouchOutside(true);

			TextView textTitle=(TextView) dialogWord.findViewById(R.id.textTitle);
			textTitle.setText(R.string.answer);

			ImageView imageMenu=(ImageView) dialogWord.findViewById(R.id.imageMenu);
			Word_clicker word_clicker=new Word_clicker();
			imageMenu.setOnClickListener(word_clicker);

			ImageView imageAnswer=(ImageView) dialogWord.findViewById(R.id.imageAnswer);
			imageAnswer.setOnClickListener(word_clicker);
			if (yesNo) imageAnswer.setImageResource(R.drawable.yes);
			else    imageAnswer.setImageResource(R.drawable.error);

			String word=Row[nTest].Name;
			TextView textName=(TextView)dialogWord.findViewById(R.id.textName);
			word=word.replace(answer,"<font color='#FF0000'>"+answer+"</font>");
			textName.setText(Html.fromHtml(word, null,null));

			TextView textArabic=(TextView) dialogWord.findViewById(R.id.textArabic);
			textArabic.setText(Row[nTest].LatinName);

			dialogWord.show();
		}
		catch (Exception ex1)
		{
			addError(Meg.Mes003, ex1);
		}
	}

	/**
	 * Shared by both images in the dialog; either tap closes the dialog shown last.
	 */
	private static class Word_clicker implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				dialogWord.dismiss();
			}
			catch (Exception ex1)
			{
				addError(Meg.Mes003, ex1);
			}
		}
	}

	/**
	 * Index of the last hidden word; -1 means the list is empty, so CheckShow allows every word.
	 */
	private static int countNotShow=-1;
	private static String[] fieldNotShow=new String[100];
	/**
	 * Compares case-insensitively, since the list is stored in upper case and name is upper-cased
	 * before each comparison.
	 */
	public static boolean CheckShow(String name)
	{
		for (int i=0;i<=countNotShow;i++)
		{
			if (fieldNotShow[i].equals(name.toUpperCase())) return false;
		}
		return true;
	}

	/**
	 * Only the EnglishFr mode has a hidden-word file; in other modes the list stays empty.
	 */
	private static void LoadFileNotShow(Context context)
	{
		int FileNot=0;
		if (TypeApp.typeLang==TypeApp.TypeLang.EnglishFr)
		{
			FileNot= R.raw.lang_fr_not;
		}
		if (FileNot>0)
		{
			int i=-1;
			try
			{
				InputStream inputStream1=context.getResources().openRawResource(FileNot);
				BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream1));
				String newLine;
				while ((newLine=bufferedReader.readLine())!=null)
				{
					i++;
					if (fieldNotShow[i]==null) fieldNotShow[i]=new String();
					fieldNotShow[i]=newLine.toUpperCase().trim();
				}
				countNotShow=i;
				bufferedReader.close();
				inputStream1.close();
			}
			catch (Exception ex1)
			{
				addError(Meg.Mes003, ex1);
			}
		}
	}
}
