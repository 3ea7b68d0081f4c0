/*
 * Fills the single-choice radio layout for the current question and passes the group's checked
 * changes to the owner. The views are found in the fragment's own view. At most one stored pick is
 * restored, and the first option whose selected entry is "1" wins. In review mode
 * (checkFromResult) the buttons are locked, the pick is restored unless checkFromList is set, and
 * the text of the one correct option is shown in correctOption.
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
 * Binds the four radio options of question Test.questionIndex to the owner's fields, where the
 * owner's listener and scoring read them.
 */
public class SingleChoiceQuestionFragment extends SingleChoiceFragment {
    final Test owner;

    public SingleChoiceQuestionFragment(Test owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // IDs radio0 to radio3 map in order to options 0 to 3, and the same order is used for
        // selected, option_no and answer matching below.
        owner.rgTest = (RadioGroup) view.findViewById(R.id.radioGroup1);
        owner.rbTest1 = (RadioButton) view.findViewById(R.id.radio0);
        owner.rbTest2 = (RadioButton) view.findViewById(R.id.radio1);
        owner.rbTest3 = (RadioButton) view.findViewById(R.id.radio2);
        owner.rbTest4 = (RadioButton) view.findViewById(R.id.radio3);
        // Options are HTML, and ImageDownloadGetter supplies inline images.
        // option[Test.questionIndex] must hold at least four entries.
        owner.rbTest1.setText(
                Html.fromHtml(
                        owner.option[Test.questionIndex][0],
                        new ImageDownloadGetter(owner, owner.rbTest1, owner),
                        null));
        owner.rbTest2.setText(
                Html.fromHtml(
                        owner.option[Test.questionIndex][1],
                        new ImageDownloadGetter(owner, owner.rbTest2, owner),
                        null));
        owner.rbTest3.setText(
                Html.fromHtml(
                        owner.option[Test.questionIndex][2],
                        new ImageDownloadGetter(owner, owner.rbTest3, owner),
                        null));
        owner.rbTest4.setText(
                Html.fromHtml(
                        owner.option[Test.questionIndex][3],
                        new ImageDownloadGetter(owner, owner.rbTest4, owner),
                        null));

        // In review the buttons only display state, so clicks are turned off before any restore.
        if (owner.checkFromResult) {
            owner.correctOption.setVisibility(View.VISIBLE);
            owner.correct.setVisibility(View.VISIBLE);
            owner.rbTest1.setClickable(false);
            owner.rbTest2.setClickable(false);
            owner.rbTest3.setClickable(false);
            owner.rbTest4.setClickable(false);
            // With checkFromList set, the user's pick is not restored and only the correct answer
            // is shown.
            if (!owner.checkFromList) {
                // The else-if chain restores at most one pick. For example, if selected holds "1"
                // at indexes 1 and 3, only rbTest2 is checked, which matches the group's
                // one-button rule.
                if (owner.selected[Test.questionIndex][0].equals("1")) {
                    owner.rbTest1.setChecked(true);
                } else if (owner.selected[Test.questionIndex][1]
                        .equals("1")) {
                    owner.rbTest2.setChecked(true);
                } else if (owner.selected[Test.questionIndex][2]
                        .equals("1")) {
                    owner.rbTest3.setChecked(true);
                } else if (owner.selected[Test.questionIndex][3]
                        .equals("1")) {
                    owner.rbTest4.setChecked(true);
                }
            }
            // answer[Test.questionIndex][0] is matched against each option_no. If none matches, the
            // correct-answer text stays empty.
            String answer = "";
            // For example, answer[q][0] "13" with option_no {"11","12","13","14"} picks
            // option[q][2] as the text to show.
            if (owner.answer[Test.questionIndex][0]
                    .equals(owner.option_no[Test.questionIndex][0])) {
                answer += owner.option[Test.questionIndex][0];
            } else if (owner.answer[Test.questionIndex][0]
                    .equals(owner.option_no[Test.questionIndex][1])) {
                answer += owner.option[Test.questionIndex][1];
            } else if (owner.answer[Test.questionIndex][0]
                    .equals(owner.option_no[Test.questionIndex][2])) {
                answer += owner.option[Test.questionIndex][2];
            } else if (owner.answer[Test.questionIndex][0]
                    .equals(owner.option_no[Test.questionIndex][3])) {
                answer += owner.option[Test.questionIndex][3];
            }
            // The correct option is rendered as HTML, with its own image getter bound to
            // correctOption.
            owner.correctOption.setText(Html.fromHtml(answer,
                    new ImageDownloadGetter(owner, owner.correctOption, owner), null));
        } else {
            // Outside review, the saved pick is restored into a group that is still clickable, so
            // returning to a question keeps its choice.
            if (owner.selected[Test.questionIndex][0].equals("1")) {
                owner.rbTest1.setChecked(true);
            } else if (owner.selected[Test.questionIndex][1].equals("1")) {
                owner.rbTest2.setChecked(true);
            } else if (owner.selected[Test.questionIndex][2].equals("1")) {
                owner.rbTest3.setChecked(true);
            } else if (owner.selected[Test.questionIndex][3].equals("1")) {
                owner.rbTest4.setChecked(true);
            }
        }
        // The group listener is set after the restore, so the setChecked calls above don't reach
        // the owner.
        owner.rgTest.setOnCheckedChangeListener(owner);
    }

}
