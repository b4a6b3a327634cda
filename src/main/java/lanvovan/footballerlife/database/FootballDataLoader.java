/*
 * Reads game data tables from a SQLite database into sorted maps of model objects. openDatabase,
 * or loadTeams which calls it with a fixed file and asset name, must run first, because every
 * other loader queries the database field it sets. Each load method runs one query, builds a new
 * TreeMap, stores it in the matching field in place of any earlier map, and returns it. Columns
 * are placed into whatever setters the model type offers, so object fields carry the meanings
 * noted beside each read. Event data fills a PlayerData in steps: loadChildhoodEvents picks
 * matching event ids, then loadEventDetails and loadEventResult read the rest of that event's row.
 */
package lanvovan.footballerlife.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import lanvovan.footballerlife.model.ClubInfo;
import lanvovan.footballerlife.model.Competitor;
import lanvovan.footballerlife.model.InterviewDialog;
import lanvovan.footballerlife.model.Player;
import lanvovan.footballerlife.model.PlayerData;
import lanvovan.footballerlife.model.Scout;
import lanvovan.footballerlife.team.Team;

public class FootballDataLoader {
	public DatabaseManager dbManager;
	
	/**
	 * Each map field holds the result of the latest load call for its table, and the next call
	 * replaces it rather than merging into it.
	 */
	Map teams;
	Map players;
	Map leagues;
	Map media;
	Map schedules;
	Map countries;
	Map childhoodEvents;

	/**
	 * Set by openDatabase and null until then, so calling any loader other than loadTeams before
	 * it fails at the query.
	 */
	SQLiteDatabase database;

	public FootballDataLoader(){

	}

	
	/**
	 * Reads every country row, keyed by its code text; the TreeMap orders codes by string
	 * comparison, and a repeated code keeps only the last row.
	 */
	public Map loadCountries(){
		Cursor cursor = database.query("countries", null, null, null, null, null, null);
		countries = new TreeMap();
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			do{
				// ClubInfo is reused as the holder for a country, so its club-named setters carry
				// country columns.
				ClubInfo countryObject = new ClubInfo();
				String countryID = cursor.getString(cursor
						.getColumnIndex("code"));
				countryObject.setCoach(countryID);
				countryObject.setTeamName(cursor.getString(cursor
						.getColumnIndex("chinese"))); //國家中文
				countryObject.setStadium(cursor.getString(cursor
						.getColumnIndex("primary_color"))); // 首選球衣
				countryObject.setKit(cursor.getString(cursor
						.getColumnIndex("secondary_color"))); //次選球衣
				countryObject.setFounded(cursor.getInt(cursor
						.getColumnIndex("continent_id")));  //洲
				countryObject.setCapacity(cursor.getInt(cursor
						.getColumnIndex("ranking")));  //在洲中的排名
				countryObject.setFans(cursor.getInt(cursor
						.getColumnIndex("continental_points")));  //在洲中的得點
				countryObject.setTicketPrice(cursor.getInt(cursor
						.getColumnIndex("skill"))); //國家實力
				countries.put(countryID, countryObject);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return countries;
	}
	
	// 好幾隊聯賽賽程
	public Map loadSchedule(int teams){
		String[] param = {String.valueOf(teams)};
		// Only schedule rows for a league of exactly this many teams are read.
		Cursor cursor = database.query("schedule", null, "teams=?", param,
                null, null, null);
		schedules = new TreeMap();
		// Creates an empty match map for each round from 1 to teams-1, so 4 teams give rounds 1, 2
		// and 3; a row whose round falls outside that range finds no map, and with teams of 1 or
		// less no rounds exist.
		for (int i=1; i<= (teams-1); i++){
			// 用來裝 week 的
			TreeMap weekMap = new TreeMap();
			schedules.put(i, weekMap);
		}
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			do{
				int round = cursor.getInt(cursor.getColumnIndex("round")); //輪
				int match = cursor.getInt(cursor.getColumnIndex("match")); //第幾場
				TreeMap tempMap = (TreeMap)schedules.get(round);
				// A Player object serves here only as a match record holding home, away and week.
				Player player = new Player();
				int home = cursor.getInt(cursor
						.getColumnIndex("home"));
				int away = cursor.getInt(cursor
						.getColumnIndex("away"));
				int week = cursor.getInt(cursor.getColumnIndex("week"));
				// The home and away teams hold the 1-based team numbers as text.
				player.setHomeTeam(String.valueOf(home));
				player.setAwayTeam(String.valueOf(away));
				player.setWeek(week);
				// Matches are keyed by their number within the round, so a repeated match number
				// in the same round keeps the last row.
				tempMap.put(match, player);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return schedules;
	}
	
	//  回傳 childhood 裡面符合的 event id
	public Map loadChildhoodEvents(int place, int position, ArrayList<String>list){
		// Every event row is read, and the filtering happens in Java rather than in the query.
		Cursor cursor = database.query("childhoodEvent", null, null, null, null, null, null);
		childhoodEvents = new TreeMap();
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			do{
				int precondition_place = 0;
				int precondition_position = 0;
				String eventID = cursor.getString(cursor
						.getColumnIndex("id"));
				Log.d("loadChildhoodEvent","id "+eventID);
				// Ids containing F, and ids already in list, are skipped; list holds ids to leave
				// out.
				if(eventID.contains("F") || list.contains(eventID)){}else{
					precondition_place = cursor.getInt(cursor
							.getColumnIndex("precondition_place"));
					precondition_position = cursor.getInt(cursor
							.getColumnIndex("precondition_position"));
					Log.d("loadChildhoodEvent","preconditionPlace "+String.valueOf(precondition_place));
					Log.d("loadChildhoodEvent","preconditionPosition "+String.valueOf(precondition_position));
					// A zero precondition matches any value. For example, with place 2 and
					// position 3, a row with precondition_place 0 and precondition_position 3 is
					// kept, while one with precondition_place 1 is dropped.
					if((place== precondition_place)||(precondition_place==0)){
						if ((precondition_position==0) ||(position==precondition_position)){
							// The name carries the event id, which loadEventDetails and
							// loadEventResult later use as their lookup key.
							PlayerData playerObject = new PlayerData();
							playerObject.setName(eventID);
							playerObject.setHeight(precondition_place); //前提環境   precondition_place
							playerObject.setWeight(precondition_position); //前提位置   precondition_position
							playerObject.setAge(cursor.getInt(cursor
									.getColumnIndex("weight")));  // 權重
							playerObject.setSpeed(cursor.getInt(cursor
									.getColumnIndex("odds"))); //機率
							childhoodEvents.put(eventID, playerObject);
							Log.d("loadChildhoodEvent","get "+playerObject.getName());
						}
					}
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return childhoodEvents;
	}
	
	public Map loadPlayers (int clubid, String position) {
		players = new TreeMap();
		// A nonzero clubid takes priority; position is used only when clubid is 0, and with both
		// absent the method returns an empty map.
		if(clubid!= 0){
			String[] param = {String.valueOf(clubid)};
			Cursor cursor = database.query("player", null, "clubID=?", param,
                    null, null, null);
			if (cursor.moveToFirst()) // 設定資料是否存在
			{	
				do{
					Competitor playerObject = new Competitor();
					// The row id goes into age and is also the map key, so players come out in id
					// order and a repeated id keeps the last row.
					int age = cursor.getInt(cursor.getColumnIndex("id"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					String position2 = cursor.getString(cursor
							.getColumnIndex("position"));
					int clubID = cursor.getInt(cursor
							.getColumnIndex("clubID"));
					int capacity = cursor.getInt(cursor
							.getColumnIndex("capacity"));
					playerObject.setName(name);
					playerObject.setAge(age);
					playerObject.setNickname(position2);
					playerObject.setRank(clubID);
					playerObject.setValue(capacity);
					players.put(age, playerObject);
				} while (cursor.moveToNext());
			}	
			cursor.close();
		}else if(position!= null){
			String[] param = {position};
			Cursor cursor = database.query("player", null, "position=?", param,
                    null, null, null);
			if (cursor.moveToFirst()) // 設定資料是否存在
			{	
				do{
					Competitor playerObject = new Competitor();
					// This branch reads playerID and ability, where the club branch reads id and
					// capacity.
					int age = cursor.getInt(cursor.getColumnIndex("playerID"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					String position2 = cursor.getString(cursor
							.getColumnIndex("position"));
					int clubID = cursor.getInt(cursor
							.getColumnIndex("clubID"));
					int capacity = cursor.getInt(cursor
							.getColumnIndex("ability"));
					playerObject.setAge(age);
					playerObject.setName(name);
					playerObject.setNickname(position2);
					playerObject.setRank(clubID);
					playerObject.setValue(capacity); 
					players.put(age, playerObject);
				} while (cursor.moveToNext());
			}	
			cursor.close();
		}	
		return players;
	}
	
	// 拿出所有的 team 並 創出 Map
	public Map loadTeams(Context context, String dbName) {
		// Opens the database with a fixed file and asset name, so calling this method first also
		// sets up the handle the other loaders query.
		openDatabase(context, "OD.db", "OD.png");

		Cursor cursor = database.query("teams", null, null, null, null, null, null);
		teams = new TreeMap();
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			do{
				Team teamObject = new Team();
				String name = cursor.getString(cursor
						.getColumnIndex("name"));
				teamObject.setName(name); //設定球隊名
				teamObject.setSkill(cursor.getInt(cursor
						.getColumnIndex("skill"))); // 設定球隊實力
				teamObject.setLeagueId(
						cursor.getString(cursor.getColumnIndex("league_id"))
				);
				// Keyed by team name, so two teams with the same name keep only the last.
				teams.put(name, teamObject);	
			} while (cursor.moveToNext());
		}
		cursor.close();
		return teams;
	}

	/* 取出同 league id 的 teams*/
	public Map loadTeamsByLeague(String leagueId) {
		String[] param = {leagueId};
		Log.d("clubLeague", "clubLeague "+leagueId);
		Cursor cursor = database.query("teams", null, "league_id=?", param,
				null, null, null);
		// Replaces the teams field, so a map built earlier by loadTeams is no longer held here.
		teams = new TreeMap();
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			// Keys are 1-based positions in query order, so three rows give keys 1, 2 and 3, the
			// same numbering as the home and away numbers in loadSchedule.
			int index = 1;
			do{
				Team teamObject = new Team();
				String name = cursor.getString(cursor
						.getColumnIndex("name"));
				teamObject.setName(name); //設定球隊名
				teamObject.setSkill(cursor.getInt(cursor
						.getColumnIndex("skill"))); // 設定球隊實力
				teamObject.setLeagueId(
						cursor.getString(cursor.getColumnIndex("league_id"))
				);
				teams.put(index, teamObject);
				index++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		return teams;
	}


	public PlayerData loadEventDetails(PlayerData player){
		// The name holds the event id, as set by loadChildhoodEvents.
		String[] param = {player.getName()};
		Cursor cursor = database.query("childhoodEvent", null, "id=?", param,
				null, null, null);
		// With no matching row, the object is returned unchanged; in both cases the instance
		// passed in is the one filled and returned.
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			player.setNumber(cursor.getInt(cursor
					.getColumnIndex("oneoff")));  // setNumber oneoff
			player.setPosition(cursor.getString(cursor
					.getColumnIndex("title"))); //setPosition title
			player.setNationality(cursor.getString(cursor
					.getColumnIndex("optionA"))); //setNationality optionA
			player.setClub(cursor.getString(cursor
					.getColumnIndex("optionB"))); // setClub optionB
			player.setPhoto(cursor.getString(cursor
					.getColumnIndex("optionC"))); // setPhoto optionC
			player.setHometown(cursor.getString(cursor
					.getColumnIndex("optionD")));  // setHometown optionD
		}
		cursor.close();
		return player;
	}

	// args 為選項後綴, 用來組出 resultX、moneyX 等欄位名稱
	public PlayerData loadEventResult(PlayerData player, String args){
		String[] param = {player.getName()};
		Cursor cursor = database.query("childhoodEvent", null, "id=?", param,
				null, null, null);
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			// With args A, for example, the columns read are resultA, moneyA, potentialA and so
			// on, so args must be a suffix the table has columns for.
			player.setAgent(cursor.getString(cursor
					.getColumnIndex("result"+args)));
			player.setPower(cursor.getInt(cursor
					.getColumnIndex("money"+args)));
			player.setStamina(cursor.getInt(cursor
					.getColumnIndex("potential"+args)));
			player.setPassing(cursor.getInt(cursor
					.getColumnIndex("shoot"+args)));
			player.setShooting(cursor.getInt(cursor
					.getColumnIndex("pass"+args)));
			player.setDribbling(cursor.getInt(cursor
					.getColumnIndex("cross"+args)));
			player.setDefence(cursor.getInt(cursor
					.getColumnIndex("defense"+args)));
			player.setHeading(cursor.getInt(cursor
					.getColumnIndex("creativity"+args)));
			player.setVision(cursor.getInt(cursor
					.getColumnIndex("composure"+args)));
			player.setStrength(cursor.getInt(cursor
					.getColumnIndex("physical"+args)));
			player.setAgility(cursor.getInt(cursor
					.getColumnIndex("strength"+args)));
			player.setAggression(cursor.getInt(cursor
					.getColumnIndex("speed"+args)));
			player.setMood(cursor.getInt(cursor
					.getColumnIndex("freeKick"+args)));
			player.setPotential(cursor.getInt(cursor
					.getColumnIndex("position"+args)));
		}	
		cursor.close();
		return player;
	}


	public void openDatabase(Context context, String databasefile, String assetFile){
		// open copies the asset file in when the database file is missing, and keeps its own
		// handle.
		dbManager = new DatabaseManager(context);
		dbManager.open(databasefile, assetFile); // 資料庫不存在時從 assets 複製
		
		// Opens a second handle on the same path for this loader's queries; the file exists by now
		// unless the copy failed, and in that case openOrCreateDatabase creates an empty database
		// there.
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseManager.dbPath+"/"+databasefile, null);
	}
	
	/**
	 * Media rows are keyed by their name text, so a repeated name keeps only the last row.
	 */
	public Map loadMedia() {
		Cursor cursor = database.query("media", null, null, null, null, null, null);
		media = new TreeMap();
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			do{
				InterviewDialog dialogObject = new InterviewDialog();
				String interviewDialog = cursor.getString(cursor
						.getColumnIndex("name"));
				dialogObject.setMessage(interviewDialog);
				dialogObject.setDifficulty(cursor.getInt(cursor
						.getColumnIndex("id")));
				dialogObject.setSelection(cursor.getInt(cursor
						.getColumnIndex("credit")));
				media.put(interviewDialog, dialogObject);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return media;
	}
	
	/**
	 * Keyed by league id, with the country id stored as the name, so looking up a league gives its
	 * country.
	 */
	public Map loadLeagues () {
		Cursor cursor = database.query("leagues", null, null, null, null, null, null);
		leagues = new TreeMap();
		if (cursor.moveToFirst()) // 設定資料是否存在
		{
			do{
				Scout scoutObject = new Scout();
				String name = cursor.getString(cursor
						.getColumnIndex("country_id"));
				String id_country = cursor.getString(cursor
						.getColumnIndex("league_id"));
				scoutObject.setName(name);
				scoutObject.setClub(id_country);
				leagues.put(id_country, scoutObject);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return leagues;
	}

}
