/*
 * Builds two nested AlertDialogs. The first names an interviewer drawn from the keys of
 * SessionData.media. Only its accept button builds the second dialog, inflated from alert_event
 * and filled from texts. A listener keeps the checked radio id in selectedIndex. The confirm
 * button passes that id, the group and the four buttons to a new MatchMessageBuilder.
 */
package lanvovan.footballerlife.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.dialogue.CareerMessages;
import lanvovan.footballerlife.dialogue.JoinMessages;
import lanvovan.footballerlife.logic.MatchMessageBuilder;

/**
 * Asks whether a random media outlet may interview the player, then shows a four-option question.
 * Confirming passes the selection to MatchMessageBuilder.
 */
public class InterviewDialog {
    int difficulty;
    String message;
    int selection;
    CareerMessages careerMessages;
    JoinMessages joinMessages;
    private int selectedIndex;
    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * texts needs at least six entries: index 1 is the question and indexes 2 to 5 are the
     * options. If SessionData.media is empty, picking the interviewer throws
     * IndexOutOfBoundsException.
     */
    public void showInterview(final Context context, final LinearLayout _scrollView, final String[] texts){
        careerMessages = new CareerMessages();
        joinMessages = new JoinMessages();
        // Keys come out in TreeMap sorted order and are cast to String, so a non-String key throws
        // ClassCastException.
        ArrayList<String>  list = new ArrayList<>();
        for(Object object : SessionData.media.entrySet()){
            String key = (String) ((Map.Entry) object).getKey();
            list.add(key);
        }
        Log.d("mediaText1113",texts[1]+"11111");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("采访");
        // (int)(size*Math.random()) is always below the size, so any non-empty key set gives a
        // valid index; three outlets give 0, 1 or 2.
        final String target = list.get((int) (list.size()*Math.random()));
        builder.setMessage(target+"想对你进行采访，是否接受？");
        builder.setPositiveButton("接受", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder interview = new AlertDialog.Builder(context);
                ViewGroup interviewView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alert_event,null);
                TextView age_textView = interviewView.findViewById(R.id.age_textView);
                TextView event_textView = interviewView.findViewById(R.id.event_textView);
                final RadioGroup radioGroup= interviewView.findViewById(R.id.radioGroup);
                final RadioButton radioButton1 = interviewView.findViewById(R.id.radioButton1);
                final RadioButton radioButton2 = interviewView.findViewById(R.id.radioButton2);
                final RadioButton radioButton3 = interviewView.findViewById(R.id.radioButton3);
                final RadioButton radioButton4 = interviewView.findViewById(R.id.radioButton4);
                age_textView.setText(target);
                event_textView.setText(texts[1]);
                radioButton1.setText(texts[2]);
                radioButton2.setText(texts[3]);
                radioButton3.setText(texts[4]);
                radioButton4.setText(texts[5]);
                // Registered before radioButton1 is checked below, so that check reaches the
                // listener and selectedIndex starts at the first button's id.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Stores the checked RadioButton's view id, not a position from 0 to 3.
                        selectedIndex= checkedId;

                    }
                });
                // The first option starts checked, so a confirm without a tap takes it.
                radioButton1.setChecked(true);
                interview.setView(interviewView);
                interview.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The builder is created only for what its constructor does; no reference
                        // to it is kept.
                        new MatchMessageBuilder(context,radioGroup,_scrollView,selectedIndex,texts,
                                radioButton1,radioButton2,radioButton3,radioButton4);
                    }
                });
                // With cancel disabled, back and outside touches do not close the question; only
                // the confirm button does.
                interview.setCancelable(false);
                interview.create().show();
            }
        });
        // Refusing just closes the dialog, so no question is shown and no selection is passed on.
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        AlertDialog interviewChoice = builder.create();
        interviewChoice.show();

    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
