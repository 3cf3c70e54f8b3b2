/*
 * Checks the first start: once TestApp.start has run the sync services, the container holds
 * MainMenuFragment, whose menu opens with the "Event" section and includes the ticket and layout
 * items, and the action bar shows the app's title.
 */
package com.dranomex.leader.parkzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.fragments.MainMenuFragment;
import com.dranomex.leader.parkzoo.fragments.MainMenuItemsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reads entries through MainMenuItemsAdapter.getItem and not from views, so sections and items
     * are compared as objects and no layout is needed; the fragment must already have its view.
     */
    static List<Object> menuEntries(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView recyclerView = fragment.getView().findViewById(R.id.menuRecyclerView);
        MainMenuItemsAdapter adapter = (MainMenuItemsAdapter) recyclerView.getAdapter();
        List<Object> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            entries.add(adapter.getItem(i));
        }
        return entries;
    }

    @Test
    public void firstStartSyncsAndShowsTheExpositionMenu() {
        MainActivity activity = TestApp.start();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainMenuFragment);
        List<Object> entries = menuEntries(activity);
        assertEquals("Event", ((MainMenuFragment.MainMenuSection) entries.get(0)).getTitle());
        assertTrue(entries.contains(MainMenuFragment.MainMenuItem.ticket));
        assertTrue(entries.contains(MainMenuFragment.MainMenuItem.layout));
        assertEquals("Park Zoo", activity.getSupportActionBar().getTitle().toString());
    }
}
