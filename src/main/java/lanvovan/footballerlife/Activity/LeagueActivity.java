/*
 * Shows the current league's standings table and its round-by-round fixtures, both read from the
 * shared SessionData, with the club named in GameState.club drawn in yellow. On creation it either
 * seeds empty standings from the league's clubs loaded through FootballDataLoader, or redraws
 * standings already stored in SessionData. The ranking button redraws the stored standings into
 * rankLayout. The schedule button replaces rankLayout's content with a schedule fragment, building
 * fixtures on first use from the club list that seeding filled, so the first visit with empty
 * standings has to come before any schedule request.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.database.FootballDataLoader;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.PlayerStats;
import lanvovan.footballerlife.model.SessionData;
import lanvovan.footballerlife.schedule.ScheduleBuilder;
import lanvovan.footballerlife.team.Team;

public class LeagueActivity extends Activity{

    Button infoButton, scheduleButton;
    /**
     * Loaded once from the dusha.ttf asset in onCreate and applied to every club name and match
     * row this screen draws.
     */
    Typeface typeface;
    ScrollView rankScroll;
    /**
     * Single container inside rankScroll that receives standings rows, the no-league text or the
     * schedule fragment; each button clears it before adding its own content.
     */
    LinearLayout rankLayout;

    /**
     * Opens MainGame with a new intent and does not call finish(), so this activity stays where it
     * is.
     */
    public void leagueBack(View view){
        Intent intent=new Intent(this,MainGame.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league);

        infoButton = (Button) findViewById(R.id.info);
        typeface = Typeface.createFromAsset(getAssets(), "dusha.ttf");
        rankScroll = (ScrollView) findViewById(R.id.rankScroll);
        // Looked up inside rankScroll's own view tree rather than the whole content view.
        rankLayout = (LinearLayout) rankScroll.findViewById(R.id.rankLayout);
        Log.d("clubLeague", GameState.league);
        // Any value other than the no-league marker is used as a league id; the marker instead
        // gets a single centred placeholder message.
        if (!GameState.league.equals("无")) {
            Log.d("LeagueActivity", "CreateLeague");
            FootballDataLoader footballDataLoader = new FootballDataLoader();
            footballDataLoader.openDatabase(LeagueActivity.this,
                    "OD.db", "OD.png");
            // Clubs are loaded here before the branch, but only the seeding branch reads teams or
            // its iterator.
            Map<String, Team> teams = footballDataLoader.loadTeamsByLeague(GameState.league);
            Iterator it = teams.entrySet().iterator();
            // j is both the displayed 1-based rank and the standings key; seeding raises it only
            // for clubs it adds.
            int j = 1;
            // TreeMap keeps ranks in ascending key order, which the redraw loops depend on when
            // they walk keys 1..size.
            Map<Integer, PlayerStats> leagueClubRanks = new TreeMap<>();
            // No standings yet: list the league's clubs with empty records
            if (SessionData.standings.size() == 0) {
                rankLayout.removeAllViews();
                View rankView;
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Team team = (Team) entry.getValue();
                    Log.d("111111111111423", "1");
                    // Clubs whose league id differs are skipped without using up a rank, so with
                    // three loaded clubs and one from another league the ranks are 1 and 2.
                    if (team.getLeagueId().equals(GameState.league)) {
                        rankView = LayoutInflater.from(LeagueActivity.this).inflate(R.layout.item_league, null);

                        TextView rank = (TextView) rankView.findViewById(R.id.rank);
                        TextView clubName = (TextView) rankView.findViewById(R.id.team);
                        TextView clubWin = (TextView) rankView.findViewById(R.id.win);
                        TextView clubDraw = (TextView) rankView.findViewById(R.id.draw);
                        TextView clubLose = (TextView) rankView.findViewById(R.id.lost);
                        TextView clubGoal = (TextView) rankView.findViewById(R.id.goalDifference);
                        TextView points = (TextView) rankView.findViewById(R.id.points);

                        rank.setText(String.valueOf(j));
                        clubName.setText(team.getName());
                        // Only rank, name and points get seeded text; win, draw, lost and goal
                        // difference keep their layout defaults in this branch.
                        points.setText(String.valueOf(0));
                        clubName.setTypeface(typeface);

                        // A fresh record per club, passed through reset with the club's name;
                        // later redraws print getTeam() from it as the row's name.
                        PlayerStats playerStats = new PlayerStats();
                        playerStats.reset(team.getName());

                        // Stored under its rank, so the initial table follows the iteration order
                        // of teams rather than any points ordering.
                        leagueClubRanks.put(j, playerStats);
                        // The club whose name equals GameState.club is highlighted yellow in
                        // rank, name and points.
                        if (team.getName().equals(GameState.club)) {
                            rank.setTextColor(getResources().getColor(R.color.yellow));
                            clubName.setTextColor(getResources().getColor(R.color.yellow));
                            points.setTextColor(getResources().getColor(R.color.yellow));
                            Log.d("111111111111423", "3");
                        }

                        rankLayout.addView(rankView);
                        Log.d("111111111111423", "2");
                        j++;
                        Log.d("111111111111423", team.getName());
                        // SessionData.leagueClubs is appended only in this branch, and the fixture
                        // builder below reads it, so standings must be created before a schedule
                        // can be built.
                        SessionData.leagueClubs.add(team.getName());
                        // Reassigned on every club; after the first club the map is non-empty, so
                        // with three clubs standings ends as {1, 2, 3} either way.
                        SessionData.standings = leagueClubRanks;
                        Log.d("leagueClubSize", String.valueOf(SessionData.leagueClubs.size()));
                    }
                }
            }else {
                // Draws the stored records in key order 1..size and does no sorting itself, so
                // whatever order the keys encode is the order shown.
                Map<Integer, PlayerStats> clubRanks = SessionData.standings;
                // Expects keys 1..size with no gaps; get(j) returning null for a missing key would
                // fail at getTeam().
                for (; j <= SessionData.standings.size(); j++) {

                    View rankView = LayoutInflater.from(LeagueActivity.this).inflate(R.layout.item_league, null);

                    TextView rank = (TextView) rankView.findViewById(R.id.rank);
                    TextView clubName = (TextView) rankView.findViewById(R.id.team);
                    TextView clubWin = (TextView) rankView.findViewById(R.id.win);
                    TextView clubDraw = (TextView) rankView.findViewById(R.id.draw);
                    TextView clubLose = (TextView) rankView.findViewById(R.id.lost);
                    TextView clubGoal = (TextView) rankView.findViewById(R.id.goalDifference);
                    TextView points = (TextView) rankView.findViewById(R.id.points);

                    PlayerStats playerStats = clubRanks.get(j);

                    rank.setText(String.valueOf(j));
                    clubName.setText(playerStats.getTeam());
                    clubWin.setText(String.valueOf(playerStats.getWin()));
                    clubDraw.setText(String.valueOf(playerStats.getDraw()));
                    clubLose.setText(String.valueOf(playerStats.getLost()));
                    clubGoal.setText(String.valueOf(playerStats.getGoalDifference()));
                    points.setText(String.valueOf(playerStats.getPoints()));
                    clubName.setTypeface(typeface);

                    // Highlighting compares the stored team name with GameState.club by exact
                    // string equality.
                    if (playerStats.getTeam().equals(GameState.club)) {
                        rank.setTextColor(getResources().getColor(R.color.yellow));
                        clubName.setTextColor(getResources().getColor(R.color.yellow));
                        points.setTextColor(getResources().getColor(R.color.yellow));
                    }

                    rankLayout.addView(rankView);
                }
            }
        }else {
            // Added straight into rankLayout; the ranking and schedule buttons clear it with the
            // rest of rankLayout's children.
            TextView noLeaguePop = new TextView(LeagueActivity.this);
            noLeaguePop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            noLeaguePop.setText("\n\n\n你尚未加入联赛！");
            noLeaguePop.setTextSize(40);
            noLeaguePop.setGravity(Gravity.CENTER);
            rankLayout.addView(noLeaguePop);
        }

        Button rankButton = (Button) findViewById(R.id.ranking);
        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds rows from SessionData.standings each click; with an empty map the list is
                // left blank and the placeholder text is not re-added.
                rankLayout.removeAllViewsInLayout();
                // Shows the standings title row again, which the schedule button hides.
                findViewById(R.id.league_title).setVisibility(View.VISIBLE);
                Map<Integer, PlayerStats> clubRanks = SessionData.standings;
                for (int j = 1; j <= SessionData.standings.size(); j++) {

                    View rankView = LayoutInflater.from(LeagueActivity.this).inflate(R.layout.item_league, null);

                    TextView rank = (TextView) rankView.findViewById(R.id.rank);
                    TextView clubName = (TextView) rankView.findViewById(R.id.team);
                    TextView clubWin = (TextView) rankView.findViewById(R.id.win);
                    TextView clubDraw = (TextView) rankView.findViewById(R.id.draw);
                    TextView clubLose = (TextView) rankView.findViewById(R.id.lost);
                    TextView clubGoal = (TextView) rankView.findViewById(R.id.goalDifference);
                    TextView points = (TextView) rankView.findViewById(R.id.points);

                    // Reads each rank from the same shared map that onCreate may have just seeded,
                    // so a click right after seeding redraws zeros for every column.
                    PlayerStats playerStats = clubRanks.get(j);

                    rank.setText(String.valueOf(j));
                    clubName.setText(playerStats.getTeam());
                    clubWin.setText(String.valueOf(playerStats.getWin()));
                    clubDraw.setText(String.valueOf(playerStats.getDraw()));
                    clubLose.setText(String.valueOf(playerStats.getLost()));
                    clubGoal.setText(String.valueOf(playerStats.getGoalDifference()));
                    points.setText(String.valueOf(playerStats.getPoints()));
                    clubName.setTypeface(typeface);

                    if (playerStats.getTeam().equals(GameState.club)) {
                        rank.setTextColor(getResources().getColor(R.color.yellow));
                        clubName.setTextColor(getResources().getColor(R.color.yellow));
                        points.setTextColor(getResources().getColor(R.color.yellow));
                    }

                    rankLayout.addView(rankView);
                }
            }
        });

        scheduleButton = (Button) findViewById(R.id.schedule);
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout mainScreen = (LinearLayout) findViewById(R.id.mainScreen);
                LinearLayout league = (LinearLayout) findViewById(R.id.league_title);
                // A new schedule fragment is inflated on every click, so the spinner and match
                // list are rebuilt each time instead of reused.
                View rankView = LayoutInflater.from(LeagueActivity.this).inflate(R.layout.fragment_schedule, null);
                LinearLayout scheduleLayout = (LinearLayout) rankView.findViewById(R.id.scheduleLayout);

                rankLayout.removeAllViews();
                // The standings' title row is hidden here; the ranking button shows it again.
                league.setVisibility(View.GONE);
                Log.d("leagueClubSize2", String.valueOf(SessionData.leagueClubs.size()));
                // Build the season's fixtures on first visit
                if (SessionData.schedule.size() == 0) {
                    ScheduleBuilder scheduleBuilder = new ScheduleBuilder();
                    Log.d("leagueClubSize2", String.valueOf(SessionData.leagueClubs.size()));
                    // If leagueClubs is still empty at this point the builder is given an empty
                    // list; an empty schedule makes shownRound 0, and the click returns before any
                    // row or the spinner is added.
                    scheduleBuilder.buildSchedule(SessionData.leagueClubs, LeagueActivity.this);
                }

                // Round keys are 1-based while SessionData.counter is 0-based, so counter 0 shows
                // round 1. After the season's last round, that round stays shown. Outside a league
                // there is no round, and no fixture is shown.
                final int shownRound = Math.min(SessionData.counter + 1, SessionData.schedule.size());
                // Worked example: counter 5 with 38 rounds gives round 6; counter 40 gives min(41,
                // 38) = 38.
                Map<Integer, Player> schedule = SessionData.schedule.get(shownRound);
                // Returning here leaves rankLayout cleared and the title hidden, so the screen
                // shows nothing until the ranking button is pressed.
                if (schedule == null) {
                    return;
                }
                Log.d("schedule.size", String.valueOf(SessionData.schedule.size()));
                Log.d("schedule.size", String.valueOf(schedule.size()));
                // Matches within a round are expected under keys 1..size; the loop reads them in
                // that order.
                for (int j = 1; j <= schedule.size(); j++) {
                    View matchView = LayoutInflater.from(LeagueActivity.this).inflate(R.layout.item_match_schedule, null);

                    TextView homeClub = (TextView) matchView.findViewById(R.id.homeTeam);
                    TextView awayClub = (TextView) matchView.findViewById(R.id.awayTeam);
                    TextView vs = (TextView) matchView.findViewById(R.id.vs);

                    Player player = schedule.get(j);
                    Log.d("IsFinish result", String.valueOf(player.isFinished()));
                    // Only matches flagged by isFinished() get a replacement text in the vs field;
                    // the others keep the layout default.
                    if (player.isFinished()) {
                        vs.setText("d32");
                    }
                    homeClub.setText(player.getHomeTeam());
                    awayClub.setText(player.getAwayTeam());
                    // The else-if colours at most one side of a match, checking home before away.
                    if (player.getHomeTeam().equals(GameState.club)) {
                        homeClub.setTextColor(getResources().getColor(R.color.yellow));
                    }else if (player.getAwayTeam().equals(GameState.club)) {
                        awayClub.setTextColor(getResources().getColor(R.color.yellow));
                    }

                    homeClub.setTypeface(typeface);
                    vs.setTypeface(typeface);
                    awayClub.setTypeface(typeface);

                    scheduleLayout.addView(matchView);
                }

                // The fragment is attached only after its match list is filled for the shown
                // round.
                rankLayout.addView(rankView);
                final Spinner spinner = (Spinner) rankView.findViewById(R.id.roundsSpinner);
                // Entries carry no data of their own: getItem and getItemId return fixed values,
                // and only the position is used to label rows and pick rounds.
                spinner.setAdapter(new BaseAdapter() {

                    @Override
                    public int getCount() {
                        // One spinner entry per round stored in SessionData.schedule.
                        return SessionData.schedule.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return null;
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    // Builds a new TextView for every call without reusing convertView; the label
                    // is position + 1 so it matches the 1-based round keys.
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView view = new TextView(LeagueActivity.this);
                        view.setText(String.valueOf(position + 1));
                        view.setGravity(Gravity.CENTER_HORIZONTAL);
                        view.setTextSize(20);
                        return view;
                    }
                });

                // Converts the 1-based round back to a 0-based spinner position, e.g. round 6
                // becomes position 5.
                spinner.setSelection(shownRound - 1);
                // The listener is attached after setSelection; once the spinner reports its
                // initial selection, the shown round is cleared and drawn again through this
                // listener.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        scheduleLayout.removeAllViews();
                        // position + 1 turns the spinner position back into the round key used by
                        // SessionData.schedule.
                        Map<Integer, Player> schedule = SessionData.schedule.get(position + 1);
                        for (int j = 1; j <= schedule.size(); j++) {
                            View matchView = LayoutInflater.from(LeagueActivity.this).inflate(R.layout.item_match_schedule, null);

                            TextView homeClub = (TextView) matchView.findViewById(R.id.homeTeam);
                            TextView awayClub = (TextView) matchView.findViewById(R.id.awayTeam);
                            TextView vs = (TextView) matchView.findViewById(R.id.vs);

                            Player player = schedule.get(j);
                            homeClub.setText(player.getHomeTeam());
                            awayClub.setText(player.getAwayTeam());
                            if (player.isFinished()) {
                                // Finished matches show their score, home first.
                                vs.setText(player.getHomeScore() + " : " + player.getAwayScore());
                            }

                            homeClub.setTypeface(typeface);
                            vs.setTypeface(typeface);
                            awayClub.setTypeface(typeface);
                            if (SessionData.counter != position) {
                            }

                            // Same one-side highlighting as the first render: home is checked
                            // first, then away.
                            if (player.getHomeTeam().equals(GameState.club)) {
                                homeClub.setTextColor(getResources().getColor(R.color.yellow));
                            }else if (player.getAwayTeam().equals(GameState.club)) {
                                awayClub.setTextColor(getResources().getColor(R.color.yellow));
                            }

                            scheduleLayout.addView(matchView);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }
        });

        // Only shows a short toast message and opens nothing else.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LeagueActivity.this, "此功能尚未做完！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
