/*
 * Checks that a fresh start shows the three categories in their stored order.
 */
package com.renrenix.memesfunny;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppSetup {

    @Test
    public void startShowsCategories() {
        launch();
        assertEquals(3, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
        // The expected names, in list order.
        String[] names = {"Cats", "Dogs", "Fails"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.tv_cate)).getText().toString());
        }
    }
}
