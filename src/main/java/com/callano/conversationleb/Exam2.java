/*
 * Runs a type-the-missing-word quiz in which each round shows a sentence with one word replaced by
 * dashes, and the player types that word and taps the arrow image. NewPuzzle draws a sentence and
 * its hidden word into indexPuzzle and holdCurrent. ClickPuzzle compares the typed text with
 * holdCurrent, reports the result and starts the next round. A once-per-second timer chain runs on
 * the main thread, as in the fill-in-the-blank quiz, and finish stops it.
 */
package com.callano.conversationleb;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbCompatActivity;
import com.dalvevex.arbadmob.ArbBaseAdmob;
import com.dalvevex.arblearn.ArbSpeechSetting;
import com.dalvevex.arbstandard.ArbDateTime;

import java.util.Timer;
import java.util.TimerTask;

public class Exam2 extends ArbBaseAdmob {
    private TextView textNumber, textMaster, textTimer;
    private ProgressBar progressTitle;
    private EditText editName;
    /**
     * indexPuzzle is the Global.Row index of the sentence on screen; countPuzzle includes the
     * round being shown.
     */
    private int countPuzzle=0, countCorrect=0, timer=0, indexPuzzle=0;
    /**
     * The word hidden in the current sentence, replaced by each NewPuzzle.
     */
    public String holdCurrent="";
    private boolean isEnableTimer=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set content
        setContentView(R.layout.exam2);
        try{
            //Set App
            ((TextView)findViewById(R.id.textTitle)).setText(R.string.arb_game_lost_word);
            ((TextView)findViewById(R.id.textTitle)).setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
            ((ImageView)findViewById(R.id.imageMenu)).setOnClickListener(new ArbBaseAdmob.ads_close());
            //Start ads
            startAdmob(TypeApp.adsID,R.id.layoutADS,true);
            startAdmobInterstitial(TypeApp.adsInterstitialID,false,true);
            //Set event
            progressTitle=(ProgressBar)findViewById(R.id.progressTitle);
            textMaster=(TextView)findViewById(R.id.textMaster);
            textNumber=(TextView)findViewById(R.id.textNumber);
            textTimer=(TextView)findViewById(R.id.textTimer);
            textTimer.setText("");
            editName=(EditText)findViewById(R.id.editName);
            //Set text appearance
            textMaster.setTextAppearance(this, ArbSpeechSetting.getSizeText());
            //Set button
            ImageView imgArrowRight=(ImageView)findViewById(R.id.imageArrowRight);
            imgArrowRight.setOnClickListener(new menu_clicker());
            //Start game
            if (Global.RowCount>0) {
                StartTimer();
                NewPuzzle();
            }
            progressTitle.setMax(Global.RowCount);
        }catch (Exception e){
            Global.addError(Meg.Mes003,e);
        }
    }

    public void ClickPuzzle() {
        boolean yesWord=false;
        try {
            // Both sides are upper-cased and trimmed, so "Hello " matches "hello"; any other
            // difference, such as inner spaces or punctuation, counts as wrong.
            if (holdCurrent.toUpperCase().trim().equals(editName.getText().toString().toUpperCase().trim())) {
                yesWord=true;
                countCorrect+=1;
            }
            if (ArbSpeechSetting.isAutoSpeak)
                Global.act.speakOut(Global.Row[indexPuzzle].Name);
            Global.ShowWord(this, indexPuzzle, holdCurrent, yesWord);
        } catch (Exception e) {
            Global.addError(Meg.Mes003, e);
        }
        // Outside the try, so the next round comes even if checking or display throws.
        NewPuzzle();
    }

    public void NewPuzzle() {
        try {
            //Clear editbuffer
            editName.setText("");
            //Create puzzle
            String[] wordRand=new String[2];
            //Random word
            Global.GetRandomSentence(wordRand);
            indexPuzzle=Integer.parseInt(wordRand[0]);
            holdCurrent=wordRand[1];
            //Hide the word in the sentence
            String PuzzleTemp=Global.Row[indexPuzzle].Name.replace(holdCurrent, "------");
            textMaster.setText(PuzzleTemp);
            //Show number questions
            countPuzzle+=1;
            // Rounds shown over correct answers, e.g. 3/2 while the third round is up after two
            // right answers.
            textNumber.setText(Integer.toString(countPuzzle) + "/" + Integer.toString(countCorrect));
            progressTitle.setProgress(countPuzzle);
        } catch (Exception e) {
            Global.addError(Meg.Mes003, e);
        }
    }

    public void StartTimer() {
        if(isEnableTimer==false)
            return;
        //Set function
        final Handler handler=new Handler();
        // One-shot Timer per tick with a 1000 ms delay; the handler runs the update on the thread
        // that called StartTimer.
        Timer scheduler=new Timer();
        TimerTask doAsynchronousTask=new TimerTask(){
            @Override
            public void run() {
                // The task runs once, so its timer and thread end with it.
                scheduler.cancel();
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        try{
                            // Stops a tick that was already queued when finish cleared the flag.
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
            // Only the arrow image uses this listener, so each tap submits the typed answer.
            ClickPuzzle();
        }
    }

    @Override
    public void finish() {
        // Cleared before super.finish, so the next tick ends the chain.
        isEnableTimer=false;
        super.finish();
    }
}
