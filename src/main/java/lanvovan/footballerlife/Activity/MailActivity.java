/*
 * Lists every stored mail in SessionData.mails as one text block per entry, starting from the
 * highest key, with each entry's string parts shown on separate lines.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.model.SessionData;

public class MailActivity extends Activity{
    LinearLayout briefMessageLayout;
    /**
     * Holds a reverse-order view of SessionData.mails rather than a separate map.
     */
    Map<Integer, String[]> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);

        briefMessageLayout = (LinearLayout) findViewById(R.id.brief_message_layout);

        // Iterates SessionData.mails from the highest key down; descendingMap is a live view, so
        // later changes to mails show through.
        messages = SessionData.mails.descendingMap();


        for (Map.Entry<Integer, String[]> entry : messages.entrySet()) {
            TextView message = new TextView(this);
            // Each String[] is one message, and its parts become its lines, so {"a", "b"} shows as
            // two lines.
            message.setText(TextUtils.join("\n", entry.getValue()));
            briefMessageLayout.addView(message);
        }
    }
}
