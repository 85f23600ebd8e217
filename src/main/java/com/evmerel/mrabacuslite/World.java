package com.evmerel.mrabacuslite;

import java.util.Random;

public class World {
    public Column[] columns;
//******************* GAME VARIABLES
    public int value;                   // current value of the columns on the abacus
    public int totalSum;                // total up to this point - compare with value to see if correct
    public int[] problemNumbers;            // the ten random problem numbers
    public int currentProblemNumber;        // the problem number that needs to be completed, 0 = first
    public long elapsedTime;               // time used on the problem so far.
    public long pauseTime;
    public long startTime;

    public RoundTime score;


    public boolean gameOver;

    public World() {
        columns = new Column[4];
        value = 0;
        totalSum = 0;
        problemNumbers = new int[10];
        currentProblemNumber = 0;
        this.elapsedTime = 0;
        gameOver = false;

        // create 10 random numbers for this round
        this.createNumbers();
        // set the first problem for the player
        totalSum = problemNumbers[currentProblemNumber];
        // create columns
        for (int c = 0; c < columns.length; c++) {
            columns[c] = new Column(c);
        }

    }

    // creates the random numbers
    //
    public void createNumbers() {
        Random rand = new Random();
        int tempSum;

        switch (Settings.level) {
            case 1:     // Range 1 - 9 inclusive
                tempSum = 0;
                for (int i = 0; i < 10; i++) {
                    do {    // all working variables for do-while must be inside this loop
                        int direction;
                        problemNumbers[i] = rand.nextInt(9) + 1;
                        direction = rand.nextInt(10) + 1;
                        if (Settings.subtraction && direction <= 5) {
                            // subtract
                            problemNumbers[i] *= -1;
                        }
                        if (i > 0) {
                            // Consecutive numbers never share the same size, whatever their signs.
                            while (Math.abs(problemNumbers[i]) == Math.abs(problemNumbers[i - 1])) {
                                problemNumbers[i] = rand.nextInt(9) + 1;
                                direction = rand.nextInt(10) + 1;
                                if (Settings.subtraction && direction <= 5) {
                                    // subtract
                                    problemNumbers[i] *= -1;
                                }
                            }
                        } else {
                            // The first number is never 1; it is only redrawn as positive here,
                            // and the outer check rejects a negative first number anyway.
                            while (problemNumbers[i] == 1) {
                                problemNumbers[i] = rand.nextInt(9) + 1;
                            }
                        }
                    } while (tempSum + problemNumbers[i] <= 0);   // the total must stay above zero.
                    tempSum += problemNumbers[i];
                }
                break;
            // For any level other than 1 every problem number stays 0, so the first target is 0.
            default:
                break;
        }
    }

    // sums up the values of the columns on the screen
    // returns true if the value matches the total sum

    public boolean updateValue() {
        boolean correct = true;

        // sum up the values in the columns
        value = 0;
        for (int i = 0; i < 4; i++) {
            // Only the first four columns are summed, matching the four created in the
            // constructor.
            value += columns[i].value();
        }
        if (value == totalSum) {
            // increase the problem count
            currentProblemNumber += 1;
            // After the tenth match the game ends without adding to totalSum, since index 10 is
            // past the end of problemNumbers.
            if (currentProblemNumber == 10) {
                gameOver = true;
                score = calculateTime();
            } else {
                totalSum += problemNumbers[currentProblemNumber];
            }
        } else {
            correct = false;
        }
        return correct;
    }

    /**
     * Calculate a score as elapsed time in seconds and milliseconds
     */
    private RoundTime calculateTime() {
        // Adds the time since startTime to any earlier elapsed time, so startTime must be set from
        // System.nanoTime() before this runs.
        elapsedTime += System.nanoTime()-startTime;
        // Nanoseconds to whole milliseconds, then split; 12,345,678,901 ns gives 12345 ms, which
        // is 12 seconds and 345 ms.
        int milli = (int) (elapsedTime / 1000000);
        int seconds = milli / 1000;
        milli -= seconds * 1000;
        return new RoundTime(seconds, milli);
    }

}
