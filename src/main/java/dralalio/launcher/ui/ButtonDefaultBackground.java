package dralalio.launcher.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A dialog button with the default button background. Its label may carry a second, smaller line
 * under the main one.
 */
public class ButtonDefaultBackground extends AppCompatButton {
    public static final Companion Companion = new Companion();

    public ButtonDefaultBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The label for a button: the main text alone, or with the second text under it at a
         * smaller size when one is given.
         */
        public CharSequence resolveLabel(CharSequence text, CharSequence secondLine) {
            if (secondLine == null || secondLine.length() == 0) {
                return text;
            }
            SpannableStringBuilder label = new SpannableStringBuilder(text);
            label.append('\n');
            int start = label.length();
            label.append(secondLine);
            label.setSpan(new RelativeSizeSpan(0.75f), start, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return label;
        }
    }
}
