/*
 * One Robolectric test of the office's grid of its own cars. After sign-in it waits for the first
 * page, checks the page size of six, the toolbar title and the newest-first order, then scrolls to
 * the end and waits for the next page.
 */
package com.jalvovia.autocar;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.CarSearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The office's grid of its own cars, paged as it scrolls. */
public class OfficeCarsTest extends AppTestBase {

    @Test
    public void officeSeesItsSeededCarsWithDayPricesAndTheNextPageOnScroll() {
        CarSearchActivity home = signIn(true);
        RecyclerView grid = home.findViewById(R.id.rv_search_result);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("سياراتى", ((TextView) home.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // Newest first: the seed's car 7, a Nissan Sunny at 100 a day.
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(1);
        assertEquals("صني", ((TextView) row.itemView.findViewById(R.id.tv_car_model)).getText().toString());
        assertEquals("100", ((TextView) row.itemView.findViewById(R.id.tv_car_price)).getText().toString());

        grid.scrollBy(0, 5000);
        // Eight means the second page adds two cars to the first six.
        waitFor(() -> grid.getAdapter().getItemCount() == 8);
    }
}
