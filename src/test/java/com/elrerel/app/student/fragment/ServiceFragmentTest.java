/*
 * Follows the service tab to the centre list. It opens the centre from the intent the tab started
 * and waits for six schools. On the first school it checks the phone popup and the dial intent,
 * then the map page's URL and title. Finally, it makes a pull to refresh fail and checks that the
 * list is kept.
 */
package com.elrerel.app.student.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrerel.app.student.AppTestCase;
import com.elrerel.app.student.MainActivity;
import com.elrerel.app.student.R;
import com.elrerel.library.common.view.BigFriendsCenterActivity;
import com.elrerel.library.common.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceFragmentTest extends AppTestCase {

    @Test
    public void serviceTabLeadsToTheBigFriendsCentre() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.home_navigation_bar)).getChildAt(2).performClick();
        main.findViewById(R.id.service_big_friends).performClick();
        Intent next = nextScreen();
        assertEquals(BigFriendsCenterActivity.class.getName(), next.getComponent().getClassName());

        BigFriendsCenterActivity centre = open(BigFriendsCenterActivity.class, next);
        RecyclerView list = centre.findViewById(R.id.swipe_recycler_view);
        // Six schools must be loaded and at least two rows laid out, since the row at child index
        // 1 is used as the first school.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 1);
        View first = list.getChildAt(1);
        assertEquals("人民路校区", ((TextView) first.findViewById(R.id.name)).getText().toString());

        first.findViewById(R.id.telephone).performClick();
        // Tapping the phone shows a popup with the number; Robolectric's application shadow
        // returns the latest popup window.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        assertEquals("0571-88000001", ((TextView) dialog.getContentView().findViewById(R.id.msg_content)).getText().toString());
        dialog.getContentView().findViewById(R.id.btn_confirm).performClick();
        // Confirming starts a dial intent whose tel: URI is built from the number shown.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0571-88000001"), dial.getData());

        first.findViewById(R.id.map_link).performClick();
        Intent map = nextScreen();
        assertEquals(WebViewActivity.class.getName(), map.getComponent().getClassName());
        // The map page gets the school id as a query and the school name as its title.
        assertTrue(map.getStringExtra("dataValueA").endsWith("/static/map.html?school=1"));
        assertEquals("人民路校区", map.getStringExtra("dataValueB"));

        // a failed pull to refresh stops the spinner and keeps the list
        failedRefreshStops(centre.findViewById(R.id.swipe_load_layout), "school/list");
        // The failed refresh leaves all six schools in place.
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
