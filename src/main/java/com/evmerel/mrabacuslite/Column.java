/*
 * Groups the five beads of one power of ten, with index 0 the upper bead, and sums their values:
 * the upper bead plus two lower beads on at power 1 gives 70.
 */
package com.evmerel.mrabacuslite;

public class Column {
    public Bead[] beads;
    public int power; // Column power of 10

    public Column(int power) {
        beads = new Bead[5];
        this.power = power;
        for (int i = 0; i < 5; i++)
            beads[i] = new Bead(this, i);
    }

    public int value() {
        int sumValue = 0;
        for (int i = 0; i < 5; i++) {
            sumValue += beads[i].value();
        }
        return sumValue;
    }
}
