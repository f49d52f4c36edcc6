package com.dalvevex.arbactivity;

import android.content.Context;

import com.dalvevex.arbstandard.ArbGlobal;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parallel line lists read from raw files: line i of the Arabic and of the other-language file
 * translates line i of the English file.
 */
public class ArbLang {

    public enum TConvertType {None}

    private final Context context;
    private List<String> linesEn = new ArrayList<>();
    private List<String> linesAr = new ArrayList<>();
    private List<String> linesAlt = new ArrayList<>();

    public ArbLang(Context context) {
        this.context = context;
    }

    /**
     * Reads the raw files; an id of 0 leaves that list empty.
     */
    public void load(int en, int ar, int alt, TConvertType convertType) {
        linesEn = readLines(en);
        linesAr = readLines(ar);
        linesAlt = readLines(alt);
    }

    public String engToArb(String s) {
        return convert(linesAr, s);
    }

    public String engToLat(String s) {
        return convert(linesAlt, s);
    }

    /**
     * The line of the list at the index of English line s, or s itself when there is none.
     */
    private String convert(List<String> lines, String s) {
        // Only the first matching English line counts when the file repeats a line; s is trimmed
        // to match the trimmed lines readLines stores.
        int index = linesEn.indexOf(s.trim());
        // A missing, short or blank translation falls back to s as given, untrimmed.
        if (index < 0 || index >= lines.size() || lines.get(index).isEmpty())
            return s;
        return lines.get(index);
    }

    private List<String> readLines(int resId) {
        List<String> lines = new ArrayList<>();
        if (resId == 0)
            return lines;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(resId), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null)
                lines.add(line.replace("\uFEFF", "").trim());
        } catch (Exception e) {
            // A read failure keeps the lines read so far.
            ArbGlobal.addError("ArbLang", e);
        }
        return lines;
    }
}
