package com.jalvovia.autocar;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.CarSearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the office's grid of its own cars, paged. */
public class OfficeCarsTest extends AppTestBase {

    @Test
    public void officeSeesItsSeededCarsWithDayPrices() {
        CarSearchActivity home = signIn(true);
        RecyclerView grid = home.findViewById(R.id.rv_search_result);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("سياراتى", ((TextView) home.findViewById(R.id.tv_toolbar_title)).getText().toString());

        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        TextView price = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_car_price);
        assertTrue(price.getText().length() > 0);
    }
}
