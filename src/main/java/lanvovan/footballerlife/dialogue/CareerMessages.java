/*
 * Builds the text for a media event once a career is under way: a question, four answers, a
 * headline for each answer, and twenty numeric strings, all filled in from GameState. pickMessages
 * fills the reused lines buffer with one of two texts. It uses the coach-attention event when the
 * player has joined a club and a retirement event otherwise. It then copies the buffer into output
 * behind the event number.
 */
package lanvovan.footballerlife.dialogue;

import android.util.Log;

import lanvovan.footballerlife.model.GameState;

public class CareerMessages {
    String[] lines =new String[29];
    String[] output = new String[30];
    /**
     * Random draws are scaled by bound; with bound 1, any x in [0,1) gives (int)(x*1) = 0, so 0 is
     * the only event number drawn.
     */
    private int bound =1;
    public String[] pickMessages() {
        int getEvent = -2;//媒体事件序号
        boolean flag = false;
        for (int i = 0;i < 50;i++){
            Double x = Math.random();
            getEvent = (int) (x*bound);
            // Event 0 needs GameState.joinedClub. Nothing in the loop changes it, so either the first
            // pass matches or all 50 passes fail.
            if (getEvent == 0&&GameState.joinedClub){
                lines[0] = "你认为在训练中你得到教练的重视了吗？";
                lines[1] = "教练很重视我";
                lines[5] = "#name#希望为#club#贡献自己的力量".replace("#name#",GameState.playerName).replace("#club#",GameState.club);
                lines[2] = "教练不太重视我";
                lines[6] = "#name#认为#club#忽视了他".replace("#name#",GameState.playerName).replace("#club#",GameState.club);
                lines[3] = "教练努力的在培养我";
                lines[7] = "#name#已然成为了#club#的希望之星".replace("#name#",GameState.playerName).replace("#club#",GameState.club);
                lines[4] = "教练完全不管我";
                lines[8] = "#name#抨击了#club#对待他的方式".replace("#name#",GameState.playerName).replace("#club#",GameState.club);

                // The numeric strings are set in four groups of five, each group starting at index
                // 9, 10, 11 or 12 and stepping by four.
                lines[9] = "11";
                lines[13] = "5";
                lines[17] = "11";
                lines[21] = "5";
                lines[25] = "11";
                lines[10] = "10";
                lines[14] = "3";
                lines[18] = "11";
                lines[22] = "5";
                lines[26] = "11";
                lines[11] = "2";
                lines[15] = "2";
                lines[19] = "11";
                lines[23] = "5";
                lines[27] = "11";
                lines[12] = "3";
                lines[16] = "3";
                lines[20] = "11";
                lines[24] = "5";
                lines[28] = "11";
                flag = true;
                break;
            }
        }
        if (flag == false){
            lines[0] = "作者还在绞尽脑汁的创作#name#的故事中……#name#只能先退役了……".replace("#name#",GameState.playerName);
            lines[1] = "回家休息";
            lines[5] = "#name#在#age#岁宣布退役，与家人幸福的生活在一起".replace("#name#",GameState.playerName)
                    .replace("#age#",Integer.toString(GameState.age));
            lines[2] = "当体育评论员";
            lines[6] = "#name#在#age#岁宣布退役，并从事体育解说行业".replace("#name#",GameState.playerName)
                    .replace("#age#",Integer.toString(GameState.age));
            lines[3] = "当教练";
            lines[7] = "#name#在#age#岁宣布退役，拿起了教鞭".replace("#name#",GameState.playerName)
                    .replace("#age#",Integer.toString(GameState.age));
            lines[4] = "参加综艺";
            lines[8] = "#name#在#age#岁宣布退役，并活跃在#nation#的综艺中".replace("#name#",GameState.playerName)
                    .replace("#age#",Integer.toString(GameState.age)).replace("#nation#",GameState.nationality);
            // In the retirement case every numeric slot, indexes 9 to 28, becomes "0".
            for (int i = 9; i < lines.length; i ++)
                lines[i] = Integer.toString(0);
            // Marks the retirement case in output[0], since event 0 was not taken.
            getEvent = -1;
        }

        // output[0] carries the event number and output[1..29] mirror lines[0..28]; the same
        // output array is returned on each call, so a later call overwrites an earlier result.
        output[0] = Integer.toString(getEvent);
        for (int j = 1; j < output.length; j++)
            output[j] = lines[j - 1];

        Log.d("mediaText1111",output[1]);
        return output;
    }
}
