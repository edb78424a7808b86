/*
 * A clickable text span that opens the app's privacy policy page through UrlOpener when tapped and
 * draws its link text bold in mid-blue.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import dralalio.launcher.R;

public final class PrivacyPolicySpan extends ClickableSpan {

    public final Context context;

    public PrivacyPolicySpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        UrlOpener.open(context, "https://app.example/privacy");
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The color is resolved from the stored context on every redraw, not cached.
        paint.setColor(ContextCompat.getColor(this.context, R.color.niagara_mid_blue));
        paint.setFakeBoldText(true);
    }
}
