/*
 * Applies the choice the player made for a media event, then shows any follow-up interview. The
 * constructor reads the event number from messageList[0] and updates GameState for events 2 and 4.
 * It does this by comparing the view found under id with each button. It then asks JoinMessages
 * for texts under the same number and shows them only if a question came back.
 */
package lanvovan.footballerlife.dialogue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import lanvovan.footballerlife.model.GameState;
import lanvovan.footballerlife.model.InterviewDialog;

public class EventDispatcher {
    JoinMessages joinMessages = new JoinMessages();
    InterviewDialog interviewDialog = new InterviewDialog();

    public EventDispatcher(Context mContext, String[] messageList, RadioGroup radioGroup, int id, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, LinearLayout linear) {
        switch (Integer.parseInt(messageList[0])) {
            case 2:
                if (radioGroup.findViewById(id)==radioButton1) {
                    GameState.captain = true;
                    Toast.makeText(mContext, "获得成就：担任队长", Toast.LENGTH_SHORT).show();
                }else
                    GameState.captain=false;
                break;
            case 4:
                // Choosing button 2 or 4 leaves renewalYears unchanged.
                if (radioGroup.findViewById(id)==radioButton1) {
                    GameState.renewalYears=5;
                }else if(radioGroup.findViewById(id)==radioButton3){
                    GameState.renewalYears=2;
                }
                break;
        }
        String[] joinTexts =joinMessages.buildMessages(Integer.parseInt(messageList[0]));
        // Only event 0 yields a non-null question from JoinMessages, so any other number shows no
        // interview.
        if (joinTexts[1]!=null)interviewDialog.showInterview(mContext,linear,joinTexts);
    }
}
