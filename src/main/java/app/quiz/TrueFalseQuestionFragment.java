/*
 * Binds the true/false radio pair for Test.questionIndex to the owner and restores the stored
 * pick. In review mode it locks both buttons and writes the correct answer after a "Correct
 * Answer:" prefix. The owner handles later checked changes.
 */
package app.quiz;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.test.Test;

/**
 * True/false variant: entries 0 and 1 of option[Test.questionIndex] label the two buttons as plain
 * text rather than HTML.
 */
public class TrueFalseQuestionFragment extends TrueFalseFragment {
    final Test owner;

    public TrueFalseQuestionFragment(Test owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are looked up through the owner activity rather than through the fragment's
        // own view.
        owner.rgtf = (RadioGroup) owner.findViewById(R.id.radioGroup2);
        owner.rbt = (RadioButton) owner.findViewById(R.id.rbt);
        owner.rbf = (RadioButton) owner.findViewById(R.id.rbf);
        owner.rbt.setText(owner.option[Test.questionIndex][0]);
        owner.rbf.setText(owner.option[Test.questionIndex][1]);

        if (owner.checkFromResult) {
            owner.correctOption.setVisibility(View.VISIBLE);
            owner.correct.setVisibility(View.VISIBLE);
            owner.rbt.setClickable(false);
            owner.rbf.setClickable(false);
            // With checkFromList set, the user's pick is not restored.
            if (!owner.checkFromList) {
                // If both selected entries are "1", only rbt is checked, because the first branch
                // wins.
                if (owner.selected[Test.questionIndex][0].equals("1")) {
                    owner.rbt.setChecked(true);
                } else if (owner.selected[Test.questionIndex][1]
                        .equals("1")) {
                    owner.rbf.setChecked(true);
                }
            }
            // For example, when answer[q][0] equals option_no[q][1] and that option is "False",
            // the text becomes "Correct Answer:False" with no space. If nothing matches, only the
            // prefix is left.
            String answer = "Correct Answer:";
            if (owner.answer[Test.questionIndex][0].equals(owner.option_no[Test.questionIndex][0])) {
                answer += owner.option[Test.questionIndex][0];
            } else if (owner.answer[Test.questionIndex][0]
                    .equals(owner.option_no[Test.questionIndex][1])) {
                answer += owner.option[Test.questionIndex][1];
            }
            owner.correctOption.setText(Html.fromHtml(answer,
                    new ImageDownloadGetter(owner, owner.correctOption, owner), null));
        } else {
            if (owner.selected[Test.questionIndex][0].equals("1")) {
                owner.rbt.setChecked(true);
            } else if (owner.selected[Test.questionIndex][1].equals("1")) {
                owner.rbf.setChecked(true);
            }
        }
        // The listener is set after the restore, so the setChecked calls above don't notify the
        // owner.
        owner.rgtf.setOnCheckedChangeListener(owner);
    }
}
