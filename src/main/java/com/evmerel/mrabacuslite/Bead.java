/*
 * Models one abacus bead: its on/off state, its place value and where it is drawn. switchState and
 * reset change the resting position y. drag only shifts displayY, so the screen can preview a move
 * before it is committed. Lower beads push their neighbours through the shared Column's beads
 * array, which keeps each column's lower beads in a stack.
 */
package com.evmerel.mrabacuslite;

public class Bead {
    public Column container;
    public int columnNumber; // Power of ten of this bead's column
    public int columnPosition; // Position within the column
    public int x, y; // Default resting position
    public int displayY; // Position that it is drawn at on the screen
    public boolean on; // Current state

    public Bead(Column container, int columnPosition) {
        on = false;
        this.container = container;
        columnNumber = container.power;
        this.columnPosition = columnPosition;
        // Columns are 76 px apart, counted from the right: power 0 sits at x 244 and power 3 at x
        // 16.
        x = 244 - columnNumber * 76;
        // Position 0 is the upper bead, worth five, resting at y 90; positions 1 to 4 rest at 200,
        // 250, 300 and 350.
        if (columnPosition == 0)
            y = 90;
        else
            y = (columnPosition - 1) * 50 + 200;
        displayY = y;
    }

    /**
     * For example, an on upper bead in a power-2 column is worth 500, and an on lower bead there
     * is worth 100.
     */
    public int value() {
        if (!on)
            return 0;
        if (columnPosition == 0)
            return 5 * (int) Math.pow(10, columnNumber);
        else
            return 1 * (int) Math.pow(10, columnNumber);
    }

    public void switchState(boolean switchTo) {
        if (on != switchTo) {
            on = !on;
            if (columnPosition == 0) {
                if (on == true)
                    y += 25;
                else
                    y -= 25;
                displayY = y;
            } else {
                // Raising a lower bead also raises the ones above it, and lowering one also lowers
                // the ones below it. Turning on position 3 therefore also turns on positions 2 and
                // 1.
                if (on == true) {
                    y -= 25;
                    if (columnPosition > 1)
                        container.beads[columnPosition - 1].switchState(
                                switchTo);
                }
                else {
                    y += 25;
                    if (columnPosition < 4)
                        container.beads[columnPosition + 1].switchState(
                                switchTo);
                }
                displayY = y;
            }
        }
    }

    public void drag(boolean moveTo, int distance) {
        if (on != moveTo) {
            if (columnPosition == 0) {
                // The offset is clamped to the 25 px of travel toward the target state, so a drag
                // the wrong way gives 0.
                int d;
                if (on == true)
                    d = Math.max(-25, Math.min(0, distance));
                else
                    d = Math.max(0, Math.min(25, distance));
                displayY = y + d;
            } else {
                int d;
                // Neighbours get the clamped offset, so the beads that a commit would push move
                // along with this one in the preview.
                if (on == true) {
                    d = Math.max(0, Math.min(25, distance));
                    if (columnPosition < 4)
                        container.beads[columnPosition + 1].drag(moveTo, d);
                }
                else {
                    d = Math.max(-25, Math.min(0, distance));
                    if (columnPosition > 1)
                        container.beads[columnPosition - 1].drag(moveTo, d);
                }
                displayY = y + d;
            }
        }
    }

    /**
     * Sets the state and position directly, without touching neighbours, so the caller must give
     * every bead of a column consistent values.
     */
    public void reset(boolean on) {
        this.on = on;
        if (columnPosition == 0) {
            y = 90;
            if (on)
                y += 25;
        } else {
            y = (columnPosition - 1) * 50 + 200;
            if (on)
                y -= 25;
        }
        displayY = y;
    }
}
