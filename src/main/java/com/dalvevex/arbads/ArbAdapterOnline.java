/*
 * Lists the other apps stored in the Ads table as a grid of tappable boxes, one list item per grid
 * row. The constructor reads every Ads row whose Package differs from this app's package into
 * rows, picks the column count from the entry count and screen shape, and fills the last row's
 * empty cells by reusing entries from the start. getView then maps list position p to
 * rows[columnCount*p] onward, building up to four boxes per item and reusing them through the view
 * tag. Tapping a box opens the app named by its packageName, and destroy frees the stored bitmaps.
 */
package com.dalvevex.arbads;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbsqlserver.ArbDbCursor;
import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbImage;
import com.dalvevex.arbstandard.ArbInfo;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.R;

import java.util.Arrays;

public class ArbAdapterOnline extends BaseAdapter {
    /**
     * Boxes per list item, set by setColumnCount to 1 through 4, or 3 when there are no entries.
     */
    private int columnCount = 0;
    /**
     * Number of list items, that is grid rows; getCount returns it.
     */
    private int rowCount = 0;
    /**
     * Starts with room for 100, counting the padding copies, and grows when more are needed.
     */
    private TRowMore[] rows = new TRowMore[100];
    private ArbCompatActivity act;

    /**
     * One app entry; padding cells point at the same objects as the entries they repeat.
     */
    public static class TRowMore {
        public Bitmap bmp;
        public String packageName = ""; //Package
        public String name = ""; //NameAr,NameEn
        public String imageName = ""; //ImageName
        /**
         * Drawable resource found for imageName, 0 when none; setBoxInfo prefers it over bmp.
         */
        public int imageID = 0; //ImageName
    }

    public ArbAdapterOnline(ArbDbSQL db, ArbCompatActivity act0) {
        // Last filled slot; it starts at -1 so that after the loop index+1 is the entry count.
        int index = -1;
        int fill = -1;
        try {
            act = act0;
            String packageName = act.getPackageName();

            ArbDbCursor csr = db.rawQuery(" select NameEn, NameAr, Package, ImageName, Image from Ads");
            try {
                csr.moveToFirst();
                while (!csr.isAfterLast()) {
                    if (!csr.getStr("Package").equals(packageName)) {
                        // Doubles the array when the next slot would fall past its end, for
                        // example from 100 to 200 slots on the 101st entry.
                        if (index + 1 == rows.length) rows = Arrays.copyOf(rows, rows.length * 2);
                        index++;
                        rows[index] = new TRowMore();
                        // The display name follows the language setting: NameAr when Arabic is in
                        // effect, NameEn otherwise.
                        if (ArbInfo.isAutoArabic(act)) {
                            rows[index].name = csr.getStr("NameAr");
                        } else {
                            rows[index].name = csr.getStr("NameEn");
                        }
                        rows[index].packageName = csr.getStr("Package");
                        rows[index].imageName = csr.getStr("ImageName");
                        rows[index].imageID = ArbFile.getDrawableID(act, csr.getStr("ImageName"));
                        rows[index].bmp = csr.getBitmap("Image");
                    }
                    csr.moveToNext();
                }
            } finally {
                // Closed even if reading throws; the outer catch then skips the sizing below,
                // leaving rowCount at 0 so the list shows nothing.
                csr.close();
            }
            index++;

            // Sets columnCount from the entry count, not the width; for example 7 entries in
            // portrait give ceil(7/3)=3 columns, and more than 12 give the most, 4.
            setColumnCount(act, index);
            // Rounds up: 7 entries in 3 columns give 7/3=2, and 2*3=6<7 raises it to 3 rows, 9
            // cells.
            rowCount = index / columnCount;
            if (columnCount * rowCount < index) {
                rowCount++;
            }

            // fill the empty cells of the last row with entries from the start
            if (rows.length < rowCount * columnCount) rows = Arrays.copyOf(rows, rowCount * columnCount);
            // Padding is fewer than columnCount cells, and columnCount never exceeds the entry
            // count, so fill only reads real entries; with 7 entries, cells 7 and 8 reuse entries
            // 0 and 1.
            for (int i = index; i < rowCount * columnCount; i++) {
                fill++;
                rows[i] = rows[fill];
            }
        } catch (Exception ex) {
            ArbGlobal.addError("ArbAdapterOnline00", ex);
        }
    }

    /**
     * Divides count by 3 in portrait or 2 in landscape and rounds up, to at most the 4 boxes that a
     * row holds; 0 entries or an error falls back to 3 columns.
     */
    private void setColumnCount(ArbCompatActivity act, int count) {
        try {
            int columnNumber = 3;
            int sw = act.getResources().getDisplayMetrics().widthPixels;
            int sh = act.getResources().getDisplayMetrics().heightPixels;
            if (sw > sh) {
                columnNumber = 2;
            }
            // In landscape 5 entries give 5/2=2, raised to 3 because 2*2 is less than 5.
            columnCount = count / columnNumber;
            if (columnNumber * columnCount < count) {
                columnCount++;
            }
            if (columnCount > 4) {
                columnCount = 4;
            }
        } catch (Exception ex) {
            ArbGlobal.addError("ArbAdapterOnline", ex);
        }
        if (columnCount == 0)
            columnCount = 3;
    }

    @Override
    public int getCount() {
        return rowCount;
    }

    /**
     * The position itself serves as both item and id; rows is not exposed through these.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holder kept in an item view's tag; ads2 to ads4 stay null when columnCount is below their
     * number.
     */
    private class RowAds {
        BoxAds ads1;
        BoxAds ads2;
        BoxAds ads3;
        BoxAds ads4;
    }

    private class BoxAds {
        LinearLayout linearLayout;
        LinearLayout linearIn;
        ImageView imageView;
        TextView textName;
    }

    /**
     * Inflates one box without a parent; the caller sets linearIn and attaches linearLayout to it.
     */
    private BoxAds getBoxAds() {
        BoxAds box = new BoxAds();
        LayoutInflater mInflater = act.getLayoutInflater();
        View vi = mInflater.inflate(R.layout.arb_row_more, null);
        box.linearLayout = (LinearLayout) vi.findViewById(R.id.linearLayout);
        box.textName = (TextView) vi.findViewById(R.id.textName);
        box.imageView = (ImageView) vi.findViewById(R.id.imageIco);
        return box;
    }

    private class ads_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // The tag is the rows index set by setBoxInfo; -1 marks an empty box and is
                // ignored.
                int position = (int) v.getTag();
                if (position >= 0) {
                    ArbInternet.openApp(act, rows[position].packageName);
                }
            } catch (Exception ex) {
                ArbGlobal.addError("ArbAdapterOnline", ex);
            }
        }
    }

    /**
     * A null row clears the box and tags it -1. Otherwise the image comes from the drawable
     * resource, else the stored bitmap, else the default icon; rows[position] is the same object
     * as row when called from getView.
     */
    public void setBoxInfo(BoxAds box, TRowMore row, int position) {
        try {
            if (row != null) {
                box.textName.setText(row.name);
                box.linearLayout.setTag(position);
                box.linearLayout.setOnClickListener(new ads_click());
                box.linearLayout.setBackgroundResource(R.drawable.arb_but_more);
                if (rows[position].imageID != 0) {
                    box.imageView.setImageResource(rows[position].imageID);
                } else if (rows[position].bmp != null) {
                    box.imageView.setImageBitmap(rows[position].bmp);
                } else {
                    box.imageView.setImageResource(R.drawable.ico);
                }
            } else {
                box.textName.setText("");
                box.imageView.setImageResource(R.drawable.ico);
                box.linearLayout.setTag(-1);
                box.linearLayout.setOnClickListener(new ads_click());
            }
        } catch (Exception ex) {
            ArbGlobal.addError("ArbAdapterOnline", ex);
        }
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        RowAds add;
        try {
            LayoutInflater mInflater = act.getLayoutInflater();
            if (vi == null) {
                add = new RowAds();
                // A fresh item gets one box per column; the containers for columns 2 to 4 are made
                // visible only when used.
                vi = mInflater.inflate(R.layout.arb_box_more, null);

                add.ads1 = getBoxAds();
                add.ads1.linearIn = (LinearLayout) vi.findViewById(R.id.linearLayoutIn1);
                add.ads1.linearIn.addView(add.ads1.linearLayout);

                if (columnCount >= 2) {
                    add.ads2 = getBoxAds();
                    add.ads2.linearIn = (LinearLayout) vi.findViewById(R.id.linearLayoutIn2);
                    add.ads2.linearIn.addView(add.ads2.linearLayout);
                    vi.findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);
                }

                if (columnCount >= 3) {
                    add.ads3 = getBoxAds();
                    add.ads3.linearIn = (LinearLayout) vi.findViewById(R.id.linearLayoutIn3);
                    add.ads3.linearIn.addView(add.ads3.linearLayout);
                    vi.findViewById(R.id.linearLayout3).setVisibility(View.VISIBLE);
                }

                if (columnCount >= 4) {
                    add.ads4 = getBoxAds();
                    add.ads4.linearIn = (LinearLayout) vi.findViewById(R.id.linearLayoutIn4);
                    add.ads4.linearIn.addView(add.ads4.linearLayout);
                    vi.findViewById(R.id.linearLayout4).setVisibility(View.VISIBLE);
                }
                // Stores the holder so a recycled view skips inflation; columnCount is set only in
                // the constructor, so recycled views always have the boxes getView fills.
                vi.setTag(add);
            } else {
                add = (RowAds) vi.getTag();
            }

            // Item p starts at cell columnCount*p; with 3 columns item 2 shows cells 6, 7 and 8,
            // all inside the padded array.
            int index = columnCount * position;
            setBoxInfo(add.ads1, rows[index], index);

            if (columnCount >= 2) {
                index += 1;
                setBoxInfo(add.ads2, rows[index], index);
            }

            if (columnCount >= 3) {
                index += 1;
                setBoxInfo(add.ads3, rows[index], index);
            }

            if (columnCount >= 4) {
                index += 1;
                setBoxInfo(add.ads4, rows[index], index);
            }
        } catch (Exception ex) {
            ArbGlobal.addError("ArbAdapterOnline", ex);
        }
        return vi;
    }


    /**
     * Runs over all slots; padding slots share objects, so nulling bmp frees each bitmap once.
     */
    protected void destroy() {
        try {
            // The null check is needed because slots past the last padded cell are never filled.
            for (int index = 0; index < rows.length; index++) {
                if (rows[index] != null) {
                    if (rows[index].bmp != null) {
                        ArbImage.freeBitmap(rows[index].bmp);
                        rows[index].bmp = null;
                    }
                }
            }

            ArbGlobal.addMes("destroy: ArbAdapterOnline");
        } catch (Exception ex) { }
    }
}
