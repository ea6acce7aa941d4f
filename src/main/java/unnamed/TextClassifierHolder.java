/*
 * Supplies a TextClassifier for a TextView: an explicitly set classifier takes priority, otherwise
 * the system classifier from the view's context is used.
 */
package unnamed;

import androidx.core.util.Preconditions;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

/**
 * Holds {@link TextClassifier}
 */
public final class TextClassifierHolder {
    public TextView textView;
    public TextClassifier textClassifier;

    public TextClassifierHolder(TextView textView) {
        this.textView = Preconditions.checkNotNull(textView);
    }

    /**
     * The system classifier is looked up on each call and not cached; without a
     * TextClassificationManager, the no-op classifier is returned.
     */
    public TextClassifier getTextClassifier() {
        if (textClassifier != null) {
            return textClassifier;
        } else {
            TextClassificationManager tcm = textView.getContext().getSystemService(TextClassificationManager.class);
            if (tcm != null) {
                return tcm.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        }
    }

    /**
     * Passing null clears the override and brings back the system lookup.
     */
    public void setTextClassifier(TextClassifier classifier) {
        this.textClassifier = classifier;
    }
}
