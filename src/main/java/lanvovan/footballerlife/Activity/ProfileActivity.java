/*
 * Builds the new-career form. It opens the football database and fills a nation spinner from it,
 * fills a league spinner from Scout candidates, fills an ability spinner from PlayStyles, and
 * offers a fixed three-row position spinner. The nation, league and position listeners write each
 * choice straight into static GameState fields as the user changes it. The Next button resets
 * career state through GameReset, clears PlayStyles and SessionData, stores the typed name and the
 * chosen ability, and opens ChooseDifficultyActivity when a name was entered. The nation and
 * position choices survive that reset because resetGame does not assign them.
 */
package lanvovan.footballerlife.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.database.FootballDataLoader;
import lanvovan.footballerlife.logic.GameReset;
import lanvovan.footballerlife.model.ClubInfo;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.PlayStyles;
import lanvovan.footballerlife.model.Scout;
import lanvovan.footballerlife.model.SessionData;

public class ProfileActivity extends AppCompatActivity{
    EditText nameInput;
    Spinner nationSpinner;
    Spinner startNationSpinner;
    Spinner positionSpinner;
    Spinner abilitySpinner;
    Button randomDistributeButton;
    Button crossSubtractButton;
    Button shootSubtractButton;
    Button passSubtractButton;
    Button composureSubtractButton;
    Button freeKickSubtractButton;
    Button creativitySubtractButton;
    Button crossPlusButton;
    Button shootPlusButton;
    Button passPlusButton;
    Button composurePlusButton;
    Button freeKickPlusButton;
    Button creativityPlusButton;
    Button nextButton;
    FootballDataLoader teamDatabase;
    PlayStyles playStyles;
    /**
     * Flat ability table from PlayStyles.snapshot. Next records the first entry of the chosen
     * ability's pair, read as stylePairs[selectedStyle*2].
     */
    String[] stylePairs;
    /**
     * Row index of the ability spinner. It is doubled to index stylePairs.
     */
    int selectedStyle;
    /**
     * Nation names in the order that loadCountries' map iterates. Spinner rows index this list
     * directly, so fixed row numbers such as 38 depend on that order.
     */
    ArrayList<String> nationList;
    /**
     * Raw list whose entries are cast to String both when a row is shown and when one is chosen.
     */
    ArrayList leagueList;
    Scout countryLeagues;

    Map styleStatus;//能力是否已经被分配。如果是，为true。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_profile);
        playStyles=new PlayStyles();
        countryLeagues=new Scout();
        nameInput=(EditText)findViewById(R.id.input_name);
        abilitySpinner=(Spinner)findViewById(R.id.ability_spinner);
        nationSpinner=(Spinner)findViewById(R.id.input_nation);
        startNationSpinner=(Spinner)findViewById(R.id.start_nation_spinner);
        positionSpinner=(Spinner)findViewById(R.id.position_spinner);
        nextButton=(Button)findViewById(R.id.next);
        //初始化按钮
        randomDistributeButton=(Button)findViewById(R.id.random_distribute);
        crossPlusButton=(Button)findViewById(R.id.crossPlus);
        crossSubtractButton=(Button)findViewById(R.id.crossSubtract);
        shootPlusButton=(Button)findViewById(R.id.shootPlus);
        shootSubtractButton=(Button)findViewById(R.id.shootSubtract);
        passPlusButton=(Button)findViewById(R.id.passPlus);
        passSubtractButton=(Button)findViewById(R.id.passSubtract);
        composurePlusButton=(Button)findViewById(R.id.composurePlus);
        composureSubtractButton=(Button)findViewById(R.id.composureSubtract);
        freeKickPlusButton=(Button)findViewById(R.id.freeKickPlus);
        freeKickSubtractButton=(Button)findViewById(R.id.freeKickSubtract);
        creativityPlusButton=(Button)findViewById(R.id.creativityPlus);
        creativitySubtractButton=(Button)findViewById(R.id.creativitySubtract);


        nationList=new ArrayList<String>();
        teamDatabase =new FootballDataLoader();
        // The database must be open before loadCountries is read below to fill the nation list.
        teamDatabase.openDatabase(this,"OD.db","OD.png");
        styleStatus=playStyles.initialiseStatus();
        // stylePairs holds two entries per ability, so spinner row i maps to
        // stylePairs[i*2]. Row 2 reads index 4.
        stylePairs=playStyles.snapshot();
        leagueList=countryLeagues.findCandidates(this);

        // Each map value is a ClubInfo, and its team name becomes the nation label; the keys are
        // ignored.
        for(Iterator iterator=teamDatabase.loadCountries().entrySet().iterator();iterator.hasNext();){
            Map.Entry entry=(Map.Entry) iterator.next();
            ClubInfo club=(ClubInfo)entry.getValue();
            nationList.add(club.getTeamName());
        }
        //设置能力分配spinner的Adapter
        BaseAdapter abilityAdapter=new BaseAdapter(){
            @Override
            public int getCount(){
                return stylePairs.length/2;
            }
            @Override
            public Object getItem(int i){
                // getItem and getItemId return fixed values in every adapter here; the listeners
                // work from the row position alone.
                return null;
            }
            @Override
            public long getItemId(int i) {
                return 0;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                TextView styleName=new TextView(ProfileActivity.this);
                // Labels come from PlayStyles.styles at the same row, so styles needs at least
                // stylePairs.length/2 entries.
                styleName.setText(PlayStyles.styles[position]);
                styleName.setTextSize(20);
                return styleName;
            }
        };
        abilitySpinner.setAdapter(abilityAdapter);
        abilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l){
                // Until a selection arrives, selectedStyle keeps its default of 0, which is the
                // first ability.
                selectedStyle=position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        //设置国家选择的Adapter
        BaseAdapter nationAdapter=new BaseAdapter(){
            @Override
            public int getCount(){
                return nationList.size();
            }
            @Override
            public Object getItem(int i){
                return null;
            }
            @Override
            public long getItemId(int i) {
                return 0;
            }
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A fresh row is inflated on every call; convertView is not reused.
                LinearLayout ll=(LinearLayout)LayoutInflater.from(ProfileActivity.this).inflate(R.layout.item_nation,viewGroup,false);
                ImageView nationFlag=(ImageView)ll.findViewById(R.id.nationImage);
                TextView nationName=(TextView)ll.findViewById(R.id.nationName);
                nationName.setText(nationList.get(i));
                // Only the row whose name equals 比利时 gets a flag, resolved by drawable name at
                // runtime; no flag image is set for any other row.
                if(nationList.get(i).equals("比利时")){
                    int resID=getResources().getIdentifier("bel_s","drawable","lanvovan.footballerlife");
                    Log.d("resID",Integer.toString(resID));
                    Log.d("resID",Integer.toString(R.drawable.bel_s));
                    nationFlag.setImageDrawable(getResources().getDrawable(resID));
                }
                // An empty TextView is appended after the flag and the name on each row.
                TextView iv=new TextView(ProfileActivity.this);
                ll.addView(iv);
                return ll;
            }
        };
        nationSpinner.setAdapter(nationAdapter);
        //默认国家为中国
        nationSpinner.setSelection(38);
        nationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l){
                String name;
                // Row 38 stores the literal 中国 rather than the list entry, so nationality gets
                // that value whatever name the database order puts at row 38.
                if(position!=38){//如果不是38 即中国
                    name=nationList.get(position);
                }else{
                    name="中国";
                }
                GameState.nationality=name;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });


        //设置初始联赛的Adapter
        final BaseAdapter leagueAdapter=new BaseAdapter(){
            @Override
            public int getCount(){
                Log.d("leagueCountry.size",Integer.toString(leagueList.size()));
                return leagueList.size();
            }
            @Override
            public Object getItem(int i){
                return null;
            }
            @Override
            public long getItemId(int i) {
                return 0;
            }
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                TextView country=new TextView(ProfileActivity.this);
                country.setText((String) leagueList.get(i));
                country.setGravity(Gravity.CENTER);
                country.setTextSize(20);
                return country;
            }
        };
        startNationSpinner.setAdapter(leagueAdapter);
        // Preselects row 10, so the league list is expected to hold at least eleven entries.
        startNationSpinner.setSelection(10);
        startNationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l){
                String name;
                name=(String) leagueList.get(position);
                // The chosen league name is stored in GameState.startNation.
                GameState.startNation=name;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });


        //设置位置选择的Adapter
        final String positionNames[]={"前锋","中场","后卫"};
        BaseAdapter positionAdapter=new BaseAdapter(){
            @Override
            public int getCount(){
                return positionNames.length;
            }
            @Override
            public Object getItem(int i){
                return null;
            }
            @Override
            public long getItemId(int i) {
                return 0;
            }
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                TextView country=new TextView(ProfileActivity.this);
                country.setText(positionNames[i]);
                country.setGravity(Gravity.CENTER);
                country.setTextSize(20);
                return country;
            }
        };
        positionSpinner.setAdapter(positionAdapter);
        positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l){
                // Rows 0, 1 and 2 map to 33, 32 and 31. Any other position leaves GameState.position
                // unchanged.
                int positionCode;
                if(position==0){
                    positionCode=33;
                }else if(position==1){
                    positionCode=32;
                }else if(position==2){
                    positionCode=31;
                }else{
                    return;
                }
                GameState.position=positionCode;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        //添加“下一步”按钮的Listener
        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The reset runs first so that the name and ability written next land on fresh
                // career state. Position, nationality and startNation set by the spinners are not
                // assigned by resetGame and so are kept.
                GameReset.resetGame();
                playStyles.clearStatus();
                SessionData.reset();
                GameState.playerName =nameInput.getText().toString();
                GameState.messages.add(stylePairs[selectedStyle*2]);//初始化messages
                styleStatus.put(stylePairs[selectedStyle*2],true);//标记为已分配
                // Only an empty name is refused, and a name of spaces passes. The reset and the
                // ability bookkeeping above have already run by this point on every press.
                if(GameState.playerName.length()<1){
                    Toast.makeText(ProfileActivity.this,"请输入姓名！",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ProfileActivity.this, GameState.playerName+"，开始你的旅程吧！",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(ProfileActivity.this,ChooseDifficultyActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
}
