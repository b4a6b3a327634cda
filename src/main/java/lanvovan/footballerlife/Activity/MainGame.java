/*
 * Runs the career's weekly loop on the main screen. onCreate opens the database, copies its media
 * map into the static SessionData.media, draws the player's status from the static GameState and
 * wires the buttons. The career button has two paths. On a match week it builds home and away
 * lineups and starts MatchActivity. Otherwise it shows a choice dialog whose confirmation applies
 * the event, may add an interview, advances the week and calls refreshMatchInfo. refreshMatchInfo
 * reads SessionData.schedule and SessionData.counter to set canEnterMatch, the button label and
 * the fixtureIndex extra that the match intent later carries.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.database.FootballDataLoader;
import lanvovan.footballerlife.dialogue.CareerEvent;
import lanvovan.footballerlife.dialogue.CareerMessages;
import lanvovan.footballerlife.dialogue.EventDispatcher;
import lanvovan.footballerlife.logic.ChanceRoller;
import lanvovan.footballerlife.logic.EntryHolder;
import lanvovan.footballerlife.logic.GameSaver;
import lanvovan.footballerlife.logic.MatchMessageBuilder;
import lanvovan.footballerlife.logic.SquadSelector;
import lanvovan.footballerlife.model.GameDate;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.InterviewDialog;
import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.SessionData;
import lanvovan.footballerlife.model.TeamRating;

public class MainGame extends Activity {
    /**
     * dataLoader serves the team, media and league maps in onCreate; playerDataLoader is created
     * and opened on player.db only when a match is entered.
     */
    FootballDataLoader dataLoader,playerDataLoader;
    /**
     * Both counters are reset to zero after every confirmed weekly choice.
     */
    int eventCount = 0,eventStep=0;
    TextView statusView, nameView, timeView,matchInfoView;
    LinearLayout messageLinear;
    /**
     * Created in onCreate; its month value is used as the week number and is matched against the
     * keys of SessionData.schedule.
     */
    GameDate seasonClock;
    CareerEvent eventPanelHelper = new CareerEvent();
    /**
     * Written by the radio group listener and passed unchanged to MatchMessageBuilder and
     * EventDispatcher when the dialog is confirmed.
     */
    int selectedChoice;
    Map teamMap, mediaMap, leagueMap;
    InterviewDialog messagePanel = new InterviewDialog();
    /**
     * A single intent is reused for every match: refreshMatchInfo stores fixtureIndex on it ahead
     * of time, and the career button later sets its target class and adds the lineup bundle before
     * starting it.
     */
    Intent  matchIntent;
    /**
     * Set only by refreshMatchInfo, so it reflects the week as of the last refresh; it chooses
     * between the match path and the weekly-choice path of the career button.
     */
    boolean canEnterMatch;
    Button careerStartButton;
    SquadSelector lineupBuilder;
    public void characterView(View view) {
        Intent intent = new Intent(this, CharacterActivity.class);
        startActivity(intent);
    }

    /**
     * Started with request code 1, the same code that mail uses.
     */
    public void league(View view) {
        Intent intent = new Intent(this, LeagueActivity.class);
        startActivityForResult(intent, 1);
    }

    public void mail(View view) {
        Intent intent = new Intent(this, MailActivity.class);
        startActivityForResult(intent, 1);
    }

    public void match(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_main);
        //initialize season clock
        seasonClock = new GameDate();
        //preload dataset
        dataLoader = new FootballDataLoader();
        // The database must be opened before the three loads below read from it, and loadTeams is
        // given the same database name.
        dataLoader.openDatabase(this, "OD.db", "OD.png");   //open database
        teamMap = dataLoader.loadTeams(this, "OD.db");
        mediaMap = dataLoader.loadMedia();
        leagueMap = dataLoader.loadLeagues();
        matchIntent = new Intent();
        //components
        nameView = (TextView) findViewById(R.id.nameView);
        timeView = (TextView) findViewById(R.id.timeView);
        statusView = (TextView) findViewById(R.id.statusView);
        matchInfoView=(TextView)findViewById(R.id.matchInfo);
        careerStartButton=(Button)findViewById(R.id.careerStart);

        ScrollView scrollView1 = (ScrollView) findViewById(R.id.messageView);
        messageLinear = (LinearLayout) scrollView1.findViewById(R.id.messageLinear);
        // SessionData.media is static and shared across screens. putAll adds this map's entries
        // to it, and a duplicate key takes the new value.
        SessionData.media.putAll(mediaMap);
        messageLinear.removeAllViews();
        //update parameters
        GameState.form = TeamRating.overallScore();
        nameView.setText(GameState.playerName);
        // The label is year, then 年, then week, then 周, so year 1 and week 3 display as 1年3周.
        timeView.setText(seasonClock.getYear() + "年" + seasonClock.getMonth() + "周");
        // The (int) cast drops any fractional part of ability, so 72.8 is shown as 72. The same
        // status string is rebuilt after each choice and after loading a save.
        statusView.setText("国籍:" + GameState.nationality + "\n" + "年龄:" + GameState.age + "\n" + "俱乐部:" + "\n" + GameState.club+"\n"+"能力:"+(int)GameState.ability+"\n"+"声望:"+GameState.reputation );

        careerStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder;
                AlertDialog alertDialog;
                if (canEnterMatch){
                    matchIntent.setClass(MainGame.this, MatchActivity.class);
                    Log.d("game","0");
                    Bundle bundle = new Bundle();//使用Bundle（用于intet传递数据）
                    // A new loader is created and player.db is reopened on every match entry.
                    playerDataLoader=new FootballDataLoader();
                    playerDataLoader.openDatabase(MainGame.this,"player.db","player.db");
                    // Players are loaded twice, with 1 for the home side and 2 for the away side;
                    // playerHolder and awayPlayerHolder are kept separate.
                    Map playerHolder=playerDataLoader.loadPlayers(1,null);
                    Log.d("playerp",String.valueOf(playerHolder.size()));
                    EntryHolder HomeplayerHolder=new EntryHolder(); //自定义对象
                    lineupBuilder=new SquadSelector();
                    // getSubstitutes is called right after each selectSquad on the same
                    // lineupBuilder, so the home bench is stored before the away squad is
                    // selected.
                    HomeplayerHolder.setEntries(lineupBuilder.selectSquad(playerHolder));
                    bundle.putSerializable("homeStartingPlayer", HomeplayerHolder);//将HomeplayerHolder对象传入跳转活动中
                    EntryHolder replaceHomePlayer=new EntryHolder(); //自定义对象
                    replaceHomePlayer.setEntries(lineupBuilder.getSubstitutes());
                    bundle.putSerializable("homeSubstitutionPlayer",replaceHomePlayer);

                    Map awayPlayerHolder=playerDataLoader.loadPlayers(2,null);
                    EntryHolder AwayplayerHolder=new EntryHolder(); //自定义对象
                    AwayplayerHolder.setEntries(lineupBuilder.selectSquad(awayPlayerHolder));
                    bundle.putSerializable("awayStartingPlayer", AwayplayerHolder);//将AwayplayerHolder对象传入跳转活动中
                    EntryHolder replaceAwayPlayer=new EntryHolder(); //自定义对象
                    replaceAwayPlayer.setEntries(lineupBuilder.getSubstitutes());
                    bundle.putSerializable("awaySubstitutionPlayer",replaceAwayPlayer);

                    // The bundle carries four EntryHolder objects under fixed keys, plus this
                    // flag.
                    bundle.putBoolean("isCharacterStarting",true);
                    matchIntent.putExtras(bundle);
                    // Because matchIntent is reused, the fixtureIndex extra set by the last
                    // refreshMatchInfo travels with the bundle.
                    startActivity(matchIntent);
                }else{
                    // Once GameState.retired is set, the week no longer advances. The only
                    // dialog offered is the end-of-career one, which leads back to MainActivity.
                    if (!GameState.retired) {
                        builder=new AlertDialog.Builder(MainGame.this);
                        builder.setTitle("抉择");
                        ViewGroup baseView = (ViewGroup) getLayoutInflater().inflate(R.layout.alert_event, null);
                        final TextView ageView = (TextView) baseView.findViewById(R.id.age_textView);
                        final TextView eventView = (TextView) baseView.findViewById(R.id.event_textView);
                        final RadioGroup radioGroup=(RadioGroup)baseView.findViewById(R.id.radioGroup);
                        final   RadioButton radioButton1=(RadioButton)baseView.findViewById(R.id.radioButton1);
                        final  RadioButton radioButton2=(RadioButton)baseView.findViewById(R.id.radioButton2);
                        final    RadioButton radioButton3=(RadioButton)baseView.findViewById(R.id.radioButton3);
                        final RadioButton radioButton4=(RadioButton)baseView.findViewById(R.id.radioButton4);

                        // choices must hold at least six entries: index 1 is the event text and
                        // indexes 2 to 5 label the four options. Index 0 is not read here, but the
                        // whole array is passed on.
                        final String[] choices = eventPanelHelper.buildEvent(MainGame.this,teamMap,leagueMap);
                        ageView.setText(seasonClock.getYear() + "年" + seasonClock.getMonth() + "周");
                        eventView.setText(choices[1]);
                        radioButton1.setText(choices[2]);
                        radioButton2.setText(choices[3]);
                        radioButton3.setText(choices[4]);
                        radioButton4.setText(choices[5]);
//设置监听器，辨别选中的单选按钮
                        RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup paramAnonymousRadioGroup, int paramAnonymousInt) {
                                // This stores the checked button's view id, not its position.
                                MainGame.this.selectedChoice = paramAnonymousInt;
                            }
                        };
                        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
                        // The first option starts checked, so a confirm without a tap takes it.
                        radioButton1.setChecked(true);

                        builder.setView(baseView);
                        builder.setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //事件&选择 叙述句
                                        new MatchMessageBuilder(MainGame.this, radioGroup, messageLinear, selectedChoice,
                                                choices, radioButton1, radioButton2, radioButton3, radioButton4);
                                        // Runs after the narration for its side effects, with the
                                        // same choices and selectedChoice. The status text below
                                        // is rebuilt afterwards, so it shows GameState as it
                                        // stands after the dispatch.
                                        new EventDispatcher(MainGame.this, choices, radioGroup, selectedChoice, radioButton1, radioButton2, radioButton3, radioButton4,
                                               messageLinear);
                                        statusView.setText("国籍:" + GameState.nationality + "\n" + "年龄:" + GameState.age + "\n" + "俱乐部:" + "\n" + GameState.club+"\n"+"能力:"+(int)GameState.ability+"\n"+"声望:"+GameState.reputation);
                                        eventCount = 0;
                                        eventStep = 0;

                                        // An interview is added to the message list only when
                                        // rollChance(50) returns true. The week advances either
                                        // way.
                                        if (ChanceRoller.rollChance(50)) {
                                            CareerMessages messageDeque = new CareerMessages();
                                            String[] mediaText = messageDeque.pickMessages();
                                            // The array returned by pickMessages must have at
                                            // least two entries for this log line.
                                            Log.d("mediaText1112", mediaText[1]);
                                            messagePanel.showInterview(MainGame.this, messageLinear, mediaText);

                                        }
                                        // The week advances only after a confirmed choice.
                                        // refreshMatchInfo then checks the new week: if the week
                                        // becomes 4 and 4 is a schedule key, the button switches
                                        // to the match label.
                                        seasonClock.setMonth(seasonClock.getMonth() + 1);
                                        timeView.setText(seasonClock.getYear() + "年" + seasonClock.getMonth() + "周");
                                        refreshMatchInfo();
                                    }
                                }
                        );
                        // Without a cancel option the dialog can only be closed through confirm,
                        // so every shown event is applied.
                        builder.setCancelable(false);
                        alertDialog = builder.create();
                    } else {
                        builder=new AlertDialog.Builder(MainGame.this);
                        builder.setTitle("球员生涯结束了！");
                        builder.setMessage("感谢试玩本游戏！");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts MainActivity over this screen; this activity is not
                                // finished here.
                                Intent intent = new Intent(MainGame.this, MainActivity.class);
                                startActivity(intent);
                            }
                        });
                        alertDialog = builder.create();
                    }
                    alertDialog.show();
                }
            }
        });
        Button trainButton = (Button) findViewById(R.id.training);
        trainButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainGame.this, TrainingActivity.class);
                startActivity(intent);
            }
        });

        Button acheiveButton=(Button)findViewById(R.id.achievement);
        acheiveButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainGame.this, Achievement_hall.class);
                startActivity(intent);
            }
        });

        Button shopButton=(Button)findViewById(R.id.shop);
        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v ) {
                Intent intent=new Intent(MainGame.this,ShopActivity.class);
                startActivity(intent);
            }
        });
Button loadButton=(Button)findViewById(R.id.load);
loadButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v ) {
        File file = new File(GameSaver.savePath + "/data.wt");

      // GameSaver.load fills the static GameState, so the name and status labels are rebuilt from
      // it afterwards.
      GameSaver.load(MainGame.this);

        nameView.setText(GameState.playerName);
        statusView.setText("国籍:" + GameState.nationality + "\n" + "年龄:" + GameState.age + "\n" + "俱乐部:" + "\n" + GameState.club+"\n"+"能力:"+(int)GameState.ability+"\n"+"声望:"+GameState.reputation);


    }
});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Other screens are opened from here, so the week label, the match button and the next
        // fixture are redrawn each time this screen returns to the front.
        timeView.setText(seasonClock.getYear() + "年" + seasonClock.getMonth() + "周");
        refreshMatchInfo();

        }


    //refresh Information of a upcoming match
    private void refreshMatchInfo() {
        // Each key of SessionData.schedule is a week number on which a match is held. The keys are
        // gathered here so the current week can be checked against them.
        Iterator iterator = SessionData.schedule.entrySet().iterator();
        ArrayList matchDates=new ArrayList();
        while (iterator.hasNext()){
            Map.Entry mapEntry=(Map.Entry)iterator.next();
            Integer date1=(Integer)mapEntry.getKey();
            matchDates.add(date1);
        }

        // The flag and the button label follow the week: they are set again each time this screen
        // returns to the front and after each week the dialog advances.
        canEnterMatch=matchDates.contains(seasonClock.getMonth());
        if (canEnterMatch){careerStartButton.setText("进入比赛");}
        else  {careerStartButton.setText("下一周");}

        // A club of "无" is skipped entirely, leaving the match label as it was.
        if (!GameState.club.equals("无")) {
            // When SessionData.counter equals the number of entries in schedule, every match has been
            // played and no fixture is shown.
            if (SessionData.schedule.size() != SessionData.counter) {
                // The next match's fixtures are stored under key counter + 1, as a map keyed 1 to
                // size.
                Map matchTemp = (TreeMap) SessionData.schedule.get(SessionData.counter + 1);
                // Keys run from 1 to size, so the bound is inclusive. The first fixture that names
                // GameState.club wins. If none does, both the match label and the previous
                // fixtureIndex stay as they were.
                for (int i = 1; i <= matchTemp.size(); i++) {
                    Player matchPlayer = (Player) matchTemp.get(i);
                    Log.d("getHomeTeam",matchPlayer.getHomeTeam());
                    Log.d("getAwayTeam",matchPlayer.getAwayTeam());
                    if (matchPlayer.getHomeTeam().equals(GameState.club)||matchPlayer.getAwayTeam().equals(GameState.club)) {
                        matchInfoView.setText(matchPlayer.getHomeTeam() + "  VS  " + matchPlayer.getAwayTeam());
                        // The index of the club's fixture in this week's map, so a club found in
                        // the third entry sends 3.
                        matchIntent.putExtra("fixtureIndex", i);
                        break;
                    }
                }
            } else {
                matchInfoView.setText("无");
            }
        }
    }


    /**
     * Writes the three static SessionData collections through GameSaver. GameState is not passed
     * here.
     */
    public void save(View v){
        GameSaver.save(this,SessionData.leagueClubs,SessionData.standings,SessionData.schedule);

    }

}
