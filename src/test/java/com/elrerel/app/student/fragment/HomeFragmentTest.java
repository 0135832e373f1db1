/*
 * Checks where each part of the home tab leads: the banner, the message ticker, the menu entries
 * and the four content sections. tap clicks a view and asserts which screen was started, handing
 * back its intent so the extras can be checked. assertDetail checks one section's item count and
 * the detail page that its first item opens. The test first waits until the four sections have
 * loaded, and then walks through them in order.
 */
package com.elrerel.app.student.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyronex.library.banner.ConvenientBanner;
import com.elrerel.app.student.AppTestCase;
import com.elrerel.app.student.ClassListActivity;
import com.elrerel.app.student.DevelopingActivity;
import com.elrerel.app.student.HomeContentActivity;
import com.elrerel.app.student.HomeworkSpeechActivity;
import com.elrerel.app.student.MainActivity;
import com.elrerel.app.student.MessageListActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.common.Constant;
import com.elrerel.library.common.bean.MessageTypeBean;
import com.elrerel.library.common.view.WebViewActivity;
import com.elrerel.library.common.widget.ScrollEntryView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTestCase {

    /**
     * Runs pending tasks after the click, then asserts the class of the next started screen; if
     * nothing was started, the lookup on the null intent fails.
     */
    private static Intent tap(View view, Class<?> screen) {
        view.performClick();
        settle(0);
        Intent next = nextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The section at index must show that many items, and its first item must open the detail URL
     * for id with the section title.
     */
    private static void assertDetail(ViewGroup sections, int index, String id, String title, int shown) {
        RecyclerView list = sections.getChildAt(index).findViewById(R.id.recycler_view);
        assertEquals(shown, list.getAdapter().getItemCount());
        Intent next = tap(list.getChildAt(0), WebViewActivity.class);
        assertEquals(Constant.URL_HOME_CONTENT_DETAILS + "?id=" + id, next.getStringExtra("dataValueA"));
        assertEquals(title, next.getStringExtra("dataValueB"));
    }

    @Test
    public void homeTabLinksToItsScreens() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup sections = main.findViewById(R.id.ll_show_home);
        waitFor(() -> sections.getChildCount() == 4);

        ViewPager banner = ((ConvenientBanner<?>) main.findViewById(R.id.convenient_banner)).getViewPager();
        assertEquals(3, banner.getAdapter().getCount());
        // The ViewPager's child 0 need not be page 1, so the page is found from the title.
        // "英语演讲比赛" is index 1, so it is page 2, and the URL must end in banner2.html. An unknown
        // title gives page 0, which fails the check.
        Intent web = tap(banner.getChildAt(0), WebViewActivity.class);
        List<String> titles = Arrays.asList("春季班火热报名中", "英语演讲比赛", "暑期夏令营");
        int page = titles.indexOf(web.getStringExtra("dataValueB")) + 1;
        assertTrue(page > 0 && web.getStringExtra("dataValueA").endsWith("/static/banner" + page + ".html"));

        ScrollEntryView ticker = main.findViewById(R.id.scroll_view);
        assertEquals(7, ticker.getChildCount());
        View entry = ticker.getCurrentView();
        // Each ticker entry carries its message as its tag, which supplies the expected title and
        // message type.
        MessageTypeBean shown = (MessageTypeBean) entry.getTag();
        assertEquals(shown.getTitle(), ((TextView) entry.findViewById(R.id.message_title)).getText().toString());
        // The default of -1 makes a missing type extra fail the comparison.
        assertEquals(shown.getMsg_type(), tap(entry, MessageListActivity.class).getIntExtra("dataValueA", -1));

        tap(main.findViewById(R.id.menu_homework), HomeworkSpeechActivity.class);
        assertEquals("dataValueA", tap(main.findViewById(R.id.menu_feedback), ClassListActivity.class).getStringExtra("display"));
        Intent small = tap(main.findViewById(R.id.menu_timetable), WebViewActivity.class);
        assertEquals(Constant.URL_INTRODUCE, small.getStringExtra("dataValueA"));
        assertEquals("小班课", small.getStringExtra("dataValueB"));
        // The live, online and VIP menus all open DevelopingActivity and are told apart by the
        // label in dataValueA.
        assertEquals("直播课", tap(main.findViewById(R.id.menu_live), DevelopingActivity.class).getStringExtra("dataValueA"));
        assertEquals("在线课", tap(main.findViewById(R.id.menu_online), DevelopingActivity.class).getStringExtra("dataValueA"));
        assertEquals("VIP", tap(main.findViewById(R.id.menu_vip), DevelopingActivity.class).getStringExtra("dataValueA"));

        // Each section's first item links to an id in its own hundred: 101 for section 0, up to
        // 401 for section 3.
        assertDetail(sections, 0, "101", "精彩活动", 1);
        assertDetail(sections, 1, "201", "学习干货", 2);
        assertDetail(sections, 2, "301", "名师推荐", 2);
        assertDetail(sections, 3, "401", "明星学员", 4);
        // The more link on section 1 opens the full list with title_id "2", one above the section
        // index.
        Intent more = tap(sections.getChildAt(1).findViewById(R.id.tv_more), HomeContentActivity.class);
        assertEquals("2", more.getStringExtra("title_id"));
        assertEquals("学习干货", more.getStringExtra("title"));
    }
}
