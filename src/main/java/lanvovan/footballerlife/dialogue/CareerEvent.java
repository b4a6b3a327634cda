/*
 * Builds one randomly chosen career event for a football life game and returns it as a flat array
 * of strings. buildEvent draws up to fifty random event numbers. A draw is kept only if the shared
 * GameState allows it: club status, ability, captaincy and renewal years, plus the calendar month
 * for one event. A kept event fills the messages field with a prompt, four choice labels, four
 * outcome texts and effect values. If no draw is kept, a retirement event is written instead and
 * GameState.retired is set, and some events also change GameState directly. The chosen event
 * number and the messages are then copied into the result field, which is returned.
 */
package lanvovan.footballerlife.dialogue;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import lanvovan.footballerlife.model.GameDate;
import lanvovan.footballerlife.model.Scout;
import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.team.Team;

/**
 * Keeps its working arrays as fields, so one instance reuses the same messages and result arrays
 * on every buildEvent call.
 */
public class CareerEvent {
    /**
     * Created with the instance; event 3 reads its month and year, and nothing in this class
     * changes it.
     */
    GameDate calendar = new GameDate();
    /**
     * Number of event kinds the draw picks from. Branches exist only for 0 to 4, so a larger value
     * would produce draws that match no branch and just use up attempts.
     */
    private int eventCount = 5;
    /**
     * One slot for the event number plus the 37 message slots, filled at the end of buildEvent.
     */
    String[] result = new String[38];
    /**
     * Slot layout: 0 is the prompt, 1 to 4 the choice labels, 5 to 8 the matching outcome texts,
     * and 9 to 36 the 28 effect values.
     */
    String[] messages = new String[37];
    /**
     * Compares with String.equals, so names match by content; a is dereferenced and must not be
     * null.
     */
    private boolean isSame(String a, String b){
        return a.equals(b);
    }

    //生成职业生涯事件
    public String[] buildEvent(Context context,Map teams, Map scouts){

        //随机选择一件事件
        boolean state = false;
        // Stays -2 only until the end of the method: every kept event sets a value from 0 to 4,
        // and the fallback sets -1.
        int pick = -2;
        // Equals the first effect slot in messages; only the retirement fallback uses it, to reset
        // slots 9 to 36.
        int eventdelay = 9;//事件效果开始位置
        // Needed because messages is a field shared across calls. Event 0 writes only slots 13 to
        // 16 of the effect range, so without this reset it would carry over effect values left by
        // an earlier event.
        for (int i = 0; i < messages.length; i ++){
            messages[i] = "0";
        }
        // Each draw either keeps an event and leaves through a break, or matches nothing and tries
        // again. With joinedClub false only event 0 can match, so all 50 draws miss with
        // probability 0.8 to the 50th power, about 0.0000143.
        for (int j = 0; j < 50; j++){
            double randnumber1 = Math.random();
            int randnumber = -1;
            // Math.random lies in [0, 1), so this yields 0 to 4 with equal chance; for example
            // 0.73 gives 3.65, truncated to 3.
            randnumber = (int)(randnumber1*eventCount);
            Log.d("weww", Integer.toString(randnumber));//日志，测试用
            // Joining a club happens only while GameState.joinedClub is false. This branch then sets
            // it true, so it fires at most once until something resets that flag.
            if (randnumber == 0 ) {
                // Every other branch also requires joinedClub, so before joining this is the only
                // event that can be kept.
                if(!GameState.joinedClub){
                    //加入球会事件
                    messages[0] = "#name#,你的足球天赋被几个俱乐部看中了，你来做出最终的选择吧";
                    // String.replace swaps every occurrence of the placeholder, which the
                    // templates with two #name# marks further down rely on.
                    messages[0] = messages[0].replace("#name#", GameState.playerName);
                    ArrayList<String> teamlist = new ArrayList<String>();
                    ArrayList<String> scoutlist = new ArrayList<String>();
                    ArrayList<Integer> memberlist = new ArrayList<Integer>();
                    // Collects the club value of every scout whose name equals GameState.startNation.
                    // Duplicates are kept.
                    Iterator iter = scouts.entrySet().iterator();
                    Log.d("getleague", GameState.startNation);
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        Scout s = (Scout) entry.getValue();
                        Log.d("getleague", s.getName());
                        // The club value stored here is compared with each team's league id in the
                        // team loop below.
                        if (s.getName().equals(GameState.startNation)){
                            scoutlist.add(s.getClub());
                            Log.d("getleague", String.valueOf(s.getClub()));
                        }
                    }
                    Log.d("league", String.valueOf(scoutlist.size()));
                    Iterator iter0 = teams.entrySet().iterator();
                    while (iter0.hasNext()) {
                        Map.Entry entry0 = (Map.Entry) iter0.next();
                        Team t = (Team) entry0.getValue();
                        // The break stops at the first matching league, so each team is added at
                        // most once even if its league appears several times in scoutlist.
                        for(int i0 = 0; i0 < scoutlist.size(); i0 ++){
                            if(t.getLeagueId().equals(scoutlist.get(i0))){
                                teamlist.add(t.getName());
                                // memberlist stays parallel to teamlist: the skill at an index
                                // belongs to the team name at the same index, which the indexOf
                                // lookups below rely on.
                                memberlist.add(t.getSkill());
                                Log.d("getclub", String.valueOf(i0));
                                break;
                            }
                        }
                    }
                    double randTeam1 = Math.random();
                    // Picks an index from 0 to size minus 1; for example with six teams and 0.7
                    // this gives 4.
                    int randnumber1Member = (int)(randTeam1*teamlist.size());
                    String Team1 = teamlist.get(randnumber1Member);
                    String Team2;
                    // Each later pick is redrawn until it differs from all earlier ones, so the
                    // four offers are distinct names. These loops end only when teamlist holds at
                    // least four distinct names; an empty list makes get throw
                    // IndexOutOfBoundsException.
                    do{
                        double randTeam2 = Math.random();
                        int randnumber2Member = (int)(randTeam2*teamlist.size());
                        Team2 = teamlist.get(randnumber2Member);
                    }while (isSame(Team2,Team1));
                    String Team3;
                    do{
                        double randTeam3 = Math.random();
                        int randnumber3Member = (int)(randTeam3*teamlist.size());
                        Team3 = teamlist.get(randnumber3Member);
                    }while (isSame(Team3,Team2) || isSame(Team3,Team1));
                    String Team4;
                    do{
                        double randTeam4 = Math.random();
                        int randnumber4Member = (int)(randTeam4*teamlist.size());
                        Team4 = teamlist.get(randnumber4Member);
                    }while (isSame(Team4,Team3) || isSame(Team4,Team2) || isSame(Team4,Team1));
                    // Label slots 1 to 4 hold the four club names, and outcome slots 5 to 8
                    // announce the signing with the club in the same position.
                    messages[1] = Team1;
                    messages[5] = "英雄出少年，#choice#宣布#name#加盟！";
                    messages[5] = messages[5].replace("#name#", GameState.playerName);
                    messages[5] = messages[5].replace("#choice#",messages[1]);
                    messages[2] = Team2;
                    messages[6] = "英雄出少年，#choice#宣布#name#加盟！";
                    messages[6] = messages[6].replace("#name#", GameState.playerName);
                    messages[6] = messages[6].replace("#choice#",messages[2]);
                    messages[3] = Team3;
                    messages[7] = "英雄出少年，#choice#宣布#name#加盟！";
                    messages[7] = messages[7].replace("#name#", GameState.playerName);
                    messages[7] = messages[7].replace("#choice#",messages[3]);
                    messages[4] = Team4;
                    messages[8] = "英雄出少年，#choice#宣布#name#加盟！";
                    messages[8] = messages[8].replace("#name#", GameState.playerName);
                    messages[8] = messages[8].replace("#choice#",messages[4]);
                    // Each offered club's own skill. Integer division by 10 truncates, so a skill
                    // of 87 becomes "8".
                    messages[13] = String.valueOf(memberlist.get(teamlist.indexOf(Team1))/10);
                    messages[14] = String.valueOf(memberlist.get(teamlist.indexOf(Team2))/10);
                    messages[15] = String.valueOf(memberlist.get(teamlist.indexOf(Team3))/10);
                    messages[16] = String.valueOf(memberlist.get(teamlist.indexOf(Team4))/10);
                    // Set while the event is built, before any choice is made, so the next call
                    // can already draw events 1 to 4 and can no longer draw this one.
                    GameState.joinedClub = true;
                    Toast.makeText(context, "获得成就：加入一家俱乐部", Toast.LENGTH_SHORT).show();
                    // Slots 9 to 12 and 17 to 36 keep the "0" written by the reset at the start.
                    pick = 0;
                    state = true;
                    break;
                }
            }
            else if(randnumber == 1){
                // This needs ability below 65. Event 2 takes 65 to 80 with both ends excluded, so
                // ability of exactly 65 or 80 matches neither.
                if((GameState.ability< 65) && (GameState.joinedClub)){
                    //加入未进大名单事件
                    messages[0] = "你好几场比赛没进大名单了，你想怎么做？";
                    messages[1] = "向主教练抱怨";
                    messages[5] = "主教练向你解释了原因，并说你表现好会让你上场的";
                    messages[2] = "默不作声";
                    messages[6] = "你整个赛季都没进大名单";
                    messages[3] = "向媒体抱怨";
                    messages[7] = "媒体炒作了这件事，主教练一生气把你下放预备队";
                    messages[4] = "努力训练";
                    messages[8] = "你刻苦训练，终于进入了大名单，但是还是没机会上场";
                    // Effect values are written in four runs of stride four: 9, 13 up to 33 first,
                    // then the runs starting at 10, 11 and 12, so all 28 slots from 9 to 36 are
                    // set. Events 2, 3 and 4 write this same table.
                    messages[9] = "11";
                    messages[13] = "5";
                    messages[17] = "11";
                    messages[21] = "5";
                    messages[25] = "11";
                    messages[29] = "5";
                    messages[33] = "11";
                    messages[10] = "10";
                    messages[14] = "3";
                    messages[18] = "11";
                    messages[22] = "5";
                    messages[26] = "11";
                    messages[30] = "5";
                    messages[34] = "11";
                    messages[11] = "2";
                    messages[15] = "2";
                    messages[19] = "11";
                    messages[23] = "5";
                    messages[27] = "11";
                    messages[31] = "5";
                    messages[35] = "11";
                    messages[12] = "3";
                    messages[16] = "3";
                    messages[20] = "11";
                    messages[24] = "5";
                    messages[28] = "11";
                    messages[32] = "5";
                    messages[36] = "11";
                    pick = 1;
                    state = true;
                    break;
                }
            }
            else if(randnumber == 2){
                // A captain never gets this event again, even when ability is in range.
                if ((GameState.ability > 65 && GameState.ability < 80)
                        && (GameState.joinedClub && !GameState.captain)){
                    //加入当队长事件
                    messages[0] = "主教练希望你能担任队长，你的选择是？";
                    messages[1] = "好！我愿意！";
                    messages[5] = "主教练任命#name#为新任队长";
                    messages[5] = messages[5].replace("#name#", GameState.playerName);
                    messages[2] = "让我考虑考虑";
                    // The placeholder is replaced directly on the literal, with the same result as
                    // the two-step form used for the first outcome.
                    messages[6] = "媒体传言#name#即将接任队长".replace("#name#", GameState.playerName);
                    messages[3] = "我很希望当，但是有比我更好的人选";
                    messages[7] = "媒体称赞#name#的谦虚".replace("#name#", GameState.playerName);
                    messages[4] = "拒绝";
                    messages[8] = "主教练任命了另一位队友为新任队长";
                    messages[9] = "11";
                    messages[13] = "5";
                    messages[17] = "11";
                    messages[21] = "5";
                    messages[25] = "11";
                    messages[29] = "5";
                    messages[33] = "11";
                    messages[10] = "10";
                    messages[14] = "3";
                    messages[18] = "11";
                    messages[22] = "5";
                    messages[26] = "11";
                    messages[30] = "5";
                    messages[34] = "11";
                    messages[11] = "2";
                    messages[15] = "2";
                    messages[19] = "11";
                    messages[23] = "5";
                    messages[27] = "11";
                    messages[31] = "5";
                    messages[35] = "11";
                    messages[12] = "3";
                    messages[16] = "3";
                    messages[20] = "11";
                    messages[24] = "5";
                    messages[28] = "11";
                    messages[32] = "5";
                    messages[36] = "11";
                    pick = 2;
                    state = true;
                    break;
                }
            }
            else if(randnumber == 3){
                // This also needs calendar month 5. In any other month the draw is wasted and the
                // loop tries again. Ability of 83 or more also satisfies event 4's ability test,
                // so either can be drawn.
                if (GameState.ability >= 83 && GameState.joinedClub){
                    if (calendar.getMonth() == 5){
                        //加入金球奖事件
                        messages[0] = "恭喜你入围了#year#年的金球奖大名单！";
                        // The year in the prompt comes from the calendar at the time of the call.
                        messages[0] = messages[0].replace("#year#", Integer.toString(calendar.getYear()));
                        messages[1] = "金球奖我势在必得！";
                        messages[2] = "很激动！";
                        messages[3] = "能入围就很开心了，不求结果";
                        messages[4] = "不置评论";
                        // Rounded ability above 92 gives l > 0. For example, 94.6 rounds to 95, so
                        // l is 3 and choice becomes {1, 1, 1, 0, 0}, and a random entry of it wins
                        // (1) or loses (0). Below 92.5, l is zero or negative and the else branch
                        // applies.
                        int l =(int)Math.round(GameState.ability)-92;
                        if (l > 0){
                            int[] choice = new int[l+2];
                            for (int i = 0; i < l; i ++ ){
                                choice[i] = 1;
                            }
                            // Java already zeroes new int arrays; this loop writes the last two
                            // entries explicitly, so exactly two of the l + 2 entries are losses.
                            for (int i = l; i <(l+2); i ++){
                                choice[i] = 0;
                            }
                            // Picks one entry uniformly, so the win chance is l / (l + 2): rounded
                            // ability 93 gives 1 in 3, 95 gives 3 in 5 and 100 gives 8 in 10.
                            int pick2 = choice[(int)(Math.random()* choice.length)];
                            // choice holds only 0 and 1, so one case always runs. The break inside
                            // a case leaves only the switch, and the break after state is set
                            // leaves the draw loop.
                            switch (pick2){
                                case 0:
                                    messages[5] = "媒体认为#name#很有希望获得金球奖，但这次失利可能对#name#打击很大";
                                    messages[5] = messages[5].replace("#name#", GameState.playerName);
                                    messages[6] = "媒体认为#name#离金球奖只有一步之遥，真是可惜";
                                    messages[6] = messages[6].replace("#name#", GameState.playerName);
                                    messages[7] = "媒体认为#name#太谦虚了，#name#的实力足够拿到金球奖，只是有更强的人挡在他身前";
                                    messages[7] = messages[7].replace("#name#", GameState.playerName);
                                    messages[8] = "#name#与金球奖失之交臂！";
                                    messages[8] = messages[8].replace("#name#", GameState.playerName);
                                    messages[9] = "11";
                                    messages[13] = "5";
                                    messages[17] = "11";
                                    messages[21] = "5";
                                    messages[25] = "11";
                                    messages[29] = "5";
                                    messages[33] = "11";
                                    messages[10] = "10";
                                    messages[14] = "3";
                                    messages[18] = "11";
                                    messages[22] = "5";
                                    messages[26] = "11";
                                    messages[30] = "5";
                                    messages[34] = "11";
                                    messages[11] = "2";
                                    messages[15] = "2";
                                    messages[19] = "11";
                                    messages[23] = "5";
                                    messages[27] = "11";
                                    messages[31] = "5";
                                    messages[35] = "11";
                                    messages[12] = "3";
                                    messages[16] = "3";
                                    messages[20] = "11";
                                    messages[24] = "5";
                                    messages[28] = "11";
                                    messages[32] = "5";
                                    messages[36] = "11";
                                    // pick is 3 for a loss and a win alike, so the event number
                                    // does not tell them apart; the outcome texts and the
                                    // GameState writes on a win do.
                                    pick = 3;
                                    break;
                                case 1:
                                    messages[5] = "媒体感叹#name#的强大与自信，#name#获得金球奖当之无愧！";
                                    messages[5] = messages[5].replace("#name#", GameState.playerName);
                                    messages[6] = "媒体认为#name#对金球奖的渴望会使他更加努力，#name#期待着下一个金球奖！";
                                    messages[6] = messages[6].replace("#name#", GameState.playerName);
                                    messages[7] = "媒体认为#name#太谦虚了，#name#的实力足够拿到金球奖";
                                    messages[7] = messages[7].replace("#name#", GameState.playerName);
                                    messages[8] = "恭喜#name#获得金球奖！";
                                    messages[8] = messages[8].replace("#name#", GameState.playerName);
                                    messages[9] = "11";
                                    messages[13] = "5";
                                    messages[17] = "11";
                                    messages[21] = "5";
                                    messages[25] = "11";
                                    messages[29] = "5";
                                    messages[33] = "11";
                                    messages[10] = "10";
                                    messages[14] = "3";
                                    messages[18] = "11";
                                    messages[22] = "5";
                                    messages[26] = "11";
                                    messages[30] = "5";
                                    messages[34] = "11";
                                    messages[11] = "2";
                                    messages[15] = "2";
                                    messages[19] = "11";
                                    messages[23] = "5";
                                    messages[27] = "11";
                                    messages[31] = "5";
                                    messages[35] = "11";
                                    messages[12] = "3";
                                    messages[16] = "3";
                                    messages[20] = "11";
                                    messages[24] = "5";
                                    messages[28] = "11";
                                    messages[32] = "5";
                                    messages[36] = "11";
                                    // Only the win path writes these two shared fields; the loss
                                    // paths leave GameState as it was.
                                    GameState.awayScore = 1;
                                    GameState.goldenBall = true;
                                    pick = 3;
                                    break;
                            }
                            state = true;
                            break;
                        }
                        else {
                            // This path has no random part: every player who reaches it gets the
                            // loss texts and the same effect table as the other events.
                            messages[5] = "媒体嘲笑了#name#的自大，认为他没实力获得金球奖，事实也是如此";
                            messages[5] = messages[5].replace("#name#", GameState.playerName);
                            messages[6] = "媒体认为#name#对金球奖的渴望会使他更加努力，未来#name#一定会拿到金球奖";
                            messages[6] = messages[6].replace("#name#", GameState.playerName);
                            messages[7] = "媒体认为#name#很有自知之明，凭#name#的实力目前很难拿到金球奖";
                            messages[7] = messages[7].replace("#name#", GameState.playerName);
                            messages[8] = "#name#没有获得金球奖";
                            messages[8] = messages[8].replace("#name#", GameState.playerName);
                            messages[9] = "11";
                            messages[13] = "5";
                            messages[17] = "11";
                            messages[21] = "5";
                            messages[25] = "11";
                            messages[29] = "5";
                            messages[33] = "11";
                            messages[10] = "10";
                            messages[14] = "3";
                            messages[18] = "11";
                            messages[22] = "5";
                            messages[26] = "11";
                            messages[30] = "5";
                            messages[34] = "11";
                            messages[11] = "2";
                            messages[15] = "2";
                            messages[19] = "11";
                            messages[23] = "5";
                            messages[27] = "11";
                            messages[31] = "5";
                            messages[35] = "11";
                            messages[12] = "3";
                            messages[16] = "3";
                            messages[20] = "11";
                            messages[24] = "5";
                            messages[28] = "11";
                            messages[32] = "5";
                            messages[36] = "11";
                            pick = 3;
                            state = true;
                            break;
                        }
                    }
                }
            }
            else if (randnumber == 4){
                // renewalYears must also be 1 or less; otherwise the draw is retried.
                if (GameState.ability > 80 && GameState.joinedClub){
                    // The labels at 1 and 3 name renewals of five and two years, but this method
                    // writes no new value to renewalYears.
                    if(GameState.renewalYears <=1){
                        //加入续约事件
                        messages[0] = "你优异的表现让俱乐部希望你尽快续约";
                        messages[1] = "续约5年";
                        messages[5] = "#name#与#club#续约5年！球迷们非常开心！";
                        messages[5] = messages[5].replace("#name#", GameState.playerName);
                        // The club name comes from GameState.club and is filled into all four
                        // outcome texts.
                        messages[5] = messages[5].replace("#club#", GameState.club);
                        messages[2] = "让我考虑考虑";
                        messages[6] = "#name#即将离开#club#的传言四起，好多别队球迷已上树";
                        messages[6] = messages[6].replace("#name#", GameState.playerName);
                        messages[6] = messages[6].replace("#club#", GameState.club);
                        messages[3] = "续约2年";
                        messages[7] = "#name#与#club#续约2年！球迷担心2年后#name#还是要离开";
                        messages[7] = messages[7].replace("#name#", GameState.playerName);
                        messages[7] = messages[7].replace("#club#", GameState.club);
                        messages[4] = "拒绝";
                        messages[8] = "重磅消息！#name#拒绝与#club#续约！众多豪门已做好抢人准备！";
                        messages[8] = messages[8].replace("#name#", GameState.playerName);
                        messages[8] = messages[8].replace("#club#", GameState.club);
                        messages[9] = "11";
                        messages[13] = "5";
                        messages[17] = "11";
                        messages[21] = "5";
                        messages[25] = "11";
                        messages[29] = "5";
                        messages[33] = "11";
                        messages[10] = "10";
                        messages[14] = "3";
                        messages[18] = "11";
                        messages[22] = "5";
                        messages[26] = "11";
                        messages[30] = "5";
                        messages[34] = "11";
                        messages[11] = "2";
                        messages[15] = "2";
                        messages[19] = "11";
                        messages[23] = "5";
                        messages[27] = "11";
                        messages[31] = "5";
                        messages[35] = "11";
                        messages[12] = "3";
                        messages[16] = "3";
                        messages[20] = "11";
                        messages[24] = "5";
                        messages[28] = "11";
                        messages[32] = "5";
                        messages[36] = "11";
                        pick = 4;
                        state = true;
                        break;
                    }
                }
            }
        }
        // Reached only when none of the 50 draws met its conditions. Pick -1 marks this fallback,
        // and GameState.retired is set.
        if (!state){
            //退役事件
            messages[0] = "作者还在绞尽脑汁的创作#name#的故事中……#name#只能先退役了……";
            messages[0] = messages[0].replace("#name#", GameState.playerName);
            messages[1] = "回家休息";
            messages[5] = "#name#在#age#岁宣布退役，与家人幸福的生活在一起";
            messages[5] = messages[5].replace("#name#", GameState.playerName);
            // Age and, for the last outcome, nationality come from GameState at the time of the
            // call.
            messages[5] = messages[5].replace("#age#", Integer.toString(GameState.age));
            messages[2] = "当体育评论员";
            messages[6] = "#name#在#age#岁宣布退役，并从事体育解说行业";
            messages[6] = messages[6].replace("#name#", GameState.playerName);
            messages[6] = messages[6].replace("#age#", Integer.toString(GameState.age));
            messages[3] = "当教练";
            messages[7] = "#name#在#age#岁宣布退役，拿起了教鞭";
            messages[7] = messages[7].replace("#name#", GameState.playerName);
            messages[7] = messages[7].replace("#age#", Integer.toString(GameState.age));
            messages[4] = "参加综艺";
            messages[8] = "#name#在#age#岁宣 布退役，并活跃在#nation#的综艺中";
            messages[8] = messages[8].replace("#name#", GameState.playerName);
            messages[8] = messages[8].replace("#age#", Integer.toString(GameState.age));
            messages[8] = messages[8].replace("#nation#", GameState.nationality);
            // Sets every effect slot from eventdelay to the end to "0", so the retirement choices
            // carry no effect values.
            for (int i = eventdelay; i < messages.length; i ++){
                messages[i] = Integer.toString(0);
            }
            // This is the only negative value result[0] can hold; kept events give 0 to 4.
            pick = -1;
            GameState.retired = true;
        }

        // result[0] carries pick, and result[i] carries messages[i-1] for i from 1 to 37. So the
        // prompt is at 1, the labels at 2..5 and the outcomes at 6..9.
        result[0] = Integer.toString(pick);
        for (int i = 1; i < result.length; i++){
            result[i] = messages[i-1];
        }
        // Returns the result field itself, so a later call on the same instance overwrites the
        // contents of the array returned by an earlier one.
        return result;
    }
}
