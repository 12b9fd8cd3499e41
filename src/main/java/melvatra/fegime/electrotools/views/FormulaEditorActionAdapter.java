package melvatra.fegime.electrotools.views;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * On Action Listener. Hides the soft keyboard as reaction to "Done" button click on it.
 */
public class FormulaEditorActionAdapter implements TextView.OnEditorActionListener {

    private final Activity context;

    public FormulaEditorActionAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The focused view is taken before clearing focus, which triggers the focus-loss
            // calculation. The keyboard is hidden only if some view in the window had focus,
            // since its window token is needed.
            View view = this.context.getWindow().getCurrentFocus();

            v.clearFocus();
            if(view!=null)
            {
                InputMethodManager inputManager = (InputMethodManager)
                        this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // Only the Done action is consumed; other actions fall through to default handling.
            handled = true;
        }
        return handled;
    }
}
