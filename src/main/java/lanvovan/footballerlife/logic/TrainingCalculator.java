package lanvovan.footballerlife.logic;

import lanvovan.footballerlife.model.EmptyModel;

public class TrainingCalculator {
    EmptyModel model = new EmptyModel();

    public double calculateTrainingGain(int age, double rating, int numberOfDays, int trainingTime) {

        double gainRateAge = 1.4;

        if (age < 21) {
            gainRateAge = 0.6;
        } else if (age < 25) {
            gainRateAge = 1;
        } else if (age >= 30 && age < 33) {
            gainRateAge = 1.6;
        }

        // Partial periods count in part: 9 days are 1.5 periods of 6 days and 30 minutes half an
        // hour.
        return rating / 1.2 * gainRateAge * (numberOfDays / 6.0) * (trainingTime / 60.0);

    }

}
