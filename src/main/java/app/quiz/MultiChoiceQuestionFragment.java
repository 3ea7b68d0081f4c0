/*
 * Fills the four checkboxes of the multiple-choice layout for question Test.questionIndex and
 * stores them on the owning Test screen, which also holds the question data. Option text is parsed
 * as HTML, and ImageDownloadGetter loads its images. In review mode (checkFromResult) the boxes
 * are locked, earlier picks are restored unless checkFromList is set, and the correct options are
 * listed in correctOption. Outside review, earlier picks are restored for further editing. The
 * owner becomes the checkbox listener last.
 */
package app.quiz;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.test.Test;

public class MultiChoiceQuestionFragment extends MultiChoiceFragment {
    final Test owner;

    public MultiChoiceQuestionFragment(Test owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The boxes are found through owner.findViewById, and each reference is kept on the owner
        // so its checked-change handler and scoring can read them.
        owner.cb1 = (CheckBox) owner.findViewById(R.id.cb1);
        owner.cb2 = (CheckBox) owner.findViewById(R.id.cb2);
        owner.cb3 = (CheckBox) owner.findViewById(R.id.cb3);
        owner.cb4 = (CheckBox) owner.findViewById(R.id.cb4);
        // option[Test.questionIndex] must hold at least four entries; each image in an entry is
        // loaded by a getter bound to the box it labels.
        owner.cb1.setText(Html.fromHtml(owner.option[Test.questionIndex][0],
                new ImageDownloadGetter(owner, owner.cb1, owner), null));
        owner.cb2.setText(Html.fromHtml(owner.option[Test.questionIndex][1],
                new ImageDownloadGetter(owner, owner.cb2, owner), null));
        owner.cb3.setText(Html.fromHtml(owner.option[Test.questionIndex][2],
                new ImageDownloadGetter(owner, owner.cb3, owner), null));
        owner.cb4.setText(Html.fromHtml(owner.option[Test.questionIndex][3],
                new ImageDownloadGetter(owner, owner.cb4, owner), null));

        // In review the boxes only display state, so clicks are turned off before any restore.
        if (owner.checkFromResult) {
            owner.correctOption.setVisibility(View.VISIBLE);
            owner.correct.setVisibility(View.VISIBLE);
            owner.cb1.setClickable(false);
            owner.cb2.setClickable(false);
            owner.cb3.setClickable(false);
            owner.cb4.setClickable(false);
            if (!owner.checkFromList) {
                // selected[Test.questionIndex] holds one string per option, and "1" means picked;
                // any other value leaves that box unchecked.
                if (owner.selected[Test.questionIndex][0].equals("1")) {
                    owner.cb1.setChecked(true);
                }
                if (owner.selected[Test.questionIndex][1].equals("1")) {
                    owner.cb2.setChecked(true);
                }
                if (owner.selected[Test.questionIndex][2].equals("1")) {
                    owner.cb3.setChecked(true);
                }
                if (owner.selected[Test.questionIndex][3].equals("1")) {
                    owner.cb4.setChecked(true);
                }
            }
            // b_answer[i] is true when option_no[i] appears anywhere in answer[Test.questionIndex].
            // With option_no {"11","12","13","14"} and answer {"12","14"}, this gives
            // {false,true,false,true}. An empty answer leaves all entries false.
            boolean[] b_answer = new boolean[owner.option_no[Test.questionIndex].length];
            // The inner loop stops at the first match. option_no needs at least four entries,
            // because b_answer[0] to b_answer[3] are read below.
            for (int i = 0; i < owner.option_no[Test.questionIndex].length; i++) {
                for (int j = 0; j < owner.answer[Test.questionIndex].length; j++) {
                    if (owner.answer[Test.questionIndex][j]
                            .equals(owner.option_no[Test.questionIndex][i])) {
                        b_answer[i] = true;
                        break;
                    } else {
                        b_answer[i] = false;
                    }
                }
            }
            // Each correct option becomes a numbered line; for example, b_answer
            // {false,true,false,true} yields a "2: " line followed by a "4: " line.
            String answer = "";
            if (b_answer[0]) {
                answer += "1: " + owner.option[Test.questionIndex][0] + "\n";
            }
            if (b_answer[1]) {
                answer += "2: " + owner.option[Test.questionIndex][1] + "\n";
            }
            if (b_answer[2]) {
                answer += "3: " + owner.option[Test.questionIndex][2] + "\n";
            }
            if (b_answer[3]) {
                answer += "4: " + owner.option[Test.questionIndex][3] + "\n";
            }
            owner.correctOption.setText(Html.fromHtml(answer,
                    new ImageDownloadGetter(owner, owner.correctOption, owner), null));
        } else {
            // Outside review the boxes stay clickable and saved picks are restored, so a revisited
            // question shows its earlier state.
            if (owner.selected[Test.questionIndex][0].equals("1")) {
                owner.cb1.setChecked(true);
            }
            if (owner.selected[Test.questionIndex][1].equals("1")) {
                owner.cb2.setChecked(true);
            }
            if (owner.selected[Test.questionIndex][2].equals("1")) {
                owner.cb3.setChecked(true);
            }
            if (owner.selected[Test.questionIndex][3].equals("1")) {
                owner.cb4.setChecked(true);
            }
        }
        // Listeners are attached after the restore, so the setChecked calls above don't reach the
        // owner's handler.
        owner.cb1.setOnCheckedChangeListener(owner);
        owner.cb2.setOnCheckedChangeListener(owner);
        owner.cb3.setOnCheckedChangeListener(owner);
        owner.cb4.setOnCheckedChangeListener(owner);
    }

}
