/*
 * Builds the texts of the interview that follows joining a club, filling a 29-slot buffer from
 * GameState and prefixing the event number. Only number 0 has content: a question, four answers, a
 * headline for each answer and twenty numeric strings. Any other number returns all nulls after
 * the number.
 */
package lanvovan.footballerlife.dialogue;

import android.util.Log;

import lanvovan.footballerlife.model.GameState;

public class JoinMessages {
    String[] lines = new String[29];
    String[] output = new String[30];

    public String[] buildMessages(int i) {
        //初始化媒体信息
        for (int s = 0; s < lines.length; s++)
            lines[s] = null;
        //将媒体信息读取至消息框内文本
        if (i == 0) {
            //第一层
            lines[0] = "恭喜你加入了#club#，你现在是什么感受？".replace("#club#", GameState.club);
            lines[1] = "非常开心！我感觉梦想成真了！";
            lines[5] = "#name#对加入#club#感到十分激动".replace("#name#", GameState.playerName)
                    .replace("#club#", GameState.club);
            //第二层
            lines[2] = "我希望能尽我最大能力帮助球队";
            lines[6] = "#name#希望为#club#贡献自己的力量".replace("#name#", GameState.playerName).replace("#club#", GameState.club);
            //第三层
            lines[3] = "我会努力成为#club#的传奇".replace("#club#", GameState.club);
            lines[7] = "#name#希望成为#club#的传奇".replace("#name#", GameState.playerName).replace("#club#", GameState.club);
            //第四层
            lines[4] = "我对能与这么多优秀的队员一起并肩作战而感到十分开心";
            lines[8] = "#name#称赞了队友".replace("#name#", GameState.playerName);

            lines[9] = "1";
            lines[13] = "5";
            lines[17] = "3";
            lines[21] = "4";
            lines[25] = "5";
            lines[10] = "1";
            lines[14] = "3";
            lines[18] = "4";
            lines[22] = "3";
            lines[26] = "2";
            lines[11] = "2";
            lines[15] = "5";
            lines[19] = "3";
            lines[23] = "3";
            lines[27] = "6";
            lines[12] = "1";
            lines[16] = "1";
            lines[20] = "1";
            lines[24] = "7";
            lines[28] = "1";
        }


            // output[0] is i as text and output[1..29] copy lines[0..28]; output is a field, so
            // each call returns the same array and overwrites the last result.
            output[0] = Integer.toString(i);
            for (int j = 1; j < output.length; j++)
                output[j] = lines[j - 1];

        Log.d("mediaText1114",output[1]+"11111");
        return output;
    }
}
