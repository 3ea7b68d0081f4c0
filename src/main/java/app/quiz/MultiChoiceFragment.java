/*
 * Base fragment that only inflates the multiple-choice layout, without attaching it to the
 * container. MultiChoiceQuestionFragment extends it and fills the checkboxes once the view exists.
 */
package app.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnodex.visionnotes.R;

public class MultiChoiceFragment extends Fragment {

    public MultiChoiceFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_multiple_choice,
                container, false);

    }
}
