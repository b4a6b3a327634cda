/*
 * Writes play-by-play commentary for one attacking move into a LinearLayout, one centred TextView
 * per line. runAction draws actions from pickAction until one fails. Each action adds a header
 * line, and then a helper rolls ChanceRoller and adds an outcome line. The helper also sets the
 * shared keepGoing flag, which decides whether the loop draws again. showMinute is shared too:
 * runAction sets it and the first action shown clears it. A goal raises the integer shown in the
 * scoring side's label. buildResult is separate from the loop and returns a random player
 * situation with two numbers.
 */
package lanvovan.footballerlife.match;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.logic.ChanceRoller;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.Player;

public class MatchEvents {
    public static Map records = new TreeMap<>();
    /**
     * Shared with runAction's loop condition: each outcome helper sets it, true to continue the
     * move with another action and false to end it.
     */
    boolean keepGoing;
    List entries = new ArrayList<>();
    /**
     * Adds the outcome line after showTakeOn's attempt line. A rollChance(50) pass keeps the move
     * going and a failure ends it.
     */
    private void showDribble(Context context, LinearLayout scrollView, String player) {
        TextView textView = new TextView(context);
        if(ChanceRoller.rollChance(50)){
            textView.setText(player+"精彩的盘带！");
            keepGoing=true;
        }else{
            textView.setText(player+"带球被断！");
            keepGoing=false;
        }
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextSize(15);
        scrollView.scrollTo(0,textView.getMeasuredHeight());
        scrollView.addView(textView);
    }

    /**
     * On a goal, the scoring side's label counts it, so the labels hold the match score. A goal
     * ends the move.
     */
    private void showShotResult(Context context,LinearLayout scrollView , String nextPlayer,final int homeA,final int awayA, final TextView homeMiniScore,
                                final TextView awayMiniScore, final Player lastPlayer, boolean home){
        TextView textView = new TextView(context);
        // The chance is GameState.attack divided with integer division, so attack 50 passes 16 and
        // any attack below 3 passes 0.
        if(ChanceRoller.rollChance(GameState.attack/3)){
            textView.setText("球进了！");
            textView.setGravity(android.view.Gravity.CENTER);
            textView.setTextSize(15);
            scrollView.scrollTo(0,textView.getMeasuredHeight());
            textView.setTextColor(context.getResources().getColor(R.color.yellow));
            scrollView.addView(textView);
            if(home){
                // The label's text must parse as an int, or Integer.parseInt throws
                // NumberFormatException; a label showing 2 becomes 3.
                homeMiniScore.setText(String.valueOf(Integer.parseInt(homeMiniScore.getText().toString())+1));
            }else{
                awayMiniScore.setText(String.valueOf(Integer.parseInt(awayMiniScore.getText().toString())+1));
            }
            keepGoing = false;
        } else{
            textView.setText("门将做出关键扑救！");
            textView.setGravity(android.view.Gravity.CENTER);
            textView.setTextSize(15);
            scrollView.scrollTo(0,textView.getMeasuredHeight());
            scrollView.addView(textView);

            // After a save, the move continues only if rollChance(10) passes.
            if(ChanceRoller.rollChance(10)){
                keepGoing=true;
            }else{
                keepGoing = false;
            }
        }
    }

    private void showPass(Context context,LinearLayout scrollView, String player){
        TextView textView = new TextView(context);
        if(ChanceRoller.rollChance(50)){
            textView.setText(player+"精彩的传球！");
            keepGoing=true;
        }else{
            textView.setText(player+"传球被断！");
            keepGoing=false;
        }
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextSize(15);
        scrollView.scrollTo(0,textView.getMeasuredHeight());
        scrollView.addView(textView);
    }
    /**
     * Only the first action of a move shows the minute: runAction sets this, and each show method
     * clears it after building its header line.
     */
    boolean showMinute;

    /**
     * Rebuilds a 10,000-entry list on every call, with 2,000 each of pass, cross and shoot and
     * 4,000 of fault, then picks uniformly: 20%, 20%, 20% and 40%. Math.random() is below 1, so
     * the index is always below the size.
     */
    public String pickAction(){
        ArrayList<String> list = new ArrayList<>();
        for(int i =0; i<100;i++){
            for(int j=0;j<20;j++){
                list.add("pass");
            }
        }
        for(int i =0; i<100;i++){
            for(int j=0;j<20;j++){
                list.add("cross");
            }
        }
        for(int i =0; i<100;i++){
            for(int j=0;j<20;j++){
                list.add("shoot");
            }
        }
        for(int i =0; i<100;i++){
            for(int j=0;j<40;j++){
                list.add("fault");
            }
        }

        return list.get((int) (Math.random()*list.size()));
    }

    /**
     * Returns three items: a situation line for a random name, then two ints. Case 0 gives 80 and
     * 60, and cases 1 and 2 both give 20 and 30. An empty teamPlayerNames throws
     * IndexOutOfBoundsException when the name is picked.
     */
    public List buildResult(int minute, ArrayList<String> teamPlayerNames){
        List<Object> result = new ArrayList<>();
        String name = teamPlayerNames.get((int) (teamPlayerNames.size()*Math.random()));
        // (int)(3*Math.random()) is 0, 1 or 2, so a case always runs and result.get(0) below
        // exists.
        switch ((int) (3*Math.random())){
            case 0:
                result.add(name+"身旁没有防守队员");
                result.add(80);
                result.add(60);
                break;
            case 1:
                result.add(name+"被看得很死");
                result.add(20);
                result.add(30);
                break;
            case 2:
                result.add(name+"正在高速前插");
                result.add(20);
                result.add(30);
                break;
        }
        Log.d("FWResult",(String) result.get(0));

        return result;

    }

    /**
     * Adds the pass line, with the minute prefix only when showMinute is set, then showPass adds
     * the outcome and sets keepGoing.
     */
    public void showAssist(Context context, LinearLayout scrollView, String name, int minute){
        TextView textView = new TextView(context);
        if(showMinute){
            textView.setText(minute + "'  "+name+"分球");
        }else {
            textView.setText(name + "分球");
        }
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextSize(15);
        scrollView.addView(textView);
        showPass(context,scrollView,name);
        showMinute=false;
    }
    public void showTakeOn(Context context, LinearLayout scrollView, String name, int minute){
        TextView textView = new TextView(context);
        if(showMinute){
            textView.setText(minute + "'  "+name+"尝试过人！");
        }else {
            textView.setText(name + "尝试过人！");
        }

        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextSize(15);
        scrollView.addView(textView);
        showDribble(context,scrollView,name);
        showMinute=false;
    }

    /**
     * Runs one move, drawing actions until one leaves keepGoing false. It runs on the thread that
     * owns the views and adds them in the same call, without pausing that thread, so the whole
     * move is built before this returns.
     */
    public void runAction(Context context,LinearLayout scrollView, String name,final int homeA,final int awayA,
                          final TextView homeMiniScore, final TextView awayMiniScore, final Player lastPlayer,
                          int minutes, boolean home){
        // Starting false matters for fault, which matches no case and leaves keepGoing unchanged.
        // A fault on the first draw ends the move with no line, while a fault later leaves it
        // true, so another action is drawn.
        keepGoing = false;
        showMinute=true;
        do{
            String action = pickAction();
            switch (action){
                case "pass":
            showAssist(context,scrollView,name,minutes);
            break;
                case "cross":
            // A cross draw is shown as a take-on and is settled by the dribble roll.
            showTakeOn(context,scrollView,name,minutes);
            break;
                case "shoot":
            showShot(context,scrollView,name,homeA,awayA,homeMiniScore,awayMiniScore,lastPlayer,minutes,home);
            break;
        }
        }while(keepGoing);
    }

    /**
     * Adds the shot line, then showShotResult rolls for a goal or a save and updates the score
     * label and keepGoing.
     */
    public void showShot(Context context,LinearLayout scrollView, String name, int homeA, int awayA, final TextView homeMiniScore,
                         final TextView awayMiniScore, Player lastPlayer , int minute, boolean home){
        TextView textView = new TextView(context);
        if(showMinute){
            textView.setText(minute + "'  "+name+"一脚势大力沉的射门！");
        }else{
            textView.setText(name + "一脚势大力沉的射门！");
        }
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextSize(15);
        scrollView.addView(textView);
        showShotResult(context,scrollView,name,homeA,awayA,homeMiniScore,awayMiniScore,lastPlayer,home);
        showMinute=false;
    }
}
