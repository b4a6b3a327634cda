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

        // numberOfDays / 6 and trainingTime / 60 are integer divisions, so 11 days count as 1 and
        // 5 days as 0.
        return rating / 1.2 * gainRateAge * (numberOfDays / 6) * (trainingTime / 60);

    }

}
