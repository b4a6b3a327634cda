/*
 * Applies the player's chosen match option to the shared game state and shows it on screen. The
 * constructor turns the checked radio button into an option number and hands it straight to
 * addMessage. addMessage adds that option's ability and reputation changes to the static GameState
 * fields and appends a dated text row to eventsLayout. All the work happens during construction,
 * so each new builder applies an option once more.
 */
package lanvovan.footballerlife.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.model.GameDate;
import lanvovan.footballerlife.model.GameState;

public class MatchMessageBuilder {
    /**
     * Supplies the year and month shown at the start of each message.
     */
    GameDate calendar = new GameDate();

    public MatchMessageBuilder(Context context, RadioGroup opcionRadios, LinearLayout eventsLayout, int radioButtonSelectedId, String[]array, RadioButton opcion1, RadioButton opcion2, RadioButton opcion3, RadioButton opcion4) {
        // Stays 0 when the selected id matches none of the four buttons, and then entries 5, 9 and
        // 13 are used.
        int tipoOpcionSeleccionada = 0;
        if (opcionRadios.findViewById(radioButtonSelectedId) == opcion1) {
            tipoOpcionSeleccionada = 1;
        }
        if (opcionRadios.findViewById(radioButtonSelectedId) == opcion2) {
            tipoOpcionSeleccionada = 2;
        }
        if (opcionRadios.findViewById(radioButtonSelectedId) == opcion3) {
            tipoOpcionSeleccionada = 3;
        }
        if (opcionRadios.findViewById(radioButtonSelectedId) == opcion4) {
            tipoOpcionSeleccionada = 4;
        }

        addMessage(context, eventsLayout, tipoOpcionSeleccionada, array);

    }

    private void addMessage(Context context, LinearLayout eventsLayout, int opcionSeleccionada, String[] array) {


        // For option n, array holds the text at 5+n, the ability change at 9+n and the reputation
        // change at 13+n. Option 4 therefore needs at least 18 entries. Non-numeric values throw
        // NumberFormatException.
        GameState.ability += Integer.parseInt(array[opcionSeleccionada + 9]);

        // Ability is capped at 100 but has no lower bound.
        if (GameState.ability > 100) {
            GameState.ability = 100;
        }

        GameState.reputation += Integer.parseInt(array[opcionSeleccionada + 13]);
        // Reputation is likewise capped at 100 with no lower bound.
        if (GameState.reputation > 100) {
            GameState.reputation = 100;
        }

        FrameLayout messageItem = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_game_main_massage, null);
        TextView messageText = (TextView) messageItem.findViewById(R.id.messageText);
        // With year 2 and month 5 the text starts "2年5周  ", followed by the option's text, e.g.
        // array[7] for option 2.
        messageText.setText(calendar.getYear() + "年" + calendar.getMonth() + "周  " + array[opcionSeleccionada + 5]);
        eventsLayout.addView(messageItem);
    }

}
