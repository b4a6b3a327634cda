/*
 * Plays one league match of the user's club minute by minute, with the user's player taking
 * decisions when he gets the ball. onCreate finds the club's pairing in the next round of
 * SessionData.schedule and loads both teams' skill from the OD.db database. It lists the starting
 * lineups passed in the intent and sorts the other starters' names into defender, midfielder and
 * forward lists. The switch button starts a MatchRunner thread whose coded messages go to
 * eventHandler on the UI thread. That handler drains vitality, logs events through MatchEvents
 * and, on the user's possession, pauses the runner and starts a MatchTicker countdown with
 * suggestion buttons that onClick resolves. At full time, or on skip, the rest of the round is
 * simulated, SessionData.counter advances and SummarizeActivity receives the user's pairing.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import lanvovan.footballerlife.MatchTicker;
import lanvovan.footballerlife.R;
import lanvovan.footballerlife.database.DatabaseManager;
import lanvovan.footballerlife.dialogue.TextHolder;
import lanvovan.footballerlife.logic.ChanceRoller;
import lanvovan.footballerlife.logic.EntryHolder;
import lanvovan.footballerlife.match.MatchEvents;
import lanvovan.footballerlife.match.StarRater;
import lanvovan.footballerlife.model.Competitor;
import lanvovan.footballerlife.model.GameDate;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.PositionMapper;
import lanvovan.footballerlife.model.SessionData;
import lanvovan.footballerlife.team.Team;

/**
 * One onClick serves the stance buttons, the shoot, cross and vision buttons and the generated
 * suggestion buttons, told apart by view id.
 */
public class MatchActivity extends Activity
        implements View.OnClickListener {

    /**
     * Stance buttons in two groups of three; selectStance colours the chosen one green and the
     * other two red.
     */
    Button runPositiveButton;
    Button runNeutralButton;
    Button runPassiveButton;
    Button tacklePositiveButton;
    Button tackleNeutralButton;
    Button tacklePassiveButton;

    /**
     * Its rate of GameState.fitness sets how many suggestion buttons a possession offers.
     */
    StarRater actionCatalog = new StarRater();
    /**
     * Created on the first press of the switch button, so it is null until then; onDestroy checks
     * for that.
     */
    MatchRunner simulator;
    /**
     * Runs the current ticker; a new thread is started on each possession of the user's player.
     */
    Thread tickerThread;

    MatchTicker ticker;

    /**
     * Written by the runner thread and read by both handlers on the UI thread for labels and event
     * text.
     */
    int matchMinute;

    /**
     * Passed by value into MatchEvents calls; the score stored at full time is read from the score
     * labels instead.
     */
    int homeGoals = 0;
    int awayGoals = 0;

    /**
     * Subtracted from the vitality bar on every message eventHandler handles; 6 is the
     * neutral/neutral value, and selectStance keeps it between 4 and 8.
     */
    int vitalityDecrement = 6;
    /**
     * Within each group of three flags exactly one is true, starting with neutral in onCreate.
     */
    boolean runPositiveChosen;
    boolean runNeutralChosen;
    boolean runPassiveChosen;
    boolean tacklePositiveChosen;
    boolean tackleNeutralChosen;
    boolean tacklePassiveChosen;

    /**
     * Copy of the user's pairing, with the year offset by 2017.
     */
    Player roundGroup;
    Team homeTeam;
    Team awayTeam;
    Team attackingTeam;
    Team defendingTeam;

    /**
     * 0 not started, 1 running, -1 paused (by the user or at half time), 2 full time; the switch
     * button's listener branches on it.
     */
    int matchState = 0;
    boolean canEnterMatch = false;

    /**
     * Its month is moved on by one when the match is left by either route.
     */
    GameDate roundCounter;
    /**
     * toName turns a lineup slot key into the label shown beside each player.
     */
    PositionMapper squadRoster;
    DatabaseManager databaseLoader;
    /**
     * Opened in onCreate, still used when the other pairings are simulated on leaving, and closed
     * in onDestroy.
     */
    SQLiteDatabase database;
    /**
     * Names of starters other than the user's player and slot 1, sorted by slot: 2 to 8 defenders,
     * 9 to 17 midfielders, 18 to 25 forwards. Only the forward lists feed suggestion buttons.
     */
    ArrayList<String> homeForwards;
    ArrayList<String> homeMidfielders;
    ArrayList<String> homeDefenders;
    ArrayList<String> awayForwards;
    ArrayList<String> awayMidfielders;
    ArrayList<String> awayDefenders;
    /**
     * Simulates the round's other pairings when the match is left.
     */
    lanvovan.footballerlife.logic.MatchSimulator resultSaver;

    TextView dateView;
    TextView homeTeamView;
    TextView awayTeamView;
    TextView homeScoreView;
    TextView awayScoreView;
    TextView matchTimeView;

    /**
     * Shows the countdown seconds sent to timerHandler.
     */
    TextView timePanelView;
    TextView distanceView;
    /**
     * Match log, to which each event adds a centred TextView.
     */
    LinearLayout eventLayout;
    LinearLayout homePlayerLayout;
    LinearLayout awayPlayerLayout;
    /**
     * Holds the suggestion buttons; it is cleared whenever a possession ends.
     */
    LinearLayout behaviorLayout;

    /**
     * Start, pause, resume and leave in one button; its label follows matchState.
     */
    Button switchButton;
    /**
     * Enabled only while the user's player has the ball.
     */
    Button crossButton;
    Button visionButton;
    Button shootButton;
    /**
     * Set to 1000 in onCreate; the handler shows a tip at 50 or below and may substitute the
     * player at 30 or below.
     */
    ProgressBar vitalityBar;
    /**
     * Key in the round map of the user's pairing, used to hand that pairing to SummarizeActivity.
     */
    int roundIndex;
    boolean userIsHome;
    boolean isCharacterStarting;
    /**
     * Cleared once, on substitution; from then on the user's possessions are played out by
     * MatchEvents without a decision.
     */
    boolean characterOnField = true;

    /**
     * Runs on a background thread and sends eventHandler one code per half minute: -1 nothing, 0
     * user's possession, 1 home attack, 2 away attack, plus 3 at half time and 4 at full time.
     */
    class MatchRunner implements Runnable {
        /**
         * Volatile because the UI thread sets the flags and the runner thread reads them;
         * pauseLock pairs the wait with its notify.
         */
        private volatile boolean paused = false;
        private volatile boolean stopped = false;
        private final Object pauseLock = new Object();

        /**
         * Only sets the flag, so a message the runner is already building still goes out; the
         * runner stops at its next check.
         */
        void requestPause() {
            paused = true;
        }

        /**
         * The flag is cleared before the notify, and both happen under the lock, so a woken waiter
         * finds paused false and leaves its loop.
         */
        void resumeSimulation() {
            paused = false;
            synchronized (pauseLock) {
                pauseLock.notifyAll();
            }
        }

        /**
         * Ends the run loop for good, waking the runner if it is paused.
         */
        void stopSimulation() {
            // Set before the resume so a runner woken from waitIfPaused, or leaving its sleep
            // loop, sees it and ends the run loop.
            stopped = true;
            resumeSimulation();
        }

        /**
         * Blocks while paused, until resumeSimulation clears the flag; a resume that comes before
         * the wait begins is not lost. An interrupt also ends the wait and is only logged.
         */
        void waitIfPaused() {
            synchronized (pauseLock) {
                try {
                    while (paused && !stopped) {
                        pauseLock.wait();
                    }
                    Log.d("111", "onpause");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            // Minutes 0 through 90 are played, which is 91 iterations when never paused or stopped.
            while (matchMinute <= 90 && !stopped) {

                // The first half of a minute is a home-side draw: 60 percent an event, then for a
                // home user half of those are his possession (30 percent overall) and the rest
                // home attacks. For an away user every such event is a home attack.
                if (!paused) {
                    Message mTime = new Message();
                    if (ChanceRoller.rollChance(60)) {
                        Log.d("odds", Integer.toString(homeTeam.getSkill() * 5));
                        if (ChanceRoller.rollChance(50)
                                && userIsHome) {
                            mTime.what = 0;
                        } else {
                            mTime.what = 1;
                        }
                    } else {
                        mTime.what = -1;
                    }
                    eventHandler.sendMessage(mTime);
                    // Sleeps 200 ms at least once and keeps sleeping while paused, so after a
                    // possession message the runner waits here until the countdown ends or the
                    // user acts.
                    do {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (paused && !stopped);

                    // With the 200 ms above, an unpaused minute takes at least half a second.
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message pTime = new Message();
                    // The second half is the away-side draw: for an away user 36 percent is his
                    // possession and 24 percent an away attack; for a home user the whole 60
                    // percent is away attacks.
                    if (ChanceRoller.rollChance(60)) {
                        if (ChanceRoller.rollChance(60)
                                && !userIsHome) {
                            pTime.what = 0;
                        } else {
                            pTime.what = 2;
                        }
                    } else {
                        pTime.what = -1;
                    }
                    eventHandler.sendMessage(pTime);
                } else {
                    // Paused at the top of the loop: block here, then step the minute back so the
                    // increment below leaves it unchanged and the minute is played after resuming.
                    waitIfPaused();
                    Log.d("111", "pause");
                    matchMinute--;
                }
                // Half-time and full-time codes are sent after minutes 44 and 89 and make the
                // handler pause the runner.
                if (matchMinute == 44) {
                    Message pTime = new Message();
                    pTime.what = 3;
                    eventHandler.sendMessage(pTime);
                }
                if (matchMinute == 89) {
                    Message pTime = new Message();
                    pTime.what = 4;
                    eventHandler.sendMessage(pTime);
                }
                matchMinute++;
            }
        }
    }

    /**
     * Built on the main thread with the no-argument constructor, so the runner's messages are
     * handled on the UI thread, where views may be changed.
     */
    private Handler eventHandler = new Handler() {
        MatchEvents events;
        // Keeps the low-vitality tip to a single showing.
        boolean isTip = false;

        @Override
        public void handleMessage(Message msg) {
            // The label shows the minute at handling time, which can already be ahead of the
            // minute the message was sent in.
            matchTimeView.setText(matchMinute + "'");
            Log.d("matchTime", (String) matchTimeView.getText());
            events = new MatchEvents();
            Log.d("msg", Integer.toString(msg.what));
            //体力衰减
            vitalityBar.setProgress(vitalityBar.getProgress() - vitalityDecrement);
            String matchEvent;
            Button recommendButton;
            // The tip is shown once. The substitution branch is only considered on later messages,
            // after isTip is set, so tip and substitution never happen on the same message. The
            // chance of being substituted grows as vitality falls from 30, and it happens once.
            if (vitalityBar.getProgress() <= 50 && !isTip) {
                TextView vitalityTip = new TextView(MatchActivity.this);
                vitalityTip.setText(GameState.playerName + "好像有些跑不动了");
                vitalityTip.setGravity(Gravity.CENTER);
                vitalityTip.setTextSize(15);
                eventLayout.addView(vitalityTip);
                isTip = true;
            } else if (characterOnField && vitalityBar.getProgress() <= 30 && ChanceRoller.rollChance(100 - vitalityBar.getProgress())) {
                TextView vitalityTip = new TextView(MatchActivity.this);
                vitalityTip.setText(GameState.playerName + "被替换下场");
                vitalityTip.setGravity(Gravity.CENTER);
                vitalityTip.setTextSize(15);
                eventLayout.addView(vitalityTip);
                characterOnField = false;
            }
            Log.d("vitalityProgressBar", Integer.toString(vitalityBar.getProgress()));

            switch (msg.what) {
                // The user's possession: with the player on the field the runner is paused and a
                // ten-second decision window opens; off the field MatchEvents plays it out.
                case 0:
                    if (characterOnField) {
                        matchEvent = matchMinute + "'  " + GameState.playerName + "接球";
                        TextView eventTips = new TextView(MatchActivity.this);
                        eventTips.setText(matchEvent);
                        eventTips.setGravity(Gravity.CENTER);
                        eventTips.setTextSize(15);
                        eventLayout.addView(eventTips);
                        simulator.requestPause();
                        MatchTicker oldTicker = ticker;
                        // A fresh ticker per possession reports each remaining second to
                        // timerHandler, which resumes the runner when it reaches zero.
                        ticker = MatchTicker.create();
                        ticker.setHandler(timerHandler);
                        ticker.setRemaining(10);

                        // Math.random lies in [0, 1), so the distance is 10 to 59 metres; for
                        // example 0.5 gives 0.5 * 50 + 10 = 35.
                        int distance = (int) (Math.random() * (60 - 10) + 10);
                        distanceView.setText("距离球门" + String.valueOf(distance) + "米");
                        Log.d("hash", Integer.toString(ticker.hashCode()));
                        tickerThread = new Thread(ticker);
                        tickerThread.start();
                        // Clears the last possession's suggestions before the new ones are added.
                        behaviorLayout.removeAllViews();
                        // Buttons get ids 0, 1, 2 and so on; onClick treats ids 0 to 5 as a pass
                        // to a suggested teammate, so only six buttons are told apart.
                        for (int i = 0; i < actionCatalog.rate(GameState.fitness); i++) {
                            recommendButton = new Button(MatchActivity.this);
                            // Each label is the first entry buildResult returns for the user
                            // side's forward list.
                            recommendButton.setText((String) events.buildResult(50, userIsHome ? homeForwards : awayForwards).get(0));
                            recommendButton.setGravity(Gravity.CENTER);
                            recommendButton.setTextSize(15);
                            recommendButton.setId(i);
                            Log.d("chosenButtonId", Integer.toString(recommendButton.getId()));
                            recommendButton.setOnClickListener(MatchActivity.this);
                            behaviorLayout.addView(recommendButton);
                        }

                        enableBehaviorButtons();
                    } else {
                        events.runAction(MatchActivity.this, eventLayout, roundGroup.getHomeTeam(), homeGoals, awayGoals,
                                homeScoreView, awayScoreView, roundGroup, matchMinute, userIsHome);
                    }
                    // An away user's possession ends here. For a home user it falls through: a home
                    // attack is played as well.
                    if (!userIsHome) {
                        return;
                    }
                // Home attack, also reached by fall-through after a home user's possession.
                case 1:
                    events.runAction(MatchActivity.this, eventLayout, roundGroup.getHomeTeam(), homeGoals, awayGoals,
                            homeScoreView, awayScoreView, roundGroup, matchMinute, true);
                    return;
                case 2:
                    events.runAction(MatchActivity.this, eventLayout, roundGroup.getAwayTeam(), homeGoals, awayGoals,
                            homeScoreView, awayScoreView, roundGroup, matchMinute, false);
                    return;
                // Half time: the runner is paused and matchState -1 lets the next press of the
                // switch button resume it.
                case 3:
                    matchState = -1;
                    simulator.requestPause();
                    switchButton.setText("开始下半场");
                    return;
                // Full time: with matchState 2 the next press of the switch button takes the
                // leaving branch.
                case 4:
                    matchState = 2;
                    simulator.requestPause();
                    switchButton.setText("离开比赛");
                    return;
                default:
                    break;
            }

        }
    };

    /**
     * Receives the countdown from the ticker, msg.what holding the remaining seconds; at zero or
     * below the user has let the window pass, and the runner goes on.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            timePanelView.setText(Integer.toString(msg.what));
            if (msg.what <= 0) {
                ticker.stop();
                simulator.resumeSimulation();
                behaviorLayout.removeAllViews();
                // Drops any post of the ticker still queued on this handler.
                timerHandler.removeCallbacks(ticker);
            }
        }
    };

    /**
     * Despite the name, this ends the user's decision window and lets the runner continue:
     * matchState goes back to 1, unless full time (2) was already reached, and the runner is
     * resumed. The countdown is also stopped, and the suggestion buttons are removed.
     */
    private void pauseMatch() {
        disableBehaviorButtons();
        if (matchState != 2) {
            matchState = 1;
            switchButton.setText("暂停");
        }
        simulator.resumeSimulation();
        disableBehaviorButtons();

        ticker.stop();
        behaviorLayout.removeAllViews();
        // The interrupt reaches the countdown thread if it is blocked, alongside stop, so the
        // window closes at once.
        tickerThread.interrupt();
        canEnterMatch = false;
    }

    /**
     * Called on every click; an id outside the six stance buttons leaves the flags alone, and the
     * ladder below then sets the same decrement again.
     */
    private void selectStance(int id) {
        if (id == R.id.runPositive) {
            runPositiveButton.setBackgroundColor(getResources().getColor(R.color.green));
            runNeutralButton.setBackgroundColor(getResources().getColor(R.color.red));
            runPassiveButton.setBackgroundColor(getResources().getColor(R.color.red));
            runPositiveChosen = true;
            runNeutralChosen = false;
            runPassiveChosen = false;
        } else if (id == R.id.runNeutral) {
            runPositiveButton.setBackgroundColor(getResources().getColor(R.color.red));
            runNeutralButton.setBackgroundColor(getResources().getColor(R.color.green));
            runPassiveButton.setBackgroundColor(getResources().getColor(R.color.red));
            runPositiveChosen = false;
            runNeutralChosen = true;
            runPassiveChosen = false;
        } else if (id == R.id.runPassive) {
            runPositiveButton.setBackgroundColor(getResources().getColor(R.color.red));
            runNeutralButton.setBackgroundColor(getResources().getColor(R.color.red));
            runPassiveButton.setBackgroundColor(getResources().getColor(R.color.green));
            runPositiveChosen = false;
            runNeutralChosen = false;
            runPassiveChosen = true;
        } else if (id == R.id.tacklePositive) {
            tacklePositiveButton.setBackgroundColor(getResources().getColor(R.color.green));
            tackleNeutralButton.setBackgroundColor(getResources().getColor(R.color.red));
            tacklePassiveButton.setBackgroundColor(getResources().getColor(R.color.red));
            tacklePositiveChosen = true;
            tackleNeutralChosen = false;
            tacklePassiveChosen = false;
        } else if (id == R.id.tackleNeutral) {
            tacklePositiveButton.setBackgroundColor(getResources().getColor(R.color.red));
            tackleNeutralButton.setBackgroundColor(getResources().getColor(R.color.green));
            tacklePassiveButton.setBackgroundColor(getResources().getColor(R.color.red));
            tacklePositiveChosen = false;
            tackleNeutralChosen = true;
            tacklePassiveChosen = false;
        } else if (id == R.id.tacklePassive) {
            tacklePositiveButton.setBackgroundColor(getResources().getColor(R.color.red));
            tackleNeutralButton.setBackgroundColor(getResources().getColor(R.color.red));
            tacklePassiveButton.setBackgroundColor(getResources().getColor(R.color.green));
            tacklePositiveChosen = false;
            tackleNeutralChosen = false;
            tacklePassiveChosen = true;
        }
        // Positive adds 1 and passive takes 1 from 6 in each group. Example: positive run with
        // passive tackle gives 6 + 1 - 1 = 6, and passive with passive gives 4.
        if (runPositiveChosen && tacklePositiveChosen) {
            vitalityDecrement = 8;
        } else if (runPositiveChosen && tackleNeutralChosen) {
            vitalityDecrement = 7;
        } else if (runPositiveChosen && tacklePassiveChosen) {
            vitalityDecrement = 6;
        } else if (runNeutralChosen && tacklePositiveChosen) {
            vitalityDecrement = 7;
        } else if (runNeutralChosen && tackleNeutralChosen) {
            vitalityDecrement = 6;
        } else if (runNeutralChosen && tacklePassiveChosen) {
            vitalityDecrement = 5;
        } else if (runPassiveChosen && tacklePositiveChosen) {
            vitalityDecrement = 6;
        } else if (runPassiveChosen && tackleNeutralChosen) {
            vitalityDecrement = 5;
        } else if (runPassiveChosen && tacklePassiveChosen) {
            vitalityDecrement = 4;
        }
    }

    /**
     * Only the three fixed action buttons; generated suggestion buttons are never disabled but are
     * removed when the possession ends.
     */
    private void enableBehaviorButtons() {
        crossButton.setEnabled(true);
        visionButton.setEnabled(true);
        shootButton.setEnabled(true);
    }

    private void disableBehaviorButtons() {
        crossButton.setEnabled(false);
        visionButton.setEnabled(false);
        shootButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        Button chosenButton = (Button) findViewById(v.getId());
        MatchEvents events = new MatchEvents();
        TextView eventFeedback;
        int scrollHeigh;
        Log.d("11111", Integer.toString(v.getId()));
        // Stance handling runs first for every click, so action and suggestion ids also pass
        // through it, without effect.
        selectStance(v.getId());
        switch (v.getId()) {
            // Ids 0 to 5 are suggestion buttons: choosing one is a pass, shown as an assist,
            // followed by a club action, after which the runner resumes.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                events.showAssist(MatchActivity.this, eventLayout, GameState.playerName, matchMinute);
                events.runAction(MatchActivity.this, eventLayout, GameState.club, homeGoals, awayGoals,
                        homeScoreView, awayScoreView, roundGroup, matchMinute, userIsHome);
                pauseMatch();

                break;
            // A shot is resolved by MatchEvents.showShot and ends the possession.
            case R.id.shoot:
                events.showShot(MatchActivity.this, eventLayout, GameState.playerName, homeGoals, awayGoals,
                        homeScoreView, awayScoreView, roundGroup, matchMinute, userIsHome);
                pauseMatch();
                break;
            // Looking around costs two seconds of the window; on success one more suggestion is
            // added and the possession goes on, on failure the ball is lost and the runner
            // resumes.
            case R.id.vision:
                int delay = ticker.getRemaining();
                // Example: with 7 seconds left the countdown drops to 5.
                ticker.setRemaining(delay - 2);
                if (ChanceRoller.rollChance(50)) {
                    eventFeedback = new TextView(MatchActivity.this);
                    eventFeedback.setText(GameState.playerName + "观察周围形势");
                    eventFeedback.setGravity(Gravity.CENTER);
                    eventFeedback.setTextSize(15);
                    eventLayout.addView(eventFeedback);
                    scrollHeigh = eventFeedback.getMeasuredHeight();
                    eventLayout.scrollTo(0, scrollHeigh);
                    Button recommendButton = new Button(MatchActivity.this);
                    recommendButton.setText((String) events.buildResult(50, userIsHome ? homeForwards : awayForwards).get(0));
                    recommendButton.setGravity(Gravity.CENTER);
                    recommendButton.setTextSize(15);
                    // Its id is rate(fitness) + 1; with rate 3 the loop ids are 0 to 2 and this
                    // button gets 5, one of the pass cases.
                    recommendButton.setId(actionCatalog.rate(GameState.fitness) + 1);
                    Log.d("chosenButtonId", Integer.toString(chosenButton.getId()));
                    recommendButton.setOnClickListener(MatchActivity.this);
                    behaviorLayout.addView(recommendButton);

                    enableBehaviorButtons();
                } else {
                    eventFeedback = new TextView(MatchActivity.this);
                    eventFeedback.setText(GameState.playerName + "被断！");
                    eventFeedback.setGravity(Gravity.CENTER);
                    eventFeedback.setTextSize(15);
                    eventLayout.addView(eventFeedback);
                    scrollHeigh = eventFeedback.getMeasuredHeight();
                    eventLayout.scrollTo(0, scrollHeigh);
                    pauseMatch();
                }

                break;
            // A dribble: on success the suggestions are rebuilt with fresh names and the
            // possession goes on; on failure the ball is lost and the runner resumes.
            case R.id.cross:
                if (ChanceRoller.rollChance(50)) {
                    eventFeedback = new TextView(MatchActivity.this);
                    eventFeedback.setText(GameState.playerName + "精彩的盘带！");
                    eventFeedback.setGravity(Gravity.CENTER);
                    eventFeedback.setTextSize(15);
                    eventLayout.addView(eventFeedback);
                    scrollHeigh = eventFeedback.getMeasuredHeight();
                    eventLayout.scrollTo(0, scrollHeigh);
                    behaviorLayout.removeAllViews();
                    for (int i = 0; i < actionCatalog.rate(GameState.fitness); i++) {
                        Button recommendButton = new Button(MatchActivity.this);
                        recommendButton.setText((String) events.buildResult(50, userIsHome ? homeForwards : awayForwards).get(0));
                        recommendButton.setGravity(Gravity.CENTER);
                        recommendButton.setTextSize(15);
                        recommendButton.setId(i);
                        Log.d("chosenButtonId", Integer.toString(chosenButton.getId()));
                        recommendButton.setOnClickListener(MatchActivity.this);
                        behaviorLayout.addView(recommendButton);

                    }
                    enableBehaviorButtons();
                } else {
                    eventFeedback = new TextView(MatchActivity.this);
                    eventFeedback.setText(GameState.playerName + "带球被断！");
                    eventFeedback.setGravity(Gravity.CENTER);
                    eventFeedback.setTextSize(15);
                    eventLayout.addView(eventFeedback);
                    scrollHeigh = eventFeedback.getMeasuredHeight();
                    eventLayout.scrollTo(0, scrollHeigh);
                    pauseMatch();
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        // The round after SessionData.counter, whose pairings are keyed from 1 up to its size.
        Map<Integer, Player> round = SessionData.schedule.get(SessionData.counter + 1);
        roundGroup = new Player();
        // The first pairing naming the club at home or away is taken; if none names it, roundIndex
        // stays 0 and userIsHome stays false.
        for (int i = 1; i <= round.size(); i++) {
            Player group = round.get(i);
            Log.d("matchInfo2", String.valueOf(round.size()));
            if (group.getHomeTeam().equals(GameState.club)) {
                roundIndex = i;
                roundGroup.setHomeTeam(group.getHomeTeam());
                roundGroup.setAwayTeam(group.getAwayTeam());
                roundGroup.setYear(group.getYear() + 2017);
                roundGroup.setWeek(group.getWeek());
                attackingTeam = homeTeam;
                defendingTeam = awayTeam;
                userIsHome = true;
                break;
            } else if (group.getAwayTeam().equals(GameState.club)) {
                roundIndex = i;
                roundGroup.setHomeTeam(group.getHomeTeam());
                roundGroup.setAwayTeam(group.getAwayTeam());
                roundGroup.setYear(group.getYear() + 2017);
                roundGroup.setWeek(group.getWeek());
                attackingTeam = awayTeam;
                defendingTeam = homeTeam;
                userIsHome = false;
                break;
            }
        }

        // Each match starts at minute 0; the runner counts on from here.
        matchMinute = 0;
        roundCounter = new GameDate();
        squadRoster = new PositionMapper();

        dateView = (TextView) findViewById(R.id.date);
        homeTeamView = (TextView) findViewById(R.id.homeTeam);
        awayTeamView = (TextView) findViewById(R.id.awayTeam);
        homeScoreView = (TextView) findViewById(R.id.homeScore);
        awayScoreView = (TextView) findViewById(R.id.awayScore);

        matchTimeView = (TextView) findViewById(R.id.matchTime);

        timePanelView = (TextView) findViewById(R.id.timePanel);
        distanceView = (TextView) findViewById(R.id.distance);
        eventLayout = (LinearLayout) findViewById(R.id.matchEventLayout);
        homePlayerLayout = (LinearLayout) findViewById(R.id.homePlayerLayout);
        awayPlayerLayout = (LinearLayout) findViewById(R.id.awayPlayerLayout);
        behaviorLayout = (LinearLayout) findViewById(R.id.behaviorChoice);

        switchButton = (Button) findViewById(R.id.match_switch);
        crossButton = (Button) findViewById(R.id.cross);
        visionButton = (Button) findViewById(R.id.vision);
        shootButton = (Button) findViewById(R.id.shoot);
        runPositiveButton = (Button) findViewById(R.id.runPositive);
        runNeutralButton = (Button) findViewById(R.id.runNeutral);
        runPassiveButton = (Button) findViewById(R.id.runPassive);
        tacklePositiveButton = (Button) findViewById(R.id.tacklePositive);
        tackleNeutralButton = (Button) findViewById(R.id.tackleNeutral);
        tacklePassiveButton = (Button) findViewById(R.id.tacklePassive);

        vitalityBar = (ProgressBar) findViewById(R.id.vitalityProgressBar);

        // Neutral/neutral, matching the starting vitalityDecrement of 6 and the green buttons set
        // at the end of onCreate.
        runPositiveChosen = false;
        runNeutralChosen = true;
        runPassiveChosen = false;
        tacklePositiveChosen = false;
        tackleNeutralChosen = true;
        tacklePassiveChosen = false;

        homeForwards = new ArrayList<String>();
        homeMidfielders = new ArrayList<String>();
        homeDefenders = new ArrayList<String>();
        awayForwards = new ArrayList<String>();
        awayMidfielders = new ArrayList<String>();
        awayDefenders = new ArrayList<String>();

        // The action buttons stay off until the user's player first gets the ball.
        disableBehaviorButtons();

        Log.d("111", roundGroup.getHomeTeam());
        vitalityBar.setProgress(1000);

        // The database is then opened straight from DatabaseManager.dbPath and kept open until
        // onDestroy.
        databaseLoader = new DatabaseManager(this);
        databaseLoader.open("OD.db", "OD.png");
        database = SQLiteDatabase.openOrCreateDatabase(DatabaseManager.dbPath + "/OD.db", null);
        // Each team is looked up by its exact name with a bound argument; without a row the Team
        // keeps its defaults.
        Cursor cursor_homeTeam = database.query("teams", null, "name=?",
                new String[]{roundGroup.getHomeTeam()}, null, null, null);
        homeTeam = new Team();
        if (cursor_homeTeam.moveToFirst()) {
            int homeTeamName = cursor_homeTeam.getColumnIndex("name");
            homeTeam.setName(cursor_homeTeam.getString(homeTeamName));
            int homeTeamSkill = cursor_homeTeam.getColumnIndex("skill");
            // The stored skill is read as a float and truncated, so 3.7 becomes 3.
            homeTeam.setSkill((int) cursor_homeTeam.getFloat(homeTeamSkill));
        }
        cursor_homeTeam.close();
        Cursor cursor_awayTeam = database.query("teams", null, "name=?",
                new String[]{roundGroup.getAwayTeam()}, null, null, null);
        awayTeam = new Team();
        if (cursor_awayTeam.moveToFirst()) {
            int awayTeamName = cursor_awayTeam.getColumnIndex("name");
            awayTeam.setName(cursor_awayTeam.getString(awayTeamName));
            int awayTeamSkill = cursor_awayTeam.getColumnIndex("skill");
            awayTeam.setSkill((int) cursor_awayTeam.getFloat(awayTeamSkill));
        }
        cursor_awayTeam.close();

        dateView.setText(18 + roundGroup.getYear() + "年 第" + roundGroup.getWeek() + "周");
        homeTeamView.setText(roundGroup.getHomeTeam());
        awayTeamView.setText(roundGroup.getAwayTeam());

        // The extras carry both starting lineups as serialized EntryHolder objects and whether the
        // user's player starts.
        Bundle starterData = this.getIntent().getExtras();
        EntryHolder homeStartingPlayer;
        EntryHolder awayStartingPlayer;
        homeStartingPlayer = (EntryHolder) starterData.get("homeStartingPlayer");
        awayStartingPlayer = (EntryHolder) starterData.get("awayStartingPlayer");
        isCharacterStarting = starterData.getBoolean("isCharacterStarting");

        // These maps shadow the homeTeam and awayTeam fields for the rest of onCreate.
        Map<Integer, Competitor> homeTeam = homeStartingPlayer.getEntries();
        Competitor properties;

        Map<Integer, Competitor> awayTeam = awayStartingPlayer.getEntries();
        boolean isPlayerLocated = false;
        for (Map.Entry<Integer, Competitor> homeEntry : homeTeam.entrySet()) {
            int i = homeEntry.getKey();
            LinearLayout homeLayout = new LinearLayout(MatchActivity.this);
            TextView homeName = new TextView(MatchActivity.this);
            homeName.setText(squadRoster.toName(i));
            properties = homeEntry.getValue();
            Log.d("player", properties.getName());
            // Slot key decides the label colour: up to 8 blue, 9 to 17 green, above 17 red.
            if (i <= 8) {
                homeName.setTextColor(getResources().getColor(R.color.blue));
            } else if (i <= 17) {
                homeName.setTextColor(getResources().getColor(R.color.green));
            } else {
                homeName.setTextColor(getResources().getColor(R.color.red));
            }
            TextView homePlayer = new TextView(MatchActivity.this);
            Log.d("player11", "Character " + String.valueOf(GameState.position));
            // On the home side the user's player replaces the first entry, in the map's iteration
            // order, whose key is within one of GameState.position; for position 10 that may be
            // slot 9, 10 or 11.
            if (userIsHome && !isPlayerLocated
                    && (GameState.position == i + 1
                        || GameState.position == i
                        || GameState.position == i - 1)) {
                Log.d("player11", "player " + String.valueOf(i));
                homePlayer.setText(GameState.playerName);
                isPlayerLocated = true;
            } else {
                homePlayer.setText(properties.getName());
            }
            homeLayout.addView(homeName);
            homeLayout.addView(homePlayer);
            homeLayout.setOrientation(LinearLayout.HORIZONTAL);
            homePlayerLayout.addView(homeLayout);
            // The user's slot, found by comparing the shown name with the player's name, and slot
            // 1 are kept out of the role lists; keys above 25 go in no list.
            if (homePlayer.getText().equals(GameState.playerName) || i == 1) {
                continue;
            } else if (i <= 8) {
                homeDefenders.add(properties.getName());
                Log.d("player11", "DF " + String.valueOf(properties.getName()));
            } else if (i <= 17) {
                homeMidfielders.add(properties.getName());
                Log.d("player11", "CM " + String.valueOf(properties.getName()));
            } else if (i <= 25) {
                homeForwards.add(properties.getName());
                Log.d("player11", "FW " + String.valueOf(properties.getName()));
            }
        }

        for (Map.Entry<Integer, Competitor> awayEntry : awayTeam.entrySet()) {
            int i = awayEntry.getKey();
            LinearLayout awayLayout = new LinearLayout(MatchActivity.this);
            TextView awayName = new TextView(MatchActivity.this);
            awayName.setText(squadRoster.toName(i));
            if (i <= 8) {
                awayName.setTextColor(getResources().getColor(R.color.blue));
            } else if (i <= 17) {
                awayName.setTextColor(getResources().getColor(R.color.green));
            } else {
                awayName.setTextColor(getResources().getColor(R.color.red));
            }
            TextView awayPlayer = new TextView(MatchActivity.this);
            properties = awayEntry.getValue();
            // On the away side, the user's player takes the slot equal to GameState.position.
            if (!userIsHome && GameState.position == i) {
                awayPlayer.setText(GameState.playerName);
            } else {
                awayPlayer.setText(properties.getName());
            }
            awayLayout.addView(awayName);
            awayLayout.addView(awayPlayer);
            awayPlayerLayout.addView(awayLayout);
            if (awayPlayer.getText().equals(GameState.playerName) || i == 1) {
                continue;
            } else if (i <= 8) {
                awayDefenders.add(properties.getName());
                Log.d("player11", "DF " + String.valueOf(properties.getName()));
            } else if (i <= 17) {
                awayMidfielders.add(properties.getName());
                Log.d("player11", "CM " + String.valueOf(properties.getName()));
            } else if (i <= 25) {
                awayForwards.add(properties.getName());
                Log.d("player11", "FW " + String.valueOf(properties.getName()));
            }
        }

        Button skipMatch = (Button) findViewById(R.id.match_skip);
        // Skipping simulates every pairing of the round, the user's included, and leaves without a
        // live result.
        skipMatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MatchActivity.this, SummarizeActivity.class);
                resultSaver = new lanvovan.footballerlife.logic.MatchSimulator();
                for (int i = 1; i <= round.size(); i++) {
                    Player subGroup = round.get(i);
                    resultSaver.simulateMatch(database, subGroup);
                    Log.d("result", String.valueOf(subGroup.isFinished()));
                }
                // Counter and month move on before SummarizeActivity starts, and the autoMatch
                // event is posted on the EventBus default bus.
                SessionData.counter++;
                roundCounter.setMonth(roundCounter.getMonth() + 1);
                EventBus.getDefault().post(new TextHolder("autoMatch"));
                // The user's pairing, now filled by the simulation, is what SummarizeActivity
                // receives.
                Player group = round.get(roundIndex);
                Bundle data = new Bundle();
                data.putSerializable("roundGroup", group);
                intent.putExtras(data);
                startActivity(intent);
                finish();
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first press creates and starts the runner; the resume after it has no
                // effect, as paused starts false.
                if (matchState == 0) {
                    simulator = new MatchRunner();
                    new Thread(simulator).start();
                    matchState = 1;
                    simulator.resumeSimulation();
                    switchButton.setText("暂停");
                    Log.d("111", Integer.toString(matchState));

                } else {
                    if (matchState == 1) {
                        matchState = -1;
                        simulator.requestPause();
                        switchButton.setText("恢复");
                        Log.d("111", Integer.toString(matchState));
                    } else if (matchState == -1) {
                        matchState = 1;
                        simulator.resumeSimulation();
                        switchButton.setText("暂停");
                        Log.d("111", Integer.toString(matchState));
                    }
                    // Checked after the pause/resume branch, so it runs only when the full-time
                    // message has already set matchState to 2.
                    if (matchState == 2) {
                        resultSaver = new lanvovan.footballerlife.logic.MatchSimulator();
                        // Every pairing except the user's is simulated; the user's takes the live
                        // score below.
                        for (int i = 1; i <= round.size(); i++) {
                            if (i != roundIndex) {
                                Player subGroup = round.get(i);
                                resultSaver.simulateMatch(database, subGroup);
                            }
                        }
                        Intent intent = new Intent(MatchActivity.this, SummarizeActivity.class);
                        Player group = round.get(roundIndex);
                        // The live score, counted on the score labels, is stored on the pairing
                        // before SummarizeActivity applies the round.
                        group.setHomeScore(Integer.parseInt(homeScoreView.getText().toString()));
                        group.setAwayScore(Integer.parseInt(awayScoreView.getText().toString()));
                        group.setFinished(true);
                        // As with skipping, counter and month advance and autoMatch is posted
                        // before SummarizeActivity starts.
                        roundCounter.setMonth(roundCounter.getMonth() + 1);
                        SessionData.counter++;
                        EventBus.getDefault().post(new TextHolder("autoMatch"));
                        Bundle data = new Bundle();
                        data.putSerializable("roundGroup", group);
                        intent.putExtras(data);
                        startActivity(intent);
                        finish();
                        Log.d("111", Integer.toString(matchState));
                    }
                }
            }
        });
        // The three action buttons share the activity's onClick with the suggestion buttons.
        this.shootButton.setOnClickListener(this);
        this.crossButton.setOnClickListener(this);
        this.visionButton.setOnClickListener(this);
        // Starting colours match the neutral/neutral flags set above.
        runPositiveButton.setBackgroundColor(getResources().getColor(R.color.red));
        runNeutralButton.setBackgroundColor(getResources().getColor(R.color.green));
        runPassiveButton.setBackgroundColor(getResources().getColor(R.color.red));
        tacklePositiveButton.setBackgroundColor(getResources().getColor(R.color.red));
        tackleNeutralButton.setBackgroundColor(getResources().getColor(R.color.green));
        tacklePassiveButton.setBackgroundColor(getResources().getColor(R.color.red));

        runPositiveButton.setOnClickListener(this);
        runNeutralButton.setOnClickListener(this);
        runPassiveButton.setOnClickListener(this);
        tacklePositiveButton.setOnClickListener(this);
        tackleNeutralButton.setOnClickListener(this);
        tacklePassiveButton.setOnClickListener(this);
    }

    /**
     * Leaving the match, at full time, by skipping or by back, ends the runner and the countdown,
     * drops the runner's messages not yet handled and closes the database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every message and callback still queued, so none reaches views of a
        // destroyed activity.
        eventHandler.removeCallbacksAndMessages(null);
        if (simulator != null) {
            simulator.stopSimulation();
        }
        if (ticker != null) {
            ticker.stop();
            // tickerThread is set together with ticker on each possession, so it is never null
            // here.
            tickerThread.interrupt();
        }
        database.close();
    }
}
