/*
 * Builds list rows from a raw text resource and draws each as a label plus a picture. The
 * constructor reads the resource once, turning each kept line into a Global.TRow tagged with the
 * given part, and records how many rows exist. getCount reports that count, and getView draws rows
 * from the array, reusing inflated row views through a holder kept in the view tag.
 */
package com.callano.conversationleb;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevex.arblearn.ArbSpeechSetting;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Adapter over lines of a raw text resource; each non-blank trimmed line becomes one row, capped
 * at 100 rows by the fixed array: later lines are not read.
 */
public class AdapterParts extends BaseAdapter {
    /**
     * Number of filled slots in rows; it stays 0 if reading throws before the loop ends, so the
     * list then shows nothing.
     */
    private int RowCount = 0;
    private Activity activity;
    public Global.TRow[] rows = new Global.TRow[100];

    public AdapterParts(Activity activityTemp, String PartTemp, int ResIDTemp){
        InputStream ins = activityTemp.getResources().openRawResource(ResIDTemp);
        BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
        int Index=-1;
        String mLine;
        String NameTemp;
        try {
            // Index is tested before readLine, so once slot 99 is filled the loop stops without
            // consuming another line.
            while (Index < rows.length - 1 && (mLine = reader.readLine()) != null) {
                NameTemp=mLine.trim();
                // Blank or whitespace-only lines are skipped without using a slot, so row
                // positions count kept lines only.
                if (NameTemp.equals("")==false) {
                    // Index 0 is the first non-blank line, not necessarily the first line of the
                    // file; a one-character first line yields an empty name.
                    Index+=1;
                    //Drop the first character of the first line
                    if (Index==0)
                        NameTemp=NameTemp.substring(1,NameTemp.length());
                    //Add string to rows
                    rows[Index]=new Global.TRow(activityTemp, PartTemp, NameTemp);
                }
            }
            // activity is set only after a read that does not throw, and getView depends on it.
            activity=activityTemp;
            RowCount=Index+1;
        } catch (Exception e) {
            Global.addError(Meg.Mes003, e);
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                Global.addError(Meg.Mes003, e);
            }
        }
    }

    /**
     * Row holder stored in each inflated view's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private class WordView {
        TextView textName;
        ImageView imageName;
    }

    @Override
    public int getCount() {
        return RowCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row; the row object is reached through the
        // public rows array.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordView rowView;
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (convertView == null) {
                rowView = new WordView();
                convertView = inflater.inflate(R.layout.arb_box_parts, null);
                rowView.textName = (TextView) convertView.findViewById(R.id.textName);
                rowView.imageName = (ImageView) convertView.findViewById(R.id.imageView);
                rowView.textName.setTextAppearance(activity, ArbSpeechSetting.getSizeText());
                convertView.setTag(rowView);
            } else
                rowView = (WordView) convertView.getTag();
            // Slots past the kept lines are null, and such a row shows empty text.
            if (rows[position]!=null) {
                rowView.textName.setText(rows[position].LatinName);
                rowView.textName.setTextColor(Color.BLACK);
                // Left alignment is forced only when TypeApp.IsRight is false; otherwise the
                // layout's own gravity applies.
                if (TypeApp.IsRight==false)
                    rowView.textName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                int mResID;
                // A row's own drawable ID wins, and 0 means it has none, so a picture is then
                // chosen by position.
                if (rows[position].ID!=0)
                    mResID = rows[position].ID;
                else {
                    // Positions cycle through drawables part1 to part7: position 9 gives mIndex
                    // 10, reduced once by 7 to 3, so "part3" is looked up by name.
                    int mIndex=position+1;
                    while (mIndex>7)
                        mIndex-=7;
                    String uri = "part" + Integer.toString(mIndex);
                    mResID = activity.getResources().getIdentifier(uri, "drawable", activity.getApplicationInfo().packageName);
                }
                // getIdentifier returns 0 when no drawable has that name, and then no image is
                // set.
                if (mResID!=0)
                    rowView.imageName.setImageResource(mResID);
            } else
                rowView.textName.setText("");
        } catch (Exception e) {
            Global.addError(Meg.Mes003, e);
        }
        return convertView;
    }
}
