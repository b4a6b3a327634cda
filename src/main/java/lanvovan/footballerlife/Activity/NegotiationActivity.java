/*
 * Shows a contract offer to the team named in the "team" extra and writes the player's choice into
 * GameState.budget. A base salary is computed from age, form and reputation. The salary spinner
 * lists eleven multiples of that base, and the length spinner lists six lengths. Confirm stores
 * the selected salary and length and starts MainGame; back starts MainGame without storing
 * anything.
 */
package lanvovan.footballerlife.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import lanvovan.footballerlife.R;
import lanvovan.footballerlife.logic.AgeBonus;
import lanvovan.footballerlife.logic.Placeholder;
import lanvovan.footballerlife.logic.TrainingCalculator;
import lanvovan.footballerlife.model.Competitor;
import lanvovan.footballerlife.model.GameState;

public class NegotiationActivity extends Activity {
    //components
    TextView teamNameView;
    LinearLayout baseClauseLayout;
    Spinner contractSalarySpinner, contractLengthSpinner, baseClauseSpinner, specialClauseSpinner, dataClauseSpinner;
    //utilities
    Competitor contractDraft;
    GameState playerProfile;
    AgeBonus contractLengthProvider;
    Placeholder contractTemplates;
    TrainingCalculator salaryCalculator;
    //data adapters
    BaseAdapter salaryAdapter, lengthAdapter;
    ArrayList<Integer> options;
    //temporary values
    double offeredSalary;
    int selectedIndex = 0;
    ArrayList clauses = null;

    /**
     * Starts MainGame with a plain intent instead of finishing, leaving the offer unchanged.
     */
    public void back(View v) {
        Intent intent = new Intent(this, MainGame.class);
        startActivity(intent);
    }

    public void confirm(View v) {
        Intent intent = new Intent(this, MainGame.class);
        // getSelectedItem returns what the adapter's getItem returned. For salary that is a boxed
        // Double, and for length a boxed Integer, which match these casts.
        GameState.budget.setValue(((Double) contractSalarySpinner.getSelectedItem()).doubleValue());
        GameState.budget.setAge(((Integer) contractLengthSpinner.getSelectedItem()).intValue());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiation);
        //utilities
        contractDraft = new Competitor();
        playerProfile = new GameState();
        contractLengthProvider = new AgeBonus();
        contractTemplates = new Placeholder();
        salaryCalculator = new TrainingCalculator();
        //components
        teamNameView = (TextView) findViewById(R.id.team_name);
        baseClauseLayout = (LinearLayout) findViewById(R.id.base_clause_layout);
        contractSalarySpinner = (Spinner) findViewById(R.id.contract_salary_spinner);
        contractLengthSpinner = (Spinner) findViewById(R.id.contract_length_spinner);
        baseClauseSpinner = (Spinner) findViewById(R.id.base_clause_spinner);
        specialClauseSpinner = (Spinner) findViewById(R.id.special_clause_spinner);
        dataClauseSpinner = (Spinner) findViewById(R.id.data_clause_spinner);
        options = new ArrayList<>();
        //assign values
        offeredSalary = salaryCalculator.calculateTrainingGain(GameState.age, GameState.form, 50, GameState.reputation);
        Intent intent = getIntent();
        teamNameView.setText(intent.getStringExtra("team"));
        salaryAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Eleven entries give factors from 1.5 down to 0.5 in steps of 0.1. With a base of
                // 1000, position 0 is 1500, position 5 is 1000 and position 10 is 500, up to
                // floating point rounding.
                return 11;
            }

            @Override
            public Object getItem(int position) {
                return offeredSalary * (1.5 - position * 0.1);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(NegotiationActivity.this);
                // The text is the raw double from String.valueOf, so rounding residue such as
                // trailing digits can appear in the label.
                textView.setText(String.valueOf(offeredSalary * (1.5 - position * 0.1)));
                return textView;

            }

        };
        contractSalarySpinner.setAdapter(salaryAdapter);
        // Position 5 has factor 1.0, so the spinner opens on the unscaled offeredSalary.
        contractSalarySpinner.setSelection(5);
        lengthAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public Object getItem(int position) {
                // Position p holds length 6 - p, so the list runs from 6 down to 1.
                return 6 - position;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(NegotiationActivity.this);
                textView.setText(String.valueOf(6 - position));
                return textView;
            }

        };
        contractLengthSpinner.setAdapter(lengthAdapter);
        // computeBonus gives a length; position 6 - length shows it. A result of 4 selects
        // position 2.
        contractLengthSpinner.setSelection(6 - ((Integer) contractLengthProvider.computeBonus(1)).intValue());

    }

}
