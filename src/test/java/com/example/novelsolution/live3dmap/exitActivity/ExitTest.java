/*
 * Drives the Exit activity under Robolectric. It checks that the three-column grid lists the
 * titles of Constant.getFragmentOneData in order, and that a tapped row opens that entry's URL
 * with ACTION_VIEW. It also checks that No, Yes and Back each finish the screen. Starts that wait
 * for the interstitial's close callback only show up after TestSupport.idle has run the posted
 * work.
 */
package com.example.novelsolution.live3dmap.exitActivity;

import static com.example.novelsolution.live3dmap.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.novelsolution.live3dmap.MainActivity;
import com.example.novelsolution.live3dmap.R;
import com.example.novelsolution.live3dmap.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The exit screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void gridOpensStoreLinksAndNoReturnsHomeAfterTheInterstitial() {
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        RecyclerView grid = exit.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<View> rows = TestSupport.rows(grid);
        List<String> titles = new ArrayList<>();
        for (ExitIconDetail entry : Constant.getFragmentOneData()) titles.add(entry.getTitle());
        assertEquals(titles, TestSupport.texts(rows, R.id.title));
        // Spot-checks that a row's icon was bound to an actual drawable and not only its title
        // text.
        assertNotNull(((ImageView) rows.get(7).findViewById(R.id.icon)).getDrawable());

        // Row 4 must start a view intent carrying entry 4's URL, which proves that the rows and
        // the data list keep the same order.
        rows.get(4).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Constant.getFragmentOneData().get(4).getUrl(), store.getDataString());

        // No finishes at once but delays going home. Nothing is started before idle(), and
        // MainActivity is started after it, once the posted ad-closed callback has run.
        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yesClosesAndBackReturnsHome() {
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        // Yes finishes without going home: even after idle() no activity has been started.
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        idle();
        assertNull(shadowOf(exit).getNextStartedActivity());

        exit = Robolectric.buildActivity(Exit.class).setup().get();
        // Back behaves like No: it finishes the screen and starts MainActivity once the posted
        // work has run.
        exit.onBackPressed();
        idle();
        assertTrue(exit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }
}
