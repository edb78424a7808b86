/*
 * Builds a VoteResultsView by hand inside a bare Activity, gives it two options, votes, and
 * measures the bars it draws by recording drawLine calls on a Canvas subclass.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import dralalio.launcher.backend.model.common.VoteOption;
import dralalio.launcher.stream.VoteResultsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The vote view: nothing in the program makes one yet (the stream is not in the tree), so the test does. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
    @Test
    public void aVoteShowsEachOptionsShareOfTheVotes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        VoteResultsView view = new VoteResultsView(activity, Robolectric.buildAttributeSet().build());
        frame.addView(view);
        activity.setContentView(frame);
        // Counts 1 and 3, four votes in all, so the shares asserted below are 1/4 and 3/4.
        view.setOptions(Arrays.asList(new VoteOption(1, "Yes", 1), new VoteOption(2, "No", 3)));
        ShadowLooper.idleMainLooper();

        // A vote for the second option shows the bars; once grown, each is its option's share.
        ((ViewGroup) frame.getChildAt(1)).getChildAt(1).performClick();
        // Runs three seconds of the main looper's clock so the bars finish growing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<Float> bars = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                // Each recorded value is the line's horizontal length.
                bars.add(stopX - startX);
            }
        });
        // The full bar width is the view width less 16 dp on each side, converted to pixels by the
        // density.
        float full = view.getWidth() - 2 * 16f * activity.getResources().getDisplayMetrics().density;
        assertEquals(2, bars.size());
        // Bars are compared within 0.5 px of their share of that width.
        assertEquals(full / 4, bars.get(0), 0.5f);
        assertEquals(full * 3 / 4, bars.get(1), 0.5f);
    }
}
