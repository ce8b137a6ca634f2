/*
 * Tests the record tab under Robolectric, using preferences and one cook record seeded before
 * MainActivity starts. It checks the header totals, the per-noodle count and the free tag, with
 * the list rows reached through their bound view holders. It then taps rows whose dialogs lead
 * back to the cook page, and checks which noodle name is stored as the one to cook. These are a
 * locked noodle unlocked by an ad, a free noodle, and a noodle cooked before.
 */
package com.teldatro.hslu.noodleshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eg3.nza.mgda.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.MainActivity;
import com.teldatro.hslu.noodleshop.db.DBMgr;
import com.teldatro.hslu.noodleshop.fragment.CookFragment;

import org.junit.Test;

import app.dialog.NoodleDialogs;

public class RecordPageTest extends AppTest {

    /**
     * Needs the row to be bound. After the tab switch, idleFor(100) lets the list lay out, since
     * an unbound position has no holder and the call would throw.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordPageShowsTotalsCountsAndAnswersTaps() {
        // Seeded in minutes: 135 shows as 2 hours and 15 minutes, because 135 = 2 × 60 + 15.
        PreferenceUtil.put("all_time", 135);
        PreferenceUtil.put("today_time", 40);
        // One cooking of this noodle is what makes row 1 show a count of one bowl.
        DBMgr.saveCookInfo("阳春面", "15");
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.tv_tab_record));
        idleFor(100);
        assertEquals(1, main.viewPager.getCurrentItem());
        // The tab of the page in front is highlighted.
        assertEquals(main.getColor(R.color.main_theme), ((TextView) main.findViewById(R.id.tv_tab_record)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.text_black_333333), ((TextView) main.findViewById(R.id.tv_tab_cook)).getCurrentTextColor());
        RecyclerView list = main.findViewById(R.id.rv_noodles);

        View head = row(list, 0);
        assertEquals("2", text(head, R.id.tv_all_time_hour));
        assertEquals("15", text(head, R.id.tv_all_time));
        assertEquals("40", text(head, R.id.tv_today_time));
        assertEquals("/1碗", text(row(list, 1), R.id.tv_count));
        // Row 2 has no count and shows the free-for-new-users tag in place of the VIP tag.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_count).getVisibility());
        ImageView freeTag = row(list, 2).findViewById(R.id.iv_vip_tag);
        assertEquals(R.mipmap.new_user_free_small, shadowOf(freeTag.getDrawable()).getCreatedFromResId());

        // A locked noodle cooked after an ad: afterwards the cook button cooks the banner's noodle.
        tap(row(list, 3));
        assertTrue(NoodleDialogs.getVipDialog.isShow());
        tap(dialog(), R.id.ll_ad);
        // The reward video reports itself watched after 500 ms, so idling a full second lets the
        // unlock finish before the dialog changes.
        idleFor(1000);
        tap(dialog(), R.id.tv_to_cook);
        CookFragment cook = cookPage(main);
        assertEquals("炸酱面", PreferenceUtil.getString("cooking_noodle_name", ""));
        tap(cook.llCook);
        tap(cook.llCook);
        assertEquals("阳春面", PreferenceUtil.getString("cooking_noodle_name", ""));
        // The third tap leaves the cook button in a settled state before the test returns to the
        // record tab, where the list rows are tapped again.
        tap(cook.llCook);
        tap(main.findViewById(R.id.tv_tab_record));

        // A free noodle opens its dialog with the cook button at once, with no ad or VIP step.
        tap(row(list, 2));
        assertTrue(showing(R.id.tv_to_cook));
        tap(dialog(), R.id.iv_cancel);

        tap(row(list, 1));
        // Cooking a noodle again switches to the cook page, hides its banner and stores that
        // noodle as the one to cook.
        tap(dialog(), R.id.tv_cook_again);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(View.GONE, cook.bannerView.getVisibility());
        assertEquals("阳春面", PreferenceUtil.getString("cooking_noodle_name", ""));
    }
}
