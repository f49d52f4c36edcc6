/*
 * Runs a fill-in-the-blank quiz in which each round shows a sentence with one word replaced by
 * dashes, plus three candidate words, one of which is the removed word. onCreate wires the views
 * and, when Global holds any sentences, starts a per-second timer and the first round. newPuzzle
 * builds a round; a tap on a candidate goes through menu_clicker to ClickPuzzle, which scores it,
 * shows the answer and builds the next round at once. The timer is a chain of one-shot tasks that
 * reschedule themselves on the main thread until finish clears isEnableTimer.
 */
package com.callano.conversationleb;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbadmob.ArbBaseAdmob;
import com.dalvevex.arblearn.ArbSpeechSetting;
import com.dalvevex.arbstandard.ArbDateTime;

import java.util.Timer;
import java.util.TimerTask;

public class Exam1 extends ArbBaseAdmob {
    private TextView textName1, textName2, textName3, textMaster, textNumber, textTimer;
    private ProgressBar progressTitle;
    /**
     * countPuzzle counts rounds shown, including the one on screen; countCorrect counts right
     * answers; timer holds elapsed seconds.
     */
    private int countPuzzle=0, countCorrect=0, timer=0;
    /**
     * Tags set on the views so one listener class can tell which view was tapped.
     */
    private final int Text1ID=0, Text2ID=1, Text3ID=2, MasterID=3;
    /**
     * indexCurrent is the Global.Row index of the sentence on screen; rowCurrent is the option
     * slot, 1 to 3, holding its missing word.
     */
    private int indexCurrent=0, rowCurrent=0;
    private String wordCurrect="";
    /**
     * Cleared by finish to end the timer chain at its next tick.
     */
    private boolean isEnableTimer=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set content
        setContentView(R.layout.exam1);
        try{
            ((TextView)findViewById(R.id.textTitle)).setText(R.string.arb_game_fill_blanks);
            ((TextView)findViewById(R.id.textTitle)).setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
            ((ImageView)findViewById(R.id.imageMenu)).setOnClickListener(new ArbBaseAdmob.ads_close());
            progressTitle=(ProgressBar)findViewById(R.id.progressTitle);
            //Start ads
            startAdmob(TypeApp.adsID,R.id.layoutADS,true);
            startAdmobInterstitial(TypeApp.adsInterstitialID,false,true);
            //Set event
            textMaster=(TextView)findViewById(R.id.textMaster);
            textMaster.setTag(MasterID);
            textMaster.setOnClickListener(new menu_clicker());
            textNumber=(TextView)findViewById(R.id.textNumber);
            textTimer=(TextView)findViewById(R.id.textTimer);
            textTimer.setText("");
            textName1=(TextView)findViewById(R.id.textName1);
            textName1.setOnClickListener(new menu_clicker());
            textName2=(TextView)findViewById(R.id.textName2);
            textName2.setOnClickListener(new menu_clicker());
            textName3=(TextView)findViewById(R.id.textName3);
            textName3.setOnClickListener(new menu_clicker());
            textName1.setTag(Text1ID);
            textName2.setTag(Text2ID);
            textName3.setTag(Text3ID);
            //Set text appearance
            textMaster.setTextAppearance(this, ArbSpeechSetting.getSizeText());
            textName1.setTextAppearance(this, ArbSpeechSetting.getSizeText());
            textName2.setTextAppearance(this, ArbSpeechSetting.getSizeText());
            textName3.setTextAppearance(this, ArbSpeechSetting.getSizeText());
            //Start game
            if (Global.RowCount>0) {
                StartTimer();
                newPuzzle();
            }
            // The bar's maximum is the sentence count while its progress is the round count, so
            // after more rounds than sentences it stays full.
            progressTitle.setMax(Global.RowCount);
        }catch (Exception e){
            Global.addError(Meg.Mes003,e);
        }
    }

    public void ClickPuzzle(int Result) {
        boolean yesWord;
        // Result is the tapped slot, 1 to 3; it is right only when it equals the slot that
        // newPuzzle filled from the blanked sentence.
        if (rowCurrent==Result) {
            yesWord=true;
            countCorrect+=1;
        } else
            yesWord=false;
        try {
            // The whole sentence is spoken, not just the missing word.
            if (ArbSpeechSetting.isAutoSpeak)
                Global.act.speakOut(Global.Row[indexCurrent].Name);
            Global.ShowWord(this, indexCurrent, wordCurrect, yesWord);
        } catch (Exception e) {
            Global.addError(Meg.Mes003, e);
        }
        // Called outside the try, so a new round follows even when speech or the answer display
        // throws.
        newPuzzle();
    }

    public void newPuzzle() {
        // GetRandomSentence fills slot 0 with a sentence index as text and slot 1 with a word from
        // it; the index is parsed back to an int below.
        String[] RowRand=new String[2];
        // Slots 1 to 3 hold the options so they match the 1-based rowCurrent and click results;
        // slot 0 is unused.
        String[] arrWord=new String[4];
        try {
            //New word
            Global.GetRandomSentence(RowRand);
            int randomInd1=Integer.parseInt(RowRand[0]);
            arrWord[1]=RowRand[1];
            Global.GetRandomSentence(RowRand);
            int randomInd2=Integer.parseInt(RowRand[0]);
            arrWord[2]=RowRand[1];
            Global.GetRandomSentence(RowRand);
            int randomInd3=Integer.parseInt(RowRand[0]);
            arrWord[3]=RowRand[1];
            //Pick which option is correct
            rowCurrent=Global.GetRandom3();
            if (rowCurrent==1)
                indexCurrent=randomInd1;
            else if (rowCurrent==2)
                indexCurrent=randomInd2;
            else
                indexCurrent=randomInd3;
            //Check replicat word
            boolean stopGoing=true;
            // Repeats until all three options differ and none is blank; each pass redraws only the
            // two options other than rowCurrent, so the correct word and indexCurrent stay fixed.
            while (stopGoing==true) {
                stopGoing=false;
                //Check for duplicate words
                for (int t1=1; t1<=3; t1++) {
                    for (int t2=1; t2<=3; t2++) {
                        if (t1!=t2) {
                            if (arrWord[t1].equals(arrWord[t2])==true) {
                                stopGoing=true;
                                // Leaves only the inner loop; the outer loop keeps comparing,
                                // which changes nothing since the flag is already set.
                                break;
                            }
                        }
                    }
                }
                //Check empty string
                for (int t1=1; t1<=3; t1++)
                    if (arrWord[t1].trim().equals(""))
                        stopGoing=true;
                //Get new random word
                if (stopGoing)
                    for (int t1=1; t1<=3; t1++)
                        if (t1!=rowCurrent) {
                            Global.GetRandomSentence(RowRand);
                            arrWord[t1]=RowRand[1];
                        }
            }
            //Set master
            for (int t1=1; t1<=3; t1++)
                if (t1==rowCurrent) {
                    // replace swaps every occurrence, so a word that appears twice in the sentence
                    // leaves two blanks.
                    String WordTemp=Global.Row[indexCurrent].Name.replace(arrWord[t1], "------");
                    textMaster.setText(WordTemp);
                    wordCurrect=arrWord[t1];
                }
            //Set sentence
            textName1.setText(arrWord[1]);
            textName2.setText(arrWord[2]);
            textName3.setText(arrWord[3]);
            //Set number and win
            countPuzzle+=1;
            textNumber.setText(Integer.toString(countPuzzle) + "/" + Integer.toString(countCorrect));
            progressTitle.setProgress(countPuzzle);
        }catch (Exception e){
            Global.addError(Meg.Mes003,e);
        }
    }

    public void StartTimer() {
        if (isEnableTimer==false)
            return;
        //Set function
        final Handler handler=new Handler();
        // Each tick makes a fresh Timer with one task delayed 1000 ms, so the next tick is
        // scheduled only after this one has run.
        Timer scheduler=new Timer();
        TimerTask doAsynchronousTask=new TimerTask(){
            @Override
            public void run() {
                // The task runs once, so its timer and thread end with it.
                scheduler.cancel();
                // The Handler belongs to the thread that called StartTimer, the main thread here,
                // so the view update and the next StartTimer run there rather than on the Timer
                // thread.
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        try{
                            // A tick already queued when finish runs ends here, which stops the
                            // chain.
                            if (isEnableTimer==false)
                                return;
                            timer+=1;
                            //Show timer
                            textTimer.setText(ArbDateTime.intToTime(timer));
                            //nex timer
                            StartTimer();
                        }catch (Exception e){
                            Global.addError(Meg.Mes003,e);
                        }
                    }
                });
            }
        };
        //Show timer
        scheduler.schedule(doAsynchronousTask,1000);
    }

    private class menu_clicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // Each listened view carries an Integer tag from onCreate; tapping the master text
                // shows the full sentence, revealing the answer.
                int tagV=(Integer)v.getTag();
                if (tagV==Text1ID)
                    ClickPuzzle(1);
                else if (tagV==Text2ID)
                    ClickPuzzle(2);
                else if (tagV==Text3ID)
                    ClickPuzzle(3);
                else if (tagV==MasterID)
                    Global.showMes(Exam1.this, Global.Row[indexCurrent].Name);
            } catch (Exception e) {
                Global.addError(Meg.Mes003, e);
            }
        }
    }

    @Override
    public void finish() {
        // Cleared before super.finish, so a pending tick neither updates the view nor schedules
        // another.
        isEnableTimer=false;
        super.finish();
    }
}
