/*
 * Plays the childhood stage of the game, from age 12 to 18. Each tap on one of four option buttons
 * applies the current event's result for that option to the stats shown on screen, then draws the
 * next event. The stats live only as text in the TextViews, so every choice parses each view, adds
 * to it and writes it back, and each view must hold an integer string. preconditionPlace,
 * chosenEvents and GameState.position steer which events the loader offers next, and a weighted
 * random draw picks one of them. When the age reaches 18, the stats are copied into GameState and
 * a position spinner with a confirm button leads to ChooseTeamActivity.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.database.FootballDataLoader;
import lanvovan.footballerlife.logic.ChanceRoller;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.PlayerData;
import lanvovan.footballerlife.model.PositionMapper;
import lanvovan.footballerlife.model.TeamRating;

public class ChildhoodExperienceActivity extends Activity {

    Button optionAButton, optionBButton, optionCButton, optionDButton;
    TextView nameView, ageView, resultView,positionView, titleView;
    TextView moneyView, capacityView, potentialView;
    TextView shootView, passView, crossView, defenseView, creativityView, composureView, physicalView, strengthView, speedView, freeKickView;

    /**
     * Set only by a result named "1", which comes from the opening event. Options A, B and C give
     * 1, 2 and 3, and option D leaves the value unchanged. The value is passed to every later
     * event lookup.
     */
    int preconditionPlace;
    int position;
    int initialMoney;

    FootballDataLoader eventDatabase;
    PlayerData currentEvent;
    /**
     * Weighted draw pool, rebuilt on every choice. Each candidate key appears in it as many times
     * as its weight.
     */
    ArrayList<String> randomEventKeys;
    Map eventMap;
    /**
     * Names handed to the loader on each lookup. The list grows by one trimmed key for each drawn
     * event, and also by the result name when a result's getAge() is 1.
     */
    ArrayList<String> chosenEvents;
    LinearLayout optionLayout;

    PositionMapper positions;

    /**
     * Applies the result of picking option place for eventData, advances the age by one and loads
     * the next event into the title and the buttons. A button whose text is "/" does nothing, so
     * no age or stat changes. currentEvent, chosenEvents and preconditionPlace carry state from
     * one call to the next.
     */
    private void chooseOption(Button option, PlayerData eventData,final String place){
       if(!(option.getText().equals("/"))){
            //更新属性值
            PlayerData result = eventDatabase.loadEventResult(eventData,place);
            Log.d("childhoodEvent4",result.getName());
            //更新原因
            resultView.setText(result.getAgent());
            //更新年龄
            String ageInit = (String) ageView.getText();
            // Age rises by one per accepted choice. Starting from "12", the sixth choice reaches
            // 18 and triggers the team step below.
            int age = Integer.valueOf(ageInit);
            age++;
            ageView.setText(String.valueOf(age));
            //更新属性
            //更新金钱
            String moneyInit = (String) moneyView.getText();
            int money = Integer.valueOf(moneyInit);
            // Each stat view is parsed, increased by the getter named on its own line and written
            // back. For example, money 100000000 with getPower() of -500 becomes 99999500, and
            // shoot adds getPassing().
            money+=result.getPower();
            moneyView.setText(String.valueOf(money));
            //更新能力
            capacityView.setText(String.valueOf((int) TeamRating.overallScore()));
            //更新潜力
            String potentialInit = (String) potentialView.getText();
            int potential = Integer.valueOf(potentialInit);
            potential+=result.getStamina();
            potentialView.setText(String.valueOf(potential));
            //更新射门
            String shootAttributeInit = (String) shootView.getText();
            int shootAttribute = Integer.valueOf(shootAttributeInit);
            shootAttribute+=result.getPassing();
            shootView.setText(String.valueOf(shootAttribute));
            //更新传球
            String passAttributeInit = (String) passView.getText();
            int passAttribute = Integer.valueOf(passAttributeInit);
            passAttribute+=result.getShooting();
            passView.setText(String.valueOf(passAttribute));
            //更新传中
            String crossAttributeInit = (String) crossView.getText();
            int crossAttribute = Integer.valueOf(crossAttributeInit);
            crossAttribute+=result.getDribbling();
            crossView.setText(String.valueOf(crossAttribute));
            //更新防守
            String defenseAttributeInit = (String) defenseView.getText();
            int defenseAttribute = Integer.valueOf(defenseAttributeInit);
            defenseAttribute+=result.getDefence();
            defenseView.setText(String.valueOf(defenseAttribute));
            //更新创造力
            String creativityAttributeInit = (String) creativityView.getText();
            int creativityAttribute = Integer.valueOf(creativityAttributeInit);
            creativityAttribute+=result.getHeading();
            creativityView.setText(String.valueOf(creativityAttribute));
            //更新冷静
            String composureAttributeInit = (String) composureView.getText();
            int composureAttribute = Integer.valueOf(composureAttributeInit);
            composureAttribute+=result.getVision();
            composureView.setText(String.valueOf(composureAttribute));
            //更新身体
            String physicalAttributeInit = (String) physicalView.getText();
            int physicalAttribute = Integer.valueOf(physicalAttributeInit);
            physicalAttribute+=result.getStrength();
            physicalView.setText(String.valueOf(physicalAttribute));
            //更新力量
            String strengthAttributeInit = (String) strengthView.getText();
            int strengthAttribute = Integer.valueOf(strengthAttributeInit);
            strengthAttribute+=result.getAgility();
            strengthView.setText(String.valueOf(strengthAttribute));
            //更新速度
            String speedAttributeInit = (String) speedView.getText();
            int speedAttribute = Integer.valueOf(speedAttributeInit);
            speedAttribute+=result.getAggression();
            speedView.setText(String.valueOf(speedAttribute));
            //更新任意球
            String freeKickAttributeInit = (String) freeKickView.getText();
            int freeKickAttribute = Integer.valueOf(freeKickAttributeInit);
            freeKickAttribute+=result.getPotential();
            freeKickView.setText(String.valueOf(freeKickAttribute));
            //更新位置
            positionView.setText(String.valueOf(result.getNumber()));

            //限制成长事件成长次数
            if(result.getAge()==1){
                chosenEvents.add(result.getName());
            }

            //更新前置条件P
            if(result.getName().equals("1")) {
                switch (place) {
                    case "A":
                        preconditionPlace = 1;
                        break;
                    case "B":
                        preconditionPlace = 2;
                        break;
                    case "C":
                        preconditionPlace = 3;
                        break;

                }
            }


            //事件完成后，创球队选择按钮
            if(ageView.getText().equals("18")){
                // Empties the option area before the position prompt, spinner and confirm button
                // are added to it.
                optionLayout.removeAllViews();
                // The Intent is built here but started only from the confirm button, so GameState
                // already holds the stats when ChooseTeamActivity opens.
                final Intent intent = new Intent(ChildhoodExperienceActivity.this,ChooseTeamActivity.class);
                GameState.potential = Integer.valueOf((String) potentialView.getText());
                GameState.shootAttribute = Integer.valueOf((String) shootView.getText());
                GameState.passAttribute = Integer.valueOf((String) passView.getText());
                GameState.crossAttribute = Integer.valueOf((String) crossView.getText());
                GameState.defenseAttribute = Integer.valueOf((String) defenseView.getText());
                GameState.creativityAttribute = Integer.valueOf((String) creativityView.getText());
                GameState.composureAttribute = Integer.valueOf((String) composureView.getText());
                GameState.physicalAttribute = Integer.valueOf((String) physicalView.getText());
                GameState.strengthAttribute = Integer.valueOf((String) strengthView.getText());
                GameState.speedAttribute = Integer.valueOf((String) speedView.getText());
                GameState.freeKickAttribute = Integer.valueOf((String) freeKickView.getText());
                //选位置
                TextView positionTextView = new TextView(this);
                positionTextView.setText("请选择出道位置");
                positionTextView.setGravity(Gravity.CENTER);
                Spinner spinner = new Spinner(this);
                // Rows come straight from PositionMapper.positionCodes. Only getCount and getView
                // supply content.
                spinner.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return PositionMapper.positionCodes.length;
                    }

                    @Override
                    public Object getItem(int position) {
                        return null;
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView textView = new TextView(ChildhoodExperienceActivity.this);
                        textView.setText(PositionMapper.positionCodes[position]);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(20);
                        return textView;
                    }
                });
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Maps the chosen code through toCode into GameState.position, the same
                        // field the event lookup below passes to the loader.
                        GameState.position = new PositionMapper().toCode(PositionMapper.positionCodes[position]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                Button endThis = new Button(this);
                endThis.setText("确定");
                endThis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(intent);
                    }
                });


                optionLayout.addView(positionTextView);
                optionLayout.addView(spinner);
                optionLayout.addView(endThis);
            }


            Log.d("loadChildhoodEvent","preconditionPlace " + String.valueOf(preconditionPlace));
            Log.d("loadChildhoodEvent","position " + String.valueOf(GameState.position));

            // The next candidates depend on preconditionPlace, the current GameState.position and
            // every name already in chosenEvents. This also runs on the age-18 choice.
            eventMap = eventDatabase.loadChildhoodEvents(preconditionPlace,GameState.position,chosenEvents);
            Iterator i = eventMap.entrySet().iterator();
            Log.d("loadChildhoodEvent","eventMap " + String.valueOf(eventMap.size()));

            //初始化keys
            randomEventKeys = new ArrayList<String>();
            while(i.hasNext()){
                Map.Entry mapEntry = (Map.Entry) i.next();
                PlayerData candidate = (PlayerData) mapEntry.getValue();
                Log.d("ChildhoodEvent","ChildhoodEvent " + String.valueOf(candidate.getAge()));

                //权重随机
                for(int l=0; l<candidate.getAge(); l++){
                    randomEventKeys.add((String) mapEntry.getKey());
                    Log.d("random","random " + String.valueOf(randomEventKeys.get(l)));
                }
            }

            Log.d("random",String.valueOf(randomEventKeys.size()));
            // Math.random() lies in [0, 1), so index lies in [0, size). The pool must hold at
            // least one entry.
            int index = (int)(Math.random() * randomEventKeys.size());
            String key = randomEventKeys.get(index);
            // Removes the last character of the key before recording it. The full key is still
            // used for the map lookup below.
            String finalKey = key.substring(0,key.length()-1);
            chosenEvents.add(finalKey);

            PlayerData data = (PlayerData) eventMap.get(key);

            // A failed roll shows the event's failure variant, the row whose id ends in F.
            if(!ChanceRoller.rollChance(data.getSpeed())){
                // setName changes the PlayerData object held in eventMap. Its new name is what
                // loadEventDetails receives, just as onCreate loads the opening event by the name
                // "1".
                key += 'F';
                data.setName(key);
            }


            // The title and the four buttons are refreshed as in onCreate. The listeners read
            // currentEvent, so the next tap applies to this event.
            currentEvent = eventDatabase.loadEventDetails(data);
            titleView.setText(currentEvent.getPosition());
            optionAButton.setText(currentEvent.getNationality());
            optionBButton.setText(currentEvent.getClub());
            optionCButton.setText(currentEvent.getPhoto());
            optionDButton.setText(currentEvent.getHometown());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childhood_experience);

        //选项区与标题
        optionLayout = findViewById(R.id.optionView);
        titleView = findViewById(R.id.title);
        //选项
        optionAButton = findViewById(R.id.optionA);
        optionBButton = findViewById(R.id.optionB);
        optionCButton = findViewById(R.id.optionC);
        optionDButton = findViewById(R.id.optionD);
        //提示
        nameView = findViewById(R.id.name);
        ageView = findViewById(R.id.age);
        resultView = findViewById(R.id.result);
        moneyView = findViewById(R.id.money);
        capacityView = findViewById(R.id.capacity);
        potentialView = findViewById(R.id.potential);
        shootView = findViewById(R.id.shootAttribute);
        passView = findViewById(R.id.passAttribute);
        crossView = findViewById(R.id.crossAttribute);
        defenseView = findViewById(R.id.defenseAttribute);
        creativityView = findViewById(R.id.creativityAttribute);
        composureView = findViewById(R.id.composureAttribute);
        physicalView = findViewById(R.id.physicalAttribute);
        strengthView = findViewById(R.id.strengthAttribute);
        speedView = findViewById(R.id.speedAttribute);
        freeKickView = findViewById(R.id.freeKickAttribute);
        positionView = findViewById(R.id.position);

        //初始事件获取
        chosenEvents = new ArrayList<>();
        positions = new PositionMapper();
        Intent intent = getIntent();
        // Difficulty comes from the "choice" extra and defaults to 1. For any value other than 1
        // or 2, initialMoney stays at 0.
        int difficulty = intent.getIntExtra("choice",1);
        if(difficulty==1 || difficulty==2){
            initialMoney = 100000000;
        }

        nameView.setText(GameState.playerName);
        // Every run starts at 12, six choices before the 18 check in chooseOption.
        ageView.setText("12");
        moneyView.setText(String.valueOf(initialMoney));
        positionView.setText(positions.toName(GameState.position));
        position = GameState.position;
        potentialView.setText(String.valueOf(GameState.potential));
        shootView.setText(String.valueOf(GameState.shootAttribute));
        passView.setText(String.valueOf(GameState.passAttribute));
        crossView.setText(String.valueOf(GameState.crossAttribute));
        defenseView.setText(String.valueOf(GameState.defenseAttribute));
        creativityView.setText(String.valueOf(GameState.creativityAttribute));
        composureView.setText(String.valueOf(GameState.composureAttribute));
        physicalView.setText(String.valueOf(GameState.physicalAttribute));
        strengthView.setText(String.valueOf(GameState.strengthAttribute));
        speedView.setText(String.valueOf(GameState.speedAttribute));
        freeKickView.setText(String.valueOf(GameState.freeKickAttribute));

        //初始与点击
        eventDatabase = new FootballDataLoader();
        eventDatabase.openDatabase(this,"event.db","event.db");
        PlayerData tempPlayerData = new PlayerData();
        // The opening event is fetched by the name "1". chooseOption looks for a result with that
        // name to set preconditionPlace.
        tempPlayerData.setName("1");
        currentEvent = eventDatabase.loadEventDetails(tempPlayerData);
        titleView.setText(currentEvent.getPosition());
        optionAButton.setText(currentEvent.getNationality());
        optionBButton.setText(currentEvent.getClub());
        optionCButton.setText(currentEvent.getPhoto());
        optionDButton.setText(currentEvent.getHometown());

        optionAButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener passes currentEvent as it stands at the moment of the tap,
                // together with its own letter.
                chooseOption(optionAButton,currentEvent,"A");
            }
        });

        optionBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseOption(optionBButton,currentEvent,"B");
            }
        });

        optionCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseOption(optionCButton,currentEvent,"C");
            }
        });

        optionDButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseOption(optionDButton,currentEvent,"D");
            }
        });
    }
}
