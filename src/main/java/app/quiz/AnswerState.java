/*
 * Holds one answer option for a Test screen: its label, a checked flag and an integer type. The
 * three-argument constructor sets the type to 2, and the four-argument one takes it from the
 * caller. Only the checked flag can change after construction.
 */
package app.quiz;

import com.belnodex.visionnotes.test.Test;

public class AnswerState {
    private String label;
    private boolean checked;
    private int type;
    final Test owner;

    public AnswerState(Test owner, String label, boolean checked) {
        this.owner = owner;
        this.checked = false;
        this.type = 2;
        this.label = label;
        this.checked = checked;
    }

    public AnswerState(Test owner, String label, boolean checked, int type) {
        this.owner = owner;
        this.checked = false;
        this.type = 2;
        this.label = label;
        this.checked = checked;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }
}
